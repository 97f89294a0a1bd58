/*
 * Builds a vertical layout in code with the institution's contact text and a button. The button
 * hands a map search for the app's name to whatever app handles geo URIs.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The institution's locations (the log-in screen's Locations link when no locations page is configured): its
 * contact details, and its branches found on the device's map.
 */
public class LocationActivity extends IFSActivityController {
    /**
     * Both views are created in onCreate, so they stay null until then.
     */
    public TextView contactView;
    public Button mapButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Utils.getString(R.string.location_button_login));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        contactView = new TextView(this);
        // When no contact details are configured, the app's name is shown instead.
        contactView.setText(Utils.hasFiContactInfo() ? Utils.getString(R.string.fi_contact_info)
                : Utils.getString(R.string.app_name));
        mapButton = new Button(this);
        mapButton.setText(Utils.getString(R.string.location_find_on_map));
        // With "geo:0,0?q=", the map searches for the encoded query around the user instead of
        // fixed coordinates. A name like "A & B" is encoded so the ampersand does not split the
        // query.
        mapButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(Utils.getString(R.string.app_name))))));
        layout.addView(contactView);
        layout.addView(mapButton);
        setContentView(layout);
    }
}
