/*
 * Runs when an AddToCartSheet dialog is shown: finds the Material bottom-sheet container, hands
 * its BottomSheetBehavior to the sheet's behavior field, and opens it expanded, since the last
 * state assignment wins, while still letting the user drag or hide it.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belrario.shopapp.R

class AddToCartShowListener(private val owner:AddToCartSheet):DialogInterface.OnShowListener{
    override fun onShow(di: DialogInterface?) {
        val d = di as BottomSheetDialog
        val view = d.findViewById<View>(R.id.design_bottom_sheet)
        owner.behavior=BottomSheetBehavior.from(view!!)
        owner.behavior.run{
            isHideable=true
            isDraggable=true
            state=BottomSheetBehavior.STATE_COLLAPSED
            state=BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
