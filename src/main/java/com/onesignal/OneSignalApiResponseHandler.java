// Our own declaration of the handler of a OneSignal REST reply (OneSignal's SDK is not served).
package com.onesignal;

public interface OneSignalApiResponseHandler {
}
