/*
 * Shows one product in a bottom sheet where the user sets a quantity and adds the product to, or
 * updates it in, the shared list ProductsFragment.Cart.items. onCreateDialog attaches
 * AddToCartShowListener, which stores the sheet's BottomSheetBehavior. onCreateView inflates the
 * binding, wires the nested listeners and prefills the sheet from an existing cart entry. onStart
 * sizes the sheet and posts PostLayoutRunnable, which needs both binding and behavior.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrario.shopapp.MainMdmoon
import com.belrario.shopapp.R

/**
 * Product sheet for a single id. Its quantity and button label are prefilled from a matching entry
 * in ProductsFragment.Cart.items.
 */
class AddToCartSheet() : BottomSheetDialogFragment() {

    /** The product goes in the arguments, which the sheet gets back when the system makes it anew. */
    constructor(name: String, price: String, des: String, id: String, photo: String, cat: String) : this() {
        // Only these five keys are stored, and each getter below reads them back with !!, so a
        // sheet made with the no-arg constructor and no arguments throws on first access.
        arguments = Bundle().apply {
            putString("test", name)
            putString("price", price)
            putString("des", des)
            putString("id", id)
            putString("photo", photo)
        }
    }

    private val name: String get() = requireArguments().getString("test")!!
    private val price: String get() = requireArguments().getString("price")!!
    private val des: String get() = requireArguments().getString("des")!!
    private val id: String get() = requireArguments().getString("id")!!
    private val photo: String get() = requireArguments().getString("photo")!!

    private lateinit var binding: AddToCartBinding

    private lateinit var dialog: BottomSheetDialog

    lateinit var bottomsheet: View
    internal lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Set to "yes" by onCreateView when the product is already in the cart, and
     * ConfirmClickListener compares against exactly that string.
     */
    private var inCart:String="false"
    /**
     * Position of that cart entry as a decimal string, parsed back with toInt on confirm; stays
     * empty while inCart is "false".
     */
    private var cartIndex:String=""

