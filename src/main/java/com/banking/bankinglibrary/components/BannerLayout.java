/*
 * Builds a horizontal banner in code: a message TextView that takes the spare width, and a Button
 * sized to its label. Setters fill in the message, the button label and the button's click
 * listener.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A banner: a message and one action. */
public class BannerLayout extends LinearLayout {
    private final TextView message;
    private final Button action;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        message = new TextView(context);
        action = new Button(context);
        // Zero width with weight 1 lets the message fill whatever the button leaves, so a long
        // message wraps instead of pushing the button out.
        addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBannerMessage(String text) {
        message.setText(text);
    }

    public void setBannerActionLabel(String label) {
        action.setText(label);
    }

    public void setBannerActionListener(OnClickListener listener) {
        action.setOnClickListener(listener);
    }
}
