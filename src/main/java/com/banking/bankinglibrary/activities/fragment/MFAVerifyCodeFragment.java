/*
 * Builds its form from the add-channel flag that newInstance stores in the arguments. With the
 * flag set, only a phone-number field shows. Without it, the group gets one radio button per
 * display number in the session's MFADataContainer, and the first button is checked. Send code
 * builds an MFASendCodeInfoObj from whichever input is showing. The 1033 answer swaps the channel
 * section for the code section. The verify button sends the trimmed code, and the 1034 answer
 * starts MFAPollStatusActivity. The call and security-info buttons lead to a permission-gated
 * phone call and to MFASecurityInfoFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.MFASendCodeInfoObj;
import com.banking.bankinglibrary.model.request.beans.MFAVerifyCodeInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import app.launch.PermissionHelper;
import session.AppSession;

/**
 * The MFA code step: the user picks one of the numbers on file (or, adding a channel, enters a new one), the
 * server sends a code there, and the code the user enters is checked by the server.
 */
public class MFAVerifyCodeFragment extends BankingBaseFragment {
    /**
     * The bundle key under which newInstance stores the flag that onViewCreated reads back.
     */
    public static final String KEY_ADD_CHANNEL = "keyAddChannel";

    public RadioGroup numbersGroup;
    public EditText phoneNumberField;
    public EditText codeField;
    public boolean addChannel;

    /**
     * The flag travels in the arguments, not only in a field, so a fragment the system makes again
     * reads the same mode in onViewCreated.
     */
    public static MFAVerifyCodeFragment newInstance(boolean addChannel) {
        MFAVerifyCodeFragment fragment = new MFAVerifyCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ADD_CHANNEL, addChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.mfa_verify_code_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addChannel = requireArguments().getBoolean(KEY_ADD_CHANNEL);
        numbersGroup = (RadioGroup) findView(R.id.mfa_numbers);
        phoneNumberField = (EditText) findView(R.id.mfa_phone_number);
        codeField = (EditText) findView(R.id.mfa_code);
        if (addChannel) {
            numbersGroup.setVisibility(View.GONE);
            ((TextView) findView(R.id.mfa_channel_prompt)).setText(R.string.mfa_enter_number);
        } else {
            phoneNumberField.setVisibility(View.GONE);
            List<String> numbers = ((MFADataContainer) AppSession.getInstance()
                    .getDataContainer(MFADataContainer.class.getName())).getDisplayNumberList();
            for (String number : numbers) {
                RadioButton button = new RadioButton(requireContext());
                // Each button needs its own id so that check and getCheckedRadioButtonId can tell
                // the numbers apart.
                button.setId(View.generateViewId());
                button.setText(number);
                numbersGroup.addView(button);
            }
            // The first number is preselected, so Send code works without a tap on the list.
            numbersGroup.check(numbersGroup.getChildAt(0).getId());
        }
        findView(R.id.mfa_send_code).setOnClickListener(v -> sendCode());
        findView(R.id.mfa_verify).setOnClickListener(v -> sendRequest(new MFAVerifyCodeInfoObj(codeField.getText().toString().trim())));
        findView(R.id.mfa_call_us).setOnClickListener(new MFAVerifyCodeCallPhoneListener(this));
        // The info screen replaces this one in mfa_fragment_container and goes on the back stack,
        // so Back pops it and brings this form back.
        findView(R.id.mfa_security_info).setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.mfa_fragment_container, new MFASecurityInfoFragment()).addToBackStack(null).commit());
    }

    /** Asks for a code: to the number picked, or to the new number entered. */
    public void sendCode() {
        MFASendCodeInfoObj request = new MFASendCodeInfoObj();
        if (addChannel) {
            request.setPhoneNumber(phoneNumberField.getText().toString().trim());
        } else {
            // The server gets the position of the checked button among the group's children. The
            // buttons were added in list order, so for example checking the third number sends
            // index 2.
            request.setDisplayNumberIndex(numbersGroup.indexOfChild(rootView.findViewById(numbersGroup.getCheckedRadioButtonId())));
        }
        sendRequest(request);
    }

    @Override
    public void onNetworkEvent(Message msg) {
        super.onNetworkEvent(msg);
        // The base handler runs first. Only answered replies go further, so a failed request
        // leaves both sections as they are.
        if (msg.arg1 != NetworkService.ANSWERED) {
            return;
        }
        if (msg.arg2 == 1033) {
            // The code is on its way: the code step takes the channel step's place.
            findView(R.id.mfa_channel_section).setVisibility(View.GONE);
            findView(R.id.mfa_code_section).setVisibility(View.VISIBLE);
        } else if (msg.arg2 == 1034) {
            startNextActivity(new Intent(hostContext, MFAPollStatusActivity.class), true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dialing waits for the permission result: request 5 with every permission granted, the
        // same as on the security-info screen.
        if (requestCode == 5 && PermissionHelper.allGranted(grantResults)) {
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.core.view.c1_2.institutionSection(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber());
        }
    }
}
