package unnamed;

import com.onesignal.g6;

import org.json.JSONObject;

interface dh1 {
    void sendOutcome(JSONObject payload, g6 responseHandler);
}
