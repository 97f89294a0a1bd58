/*
 * Runs the username-and-password login screen. It builds the form from layout resources and, when
 * epoxy login is on, from the retail LoginPageConfiguration. It restores a remembered user id and
 * reacts to launch-intent extras that report timeouts, lockouts or security-check errors.
 * performLogin checks both fields, encrypts the user id, may load demo responses, moves the
 * per-user preferences file to the encrypted-id name and sends the request; the fingerprint and
 * temporary-credential paths send the same request. Error replies reach handleMessage and
 * successful ones reach handleLoginState, and both branch on AppSession's currentRequest. The
 * static encryptedUserId and password carry the credentials between these steps.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import analytics.AnalyticsTracker2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.launch.AppPreferences;
import app.launch.AppType;
import app.launch.AuthManager;
import app.launch.DeviceUtils;
import app.launch.LoginAttemptState;
import app.launch.SecureStorage;
import app.launch.PreferenceStore;
import app.launch.ViewVisibilityUtils;
import app.dispatch.TaskRunnable3;
import org.greenrobot.eventbus.Subscribe;
import fingerprint.FingerPrintManager;
import logging.AppLogger;
import risk.TasRisk;
import session.AppSession;
import tas.TasRiskChecker;
import util.PathBuilder;
import tracking.LoginTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.EditTextMasking;
import com.banking.bankinglibrary.controller.ActiveActivityRegistry;
import com.banking.bankinglibrary.epoxylogin.LoginPageType;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.ibm.trusteer.TasDraException;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.httpsim.Parser;
import com.di.mobilesdk.exceptions.SecurityException;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends LoginBaseFragment and uses its sendRequest, showAlert, progress and finishLogin helpers.
 * It overrides the base hooks that report request results (handleMessage, handleLoginState) and
 * the credential and back handling (clearCredentials, resetLoginOnBack).
 */
public class LoginFragment extends LoginBaseFragment {

    /**
     * Set by performLogin from the typed id, or by loginWithFingerprint from preferences.
     * handleMessage, handleLoginState and handleMfaResponse read it after the reply arrives, so it
     * must not change while a request is in flight. Being static, it is shared by every instance
     * of the fragment.
     */
    public static String encryptedUserId;
    /**
     * Plain text as typed, or as read from secure storage for fingerprint login. handleMfaResponse
     * nulls it once an MFA screen is opened, and clearCredentials nulls it together with
     * encryptedUserId.
     */
    public static String password;

    public EditTextMasking usernameField;
    public EditText passwordField;
    public Button loginButton;
    public ImageButton switchUserButton;
    public ChooseUserDialogFragment chooseUserDialog;
    /**
     * Copied from loginWithCredentials' isRestoreLoginSessionReq. For request 1028,
     * handleLoginState puts username and password into the finishing intent only when this is
     * true.
     */
    public static boolean saveCredentials;
    /**
     * Set true right after a login request is sent. handleMessage, handleLoginState and
     * resetLoginOnBack set it back to false.
     */
    public static boolean loginInProgress;
    public TextInputLayout passwordLayout;
    public LoginPageType loginPageType;
    public SwitchMaterial rememberUserIdSwitch;
    public Button forgotLoginButton;
    /**
     * Set by lockLoginUi after a TAS risk outcome. performLogin does nothing while it is true.
     */
    public boolean loginDisabled = false;
    public boolean rememberUserIdDefault = true;
    /**
     * Stays null unless the host activity implements LoginHostListener; see onAttach.
     */
    public LoginHostListener hostListener;

    /**
     * Attached to the login button in onActivityCreated.
     */
    public final View.OnClickListener loginClickListener = new ActionClickDispatcher(this, 4);