    override fun onStart() {
        super.onStart()
        // fails if onCreateDialog has not run yet
        dialog

        bottomsheet = binding.bottomSheetLayout
        bottomsheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomsheet.background=ContextCompat.getDrawable(requireActivity(),R.drawable.rounded_bottomsheet)

        // Posting delays the peek-height change until the root has been laid out; the runnable
        // uses behavior, which AddToCartShowListener assigns when the dialog is shown.
        binding.root.post(
            PostLayoutRunnable(
                this,
                binding.root
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(
            AddToCartShowListener(
                this
            )
        )
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddToCartBinding.inflate(inflater,container,false)
//below to set up the product details in the sheet
        val productBody = HashMap<String, String>()

        // Added before the prefill below, so setting the saved quantity also runs the watcher.
        binding.quantityInput.addTextChangedListener(QuantityWatcher(this))
        binding.titleText.text = name
        binding.descriptionText.text = des
        binding.addButton.setOnClickListener(AddClickListener(this))
        binding.removeButton.setOnClickListener(RemoveClickListener(this))
        // Every entry is checked, so if several share this id, the last one sets the quantity, the
        // label and cartIndex.
        val cartExtrasList=ProductsFragment.Cart.items
        for(index in cartExtrasList.indices){
            if (cartExtrasList[index]["id"] == id) {

                binding.quantityInput.setText(cartExtrasList[index]["quantity"])
                // Overwrites the label the watcher just computed with the stored total: an entry
                // with quantity "2" and tottal "50" shows "50 جنيه ".
                binding.addButton.text = cartExtrasList[index]["tottal"].toString()+" جنيه "
                inCart="yes"
                cartIndex=index.toString()
            }
        }

        binding.cartButton.setOnClickListener(CartClickListener(this))

        try {
            // The productBody map is created once per view; this listener fills it on confirm and
            // puts that same map instance into the cart.
            binding.confirmButton.setOnClickListener(ConfirmClickListener(this, productBody))
        }catch(e:Exception){
            Toast.makeText(getActivity()," تحقق من الكمية المدخلة ",Toast.LENGTH_LONG).show()
        }

        binding.arrowButton.setOnClickListener(ArrowRotateClickListener(this))
        binding.descriptionText.setOnClickListener(ArrowRotationClickListener(this))

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * The price as a whole number of pounds: "25.00" counts as 25.
     */
    private fun unitPrice(): Int = price.replace(".00", "").toInt()

    companion object {
        @JvmStatic
        fun getBinding(sheet: AddToCartSheet): AddToCartBinding = sheet.binding
    }

    class QuantityWatcher(private val sheet: AddToCartSheet) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                // Empty or non-numeric input, or a price unitPrice cannot parse, throws
                // NumberFormatException and leaves the label unchanged; "3" at price "25.00" gives
                // 3 × 25 = 75, shown as "75 جنيه ".
                val total = s.toString().toInt() * sheet.unitPrice()
                sheet.binding.addButton.text = total.toString() + " جنيه "
            } catch (e: NumberFormatException) {
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    class AddClickListener(private val sheet: AddToCartSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Blank or non-numeric text counts as 0, so an empty field becomes "1"; the new text
            // runs QuantityWatcher, which refreshes the label.
            val quantity = sheet.binding.quantityInput.text.toString().toIntOrNull() ?: 0
            sheet.binding.quantityInput.setText((quantity + 1).toString())
        }
    }

    class RemoveClickListener(private val sheet: AddToCartSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            val quantity = sheet.binding.quantityInput.text.toString().toIntOrNull() ?: 0
            // Clamped at zero: both "0" and an empty field end as "0".
            sheet.binding.quantityInput.setText(maxOf(quantity - 1, 0).toString())
        }
    }

    class CartClickListener(private val sheet: AddToCartSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            sheet.dismiss()
            // Switches MainMdmoon's shared radio group to the nav_history item.
            MainMdmoon.menuRadioGroup.check(R.id.nav_history)
        }
    }

    /**
     * Writes id, product, price, quantity, tottal and photo into the entry at cartIndex when the
     * product is in the cart, or adds productBody as a new entry.
     */
    class ConfirmClickListener(
        private val sheet: AddToCartSheet,
        private val productBody: HashMap<String, String>
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A blank or non-numeric quantity shows the toast and returns before the cart is
            // touched; 0 is accepted and stored.
            val quantity = sheet.binding.quantityInput.text.toString().toIntOrNull()
            if (quantity == null) {
                Toast.makeText(sheet.requireActivity(), " تحقق من الكمية المدخلة ", Toast.LENGTH_LONG).show()
                return
            }
            productBody["id"] = sheet.id
            productBody["product"] = sheet.name
            productBody["price"] = sheet.price
            productBody["quantity"] = quantity.toString()
            // Same whole-pound rule as the watcher: quantity 2 at "25.00" stores "50", while a
            // price such as "25.50" makes unitPrice throw.
            productBody["tottal"] = (quantity * sheet.unitPrice()).toString()
            productBody["photo"] = sheet.photo
            if (sheet.inCart == "yes") {
                // Replaces the entry at the index found when the view was built, so the cart must
                // not have been shortened or reordered since then.
                ProductsFragment.Cart.items[sheet.cartIndex.toInt()] = productBody
            } else {
                ProductsFragment.Cart.items.add(productBody)
            }
            MainMdmoon.updateNotificationBadge()
            MainMdmoon.showIntroTutorial(sheet.requireActivity())
            sheet.dismiss()
        }
    }

    /**
     * Lets the collapsed sheet show its whole laid-out content.
     */
    class PostLayoutRunnable(private val sheet: AddToCartSheet, private val root: View) : Runnable {
        override fun run() {
            // Throws UninitializedPropertyAccessException if AddToCartShowListener has not yet
            // assigned behavior.
            sheet.behavior.peekHeight = root.height
        }
    }
}
