/*
 * Holds one package-visible MeasurementService reference and declares nothing else.
 */
package unnamed;

class MeasurementClient {
    MeasurementService measurementService;
}
