package unnamed;

import com.onesignal.d6;
import com.onesignal.g6;

import org.json.JSONObject;

/**
 * Sends the payload to "outcomes/measure" and passes responseHandler through unchanged.
 */
class MeasureOutcomeTask extends AbstractOneSignalHandler {

   MeasureOutcomeTask(d6 owner) {
      super(owner);
   }

   @Override
   public void sendOutcome(JSONObject payload, g6 responseHandler) {
      this.owner.a("outcomes/measure", payload, responseHandler);
   }
}
