/*
 * Sends one JSON outcome payload, reporting through a OneSignal response handler.
 */
package unnamed;

import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

interface OutcomeEventsService {
    void sendOutcome(JSONObject payload, OneSignalApiResponseHandler responseHandler);
}
