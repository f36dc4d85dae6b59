// Our own declaration of the OneSignal client that posts to its REST API (OneSignal's SDK is not served).
package com.onesignal;

import org.json.JSONObject;

public interface OneSignalApiClient {
    void post(String url, JSONObject payload, OneSignalApiResponseHandler responseHandler);
}
