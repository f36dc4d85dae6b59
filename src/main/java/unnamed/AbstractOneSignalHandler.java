/*
 * Abstract base for outcome event services that keeps the API client given to its constructor.
 */
package unnamed;

abstract class AbstractOneSignalHandler implements OutcomeEventsService {
    final com.onesignal.OneSignalApiClient owner;

    AbstractOneSignalHandler(com.onesignal.OneSignalApiClient oneSignalCoreHandler) {
        this.owner = oneSignalCoreHandler;
    }
}
