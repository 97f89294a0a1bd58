package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.AutomaticPayment;
import com.banking.bankinglibrary.utils.Utils;

import session.AppSession;

/**
 * A step of setting up an automatic payment: one choice among the step's options, with a value typed when the
 * choice needs one; next checks it, puts it in the automatic payment being set up and goes to the next step.
 */
public abstract class BillPayAutomaticPaymentStepFragment extends BankingBaseFragment {
    public RadioGroup options;
    public EditText valueField;

    /** The options' labels (string resources); none: only the value is asked. */
    public abstract int[] getOptions();

    /** Whether the option needs a typed value. */
    public abstract boolean needsValue(int option);

    /** Puts the choice in the automatic payment; the message of what is wrong with it (0: nothing). */
    public abstract int apply(AutomaticPayment automaticPayment, int option, String value);

    /** The next step's screen. */
    public abstract Class<?> getNextStep();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.bill_pay_automatic_payment_step_fragment, container, false);
        options = rootView.findViewById(R.id.bill_pay_automatic_payment_options);
        valueField = rootView.findViewById(R.id.bill_pay_automatic_payment_value);
        int[] labels = getOptions();
        for (int i = 0; i < labels.length; i++) {
            RadioButton option = new RadioButton(requireActivity());
            option.setId(View.generateViewId());
            option.setTag(i);
            option.setText(Utils.getString(labels[i]));
            options.addView(option);
        }
        options.setOnCheckedChangeListener((group, checkedId) ->
                valueField.setVisibility(needsValue(selectedOption()) ? View.VISIBLE : View.GONE));
        valueField.setVisibility(needsValue(-1) ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.bill_pay_automatic_payment_next).setOnClickListener(view -> next());
        return rootView;
    }

    /** The option picked (-1: none). */
    public int selectedOption() {
        View checked = options.findViewById(options.getCheckedRadioButtonId());
        return checked == null ? -1 : (int) checked.getTag();
    }

    public AutomaticPayment getAutomaticPayment() {
        return (AutomaticPayment) AppSession.getInstance().getDataContainer(AutomaticPayment.class.getName());
    }

    public void next() {
        int option = selectedOption();
        int problem = getOptions().length > 0 && option < 0 ? R.string.bill_pay_automatic_payment_choose
                : apply(getAutomaticPayment(), option, valueField.getText().toString().trim());
        if (problem != 0) {
            showAlert(problem, R.string.AlertTitle_Sorry);
        } else {
            startActivity(new Intent(requireActivity(), getNextStep()));
        }
    }
}
