/*
 * A Service that allows no binding: onBind returns null, so a bind request gets no interface back.
 */
package com.belrario.shopapp.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
