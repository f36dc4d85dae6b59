/*
 * A plain AppCompatTextView subclass; both constructors pass straight to the parent and add no
 * behaviour.
 */
package com.belrario.shopapp.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomText extends AppCompatTextView {

    public CustomText(Context context) {
        super(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
