/*
 * Stateless click handler that cancels the dialog it is clicked in; the single shared instance
 * serves every dialog.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DismissOnClickListener implements SweetAlertDialog.OnSweetClickListener {
    public static final DismissOnClickListener instance = new DismissOnClickListener();

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
