package com.banking.bankinglibrary.activities.fragment;

import android.content.pm.PackageManager;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;
import app.launch.PermissionHelper;

/**
 * Listener that calls the configured phone number, asking for the call permission first if needed
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class MFASecurityCallListener implements View.OnClickListener
{
    public final MFASecurityInfoFragment fragment;

    public MFASecurityCallListener(MFASecurityInfoFragment frag)
    {
        this.fragment = frag;
    }

    /**
     * If permission was not requested yet and is not granted, prompt user for permission to launch phone app.
     * Otherwise, start app with contact phone number.
     * @param v View object
     */
    @Override
    public void onClick(View v)
    {
        // Asks only once, based on PermissionHelper.permissionRequested; once asked, later clicks
        // call only when it was granted.
        if (!PermissionHelper.permissionRequested
                && ContextCompat.checkSelfPermission(this.fragment.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 5 must match the code the fragment checks in its permission result.
            PermissionHelper.requestFragmentPermission(5, this.fragment, android.Manifest.permission.CALL_PHONE);
        }
        else if (ContextCompat.checkSelfPermission(this.fragment.getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
        {
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.core.view.c1_2.institutionSection(FISpecificConfiguration.class)).getPhone()
                    .getPhoneNumber());
        }
    }
}
