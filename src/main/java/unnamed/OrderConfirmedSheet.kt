/*
 * Shows a fixed order-confirmation bottom sheet with a Lottie animation and a close button.
 * onCreateDialog attaches OrderConfirmedShowListener, which assigns behavior and locks the sheet
 * expanded. onCreateView inflates the binding and starts loading the animation asset. onStart
 * sizes the sheet and posts SheetLayoutRunnable to set the peek height. Any dismissal also
 * finishes the hosting activity.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrario.shopapp.R

class OrderConfirmedSheet : BottomSheetDialogFragment(){
    private lateinit var binding: OrderConfirmedBinding
    private lateinit var dialog: BottomSheetDialog
    lateinit var bottomsheet: View
    internal lateinit var behavior:BottomSheetBehavior<View>

    override fun onStart() {
        super.onStart()
        // fails if onCreateDialog has not run yet
        dialog

        bottomsheet = binding.bottomSheetLayout
        bottomsheet.layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT
        bottomsheet.background=ContextCompat.getDrawable(requireActivity(),R.drawable.rounded_bottomsheet)

        // Posted so the root height is read after layout; the runnable needs behavior from the
        // show listener.
        binding.root.post(SheetLayoutRunnable(this, binding.root))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(OrderConfirmedShowListener(this))

        return dialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether from the close button or any other route; activity is
        // null once the fragment is detached, and then nothing is finished.
        activity?.finish() //finish the whole activity when this sheet is dismissed
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrderConfirmedBinding.inflate(inflater,container,false)
        binding.closeButton.setOnClickListener(CloseClickListener(this))

        // The asset loads asynchronously, and CompositionLoadListener puts it on animationView
        // when it is ready; only the success result is handled here.
        LottieCompositionFactory.fromAsset(context,"order_confirmed.json").addListener(CompositionLoadListener(this))

        binding.animationView.playAnimation()
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    class CloseClickListener(private val sheet: OrderConfirmedSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            sheet.dismiss()
        }
    }

    /**
     * Lets the collapsed sheet show its whole laid-out content.
     */
    class SheetLayoutRunnable(private val sheet: OrderConfirmedSheet, private val root: View) : Runnable {
        override fun run() {
            // Throws UninitializedPropertyAccessException if OrderConfirmedShowListener has not
            // yet assigned behavior.
            sheet.behavior.peekHeight = root.height
        }
    }

    class CompositionLoadListener(private val sheet: OrderConfirmedSheet) : LottieListener<LottieComposition> {
        override fun onResult(result: LottieComposition) {
            // Reads the sheet's binding, which already exists because the load starts in
            // onCreateView after the binding is inflated.
            sheet.binding.animationView.setComposition(result)
        }
    }
}
