/*
 * Dialog button handler that shows a long toast, opens this app's store listing through a VIEW
 * intent and finishes the activity held by its UserCallback.
 */
package com.belrario.shopapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class UpdateStoreClickListener implements DialogInterface.OnClickListener {
    final UserCallback updateListener;
    
        public final void onClick(DialogInterface dialog, int which) {
            Toast.makeText(updateListener.activity.getApplicationContext(),
                    "يجب عليك تحديث التطبيق من Google Play ", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belrario.shopapp"));
            updateListener.activity.startActivity(intent);
            // Finishing after startActivity removes this screen, so returning from the store does
            // not land back on it.
            updateListener.activity.finish();
        }

    UpdateStoreClickListener(UserCallback listener) {
        this.updateListener = listener;
    }
}
