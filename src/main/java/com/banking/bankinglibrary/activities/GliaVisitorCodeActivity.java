package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.os.Bundle;

import com.banking.bankinglibrary.R;

/** The co-browsing visitor-code screen: the field the visitor enters the code in. */
public class GliaVisitorCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glia_visitor_code);
    }
}
