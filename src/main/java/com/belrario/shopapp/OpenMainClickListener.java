/*
 * Dialog button handler that opens MainMdmoon in a fresh task from the activity held by its
 * UserCallback, then finishes that activity.
 */
package com.belrario.shopapp;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenMainClickListener implements DialogInterface.OnClickListener {
    final UserCallback splashListener;


    public final void onClick(DialogInterface dialog, int which) {
        Intent openApp = new Intent(splashListener.activity, MainMdmoon.class);
        // Clearing the task means Back from MainMdmoon cannot return to this screen.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashListener.activity.startActivity(openApp);
        splashListener.activity.finish();
    }

    OpenMainClickListener(UserCallback listener) {
        this.splashListener = listener;
    }
}
