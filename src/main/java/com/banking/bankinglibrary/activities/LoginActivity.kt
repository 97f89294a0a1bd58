/*
 * Runs the banking log-in screen. It lays out either an Epoxy fragment layout or a swipeable pager
 * with a user id page and an optional fingerprint page, and it can start a BioCatch session when
 * one is configured. onCreate binds the views, the menu links and the keyboard and gesture
 * listeners. Each onResume then sets up the fragments and shows any one-shot alert carried by the
 * intent. refreshLoginLayout rebuilds the logo, the colours, the pager pages, the rooted-device
 * screen and the deposit insurance text. onCreate must run first, because onResume and
 * refreshLoginLayout use the views and pageAdapter it creates, and pageAdapter exists only when
 * Epoxy log-in is off.
 */
package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.launch.DeviceUtils
import helpers.KeyboardVisibilityDetector
import app.launch.LoginMessageDialog
import app.launch.AppPreferences
import helpers.RootDetector

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.DIViewPager
import com.banking.bankinglibrary.controller.ControllerFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginConfiguration
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.biocatch.client.android.sdk.BioCatchClient
import com.biocatch.client.android.sdk.contract.ExtendedOptions
import com.biocatch.client.android.sdk.contract.State
import com.viewpagerindicator.CirclePageIndicator

import biocatch.BioCatchSession
import biometric.BiometricFragment
import fingerprint.FingerPrintEvent
import fingerprint.FingerPrintManager
import logging.AppLogger
import theme.ColorTheme
import analytics.AnalyticsTracker2

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The log-in fragments report back to this screen through the two listener interfaces. Epoxy mode
 * and pager mode share the same view fields but differ in which of them get created and used.
 */
