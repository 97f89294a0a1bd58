/*
 * Walks the post-login conditions one at a time. showNext shows the first remaining condition in
 * the prompt fragment. The fragment reports completion through onConditionCompleted, which removes
 * that condition and calls showNext again. The remaining list is saved with the instance state, so
 * progress survives recreation. When the list is empty, the home page opens.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.TotpEnablementPromptFragment;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.home.controllers.HomePageController;

import java.util.ArrayList;

import callbacks.ActivityCallback;
import callbacks.PostLoginCallback;

/**
 * The steps after log-in (the intent's "POST_LOGIN_CONDITIONS"), one screen each, in order; when the last is done
 * the screen closes with RESULT_OK and the home page opens.
 */
public class PostLoginConditionsActivity extends PostLoginConditionsActivityBase
        implements PostLoginConditionsInjector, PostLoginCallback, ActivityCallback {
    /**
     * The list starts empty, so a missing extra, or one that is not a list, leads straight to the
     * home page.
     */
    private ArrayList<PostLoginCondition.PostLoginConditionType> conditions = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.post_login_conditions_layout, false, null);
        // Saved state takes priority over the intent, so after recreation only the conditions
        // still left are used.
        Object given = savedInstanceState != null
                ? savedInstanceState.getSerializable("POST_LOGIN_CONDITIONS")
                : getIntent().getSerializableExtra("POST_LOGIN_CONDITIONS");
        if (given instanceof ArrayList) {
            conditions = (ArrayList<PostLoginCondition.PostLoginConditionType>) given;
        }
        // After recreation the fragment manager restores the condition on screen, so showNext runs
        // only on first creation.
        if (savedInstanceState == null) {
            showNext();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The remaining conditions are stored under the same key that onCreate reads back.
        outState.putSerializable("POST_LOGIN_CONDITIONS", conditions);
    }

    private void showNext() {
        // The result is set before finish so the caller receives RESULT_OK.
        if (conditions.isEmpty()) {
            setResult(RESULT_OK);
            startActivity(new Intent(this, HomePageController.class));
            finish();
            return;
        }
        // Every condition type uses the same fragment class, told apart by the type argument.
        Fragment fragment = new TotpEnablementPromptFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("POST_LOGIN_CONDITION_TYPE", conditions.get(0));
        fragment.setArguments(arguments);
        showFragment(fragment, R.id.post_login_condition_container);
    }

    @Override
    public void onConditionCompleted(PostLoginCondition.PostLoginConditionType type) {
        // The first equal entry is removed. For [A, B], completing A leaves [B] and shows B;
        // completing B leaves [] and opens the home page. A type that is not in the list removes
        // nothing, so the same condition is shown again.
        conditions.remove(type);
        showNext();
    }

    @Override
    public void setConditionDetails(int titleRes) {
        // Each condition's fragment sets its own title through this call.
        titleBar.setTitle(titleRes);
    }

    @Override
    public void injectPostLoginConditionsActivity(PostLoginConditionsActivity activity) {
        // The screen has no members to inject.
    }
}
