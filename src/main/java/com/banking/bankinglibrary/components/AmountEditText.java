package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An amount field. */
public class AmountEditText extends AppCompatEditText {
    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the amount, with the cursor after it. */
    public void setAmount(String amount) {
        setText(amount);
        setSelection(length());
    }
}
