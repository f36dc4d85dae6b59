/*
 * Negative button handler for the retry dialog in ota_sms: it dismisses the dialog and finishes
 * that activity.
 */
package com.belrario.shopapp.activites;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ota_sms activity;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

    ExitClickListener(ota_sms activity) {
        this.activity = activity;
    }
}
