/*
 * Positive button handler for the same dialog that calls ota_sms.loginUser again, resending the
 * code already entered.
 */
package com.belrario.shopapp.activites;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ota_sms activity;

    public void onClick(DialogInterface dialog, int which) {
        this.activity.loginUser();
    }

    RetryClickListener(ota_sms activity) {
        this.activity = activity;
    }
}
