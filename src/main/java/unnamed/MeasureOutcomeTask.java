/*
 * Sends an outcome payload by POST to the "outcomes/measure" endpoint through the owning OneSignal
 * API client, which hands the reply to responseHandler.
 */
package unnamed;

import com.onesignal.OneSignalApiClient;
import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

class MeasureOutcomeTask extends AbstractOneSignalHandler {

   MeasureOutcomeTask(OneSignalApiClient owner) {
      super(owner);
   }

   @Override
   public void sendOutcome(JSONObject payload, OneSignalApiResponseHandler responseHandler) {
      this.owner.post("outcomes/measure", payload, responseHandler);
   }
}