    /**
     * With epoxy login, the URL comes from the retail LoginPageConfiguration; for any other page
     * type getForgotLoginUrl receives null. Without epoxy, the generic forgot-password URL is
     * used. An empty result opens nothing.
     */
    public final View.OnClickListener forgotLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String forgotPasswordUrl;
            if (Utils.isEpoxyLoginEnabled()) {
                LoginPageConfiguration loginPageConfiguration = null;
                if (loginPageType.equals(LoginPageType.RETAIL)) {
                    loginPageConfiguration = (LoginPageConfiguration) androidx.core.view.c1_2.institutionSection(LoginPageConfiguration.class);
                }
                forgotPasswordUrl = Utils.getForgotLoginUrl(loginPageConfiguration);
            } else {
                forgotPasswordUrl = Utils.getForgotPasswordUrl();
            }
            openForgotPasswordWebview(forgotPasswordUrl);
        }
    };

    /**
     * Installed as the password field's key listener in onActivityCreated.
     */
    public final EnterKeyHandler enterKeyListener = new EnterKeyHandler(this);

    /**
     * The dialog is built once from the two saved users, read under n_2.savedUserKey(false) and
     * n_2.savedUserKey(true). It is reused until onPause nulls it and is shown only when hasUsers
     * reports a user. onResume calls hasUsers right after this method, relying on the field being
     * non-null here.
     */
    public final void showUserChooser() {
        if (chooseUserDialog == null) {
            chooseUserDialog =
                    new ChooseUserDialogFragment(SecureStorage.getString(androidx.activity.n_2.savedUserKey(false)), SecureStorage.getString(androidx.activity.n_2.savedUserKey(true)),
                                                 new UserSelectedHandler(this), new ChooseUserCancelHandler(this));
        }
        if (chooseUserDialog.hasUsers()) {
            chooseUserDialog.show(requireActivity().getSupportFragmentManager(), "ChooseUserBottomSheetDialogFragment");
        }
    }

    /**
     * A null or empty saved id unchecks the remember switch. Any other value is put into the
     * masked field and checks the switch, so the switch always reflects whether an id is stored.
     */
    public final void restoreSavedUserId() {
        String savedUsername = SecureStorage.getString(androidx.activity.n_2.savedUserIdKey());

        if (savedUsername == null || savedUsername.equals("")) {
            rememberUserIdSwitch.setChecked(false);
        } else {
            usernameField.setMaskedText(savedUsername);
            rememberUserIdSwitch.setChecked(true);
        }
    }

    /**
     * Focus goes to the username field when it is empty or when remember is off. Only a filled
     * username with remember on moves focus to the password. For example, a restored id with the
     * switch checked focuses the password.
     */
    public final void focusEmptyField() {
        if (TextUtils.isEmpty(usernameField.getUnmaskedText()) || !rememberUserIdSwitch.isChecked()) {
            usernameField.requestFocus();
        } else {
            passwordField.requestFocus();
        }
    }

    /**
     * Each recognised extra is removed before its alert task is posted, so handling the same
     * intent again does not repeat the alert. postAtFrontOfQueue runs the task on this thread's
     * looper ahead of any pending messages, after the current call returns.
     */
    public final void handleIntentExtras(Intent intent, Bundle savedInstanceState) {
        // Only a fresh creation marks the session logged out; a restored fragment keeps the flag.
        // onNewIntent passes null here, so a new intent also resets it.
        if (savedInstanceState == null) {
            AppSession.getInstance().setLoggedIn(false);
        }
        getHostWindow().setSoftInputMode(241);
        String savedUsername = SecureStorage.getString(androidx.activity.n_2.savedUserIdKey());
        if (usernameField != null) {
            // The field is prefilled only when the remember preference is on and an id is stored;
            // otherwise it is emptied.
            if (AppPreferences.getBoolean(androidx.activity.n_2.rememberUserIdKey()) && savedUsername != null) {
                usernameField.setMaskedText(savedUsername);
            } else {
                usernameField.setUnmaskedText(null);
            }
        }
        // A freshly handled intent starts with no MFA step pending; handleMfaResponse sets this
        // back to true.
        mfaPending = false;
        if (intent != null && intent.getBooleanExtra("timeout", false)) {
            intent.removeExtra("timeout");
            new Handler().postAtFrontOfQueue(new androidx.appcompat.widget.c1_2(this, 5));

            // The active-activity registry is emptied and FORCE_LOGOUT reset, exactly as in the
            // too_many_attempts, service_stopped and user_on_hold branches.
            ActiveActivityRegistry.activities.clear();
            AppPreferences.putBoolean("FORCE_LOGOUT", false);
        }
        // Unlike the other four extras, this one neither clears the registry nor touches
        // FORCE_LOGOUT.
        if (intent != null && intent.hasExtra("mobileAppRequired") && intent.getBooleanExtra("mobileAppRequired", false)) {
            intent.removeExtra("mobileAppRequired");
            new Handler().postAtFrontOfQueue(new androidx.activity.g_2(this, 6));
        }
        if (intent != null && intent.getBooleanExtra("too_many_attempts", false)) {
            intent.removeExtra("too_many_attempts");
            // Unlike the other posted tasks, this one is also handed the intent.
            new Handler().postAtFrontOfQueue(new TaskRunnable3(1, this, intent));

            ActiveActivityRegistry.activities.clear();
            AppPreferences.putBoolean("FORCE_LOGOUT", false);
        }
        if (intent != null && intent.getBooleanExtra("service_stopped", false)) {
            intent.removeExtra("service_stopped");
            new Handler().postAtFrontOfQueue(new androidx.appcompat.widget.h1_2(this, 7));

            ActiveActivityRegistry.activities.clear();
            AppPreferences.putBoolean("FORCE_LOGOUT", false);
        }
        if (intent != null && intent.getBooleanExtra("user_on_hold", false)) {
            intent.removeExtra("user_on_hold");
            new Handler().postAtFrontOfQueue(new androidx.activity.k_2(this, 4));

            ActiveActivityRegistry.activities.clear();
            AppPreferences.putBoolean("FORCE_LOGOUT", false);
        }
    }

    /**
     * When forgot-login is enabled, the positive button uses the caller's label and posts a
     * DialogConfirmationEvent carrying errorType, which onConfirmationEvent receives; Close posts
     * nothing. Otherwise there is a single default button with no event. handleMessage passes 0
     * for a locked user and 1 for an expired temporary password.
     */
    public final void showLoginErrorDialog(int errorType, String errorMessage, String positiveButtonLabel) {
        AlertDialogFragment lockedUserDialog;
        if (Utils.isForgotLoginEnabled()) {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(errorMessage);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            builder.positiveButtonText = positiveButtonLabel;
            builder.positiveEvent = new DialogConfirmationEvent(errorType);
            builder.negativeButtonText = Utils.getString(R.string.close);
            builder.negativeEvent = null;
            lockedUserDialog = builder.build();
        } else {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(errorMessage);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            builder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button);
            builder.positiveEvent = null;
            lockedUserDialog = builder.build();
        }
        lockedUserDialog.show(requireActivity().getSupportFragmentManager(),
                                    LoginFragment.class.getSimpleName());
    }

    /**
     * Types 0 and 1 both open the same forgot-password URL, and other types are ignored. Events
     * arrive only while the fragment is registered on the bus, between onResume and onPause.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent confirmed) {
        if (confirmed.type == 0 || confirmed.type == 1) {
            openForgotPasswordWebview(Utils.getForgotPasswordUrl());
        }
    }

    /**
     * A null or empty URL does nothing. The web view activity receives the URL and a header map
     * whose offering_id entry holds the app label.
     */
    public final void openForgotPasswordWebview(String forgotPasswordUrl) {
        if (!TextUtils.isEmpty(forgotPasswordUrl)) {
            Activity activity = requireActivity();
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("offering_id", AppType.getAppLabel());
            Intent intent = new Intent(activity, ForgotPasswordActivity.class);
            intent.putExtra("WEBVIEW_REQUEST_URL", forgotPasswordUrl);
            intent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", headerMap);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement LoginHostListener leaves hostListener null.
        if (activity instanceof LoginHostListener) {
            hostListener = (LoginHostListener) activity;
        }
    }

    /**
     * Gives the username field a right padding equal to the remember switch's width plus a spacing
     * of Utils.dpToPx(12), or dpToPx(16) on tablets. For example, a spacing of 24 px and a switch
     * 120 px wide give a right padding of 144 px.
     */
    public final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final View switchView;

        public PaddingLayoutListener(final SwitchMaterial switchMaterial) {
            switchView = switchMaterial;
        }

        @Override
        public final void onGlobalLayout() {
            final int spacingAtMinimum = Utils.dpToPx(DeviceUtils.isTablet() ? 16 : 12);
            final int spacingWidth = spacingAtMinimum + switchView.getWidth();

            usernameField.setPadding(usernameField.getPaddingLeft(), usernameField.getPaddingTop(), spacingWidth,
                                     usernameField.getPaddingBottom());
            // Removed after the first global layout, when the switch width is already known, so
            // the padding is set once and not on every layout pass.
            switchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        }

    }

    /**
     * Handles local FORGOT_PASSWORD_ACTION broadcasts: it fills both fields with the temporary
     * credentials and logs in at once. A SecurityException from performLogin is dropped. It is
     * registered in onActivityCreated and unregistered in onDestroy.
     */
    public final BroadcastReceiver forgotPasswordReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            try {
                String tempUserId = intent.getStringExtra("KEY_TEMP_USERNAME");
                String tempPassword = intent.getStringExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS");
                usernameField.setMaskedText(tempUserId);
                passwordField.setText(tempPassword);

                performLogin();
            } catch (SecurityException e) { }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (Utils.isEpoxyLoginEnabled()) {
            // The inflated view is kept in rootView, which the findView calls in onActivityCreated
            // search.
            return rootView = getThemedInflater(inflater).inflate(R.layout.epoxy_login_fragment_layout, container, false);
        }
        return rootView = getThemedInflater(inflater).inflate(R.layout.login_layout, container, false);
    }

    /**
     * Order matters here. Every view field is looked up before handleIntentExtras and
     * focusEmptyField run, because both read usernameField and rememberUserIdSwitch.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View login_view;

        switchUserButton = (ImageButton) findView(R.id.switch_user);

        // The page type is fixed to RETAIL just above, so only the epoxy flag decides whether a
        // LoginPageConfiguration is loaded.
        loginPageType = LoginPageType.RETAIL;
        LoginPageConfiguration loginPageConfiguration = null;
        if (Utils.isEpoxyLoginEnabled() && loginPageType.equals(LoginPageType.RETAIL)) {
            loginPageConfiguration = (LoginPageConfiguration) androidx.core.view.c1_2.institutionSection(LoginPageConfiguration.class);
        }
        login_view = (View) findView(R.id.login_box);
        login_view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));

        rememberUserIdSwitch = (SwitchMaterial) findView(R.id.login_save_userid_switch);

        // Registered before the switch is laid out, so the padding is computed from its measured
        // width.
        rememberUserIdSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(rememberUserIdSwitch));
        // Initial state comes from the remember preference; restoreSavedUserId in onResume can
        // override it.
        rememberUserIdSwitch.setChecked(AppPreferences.getBoolean(androidx.activity.n_2.rememberUserIdKey()));

        if (Utils.isEpoxyLoginEnabled() && loginPageConfiguration != null && loginPageConfiguration.isRememberMeEnabled()) {
            rememberUserIdSwitch.setVisibility(View.VISIBLE);
            String rememberMeLabel = loginPageConfiguration.getRememberMeLinkLabelMap().getStringForLocale(Utils.getLocale());
            if (rememberMeLabel != null) {
                TextView rememberMeTextView = rememberUserIdSwitch;
                // Long labels wrap at the second space, or at the only space if there is just one
                if (rememberMeLabel.length() >= 10) {
                    // Only labels of 10 or more characters are changed. "Remember my user ID" has
                    // spaces at 8 and 11, so it becomes "Remember my\nuser ID". "Remember me!" has
                    // a single space, so it becomes "Remember\nme!".
                    int a = rememberMeLabel.indexOf(' ');
                    boolean checkForSecondSpace = a != -1 && a != rememberMeLabel.length() - 1;
                    if ((checkForSecondSpace ? rememberMeLabel.indexOf(' ', a + 1) : -1) == -1) {
                        rememberMeLabel = rememberMeLabel.replace(" ", "\n");
                    } else {
                        // Recomputes the same first-space index; b is the second space, which is
                        // replaced by the line break.
                        a = rememberMeLabel.indexOf(' ');
                        checkForSecondSpace = a != -1 && a != rememberMeLabel.length() - 1;
                        int b = checkForSecondSpace ? rememberMeLabel.indexOf(' ', a + 1) : -1;
                        rememberMeLabel = rememberMeLabel.substring(0, b) + "\n" + rememberMeLabel.substring(b + 1);
                    }
                }
                rememberMeTextView.setText(rememberMeLabel);
            }
        }

        isLoginPage = true;
        // A keyRestartGroup extra on the host intent empties the active-activity registry.
        if (getHostIntent().hasExtra("keyRestartGroup")) {
            ActiveActivityRegistry.activities.clear();

        }
        usernameField = (EditTextMasking) findView(R.id.Edt_UserId);
        usernameField.setHint(Utils.getString(R.string.Username));

        passwordField = (EditText) findView(R.id.Edt_Password);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        // The maximum length comes from a string resource and is parsed as an int; a non-numeric
        // value would throw NumberFormatException here.
        final String maxLenStr = Utils.getString(R.string.default_password_maxlength);
        if (maxLenStr != null) {
            InputFilter[] passwordFilterArray = new InputFilter[1];
            passwordFilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(maxLenStr));
            passwordField.setFilters(passwordFilterArray);
        }

        passwordField.setOnEditorActionListener(new EditorActionHandler(this));
        passwordField.setOnKeyListener(enterKeyListener);
        passwordField.setHint(R.string.Password_hint);
        TextView textView = (TextView) findView(R.id.login_save_userid_text);
        if (textView != null) {
            // The text fills the save_userid format with the Username string, and the content
            // description repeats it for accessibility services.
            textView.setText(Utils.getFormattedString(R.string.save_userid, Utils.getString(R.string.Username)));
            textView.setContentDescription(textView.getText());
        }
        loginButton = (Button) findView(R.id.Btn_Login);
        loginButton.setOnClickListener(loginClickListener);

        forgotLoginButton = (Button) findView(R.id.forgot_login_btn);
        passwordLayout = (TextInputLayout) findView(R.id.Edt_Password_layout);

        // In epoxy mode, locale-specific labels from the configuration replace the defaults set
        // above. The end icon is custom (the show-password toggle handled by endIconClickListener)
        // only when show-password is enabled; otherwise there is no icon.
        if (Utils.isEpoxyLoginEnabled() && loginPageConfiguration != null) {
            loginButton.setText(loginPageConfiguration.getLoginButtonLabelsMap().getStringForLocale(Utils.getLocale()));
            passwordLayout.setEndIconContentDescription(R.string.password_show_hide_toggle);
            passwordField.setHint(loginPageConfiguration.getPasswordLabelsMap().getStringForLocale(Utils.getLocale()));
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordLayout.setEndIconMode(!loginPageConfiguration.isShowPasswordEnabled() ? TextInputLayout.END_ICON_NONE : TextInputLayout.END_ICON_CUSTOM);
            passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle);

            usernameField.setHint(loginPageConfiguration.getUserNameLabelMap().getStringForLocale(Utils.getLocale()));
            usernameField.setContentDescription(loginPageConfiguration.getUserNameLabelMap().getStringForLocale(Utils.getLocale()));


            LocalizationLabel forgotLoginButtonLabel = loginPageConfiguration.getForgotLoginData().getLoginPageLinkLabel();
            // A null or empty label keeps the button's layout text.
            if (forgotLoginButtonLabel != null && !forgotLoginButtonLabel.isEmpty()) {
                forgotLoginButton.setText(forgotLoginButtonLabel.getStringForLocale(Utils.getLocale()));
            }
            passwordLayout.setEndIconOnClickListener(endIconClickListener);
        }

        // When forgot-login is disabled, the button keeps its layout visibility and has no click
        // listener.
        if (Utils.isForgotLoginEnabled()) {
            forgotLoginButton.setVisibility(View.VISIBLE);
            forgotLoginButton.setOnClickListener(forgotLoginClickListener);
        }

        // Intent extras are applied before focus is chosen, because prefilling the username
        // changes which field focusEmptyField picks.
        handleIntentExtras(getHostIntent(), savedInstanceState);
        focusEmptyField();
        Intent relaunchIntent = getHostIntent();

        // Handled only on first creation, so recreating the fragment does not show the error
        // again. The parcelled Message's arg1 selects the case, and for 2008 its arg2 is the index
        // passed to getErrorData.
        if (savedInstanceState == null && relaunchIntent != null &&
                relaunchIntent.hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG")) {
            Message errorMessage = relaunchIntent.getParcelableExtra("KEY_ERROR_ON_UNSECURED_CONFIG");

            if (errorMessage != null) {
                switch (errorMessage.arg1) {
                    case 2008:
                        ErrorDataContainer securityCheckErrorData =
                                AppSession.getInstance().getErrorData(errorMessage.arg2);

                        // Only USER_ERROR entries lead anywhere. The app-update error code shows
                        // deprecation screen 1005, the OS-update code shows 1006, and any other
                        // code shows nothing.
                        if (securityCheckErrorData != null &&
                                "USER_ERROR".equalsIgnoreCase(
                                        securityCheckErrorData.getErrorType())) {
                            String errorType = securityCheckErrorData.getErrorCode();
                            if (errorType.equals(
                                    getResources().getString(R.string.app_update_error_code))) {
                                showDeprecationScreen(1005);
                            } else if (errorType.equals(
                                    getResources().getString(R.string.os_update_error_code))) {
                                showDeprecationScreen(1006);
                            }
                        }
                        break;
                    case 2016:
                        showAlert(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                        break;
                    case 2007:
                        showAlert(R.string.AlertMessage_NetworkErrorInternet, R.string.AlertTitle_Sorry);
                        break;
                    default:
                        break;
                }
            }
        }
        // rememberDevice starts false on each fresh creation; handleMfaResponse sets it true for
        // secondary authentication.
        if (savedInstanceState == null) {
            AppPreferences.putBoolean("rememberDevice", false);
        }

        final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(requireActivity());
        final IntentFilter forgotPasswordIntentFilter = new IntentFilter("FORGOT_PASSWORD_ACTION");
        // Paired with the unregister call in onDestroy.
        broadcaster.registerReceiver(forgotPasswordReceiver, forgotPasswordIntentFilter);
    }

    /**
     * Runs on every return to the screen. It registers on the event bus, refreshes the
     * bmaCurrentUser flag and the user-id and switch-user state, empties the password and runs the
     * TAS risk check.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppPreferences.putInt(R.drawable.icon_log, "currentSelectedMenuId");

        Utils.getEventBus().register(this);

        // The flag is read from preferences only when the key exists and no user is stored under
        // n_2.savedUserKey(false); in every other case it is false.
        if (AppPreferences.contains("BmaCurrentUser") && SecureStorage.getString(androidx.activity.n_2.savedUserKey(false)) == null) {
            AppSession.getInstance().bmaCurrentUser = AppPreferences.getBoolean("BmaCurrentUser");
        } else {
            AppSession.getInstance().bmaCurrentUser = false;
        }
        // The switch-user path needs both switchUserKey preferences set and the button present in
        // the layout. showUserChooser leaves chooseUserDialog non-null, which the hasUsers call
        // below relies on.
        if (AppPreferences.getBoolean(androidx.activity.n_2.switchUserKey(true)) && AppPreferences.getBoolean(androidx.activity.n_2.switchUserKey(false)) && switchUserButton != null) {
            restoreSavedUserId();
            showUserChooser();
            if (chooseUserDialog.hasUsers()) {
                switchUserButton.setVisibility(View.VISIBLE);
                switchUserButton.setOnClickListener(new ActionClickListener(this, 3));
            } else {
                switchUserButton.setVisibility(View.GONE);
            }
        } else if (AppPreferences.getBoolean(androidx.activity.n_2.rememberUserIdKey())) {
            restoreSavedUserId();
            if (switchUserButton != null) {
                switchUserButton.setVisibility(View.GONE);
            }
        } else {
            // With neither switch-user nor remember active, the username is cleared and the
            // switch-user button hidden.
            usernameField.setUnmaskedText(null);
            if (switchUserButton != null) {
                switchUserButton.setVisibility(View.GONE);
            }
        }
        // The password is emptied on every resume, so a typed password never survives leaving the
        // screen.
        passwordField.setText("");
        focusEmptyField();
        // The TAS check runs only when the resource flag and the configuration's enabled value are
        // both true. Any exception while reading them is reported and turns the check off.
        boolean isTasProtectionActive = true;

        try {
            TasConfiguration tasConfiguration = (TasConfiguration) androidx.core.view.c1_2.institutionSection(TasConfiguration.class);
            isTasProtectionActive = Utils.getBoolean(R.bool.ibm_trusteer_enabled) && tasConfiguration.getEnabled();
        } catch (Exception e) {
            e.getMessage();
            Utils.reportError();
            isTasProtectionActive = false;
        }

        if (isTasProtectionActive) {
            TasConfiguration tasConfiguration = (TasConfiguration) androidx.core.view.c1_2.institutionSection(TasConfiguration.class);

            TasRiskChecker tasRiskChecker = TasRiskChecker.INSTANCE;

            tasConfiguration.getTasClientInfoObj();

            getHostContext();

            tasRiskChecker.getClass();

            List<TasRisk> tasRiskList = new ArrayList<TasRisk>();
            int negativeRiskScoreThreshold = tasConfiguration.getRiskThreshold();
            // Risk is flagged by the threshold check; a failing check blocks the login separately
            boolean isGiveRiskScoreForSessionApplicable = false;
            boolean tasCheckFailed = false;
            try {
                TasRisk[] tasRisk = tasRiskList.toArray(new TasRisk[0]);
                for (TasRisk risk : tasRisk) {
                    risk.getClass();
                    if (negativeRiskScoreThreshold < 0) {
                        isGiveRiskScoreForSessionApplicable = true;
                    }
                }
            } catch (TasDraException e) {
                e.getMethodName();
                e.getReturnCode();
                tasCheckFailed = true;

            }


            // A flagged risk takes precedence. It locks the form and shows the configuration's own
            // error message, while a failed check locks it and shows the generic backend error.
            if (isGiveRiskScoreForSessionApplicable) {
                lockLoginUi();

                final String alertMsg = tasConfiguration.getDisplayErrorMessage().getString();
                showAlertMessage(R.string.AlertTitle_Sorry, alertMsg);

            } else if (tasCheckFailed) {

                lockLoginUi();

                showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
            }
        }
    }

    /**
     * Sets loginDisabled so performLogin returns early, and puts state 1 on the fragment view and
     * on the activity's loginParentView (passing locations_link). It also turns off fingerprint
     * login and calls FingerPrintManager.update.
     */
    public final void lockLoginUi() {
        loginDisabled = true;
        ViewVisibilityUtils.setState(getView(), 1);
        LoginActivity activity = (LoginActivity) getActivity();
        if (activity != null) {
            ViewVisibilityUtils.setState(activity.loginParentView, 1, R.id.locations_link);
        }
        FingerPrintManager.getInstance().enabled = false;
        FingerPrintManager.update();
    }

    /**
     * Does nothing while loginDisabled is set. The button is disabled first. The id is encrypted,
     * the password read and the remember choice saved before the fields are checked. An empty id
     * or password re-enables the button and puts focus and the keyboard on that field.
     */
    public final void performLogin() throws SecurityException {
        if (!loginDisabled) {
            LoginTracker.onLoginStarted();
            AppPreferences.putString(androidx.activity.n_2.loginMethodKey(), "username_login");
            loginButton.setEnabled(false);
            String tempUserId = usernameField.getUnmaskedText();
            // encrypt receives the id together with the device's ANDROID_ID. The result is both
            // the id that is sent and the name under which the user's preferences file is kept.
            encryptedUserId = SecureStorage.encrypt(tempUserId, Settings.Secure.getString(Utils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            password = passwordField.getText().toString();
            AppPreferences.putBoolean(androidx.activity.n_2.rememberUserIdKey(), rememberUserIdSwitch.isChecked());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
            // The id is checked before the password, so with both fields empty the username field
            // gets focus.
            if (TextUtils.isEmpty(tempUserId)) {
                loginButton.setEnabled(true);
                imm.toggleSoftInputFromWindow(usernameField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                usernameField.requestFocus();
            } else {
                if (TextUtils.isEmpty(password)) {
                    loginButton.setEnabled(true);
                    imm.toggleSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    passwordField.requestFocus();
                } else {
                    final DemoConfiguration demoConfiguration = (DemoConfiguration) androidx.core.view.c1_2.institutionSection(DemoConfiguration.class);

                    // Demo mode and the loaded flag are reset on every attempt. They are turned on
                    // again only when the demo configuration is enabled and the id matches its
                    // pattern, and demo mode then also depends on isDemoModeAvailable.
                    Utils.setDemoMode(false);
                    androidx.camera.core.e1_2.demoResponsesLoaded = false;
                    if (demoConfiguration.isEnabled() && tempUserId.matches(demoConfiguration.getUserIdPattern())) {
                        Utils.setDemoMode(Utils.isDemoModeAvailable());
                        // Load the simulated responses used in demo mode
                        String demoResponses;
                        try {
                            Context demoContext = Utils.appContext;
                            if (demoContext != null) {
                                AssetManager assets = demoContext.getAssets();
                                DataInputStream stream = new DataInputStream(assets != null
                                        ? assets.open("httpsim-demo-responses.cfg") : null);
                                // The whole asset is read into a buffer sized by available(). A
                                // null context or any read failure leaves an empty string, which
                                // is still handed to the parser.
                                byte[] buffer = new byte[stream.available()];
                                stream.readFully(buffer);
                                demoResponses = new String(buffer, kotlin.text.Charsets.UTF_8);
                            } else {
                                demoResponses = "";
                            }
                        } catch (Exception e) {
                            AppLogger.getLogger().error(
                                    "NetworkUtils::initDemoConfiguration: Failed to read http sim response " + e);
                            demoResponses = "";
                        }
                        androidx.camera.core.e1_2.demoResponsesLoaded = Parser.getInstance().parse(demoResponses);
                    }
                    // Move preferences stored under the plain user id to the encrypted user id
                    String SharedPreferencesOldFilePath = Utils.getPrefsFileName(tempUserId);
                    String SharedPreferencesNewFilePath = Utils.getPrefsFileName(LoginFragment.encryptedUserId);
                    String sharedPreferencesDir = Utils.appContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/";
                    final String fileExtension = ".xml";
                    // Migration runs only when a file under the plain-id name exists. When the
                    // encrypted-name file is missing and the old one has entries, a rename is
                    // tried first. In every case the old file is then deleted unless the rename
                    // succeeded, and a failed delete is reported.
                    if (PreferenceStore.fileExists(sharedPreferencesDir, SharedPreferencesOldFilePath)) {
                        File from = new File(PathBuilder.build(sharedPreferencesDir, SharedPreferencesOldFilePath, fileExtension));
                        boolean renamed = false;
                        if (!PreferenceStore.fileExists(sharedPreferencesDir, SharedPreferencesNewFilePath)) {
                            // Dest file does not exist ==> rename
                            SharedPreferences SharedPreferencesOld = Utils.appContext.getSharedPreferences(SharedPreferencesOldFilePath, Context.MODE_PRIVATE);
                            Map<String, ?> allEntries = SharedPreferencesOld.getAll();
                            if (!allEntries.isEmpty()) {
                                renamed = from.renameTo(new File(PathBuilder.build(sharedPreferencesDir, SharedPreferencesNewFilePath, fileExtension)));
                                if (!renamed) {
                                    // Failed to rename, do copy/delete instead
                                    SharedPreferences.Editor editorNew = Utils.appContext.getSharedPreferences(SharedPreferencesNewFilePath, Context.MODE_PRIVATE).edit();
                                    // copy all string values from old to new
                                    for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                                        // The copy fallback keeps only String values. For example,
                                        // old entries {"a":"x","b":true} yield only "a" in the new
                                        // file before the old one is cleared.
                                        if (entry.getValue().getClass().equals(String.class)) {
                                            editorNew.putString(entry.getKey(), (String) entry.getValue());
                                        }
                                    }
                                    editorNew.commit();
                                    SharedPreferences.Editor editorOld = SharedPreferencesOld.edit();
                                    editorOld.clear();
                                    editorOld.commit();
                                }
                            }
                        }
                        if (!renamed && !from.delete()) {
                            Utils.reportError();
                        }
                    }

                    Context loginContext = hostContext;
                    getHostIntent();
                    // The request uses the static credentials just set; loginInProgress becomes
                    // true only after sendRequest returns.
                    sendRequest(AuthManager.login(loginContext, LoginFragment.encryptedUserId, LoginFragment.password));
                    loginInProgress = true;
                }
            }
        }
    }

    /**
     * A fingerprint log-in: the credentials kept when fingerprint log-in was switched on (the encrypted user id under
     * n_2.fingerprintLoginKey() in the app's preferences, the password in the secure storage) are sent as typed ones are, and the
     * log-in goes on as a password log-in does.
     */
    public final void loginWithFingerprint() throws SecurityException {
        encryptedUserId = AppPreferences.getString(androidx.activity.n_2.fingerprintLoginKey());
        password = SecureStorage.getString(androidx.activity.n_2.fingerprintLoginKey());
        // Shows the decrypted id in the username field. Unlike performLogin, this method checks
        // neither loginDisabled nor empty values.
        usernameField.setMaskedText(SecureStorage.decrypt(encryptedUserId));
        loginButton.setEnabled(false);
        sendRequest(AuthManager.login(hostContext, encryptedUserId, password));
        loginInProgress = true;
    }

    /**
     * Stored credentials that AuthManager accepts finish the login at once. Otherwise
     * restoreSession is tried: a failure shows the backend error, and a success requests client
     * credentials. Username and password are attached to the finishing intent or the request only
     * when isRestoreLoginSessionReq is true.
     */
    public final void loginWithCredentials(String userId, String password, boolean isRestoreLoginSessionReq) throws SecurityException {
        saveCredentials = isRestoreLoginSessionReq;
        getHostIntent();
        if (AuthManager.isStoredCredentialValid(userId, password)) {
            Intent authIntent = new Intent();
            if (isRestoreLoginSessionReq) {
                authIntent.putExtra("username", SecureStorage.decrypt(userId));
                authIntent.putExtra("password", password);
            }

            finishLogin(authIntent);
        } else {
            if (!AuthManager.restoreSession(getHostIntent(), userId, password)) {
                showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
            } else {
                ClientCredentialInfoObj clientCCMInfo = new ClientCredentialInfoObj();
                if (isRestoreLoginSessionReq) {
                    clientCCMInfo.setUserName(SecureStorage.decrypt(userId));
                    clientCCMInfo.setPassword(password);
                }
                requestClientCredentials(clientCCMInfo, true);
            }
        }

    }

    public final ActivityClickListener endIconClickListener =
            new ActivityClickListener(this, 1);

    @Override
    public final void handleMessage(Message msg) {
        // The button and the in-progress flag are reset before branching, so every outcome leaves
        // the form usable.
        loginButton.setEnabled(true);
        loginInProgress = false;
        try {
            // Only request 1025 with arg1 2008 is matched by error code; an unmatched code there
            // goes to the base class. Every other message shows an alert here.
            if (AppSession.getInstance().currentRequest == 1025 && msg.arg1 == 2008) {
                ErrorDataContainer errorData = AppSession.getInstance().getErrorData(msg.arg2);
                if (errorData != null && errorData.getErrorCode() != null) {
                    String errorCode = errorData.getErrorCode().trim();
                    // The nomfa code switches to the stored-credential path and keeps the
                    // credentials for finishing the login.
                    if (errorCode.equalsIgnoreCase(Utils.getString(R.string.errorcode_nomfa))) {
                        loginWithCredentials(LoginFragment.encryptedUserId, LoginFragment.password, true);
                        return;

                    } else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.multiple_invalid_login_attempts))) {
                        hideProgress();
                        String customErrorMessage = getCustomErrorMessage(errorCode);
                        showLoginErrorDialog(0,
                                             TextUtils.isEmpty(customErrorMessage) ? getLockedUserMessage()
                                                     : customErrorMessage,
                                             Utils.getString(R.string.unlock_login_label));
                        return;
                    }
                    else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_error_code))) {
                        hideProgress();
                        String customErrorMessage = getCustomErrorMessage(errorCode);
                        showLoginErrorDialog(1,
                                             TextUtils.isEmpty(customErrorMessage) ? getTemporaryPasswordMessage(true)
                                                     : customErrorMessage,
                                             Utils.getString(R.string.forgot_login_label));
                        return;
                    } else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_legacy_user_error_code))) {
                        hideProgress();
                        String customErrorMessage = getCustomErrorMessage(errorCode);
                        String errorMessage = TextUtils.isEmpty(customErrorMessage) ? getTemporaryPasswordMessage(false)
                                : customErrorMessage;
                        showAlertWithButton(R.string.AlertTitle_Sorry, R.string.close, errorMessage);
                        return;
                    } else if ((errorCode.equalsIgnoreCase("AUTH_10083")
                            || errorCode.equalsIgnoreCase("27069")) &&
                            Utils.isBmaEnabled() && Utils.isEpoxyLoginEnabled()) {
                        AppPreferences.putBoolean(androidx.activity.n_2.rememberUserIdKey(),
                                                  AppPreferences.getBoolean("ConsumerTempSavedKey"));
                        SecureStorage.putString(androidx.activity.n_2.savedUserKey(false),
                                                SecureStorage.getString("ConsumerTempUserNameSavedKey"));
                        AppSession.getInstance().bmaCurrentUser = true;
                        AppPreferences.putBoolean("BmaCurrentUser", true);
                        performLogin();
                        return;
                    }
                }
                super.handleMessage(msg);
            } else {
                // Both 2016 and any unmatched code show Service Unavailable; only 2017 with arg2
                // 1022 shows Mobile Access Required.
                if (msg.arg1 == 2016) {
                    showAlert(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                    return;
                } else if (msg.arg1 == 2017 && msg.arg2 == 1022) {
                    showAlert(R.string.AlertMessage_MobileAccessRequired, R.string.AlertTitle_MobileAccessRequired);
                } else {
                    showAlert(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                }
            }
        } catch (SecurityException e) {

        }
    }

    /**
     * Forgot-login enabled together with a new temporary-password user selects the unlock pair of
     * messages; otherwise the contact-info or generic pair is used. hasFiContactInfo then picks
     * within the pair. For example, false with contact info available gives the contact-info-only
     * message.
     */
    public final String getTemporaryPasswordMessage(boolean isNewTemporayPasswordUser) {
        if (Utils.isForgotLoginEnabled() && isNewTemporayPasswordUser) {
            return Utils.hasFiContactInfo() ?
                   getResources().getString(R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info) :
                   getResources().getString(R.string.temporary_password_alert_message_with_unlock_option_only);
        } else {
            return Utils.hasFiContactInfo() ?
                   getResources().getString(R.string.temporary_password_alert_message_with_fi_contact_info_only) :
                   getResources().getString(R.string.temporary_password_alert_message_generic);
        }
    }

    /**
     * Uses the same two-by-two choice as getTemporaryPasswordMessage, keyed on forgot-login being
     * enabled.
     */
    public final String getLockedUserMessage() {
        if (Utils.isForgotLoginEnabled()) {
            return Utils.hasFiContactInfo() ?
                   getResources().getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info) :
                   getResources().getString(R.string.locked_user_alert_message_with_unlock_option_only);
        } else {
            return Utils.hasFiContactInfo() ?
                   getResources().getString(R.string.locked_user_alert_message_with_fi_contact_info_only) :
                   getResources().getString(R.string.locked_user_alert_message_generic);
        }
    }

    @Override
    public final boolean resetLoginOnBack() {
        this.loginButton.setEnabled(true);
        loginInProgress = false;
        clearCredentials();
        return true;
    }

    @Override
    public final void clearCredentials() {
        LoginFragment.password = null;
        LoginFragment.encryptedUserId = null;
        this.passwordField.setText("");
    }

    /**
     * Passing null saved state makes handleIntentExtras reset the logged-in flag. The credentials,
     * progress, registry and rememberDevice are then reset. A temporary-credential extra logs in
     * at once, as forgotPasswordReceiver does.
     */
    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        handleIntentExtras(newIntent, null);
        clearCredentials();
        hideProgress();
        ActiveActivityRegistry.activities.clear();
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
        AppPreferences.putBoolean("rememberDevice", false);
        try {
            if (newIntent != null && newIntent.hasExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS")) {
                String tempUserId = newIntent.getStringExtra("KEY_TEMP_USERNAME");
                String tempPassword = newIntent.getStringExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS");
                usernameField.setMaskedText(tempUserId);
                passwordField.setText(tempPassword);
                performLogin();
            }
        } catch (SecurityException e) { }
    }

    @Override
    public final void handleLoginState() {
        this.loginButton.setEnabled(true);
        loginInProgress = false;
        switch (AppSession.getInstance().currentRequest) {
            case 1025:
                try {
                    if (!AuthManager.restoreSession(getHostIntent(), LoginFragment.encryptedUserId, LoginFragment.password)) {
                        showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                    } else {
                        String userId = usernameField.getUnmaskedText();

                        if (rememberUserIdSwitch.isChecked()) {
                            SecureStorage.putString(androidx.activity.n_2.savedUserIdKey(), userId);
                        } else {
                            SecureStorage.putString(androidx.activity.n_2.savedUserIdKey(), null);
                        }
                        handleMfaResponse();
                    }
                } catch (SecurityException e) {

                }
                break;
            case 1028:
                // Credentials go into the intent only when saveCredentials was set by
                // loginWithCredentials.
                Intent authIntent = new Intent();
                if (saveCredentials) {
                    authIntent.putExtra("username", SecureStorage.decrypt(LoginFragment.encryptedUserId));
                    authIntent.putExtra("password", LoginFragment.password);
                }
                finishLogin(authIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Applies only to the secondary-authentication MFA type. A REQUIRED status opens the
     * confirm-id screen when phone numbers exist and the add-channel screen otherwise, then wipes
     * the password and resets the saved attempt counters. ACCEPTED or OK completes the login, and
     * any other status does nothing. Other MFA types fall back to stored-credential login without
     * keeping credentials.
     */
    public final void handleMfaResponse() throws SecurityException {
        MFADataContainer mfaDataCont = (MFADataContainer) AppSession.getInstance().getDataContainer(MFADataContainer.class.getName());
        if (mfaDataCont.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
            AppPreferences.putBoolean("rememberDevice", true);

            String mfaStatus = mfaDataCont.getMFAStatus();

            if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                this.hideProgress();
                List<String> phoneNumberList = mfaDataCont.getDisplayNumberList();
                if (phoneNumberList != null && !phoneNumberList.isEmpty()) {
                    startNextActivity(new Intent(hostContext, MFAConfirmIdActivity.class), false, false);
                } else {
                    AnalyticsTracker2.setActivity(getActivity());
                    AnalyticsTracker2.trackState(IfsAppState.MFA_NO_PHONE);

                    startNextActivity(new Intent(hostContext, MFAAddChannelActivity.class), false, false);
                }
                setLoginPending(false);
                this.passwordField.setText("");
                password = null;
                // Attempt state goes back to its initial value with both timestamps at 0 and is
                // saved.
                loginAttemptState.state = LoginAttemptState.initialState;
                loginAttemptState.lastAttemptTime = loginAttemptState.firstAttemptTime = 0L;
                loginAttemptState.save();

                mfaPending = true;
            } else {
                if (mfaStatus.equalsIgnoreCase("ACCEPTED") || mfaStatus.equalsIgnoreCase("OK")) {
                    completeLogin();
                }
            }
        } else {
            loginWithCredentials(LoginFragment.encryptedUserId, LoginFragment.password, false);
        }
    }

    @Override
    public final void updateProgressVisibility() {
        // Requests 1025 and 1028 call showProgress(false); every other request calls
        // showProgress(true).
        switch (AppSession.getInstance().currentRequest) {
            case 1025:
            case 1028:
                showProgress(false);
                break;
            default:
                showProgress(true);
                break;
        }
    }

    /**
     * Stashes the current remember flag and saved user id under the ConsumerTemp keys, which
     * handleMessage restores for the AUTH_10083 and 27069 codes. The content view stays
     * unclickable while performLogin runs. Any exception is dropped.
     */
    public final void saveTemporaryCredentials() {
        View frameLayout = getHostWindow().getDecorView().findViewById(android.R.id.content);
        try {
            if (frameLayout != null) {
                frameLayout.setClickable(false);
            }
            AppSession.getInstance().bmaCurrentUser = false;
            AppPreferences.putBoolean("ConsumerTempSavedKey",
                                      AppPreferences.getBoolean(
                                              androidx.activity.n_2.rememberUserIdKey()));
            SecureStorage.putString("ConsumerTempUserNameSavedKey",
                                    SecureStorage.getString(
                                            androidx.activity.n_2.savedUserIdKey()));
            AppPreferences.putBoolean("BmaCurrentUser", false);
            performLogin();
            if (frameLayout != null) {
                frameLayout.setClickable(true);
            }
        } catch (final Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(requireActivity());
        // Paired with the registration in onActivityCreated.
        broadcaster.unregisterReceiver(forgotPasswordReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the register call in onResume. The dialog is dismissed and nulled so the
        // next showUserChooser builds a new one from the users saved by then.
        Utils.getEventBus().unregister(this);
        if (chooseUserDialog != null) {
            chooseUserDialog.dismiss();
            chooseUserDialog = null;
        }
    }

    /**
     * Host activity callback; onAttach keeps a reference only when the activity implements it.
     */
    public interface LoginHostListener {
        void onLoginFinished();
    }
}
