package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A user-id field that can show a saved id masked (all but its last four characters hidden) while it keeps the id
 * itself; once the user edits the field, what they typed is the id.
 */
public class EditTextMasking extends TextInputEditText {
    private String unmasked;
    private String masked;

    public EditTextMasking(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskedText(String text) {
        unmasked = text;
        masked = mask(text);
        setText(masked);
    }

    public void setUnmaskedText(String text) {
        unmasked = text;
        masked = null;
        setText(text);
    }

    /** The id: the saved one while its mask is shown unchanged, else the field's text. */
    public String getUnmaskedText() {
        String shown = getText() == null ? "" : getText().toString();
        return masked != null && masked.equals(shown) ? unmasked : shown;
    }

    static String mask(String text) {
        if (text == null) {
            return null;
        }
        int shown = Math.min(4, text.length());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length() - shown; i++) {
            out.append('*');
        }
        return out.append(text.substring(text.length() - shown)).toString();
    }
}