open class LoginActivity : LoginActivityBase(), FingerprintLoginFragment.FingerprintLoginListener,
    LoginFragment.LoginHostListener, LoginActivityInjector {
    lateinit var loginParentView: View
    /**
     * Dereferenced only when Epoxy log-in is off, so the Epoxy layout is not required to contain a
     * pager.
     */
    var loginPager: DIViewPager? = null
    lateinit var logoImageView: ImageView
    lateinit var depositInsuranceTextView: TextView
    @JvmField
    var scrollView: ScrollView? = null
    /**
     * Assigned only when Epoxy log-in is off. Reading it in Epoxy mode throws
     * UninitializedPropertyAccessException, so every use sits behind the same Epoxy check.
     */
    lateinit var pageAdapter: LoginPagerAdapter
    var loginPageIndicator: CirclePageIndicator? = null
    var loginExtensionView: View? = null
    lateinit var signUplinkButton: Button
    lateinit var moreLinkButton: Button
    lateinit var locationsLinkButton: Button
    lateinit var menuBorderRight: View
    lateinit var menuBorderLeft: View
    /**
     * Incremented on each onResume and kept across recreation through the saved state, so it
     * counts resumes of this screen and not only of this instance.
     */
    var activityStartCount = 0
    @JvmField
    var whiteColor = 0
    @JvmField
    var blackColor = 0
    var accentColor = 0
    /**
     * While true, the downward swipe is still detected but does not open QuickBalanceActivity.
     */
    @JvmField
    var suppressQuickBalance = false

    /**
     * -1 means no page position waits to be restored. Any other value is applied once by
     * refreshLoginLayout and then reset to -1.
     */
    var selectedPosition = -1

    /**
     * Kept as fields so that the same listener instances stay attached to the gesture detector and
     * the keyboard detector for the life of the activity.
     */
    val quickBalanceListener: QuickBalanceGestureListener =
        QuickBalanceGestureListener()
    lateinit var gestureDetector: GestureDetector
    val keyboardListener: KeyboardVisibilityListener = KeyboardVisibilityListener()

    // The screen serves as its own injection component (IFSActivityController.generatedComponent); no members to inject.
    override fun injectLoginActivity(loginActivity: LoginActivity) {
    }

    override fun isLoginPage(): Boolean {
        return true
    }

    /**
     * Works because onResume increments the counter before calling refreshLoginLayout. On the
     * first resume the counter becomes 1, so this is true. After the user returns from another
     * screen it is 2, so this is false.
     */
    override fun isFirstStart(): Boolean {
        return activityStartCount == 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag read here also decides, later in this method and across the class, whether the
        // pager or the fragment containers are used.
        if (Utils.isEpoxyLoginEnabled()) {
            setContentLayout(R.layout.epoxy_login_activity_layout, true, null)
        } else {
            setContentLayout(R.layout.login_activity_layout, true, null)
        }
        // A session starts only when the BioCatch configuration has both a wupURL and a vendorId.
        // Every creation draws a new random UUID as the session id.
        if (Utils.isBioCatchEnabled()) {
            val bioCatchConfiguration = androidx.core.view.c1_2
                .institutionSection(BioCatchConfiguration::class.java) as BioCatchConfiguration
            val vendorId =
                bioCatchConfiguration.vendorId
            val wupURL = bioCatchConfiguration.wupURL
            if (wupURL != null && vendorId != null) {
                val prevSessionId = BioCatchSession.sessionId
                val app: Application = this.application
                val sessionId = UUID.randomUUID().toString()
                val options = ExtendedOptions()
                if (Utils.isBioCatchEnabled()) {
                    val client = BioCatchClient
                    // The SDK accepts start only while it is STOPPED. In any other state the
                    // running session is left as it is and only an error is logged.
                    if (client.state == State.STOPPED) {
                        try {
                            client.start(wupURL, vendorId, app, sessionId, options, this)
                            // The id and vendor are stored only after start returns. If start
                            // throws, BioCatchSession keeps its previous values.
                            BioCatchSession.sessionId = sessionId
                            BioCatchSession.vendorId = vendorId
                            AppLogger.logger.debug("Starting BioCatch session with id: $sessionId")
                        } catch (e: Exception) {
                            AppLogger.logger.error(
                                "Error starting BioCatch client $e"
                            )
                        }
                    } else {
                        AppLogger.logger.error("Error starting BioCatch client - SDK should be in the STOPPED state when calling start function.")
                    }
                }
            }
        }
        titleBar.setTitle(R.string.navigation_login)
        // dispatchTouchEvent uses this detector on every touch, so it has to exist before the
        // first touch arrives.
        gestureDetector = GestureDetector(this, quickBalanceListener)
        whiteColor = ContextCompat.getColor(this, R.color.white)
        blackColor = ContextCompat.getColor(this, R.color.black)
        // The !! turns a missing view id in either layout into an immediate NullPointerException,
        // instead of a failure later on.
        loginParentView = findViewById<View>(R.id.loginParent)!!
        scrollView = findViewById(R.id.scroll)
        loginPager = findViewById(R.id.loginpager)
        logoImageView = findViewById<ImageView>(R.id.imageBrandLogin)!!
        depositInsuranceTextView =
            findViewById<TextView>(R.id.deposit_insurance_systems_textview)!!
        loginPageIndicator = findViewById(R.id.indicator)
        loginExtensionView = findViewById(R.id.login_extension)
        titleBar.setBackButtonVisible(false)

        //Pager should not be initialised for Epoxy
        if (!Utils.isEpoxyLoginEnabled()) {
            // The adapter starts with no pages; refreshLoginLayout adds them. An offscreen limit
            // of 2 keeps both the user id page and the fingerprint page alive while the user
            // swipes.
            pageAdapter = LoginPagerAdapter(this)
            loginPager!!.adapter = pageAdapter
            loginPager!!.offscreenPageLimit = 2
            loginPageIndicator!!.setViewPager(loginPager)
        }
        // The detector watches the root view, and its callbacks shift scrollView so the fields
        // stay above the keyboard.
        val keyboardVisibilityDetector = KeyboardVisibilityDetector(
            loginParentView
        )
        keyboardVisibilityDetector.addListener(keyboardListener)
        // Re-armed on every creation. onResume clears it only after the custom keyboard warning
        // has been shown, so the warning appears at most once per creation.
        AppPreferences.putBoolean(
            "NOTIFY_USER_ON_CUSTOM_KEYBOARD", true
        )
        val menuView =
            findViewById<View>(R.id.login_menu)!!
        signUplinkButton = findViewById<Button>(R.id.sign_up_link)!!
        moreLinkButton = menuView.findViewById<Button>(R.id.more_link)!!
        moreLinkButton.text = Utils.getString(R.string.navigation_more)
        locationsLinkButton = menuView.findViewById<Button>(R.id.locations_link)!!
        moreLinkButton.setOnClickListener(MoreClickListener())
        locationsLinkButton.setOnClickListener(LocationsClickListener())
        menuBorderRight =
            findViewById<View>(R.id.login_menu_item_border_right)!!
        menuBorderLeft =
            findViewById<View>(R.id.login_menu_item_border_left)!!
        val navItems = NavigationManager.getNavigationItems()
        // The More link is shown only if at least one navigation item matches ItemPredicate(0).
        val isMorePageAccessible = navItems.stream().anyMatch(ItemPredicate(0))
        if (isMorePageAccessible) {
            moreLinkButton.visibility = View.VISIBLE
            moreLinkButton.setOnClickListener(MoreClickListener())
        } else {
            moreLinkButton.visibility = View.GONE
        }
        // The cast is to a non-null type, so a missing section makes this line throw, even in
        // Epoxy mode, where only the pager branch below reads the value.
        val fiSpecificConfiguration = androidx.core.view.c1_2
            .institutionSection(FISpecificConfiguration::class.java) as FISpecificConfiguration
        // The sign-up link comes from two sources. Epoxy mode reads registrationData.link from the
        // nullable LoginPageConfiguration, and pager mode needs a non-empty
        // mobileRegistration.url. The link is hidden otherwise.
        if (Utils.isEpoxyLoginEnabled()) {
            val loginpageConfiguration =
                androidx.core.view.c1_2
                    .institutionSection(LoginPageConfiguration::class.java) as LoginPageConfiguration?
            if (loginpageConfiguration == null || loginpageConfiguration.registrationData.link == null) {
                signUplinkButton.visibility = View.GONE
            } else {
                signUplinkButton.visibility = View.VISIBLE
                signUplinkButton.setOnClickListener(RegistrationClickListener())
            }
        } else {
            if (!TextUtils.isEmpty(fiSpecificConfiguration.mobileRegistration.url)) {
                signUplinkButton.visibility = View.VISIBLE
                signUplinkButton.setOnClickListener(RegistrationClickListener())
            } else {
                signUplinkButton.visibility = View.GONE
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets the next onResume see the new extras, such as
        // too_many_attempts, service_stopped or user_on_hold.
        setIntent(intent)
        if (intent != null && intent.getBooleanExtra("timeout", false)) {
            // The extra is removed before anything is posted, so a later delivery of the same
            // intent does not repeat the timeout handling.
            intent.removeExtra("timeout")
            // The Runnable from g_2(this, 4) is posted ahead of every message already queued on
            // this thread's looper.
            Handler().postAtFrontOfQueue(androidx.activity.g_2(this, 4))
        }
    }

    override fun onPause() {
        super.onPause()
        // Analytics is paused here and pointed back at this activity in onResume, so tracking
        // follows the screen's visibility.
        AnalyticsTracker2.pause()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Fragments the fragment manager recreates never pass through the adapter's getItem(), which is
     * where pager pages are normally registered. They are registered here instead, before super
     * restores state. A missing key reads as 0, not -1.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        selectedPosition = savedInstanceState.getInt("LOGIN_BOX_POS_KEY", 0)
        activityStartCount = savedInstanceState.getInt("ACTIVITY_START_COUNT", 0)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is LoginFragment) {
                registerFragment(
                    fragment as ControllerFragment,
                    R.id.login_fragment_id
                )
            } else if (fragment is FingerprintLoginFragment) {
                registerFragment(
                    fragment as ControllerFragment,
                    R.id.fingerprint_login_fragment_id
                )
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Calls onResume directly on whatever fragment sits in the biometric container. The !! throws
     * if that container is empty, which it is until onResume has added the BiometricFragment in
     * Epoxy mode.
     */
    override fun resumeBiometricFragment() {
        val biometricFragment = findFragmentByContainer(R.id.biometric_fragment_container)
        biometricFragment!!.onResume()
    }

    override fun onResume() {
        super.onResume()
        titleBar.setTitle(R.string.navigation_login)
        if (Utils.isEpoxyLoginEnabled()) {
            // Fewer than two fragments marks a first setup, so new log-in and biometric fragments
            // are created. Otherwise the existing ones are shown again. After a rotation, for
            // example, the manager holds both restored fragments, the size is 2, and no duplicates
            // are created.
            if (supportFragmentManager.fragments.size < 2) {
                showFragment(
                    LoginFragment(),
                    R.id.loginFragment_container_view
                )
                showFragment(
                    BiometricFragment(),
                    R.id.biometric_fragment_container
                )
            } else {
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is LoginFragment) {
                        showFragment(
                            fragment as ControllerFragment,
                            R.id.loginFragment_container_view
                        )
                    } else if (fragment is BiometricFragment) {
                        showFragment(
                            fragment as ControllerFragment,
                            R.id.biometric_fragment_container
                        )
                    }
                }
            }

            val loginBoxView =
                findViewById<View>(R.id.login_box_layout)!!
            // The login box is forced visible with a white background. refreshLoginLayout runs
            // later in this method and may hide it again on a rooted device.
            loginBoxView.visibility = View.VISIBLE
            loginBoxView.setBackgroundColor(whiteColor)
        }
        // The session is resumed or stopped on every return to the screen, according to the
        // current BioCatch flag.
        if (Utils.isBioCatchEnabled()) {
            BioCatchSession.resumeSession()
        } else {
            BioCatchSession.stopSession()
        }
        // This must come before refreshLoginLayout, so that isFirstStart sees 1 during the first
        // refresh.
        ++activityStartCount
        val switchUserButton =
            findViewById<ImageButton>(R.id.switch_user)
        // The switch user button is shown only when both preferences behind
        // n_2.switchUserKey(true) and n_2.switchUserKey(false) are true. It is hidden otherwise,
        // and the check does nothing if the layout has no such button.
        if (AppPreferences.getBoolean(androidx.activity.n_2.switchUserKey(true)) && AppPreferences.getBoolean(androidx.activity.n_2.switchUserKey(false)) && switchUserButton != null) {
            switchUserButton.visibility = View.VISIBLE
        } else if (switchUserButton != null) {
            switchUserButton.visibility = View.GONE
        }
        refreshLoginLayout()
        AnalyticsTracker2.setActivity(this)
        AnalyticsTracker2.trackState(IfsAppState.LOGIN)
        val view =
            findViewById<View>(R.id.login_box_layout)!!
        // The scroll touch listener is attached only while the login box is visible, so a
        // rooted-device screen gets none. Each resume builds a fresh Handler and flag for it.
        if (view.visibility == View.VISIBLE) {
            val handler = Handler()
            val touchFlag = AtomicBoolean(false)
            scrollView?.setOnTouchListener(
                LoginScrollTouchListener(
                    this,
                    view,
                    touchFlag,
                    handler
                )
            )
        }
        val intent: Intent? = intent
        if (intent != null && intent.getBooleanExtra("too_many_attempts", false)) {
            // Each one-shot extra is removed before its dialog is shown, so resuming again with
            // the same intent does not show the alert twice.
            intent.removeExtra("too_many_attempts")
            val htmlLocalizationLabel =
                Utils.getLocalizationLabel(
                    Utils.getString(R.string.multiple_invalid_login_attempts)
                )
            var tooManyAttemptErrorMsg: String? = if (htmlLocalizationLabel != null) {
                htmlLocalizationLabel.string
            } else {
                ""
            }
            // A non-empty localized label wins. Otherwise the message is picked from two flags:
            // unlock enabled with contact info gives the unlock-and-contact text, and unlock off
            // with contact info gives the contact-only text, for example.
            if (TextUtils.isEmpty(tooManyAttemptErrorMsg)) {
                tooManyAttemptErrorMsg = if (Utils.isUnlockUserEnabled()) {
                    if (Utils.hasFiContactInfo()) {
                        Utils.getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info)
                    } else {
                        Utils.getString(R.string.locked_user_alert_message_with_unlock_option_only)
                    }
                } else if (Utils.hasFiContactInfo()) {
                    Utils.getString(R.string.locked_user_alert_message_with_fi_contact_info_only)
                } else {
                    Utils.getString(R.string.locked_user_alert_message_generic)
                }
            }
            val unlockButton = Utils.getString(R.string.unlock_login_label)
            val closeDialog: AlertDialogFragment
            // With unlock enabled, the positive button carries DialogConfirmationEvent(0) and
            // Close sends no event. Without unlock, a single OK button sends nothing.
            if (Utils.isUnlockUserEnabled()) {
                val dialogBuilder =
                    AlertDialogFragment.Builder(tooManyAttemptErrorMsg)
                dialogBuilder.title = Utils.getString(R.string.AlertTitle_Sorry)
                val event = DialogConfirmationEvent(0)
                dialogBuilder.positiveButtonText = unlockButton
                dialogBuilder.positiveEvent = event
                dialogBuilder.negativeButtonText = Utils.getString(R.string.close)
                dialogBuilder.negativeEvent = null
                closeDialog = dialogBuilder.build()
            } else {
                val dialogBuilder = AlertDialogFragment.Builder(tooManyAttemptErrorMsg)
                dialogBuilder.title = Utils.getString(R.string.AlertTitle_Sorry)
                dialogBuilder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button)
                dialogBuilder.positiveEvent = null
                closeDialog = dialogBuilder.build()
            }
            closeDialog.show(
                supportFragmentManager,
                LoginFragment::class.java.simpleName
            )
            // Each of the three alerts clears FORCE_LOGOUT once it has been shown.
            AppPreferences.putBoolean("FORCE_LOGOUT", false)
        }
        if (intent != null && intent.getBooleanExtra("service_stopped", false)) {
            intent.removeExtra("service_stopped")
            val dialogBuilder = AlertDialogFragment.Builder(Utils.getString(R.string.AlertMessage_Service_Stopped))
            dialogBuilder.title = Utils.getString(R.string.AlertTitle_Sorry)
            dialogBuilder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button)
            dialogBuilder.positiveEvent = null
            dialogBuilder.build().show(
                supportFragmentManager, LoginFragment::class.java
                    .simpleName
            )
            AppPreferences.putBoolean("FORCE_LOGOUT", false)
        }
        if (intent != null && intent.getBooleanExtra("user_on_hold", false)) {
            intent.removeExtra("user_on_hold")
            val dialogBuilder = AlertDialogFragment.Builder(Utils.getString(R.string.ER25108))
            dialogBuilder.title = Utils.getString(R.string.AlertTitle_Sorry)
            dialogBuilder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button)
            dialogBuilder.positiveEvent = null
            dialogBuilder.build().show(
                supportFragmentManager, LoginFragment::class.java
                    .simpleName
            )
            AppPreferences.putBoolean("FORCE_LOGOUT", false)
        }
        // The Locations text and its accessibility description both use the navigation label for
        // the LOCATIONS item, so screen readers read what is displayed.
        if (Utils.isLocationsEnabled()) {
            locationsLinkButton.visibility = View.VISIBLE
            locationsLinkButton.text = Utils.getLabel(
                StaticNavigationItem.LOCATIONS.getId()
            )
            locationsLinkButton.contentDescription = Utils.getLabel(
                StaticNavigationItem.LOCATIONS.getId()
            )
        } else {
            locationsLinkButton.visibility = View.GONE
        }
        signUplinkButton.text = Utils.getLabel("SignUp")
        signUplinkButton.contentDescription = Utils.getLabel("SignUp")
        // Warn once when the default input method is not a system keyboard
        if (AppPreferences.getBoolean("NOTIFY_USER_ON_CUSTOM_KEYBOARD")) {
            val imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            val currentInputMethodId = Settings.Secure.getString(
                applicationContext
                    .contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // The keyboard counts as non-system only if the default input method matches an
            // enabled one whose app lacks FLAG_SYSTEM. An id that matches no enabled method leaves
            // it treated as a system keyboard.
            var isSystemKeyboard = true
            for (imeInfo in imm.enabledInputMethodList) {
                if (imeInfo.id == currentInputMethodId &&
                    (imeInfo.serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM
                ) {
                    isSystemKeyboard = false
                    break
                }
            }
            // The warning is skipped while biometric log-in is enabled. Because the flag is
            // cleared only when the warning shows, the check runs again on each resume in that
            // case.
            if (!isSystemKeyboard && !BiometricUtils.isBiometricLoginEnabled(applicationContext)) {
                val dialogBuilder = AlertDialogFragment.Builder(Utils.getString(R.string.AlertMessage_Use_Default_Keyboard))
                dialogBuilder.title = Utils.getString(R.string.AlertTitle_Warning)
                dialogBuilder.positiveButtonText = Utils.getString(R.string.dialog_fragment_positive_button)
                dialogBuilder.positiveEvent = null
                dialogBuilder.build().show(supportFragmentManager, LoginFragment::class.java.simpleName)
                AppPreferences.putBoolean(
                    "NOTIFY_USER_ON_CUSTOM_KEYBOARD",
                    false
                )
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pager position is saved only in pager mode. In Epoxy mode, onRestoreInstanceState
        // therefore reads its default of 0.
        if (!Utils.isEpoxyLoginEnabled()) {
            outState.putInt("LOGIN_BOX_POS_KEY", loginPager!!.currentItem)
        }
        outState.putInt("ACTIVITY_START_COUNT", activityStartCount)
    }

    /**
     * Callers use this to choose dark or light colours and to decide whether the keyboard shifts
     * the scroll view.
     */
    fun isLogoVisible(): Boolean {
        return logoImageView.visibility == View.VISIBLE
    }

    fun refreshLoginLayout() {
        // login_to_display is a one-shot override. It is copied into the key from
        // n_2.loginMethodKey() and then removed, so it affects only the next page selection.
        if (AppPreferences.contains("login_to_display")) {
            AppPreferences.putString(
                androidx.activity.n_2.loginMethodKey(),
                AppPreferences.getString("login_to_display")
            )
            AppPreferences.remove("login_to_display")
        }
        val newImageUrl =
            AppPreferences.getString("KEY_LOGIN_IMAGE_CURRENT_URL", "")
        // Glide loads the stored logo URL into the logo view, and LoginLogoCallback receives the
        // request result together with that URL.
        com.bumptech.glide.Glide.with(this).load(newImageUrl).listener(
            LoginLogoCallback(
                this,
                newImageUrl
            )
        ).into(logoImageView)
        accentColor = ColorTheme.getAccentColor()
        // Every existing page's fragment is removed and the list is cleared before pages are added
        // again below. Calling refresh on each resume therefore never stacks duplicate pages.
        if (!Utils.isEpoxyLoginEnabled()) {
            loginPageIndicator!!.setFillColor(ColorTheme.getAccentColor())
            for (i in pageAdapter.pageEntries.indices) {
                val resId: Int = pageAdapter.pageEntries.get(i).fragmentId
                removeFragment(resId)
            }
            pageAdapter.pageEntries.clear()
        }
        signUplinkButton.setBackgroundColor(ColorTheme.getButtonColor())
        signUplinkButton.backgroundTintList = ColorConfig.getButtonTintList()
        moreLinkButton.setBackgroundColor(ColorTheme.getButtonColor())
        moreLinkButton.backgroundTintList = ColorConfig.getButtonTintList()
        locationsLinkButton.setBackgroundColor(ColorTheme.getButtonColor())
        locationsLinkButton.backgroundTintList =
            ColorConfig.getButtonTintList()
        menuBorderRight.setBackgroundColor(
            AppPreferences.getColor(
                Utils.getColor(R.color.login_menu_item_border),
                "login_menu_item_border_color"
            )
        )
        menuBorderLeft.setBackgroundColor(
            AppPreferences.getColor(
                Utils.getColor(R.color.login_menu_item_border),
                "login_menu_item_border_color"
            )
        )
        var isDetectJailbreak = false
        try {
            // Any failure to read the resource is treated as detection being off.
            isDetectJailbreak = Utils.getBoolean(R.bool.jailbreak_detection_enabled)
        } catch (e: Exception) {
            e.message
            Utils.handleException()
            isDetectJailbreak = false
        }
        // On a detected rooted device the login box is replaced by the error screen, and the pager
        // pages cleared above are not added back. The configured warning replaces the layout's
        // text only when it is non-empty.
        if (isDetectJailbreak && RootDetector.isDeviceRooted()) {
            val loginContainer =
                findViewById<View>(R.id.login_box_layout)!!
            loginContainer.visibility = View.GONE
            val rootedErrorScreen =
                findViewById<View>(R.id.rooted_device_error_screen)!!
            rootedErrorScreen.visibility = View.VISIBLE
            val rootedErrorText =
                findViewById<TextView>(R.id.rooted_device_error_text)!!
            val fispecificConfig =
                androidx.core.view.c1_2
                    .institutionSection(FISpecificConfiguration::class.java) as FISpecificConfiguration
            val label: LocalizationLabel = fispecificConfig.security.compromisedDeviceWarningLabel
            val rootedDeviceErrorText: String? = label.string
            if (!TextUtils.isEmpty(rootedDeviceErrorText)) {
                rootedErrorText.text = rootedDeviceErrorText
            }
        } else {
            if (!Utils.isEpoxyLoginEnabled()) {
                FingerPrintManager.getInstance()
                // The fingerprint page is added only when fingerprint is available and the key
                // from n_2.fingerprintLoginKey() is stored.
                val isFingerprintLoginEnabled =
                    FingerPrintManager.isFingerprintEnabled() && AppPreferences.contains(androidx.activity.n_2.fingerprintLoginKey())
                //Pager should not be initialised for Epoxy
                pageAdapter.addFragment(
                    LoginFragment::class.java,
                    R.id.login_fragment_id
                )
                loginPageIndicator!!.invalidate()
                if (isFingerprintLoginEnabled) {
                    pageAdapter.addFragment(
                        FingerprintLoginFragment::class.java,
                        R.id.fingerprint_login_fragment_id
                    )
                    loginPageIndicator!!.invalidate()
                }

                FingerPrintManager.getInstance()
                if (!FingerPrintManager.isFingerprintEnabled() || !AppPreferences.contains(
                        androidx.activity.n_2.fingerprintLoginKey()
                    )
                ) {
                    // INVISIBLE keeps the indicator's space in the layout, so the layout does not
                    // shift when fingerprint log-in is turned on later.
                    loginPageIndicator!!.visibility = View.INVISIBLE
                } else {
                    loginPageIndicator!!.visibility = View.VISIBLE
                }

                //default selection; existing selection
                var currentItem = selectedPosition
                // With no restored position, the stored log-in method picks the page. For example,
                // "fingerprint_login" with both pages present gives getPageId 1. An unknown or
                // empty value gives page 0.
                if (currentItem == -1) {
                    val currentSelection = AppPreferences.getString(
                        androidx.activity.n_2.loginMethodKey()
                        , ""
                    )
                    if ("username_login" == currentSelection) {
                        val loginFragmentId = R.id.login_fragment_id
                        val pageId = pageAdapter.getPageId(loginFragmentId)
                        currentItem = pageId
                    } else if ("fingerprint_login" == currentSelection) {
                        val fingerprintLoginFragmentId = R.id.fingerprint_login_fragment_id
                        val pageId = pageAdapter.getPageId(fingerprintLoginFragmentId)
                        currentItem = pageId
                    } else {
                        currentItem = 0
                    }
                } else {
                    // A restored position is used only once, so later refreshes go back to
                    // following the stored log-in method.
                    selectedPosition = -1
                }

                // The selection goes through the indicator, which moves the pager it was bound to
                // in onCreate.
                loginPageIndicator!!.setCurrentItem(currentItem)
                //set default color as white if logo is not visible. The color may be changed later on when login_extn is added.
                if (isLogoVisible()) {
                    loginPageIndicator!!.setFillColor(accentColor)
                } else {
                    loginPageIndicator!!.setFillColor(whiteColor)
                }
            }
            // When a login message exists, the extension view turns white and the indicator turns
            // to the accent colour, overriding the choice made from the logo just above.
            val loginHtmlMsg: String? = LoginMessageDialog.getLoginMessage(false)
            if (!TextUtils.isEmpty(loginHtmlMsg)) {
                val extensionView = loginExtensionView
                if (extensionView != null) {
                    extensionView.setBackgroundColor(whiteColor)
                    loginPageIndicator!!.setFillColor(accentColor)
                    // The message of the day shows here; a tap opens it with its links.
                    (extensionView as TextView).text = Html.fromHtml(loginHtmlMsg, Html.FROM_HTML_MODE_LEGACY)
                    extensionView.setOnClickListener { LoginMessageDialog.showLoginMessageDialog(this, null) }
                }
            }
        }
        // The resource is a comma-separated list. trim with it <= ' ' strips spaces and control
        // characters from both ends, and each entry is trimmed again before it is compared.
        val depositInsuranceSystems =
            Utils.getString(R.string.deposit_insurance_systems).trim { it <= ' ' }.split(",").toTypedArray()
        val depositInsuranceSystemsCustom =
            Utils.getString(R.string.deposit_insurance_systems_custom).trim { it <= ' ' }
        val sbText = StringBuilder("")
        val sbDescription = StringBuilder("")
        var depositInsuranceTextNCUA: String
        var depositInsuranceTextFDIC: String
        var depositInsuranceTextEHL: String
        var depositInsuranceTextEHO: String
        if (depositInsuranceSystems != null && depositInsuranceSystems.size > 0) {
            // Entries are matched without regard to case, and each match appends its text plus a
            // space. For example, "NCUA, FDIC" yields the NCUA text, a space, the FDIC text and a
            // space. NCUA and FDIC use separate accessibility strings, while EHL and EHO reuse
            // their display text.
            for (depositInsuranceSystem in depositInsuranceSystems) {
                val depInsSystem = depositInsuranceSystem.trim { it <= ' ' }
                if (!TextUtils.isEmpty(depInsSystem)) {
                    if (depInsSystem.equals("NCUA", ignoreCase = true)) {
                        depositInsuranceTextNCUA =
                            Utils.getString(R.string.deposit_insurance_systems_text_NCUA)
                        sbText
                            .append(depositInsuranceTextNCUA).append(" ")
                        sbDescription.append(Utils.getString(R.string.deposit_insurance_systems_accessiblity_text_NCUA))
                    }
                    if (depInsSystem.equals("FDIC", ignoreCase = true)) {
                        depositInsuranceTextFDIC =
                            Utils.getString(R.string.deposit_insurance_systems_text_FDIC)
                        sbText
                            .append(depositInsuranceTextFDIC).append(" ")
                        sbDescription.append(Utils.getString(R.string.deposit_insurance_systems_accessiblity_text_FDIC))
                    }
                    if (depInsSystem.equals("EHL", ignoreCase = true)) {
                        depositInsuranceTextEHL =
                            Utils.getString(R.string.deposit_insurance_systems_text_EHL)
                        sbText.append(depositInsuranceTextEHL)
                                .append(" ")
                        sbDescription.append(depositInsuranceTextEHL)
                    }
                    if (depInsSystem.equals("EHO", ignoreCase = true)) {
                        depositInsuranceTextEHO =
                            Utils.getString(R.string.deposit_insurance_systems_text_EHO)
                        sbText.append(depositInsuranceTextEHO)
                                .append(" ")
                        sbDescription.append(depositInsuranceTextEHO)
                    }
                    // The custom text is appended only when it is longer than one character, and
                    // it gets no trailing space.
                    if (depInsSystem.equals("CUSTOM", ignoreCase = true) && depositInsuranceSystemsCustom.length > 1) {
                        sbText.append(depositInsuranceSystemsCustom)
                        sbDescription.append(depositInsuranceSystemsCustom)
                    }
                }
            }
        }
        // If nothing matched, the text view is left exactly as it was.
        if (!TextUtils.isEmpty(sbText)) {
            depositInsuranceTextView.text = sbText.toString()
            depositInsuranceTextView.contentDescription = sbDescription.toString()
            depositInsuranceTextView.visibility = View.VISIBLE
            // The text is black over the logo layout and white otherwise, matching the indicator
            // colour rule.
            if (isLogoVisible()) {
                depositInsuranceTextView.setTextColor(blackColor)
            } else {
                depositInsuranceTextView.setTextColor(whiteColor)
            }
        }
    }

    inner class KeyboardVisibilityListener : KeyboardVisibilityDetector.Listener {
        /**
         * This applies only on a phone in portrait orientation with the logo visible. The scroll
         * view moves up by a quarter of the screen height. On a 2000 px screen, for example, 2000
         * * 0.5 / 2 gives 500, so translationY becomes -500.
         */
        override fun onKeyboardShown(i: Int) {
            if (!DeviceUtils.isTablet() && resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT
            ) {
                if (isLogoVisible()) {
                    val logoHeightLimit = (Utils.getScreenHeight() * 0.5f / 2f).toInt()
                    scrollView!!.translationY = (-logoHeightLimit).toFloat()
                }
            }
        }

        /**
         * The offset is reset only while the logo is visible. If the logo hid while the keyboard
         * was up, the shift stays in place.
         */
        override fun onKeyboardHidden() {
            if (!DeviceUtils.isTablet() && resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT
            ) {
                if (this@LoginActivity.isLogoVisible()) {
                    this@LoginActivity.scrollView!!.translationY = 0f
                }
            }
        }
    }

    inner class QuickBalanceGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claims every down event, so the detector keeps following the gesture through to a
         * possible fling.
         */
        override fun onDown(ev: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            try {
                if (event1 == null || Math.abs(event2.y - event1.y) > 5000) {
                    // Ignore flings with an implausibly large vertical distance
                    return false
                }
                // The swipe must drift less than 100 px sideways, move more than 50 px downward
                // and have a vertical speed above 10. For example, a swipe from (200, 300) to
                // (240, 420) at 800 px/s opens QuickBalanceActivity. Any exception here is
                // dropped, and the method always returns false.
                if (Math.abs(event2.x - event1.x) < 100 && event2.y - event1.y > 50 && Math.abs(velocityY) > 10) {
                    if (!suppressQuickBalance) {
                        val intent = Intent(applicationContext, QuickBalanceActivity::class.java)
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
            }
            return false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // super always dispatches first, so the views receive every touch. Only the value returned
        // to the caller changes when quick balance is active.
        var ret = super.dispatchTouchEvent(ev)
        QuickBalanceManager.getInstance()
        if (QuickBalanceManager.isFeatureEnabled()) {
            QuickBalanceManager.getInstance()
            // The detector's result replaces the return value only when the feature is enabled,
            // is_quickbalance_on is stored as true, and qb_enabled_id is present.
            if (AppPreferences.contains("is_quickbalance_on")
                && AppPreferences.getBoolean("is_quickbalance_on")
                && AppPreferences.contains("qb_enabled_id")
            ) {
                ret = gestureDetector.onTouchEvent(ev)
            }
        }
        return ret
    }

    override fun handleEvent(event: FingerPrintEvent) {
        // Event types are matched by their position in the event type enum
        when (event.type.ordinal) {
            // The fingerprint matched: the log-in page logs in with the credentials kept for fingerprint log-in.
            2 -> (supportFragmentManager.fragments.first { it is LoginFragment } as LoginFragment).loginWithFingerprint()

            // Only code 7 of this event type moves back to page 0; every other code is ignored.
            6 -> if (event.code == 7) {
                loginPageIndicator!!.setCurrentItem(0)
            }

            9 -> {
                val errorMessage = event.message
                val dialogBuilder = AlertDialog.Builder(this@LoginActivity)
                dialogBuilder.setTitle(
                    Utils.getString(R.string.Dialog_Error_Msg_Title)
                ).setMessage(
                    errorMessage
                ).setPositiveButton(
                    Utils.getString(R.string.AlertButton_OK),
                    DialogClickListener(this, 0)
                )
                val invalidateDialog: Dialog = dialogBuilder.create()
                // The error dialog cannot be dismissed by back or an outside touch, only by OK
                // through DialogClickListener.
                invalidateDialog.setCancelable(false)
                invalidateDialog.setCanceledOnTouchOutside(false)
                invalidateDialog.show()
            }

            // Both of these event types move the indicator, and with it the pager, back to the
            // user id page.
            12 -> loginPageIndicator!!.setCurrentItem(0)
            // Rebuilds the pages, so a change in fingerprint availability adds or removes the
            // fingerprint page.
            13 -> refreshLoginLayout()
            else -> {}
        }
    }

    /** The fingerprint error's OK: back to the user id page. */
    fun handleDialogConfirm() {
        loginPageIndicator!!.setCurrentItem(0)
    }

    inner class MoreClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            startActivity(Intent(applicationContext, MoreOptionsActivity::class.java))
        }
    }

    inner class LocationsClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            var locationsEnabled = false
            // The Locations link goes through NavigationManager when custom locations are enabled
            // or the unsecure configuration has a location URL. Otherwise it opens the built-in
            // LocationActivity.
            val configuration =
                androidx.core.view.c1_2
                    .institutionSection(UnSecureLoginConfiguration::class.java) as UnSecureLoginConfiguration?
            if (configuration != null && configuration.isLocationUrlConfigured) {
                locationsEnabled = true
            }
            if (Utils.isCustomLocationsEnabled() || locationsEnabled) {
                NavigationManager.navigateTo(
                    this@LoginActivity,
                    Utils.getLabel(StaticNavigationItem.LOCATIONS.getId()),
                    "login_screen"
                )
            } else {
                val locateIntent = Intent(applicationContext, LocationActivity::class.java)
                startActivity(locateIntent)
            }
        }
    }

    inner class RegistrationClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Opens RegistrationActivity; the link is wired up only when a registration link or
            // URL is configured.
            val intent = Intent(applicationContext, RegistrationActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The pager's pages are PagerEntry items backed by the activity's fragment manager. Fragments
     * are created from the entry's class name, and each is registered with the activity under the
     * entry's fragment id.
     */
    inner class LoginPagerAdapter(val activityController: IFSActivityController) :
            androidx.fragment.app.FragmentStatePagerAdapter(activityController.supportFragmentManager
    ) {
        val pageEntries: ArrayList<PagerEntry> = ArrayList()
        override fun getItemPosition(obj: Any): Int {
            // -2 is PagerAdapter.POSITION_NONE. Every notifyDataSetChanged makes the pager drop
            // and recreate its pages, which refreshLoginLayout relies on when it clears and
            // rebuilds the list.
            return -2
        }

        /**
         * The pager calls this only for pages that have no live fragment yet. Fragments restored
         * by the manager skip it, which is why onRestoreInstanceState registers them itself.
         */
        override fun getItem(position: Int): Fragment {
            val entry = pageEntries.get(position)
            val fragment = Fragment.instantiate(
                activityController, entry.fragmentClass.name,
                entry.arguments
            )
            registerFragment(fragment as ControllerFragment, entry.fragmentId)
            return fragment
        }

        override fun getCount(): Int {
            return pageEntries.size
        }

        fun addFragment(fragmentClass: Class<*>, fragmentId: Int) {
            pageEntries.add(PagerEntry(fragmentClass, fragmentId))
            // Notify the pager and registered observers that the pages changed
            notifyDataSetChanged()
        }

        // Position of the page with the given fragment id, or the page count if none matches
        fun getPageId(pageId: Int): Int {
            var position = 0
            val iterator = pageEntries.iterator()
            // Tracing a lookup of the fingerprint id in [login, fingerprint]: the login entry does
            // not match, so position becomes 1. The fingerprint entry matches and stops the loop,
            // so the result is 1.
            while (iterator.hasNext() && iterator.next().fragmentId != pageId) {
                position++
            }
            return position
        }

        inner class PagerEntry(
            val fragmentClass: Class<*>,
            val fragmentId: Int
        ) {
            /**
             * Always null, so Fragment.instantiate creates each page without arguments.
             */
            val arguments: Bundle? = null

        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
