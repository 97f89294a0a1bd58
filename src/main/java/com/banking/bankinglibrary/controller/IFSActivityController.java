package com.banking.bankinglibrary.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity;
import com.banking.bankinglibrary.activities.fragment.XSellFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import com.banking.home.controllers.HomePageController;

import java.util.ArrayList;
import java.util.Collections;

import session.AppSession;

/**
 * The base of the app's screens: it shows the screen's layout under its title bar, keeps the screen's controller
 * fragments by id (the pages of a pager, the parts of a layout) and passes a new intent on to them. Open screens
 * are listed in ActiveActivityRegistry.
 */
public class IFSActivityController extends AppCompatActivity {
    public TitleBar titleBar = new TitleBar(this);
    private final SparseArray<ControllerFragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActiveActivityRegistry.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        ActiveActivityRegistry.activities.remove(this);
        super.onDestroy();
    }

    /** Injects the screen's members; screens with members to inject override it. */
    public void inject() {
    }

    /** The component that injects the screen: the screen itself, implementing its injector interface. */
    public Object generatedComponent() {
        return this;
    }

    public boolean isLoginPage() {
        return false;
    }

    public boolean isFirstStart() {
        return false;
    }

    /**
     * Shows the layout; the fragments the layout holds under the given ids are registered. A screen shown before
     * log-in (unsecured) has no navigation.
     */
    public void setContentLayout(int layoutRes, boolean unsecured, int[] fragmentIds) {
        setContentView(layoutRes);
        appBarLayout = findViewById(R.id.app_bar_content);
        if (fragmentIds != null) {
            for (int id : fragmentIds) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(id);
                if (fragment instanceof ControllerFragment) {
                    registerFragment((ControllerFragment) fragment, id);
                }
            }
        }
    }

    public void registerFragment(ControllerFragment fragment, int id) {
        fragments.put(id, fragment);
    }

    /** Forgets the fragment registered under the id, and takes it off the screen. */
    public void removeFragment(int id) {
        ControllerFragment fragment = fragments.get(id);
        fragments.remove(id);
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    /** Shows the fragment in the container, in place of what it held. */
    public void showFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
        if (fragment instanceof ControllerFragment) {
            registerFragment((ControllerFragment) fragment, containerId);
        }
    }

    /** Shows the fragment in the container; addToBackStack: Back brings the container's previous fragment again. */
    public void showFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        if (!addToBackStack) {
            showFragment(fragment, containerId);
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
        if (fragment instanceof ControllerFragment) {
            registerFragment((ControllerFragment) fragment, containerId);
        }
    }

    /** The title bar's state (its title), to be applied again when a part of the screen comes back. */
    public CharSequence currentToolbarState() {
        return getTitle();
    }

    public void applyToolbarState(CharSequence state) {
        setTitle(state);
    }

    public Fragment findFragmentByContainer(int containerId) {
        return getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * The log-in has finished: the post-login conditions that the user configuration asks for (the TOTP prompt),
     * then the home page, open in place of the log-in's screens.
     */
    public void onLoginFinished() {
        UserConfigurationDataContainer configuration = (UserConfigurationDataContainer) AppSession.getInstance()
                .getDataContainer(UserConfigurationDataContainer.class.getName());
        Intent next = new Intent(this, HomePageController.class);
        if (configuration != null && !TextUtils.isEmpty(configuration.getTotpPromptUrl())) {
            next = new Intent(this, PostLoginConditionsActivity.class).putExtra("POST_LOGIN_CONDITIONS",
                    new ArrayList<>(Collections.singletonList(PostLoginCondition.PostLoginConditionType.TOTP_PROMPT)));
        }
        startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** A key goes first to the screen's parts; one of them may use it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.valueAt(i) instanceof BankingBaseFragment
                    && ((BankingBaseFragment) fragments.valueAt(i)).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).onNewIntent(intent);
        }
    }

    /** Opened from the bottom navigation (no back button); backHandled: the screen has handled the back press itself. */
    public boolean isBottomNavMenuItem;
    public boolean backHandled;
    /** The part of the title bar that scrolls with the content (a child of the layout's app bar), when it has one. */
    public android.view.View appBarLayout;

    /** The navigation item this screen stands for, or null when it stands for none. */
    public StaticNavigationItem getNavigationItem() {
        return null;
    }

    /** The user did something on the screen: the session's inactivity countdown starts again. */
    public void onUserAction() {
        app.launch.LoginAttemptState.getInstance().stopInactivityTimer();
        app.launch.LoginAttemptState.getInstance().startInactivityTimer();
    }

    /** Before logging out: the inactivity countdown stops, as the session ends now. */
    public void prepareLogout() {
        app.launch.LoginAttemptState.getInstance().stopInactivityTimer();
    }

    /**
     * A button at the end of the screen's action bar, after those added before, drawn in the bar's theme so that its
     * text reads on the bar; without an action bar it is shown nowhere.
     */
    public Button addActionBarButton(int label, View.OnClickListener listener) {
        ActionBar bar = getSupportActionBar();
        Button button = new Button(bar != null ? bar.getThemedContext() : this, null, android.R.attr.borderlessButtonStyle);
        button.setText(label);
        button.setOnClickListener(listener);
        if (bar != null) {
            if (!(bar.getCustomView() instanceof LinearLayout)) {
                bar.setCustomView(new LinearLayout(bar.getThemedContext()), new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
                bar.setDisplayShowCustomEnabled(true);
            }
            ((LinearLayout) bar.getCustomView()).addView(button);
        }
        return button;
    }

    /**
     * The user logs out: the logout screen (XSellFragment) shows the server's cross-sell message, if there is one,
     * and ends the session, after which the log-in screen opens in place of the app's screens.
     */
    public void logout() {
        showFragment(new XSellFragment(), android.R.id.content);
    }

    /** The session has ended (reason: who found it out): the user is logged out and sent to the app's start. */
    public void showSessionTimeout(int reason) {
        AppSession.getInstance().setLoggedIn(false);
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null) {
            startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
