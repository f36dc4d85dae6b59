/*
 * Holds one MeasurementService reference in a package-visible field.
 */
package unnamed;

class RemoteServiceClient {
    MeasurementService remoteService;
}
