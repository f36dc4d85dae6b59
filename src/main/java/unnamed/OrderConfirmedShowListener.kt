/*
 * When the confirmation dialog is shown, finds the Material bottom-sheet container, stores its
 * BottomSheetBehavior in the sheet, and pins the sheet fully expanded, since the last state
 * assignment wins; it cannot be hidden or dragged, so the user leaves through the close button or
 * another dismissal.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belrario.shopapp.R

class OrderConfirmedShowListener(private val owner: OrderConfirmedSheet):DialogInterface.OnShowListener{
    override fun onShow(di: DialogInterface?) {
        val d = di as BottomSheetDialog
        val view = d.findViewById<View>(R.id.design_bottom_sheet)
        owner.behavior=BottomSheetBehavior.from(view!!)
        owner.behavior.run{
            isHideable=false //prevent hiding the bottom sheet
            isDraggable=false
            state=BottomSheetBehavior.STATE_COLLAPSED
            state=BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
