/*
 * Receives the push service IDs once they are available and, when a registration ID is present,
 * stores the user ID under the "one_id" preference.
 */
package com.belrario.shopapp;

import com.belrario.shopapp.storage.SharedData;
import com.onesignal.OneSignal;

final class OneSignalIdHandler implements OneSignal.IdsAvailableHandler {
    public static final OneSignalIdHandler INSTANCE = new OneSignalIdHandler();

    @Override
    public final void idsAvailable(String userId, String registrationId) {
        if (registrationId != null) {
            SharedData.savePref("one_id", userId);
        }
    }
}
