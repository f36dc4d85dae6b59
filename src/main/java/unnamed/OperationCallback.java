/*
 * Immutable holder of one ApiMethod, fixed at construction.
 */
package unnamed;

final class OperationCallback {
    final ApiMethod operation;

    OperationCallback(ApiMethod operation) {
        this.operation = operation;
    }
}
