/*
 * Confirm handler for a SweetAlertDialog that empties the "products3" preference, sets "refresh"
 * to "true", dismisses the dialog and finishes the host's activity.
 */
package com.belrario.shopapp.activites;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.storage.SharedData;

class ProductsResetListener implements SweetAlertDialog.OnSweetClickListener {
    final BookActivityHost host;

    ProductsResetListener(BookActivityHost host) {
        this.host = host;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        SharedData.savePref("products3", "");
        SharedData.savePref("refresh", "true");
        dialog.dismiss();
        this.host.activity.finish();
    }
}
