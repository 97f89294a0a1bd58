/*
 * Runs the bill pay screen: on a first launch it shows a progress dialog and starts
 * BillPayStartupService with a list of startup requests, then waits for the outcome on the event
 * bus, which it is registered on only between onStart and onStop. A success event with code 1000
 * builds three tabs in a ViewPager when the bill pay configuration is complete, while an error
 * event leads to registration, disclosures, a session timeout or an error dialog with the error
 * state behind it. The startupFailed and startupComplete flags survive recreation and decide
 * whether a restored screen shows the error state or rebuilds the tabs. Results from child screens
 * and new intents switch tabs and pass payee ids to the fragments stored as handlers.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDetailsFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayScheduledPaymentsFragment;
import com.banking.bankinglibrary.activities.fragment.ErrorStateFragment;
import com.banking.bankinglibrary.adapters.BillPayPagerAdapter;
import com.banking.bankinglibrary.adapters.PagerTabItem;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusHandler;
import com.banking.bankinglibrary.controller.ControllerFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.StartupController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.launch.DialogFactory;
import org.greenrobot.eventbus.Subscribe;
import events.RequestErrorEvent;
import events.RequestSuccessEvent;
import listeners.PayeeListenerRegistry;
import session.AppSession;
import theme.ColorTheme;

/**
 * Acts as the PayeeListenerRegistry that fragments register with, and owns the pager, tab strip
 * and loading dialog that the startup event handlers update.
 */
public class BillPayActivity extends IFSActivityController implements PayeeListenerRegistry {

    public static final int DEFAULT_FLAG = 0x0000;
    public PageChangeListener pageChangeListener;
    public ViewPager pager;
    public BillPayPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Created on a fresh onCreate and set to null after cancel by either event handler, so a
     * second event finds it null and skips the cancel.
     */
    public AlertDialog loadingDialog;
    /**
     * Set by every error event and by a code 1000 success whose configuration is incomplete; saved
     * across recreation and checked in onStart to decide whether a stored event is replayed.
     */
    public boolean startupFailed = false;
    /**
     * Set only by a code 1000 success, even when the configuration turns out incomplete, so both
     * flags being true means startup answered but the tabs could not be built.
     */
    public boolean startupComplete = false;


    /**
     * Holds each listener at most once, in the order added; onNewIntent notifies them in that
     * order.
     */
    public final ArrayList<PayeeAddedListener> payeeAddedListeners = new ArrayList<>();

    @Override
    public final void removePayeeAddedListener(PayeeAddedListener payeeAddedListener) {
        if (payeeAddedListeners.contains(payeeAddedListener)) {
            payeeAddedListeners.remove(payeeAddedListener);
        }
    }

    @Override
    public final void addPayeeAddedListener(PayeeAddedListener payeeAddedListener) {
        // Duplicate adds are ignored, so a listener that registers twice is still notified only
        // once per added payee.
        if (!payeeAddedListeners.contains(payeeAddedListener)) {
            payeeAddedListeners.add(payeeAddedListener);
        }
    }

    @Override
    public final StaticNavigationItem getNavigationItem() {
        return AppSession.getInstance().bmaEnabled ? StaticNavigationItem.BMA_BILL_PAY : StaticNavigationItem.BILLPAY;
    }

    /**
     * Implemented by entries of payeeAddedListeners; onPayeeAdded runs from onNewIntent when the
     * intent carries the from_add_payee extra.
     */
    public static interface PayeeAddedListener {
        void onPayeeAdded();
    }

    /**
     * Never assigned in this class; when non-null it is cast to BillPayExistingPayeeFragment to
     * remove a payee, so only that fragment type can be stored here.
     */
    public ExistingPayeeHandler existingPayeeHandler;
    /**
     * Never assigned in this class; when non-null it is cast to BillPayDetailsFragment to select a
     * payee, so it must hold that fragment.
     */
    public PayeeSelectionHandler payeeSelectionHandler;

    /**
     * Has no methods; it only types the fragment held in existingPayeeHandler.
     */
    public static interface ExistingPayeeHandler {
    }

    public static interface PayeeSelectionHandler {
    }

    /**
     * Pages implementing this are refreshed by PageChangeListener each time a page is selected.
     */
    public static interface PageRefreshable {
        void refresh();
    }

    /**
     * When non-null it is cast to BillPayDetailsFragment and used as a ControllerFragment to send
     * a payee info request; null skips that request.
     */
    public PaymentHandler paymentHandler;

    public static interface PaymentHandler {
    }

    /**
     * Routes results by the masked request code: 102 with result 103 opens the scheduled payments
     * tab, 104 or 109 with result 112 opens the details tab and selects the returned payee, and
     * 109 with result 107 requests info for the returned payee. Any other request code goes to the
     * superclass unmasked. Each tab switch needs pagerAdapter, which only setupTabs creates.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the lower 16 bits identify the request
        int fragmentRequestCode = requestCode & 0xffff;

        // Example: a request code of 0x10066 masks to 0x66, which is 102 and matches the first
        // case.
        switch (fragmentRequestCode) {
            case 102:
                if (103 == resultCode) {
                    int scheduledTab = pagerAdapter.getPositionOf(BillPayScheduledPaymentsFragment.class);
                    pager.setCurrentItem(scheduledTab);
                }
                break;
            case 104:
                if (112 == resultCode) {
                    int detailsTab = pagerAdapter.getPositionOf(BillPayDetailsFragment.class);
                    pager.setCurrentItem(detailsTab);

                    // The tab switch above happens regardless; the payee from the payeeId extra is
                    // selected only when a details fragment is stored as the selection handler.
                    if (payeeSelectionHandler != null) {
                        String existingPayeeName = intent.getStringExtra("payeeId");
                        String eBillId = intent.getStringExtra("KEY_EBILL_ID");
                        ((BillPayDetailsFragment) payeeSelectionHandler).selectPayee(existingPayeeName);
                    }
                }
                break;
            // Result 112 behaves as in case 104; result 107 instead sends a request for the
            // returned payee without switching tabs.
            case 109:
                if (112 == resultCode) {
                    int detailsTab = pagerAdapter.getPositionOf(BillPayDetailsFragment.class);
                    pager.setCurrentItem(detailsTab);

                    if (payeeSelectionHandler != null) {
                        String existingPayeeName = intent.getStringExtra("payeeId");
                        String eBillId = intent.getStringExtra("KEY_EBILL_ID");
                        ((BillPayDetailsFragment) payeeSelectionHandler).selectPayee(existingPayeeName);
                    }
                } else if (107 == resultCode) {
                    if (paymentHandler != null) {
                        // A missing payeeId yields the empty default, which the isEmpty check
                        // below turns into no request.
                        String payeeId = intent.getExtras().getString("payeeId", "");
                        ControllerFragment requestController = (BillPayDetailsFragment) paymentHandler;
                        if (!TextUtils.isEmpty(payeeId)) {
                            // The request is built from the fixed values 1083 and 2 plus the payee
                            // id and sent through the details fragment's controller.
                            requestController.sendRequest(new BillPayPayeeInfoObj(1083, 2, payeeId));
                        }
                    }
                }
                break;
            default:
                // The unmasked request code is passed on, so the superclass sees the value it
                // received.
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Marks startup as failed and dismisses the loading dialog first, then looks up the error data
     * stored under the message's arg2 and picks one outcome: registration, disclosures, session
     * timeout, or an error dialog over the error state.
     */
    @Subscribe
    public void onBillPayRequestErrorEvent(final RequestErrorEvent errorEvent) {
        startupFailed = true;
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        AppSession appSession = AppSession.getInstance();

        // May be null; each branch below checks for null before reading the error code, and the
        // generic handler receives the null as is.
        ErrorDataContainer errorDataContainer = appSession.getErrorData(errorEvent.message.arg2);
        // A USER_ERROR whose code matches bp_registration_error_code, compared ignoring case,
        // always ends at the return below, whichever inner branch runs.
        if ((errorDataContainer != null) && ("USER_ERROR".equals(errorDataContainer.getErrorType())) && (errorDataContainer.getErrorCode() != null) && (errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.bp_registration_error_code)))) {
            final BillPayConfiguration.BillPayRegistrationConfig registrationConfig = ((BillPayConfiguration) androidx.activity.n_2.configurationOf(BillPayConfiguration.class)).getRegistration();
            // With no registration config, or a URL that Utils.isValidUrl rejects, no registration
            // screen is opened; a dialog with the BACK action is shown and the error state is
            // filled in behind it.
            if (registrationConfig == null || Utils.isValidUrl(registrationConfig.getUrl()) == false) {
                ErrorStatusContainer statusContainer = new ErrorStatusContainer();
                statusContainer.titleResId = R.string.AlertTitle_Sorry;
                statusContainer.message = Utils.getString(R.string.bill_noCustomerID);
                ErrorStatus.Action action = ErrorStatus.Action.BACK;
                BillPayBackActionListener billPayBackActionListener = new BillPayBackActionListener(this);
                ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                errorDialogFragment.backListener = billPayBackActionListener;
                // Not cancelable, so a back press or a touch outside does not dismiss the dialog.
                errorDialogFragment.setCancelable(false);

                // The fragment manager keeps these arguments across recreation, unlike
                // backListener, which is why onCreate assigns the listener again.
                Bundle args = new Bundle();
                args.putString("extra_title", Utils.getString(statusContainer.titleResId));
                args.putString("extra_message", statusContainer.buildMessage());

                args.putSerializable("extra_action", action);
                errorDialogFragment.setArguments(args);
                errorDialogFragment.show(this.getSupportFragmentManager(),
                        ErrorDialogFragment.class.getSimpleName());
                showErrorState();
            } else {
                // Otherwise BillPayRegistrationActivity is opened with the bottom navigation flag
                // carried forward, and this activity finishes so it leaves the back stack.
                Intent registrationIntent = new Intent(getApplicationContext(), BillPayRegistrationActivity.class);
                if (isBottomNavMenuItem) {
                    registrationIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
                }
                startActivity(registrationIntent);
                finish();
            }
            // Both registration outcomes stop here, so the generic handling below never runs for
            // this error.
            return;
        } else if ((errorDataContainer != null) && (errorDataContainer.getErrorCode() != null)
                && (errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.bp_disclosure_acceptance_required_error_code)))) {

            // When disclosures are not required, this error falls through to the generic handling
            // below.
            boolean disclosureRequired = Utils.isDisclosureRequired();
            if (disclosureRequired) {
                // The stored error for this arg2 is cleared before BillPayDisclosuresActivity
                // opens, with the bottom navigation flag passed the same way as for registration.
                appSession.clearError(errorEvent.message.arg2, null);
                Intent registrationIntent = new Intent(getApplicationContext(), BillPayDisclosuresActivity.class);
                if (isBottomNavMenuItem) {
                    registrationIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
                }
                startActivity(registrationIntent);
                finish();
                return;
            }
        }

        ErrorStatusHandler errorStatusHandler = (ErrorStatusHandler) androidx.core.view.w_2.v(ErrorStatusHandler.class);
        // The handler turns the event source and the possibly null error data into an ErrorStatus
        // whose action picks between the session timeout path and a dialog.
        ErrorStatus errorStatus = errorStatusHandler.handle(errorEvent.source, errorDataContainer);

        if (ErrorStatus.Action.SESSION_TIMEOUT.equals(errorStatus.action)) {
            showSessionTimeout(2);
        } else {
            ErrorDialogFragment.create(errorStatus, new BillPayBackActionListener(this))
                    .show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());

        }
        // Reached from both the session timeout and the dialog path, so the error state sits
        // behind either one.
        showErrorState();
    }

    /**
     * Acts only on code 1000; other success codes leave the flags and the loading dialog as they
     * are. With code 1000 an incomplete configuration sets startupFailed as well and shows the
     * error state instead of the tabs.
     */
    @Subscribe
    public void onBillPayRequestSuccessEvent(final RequestSuccessEvent successEvent) {
        if (successEvent.code == 1000) {
            startupComplete = true;
            if (null != loadingDialog) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
            final BillPayConfiguration billPayConfig = (BillPayConfiguration) androidx.activity.n_2.configurationOf(BillPayConfiguration.class);
            final boolean isCompleteConfig = billPayConfig.isCompleteConfigurationReceived();
            if (isCompleteConfig) {
                setupTabs();
            } else {
                startupFailed = true;
                showErrorState();
            }
        }
    }

    /**
     * Sets up the title bar, tab colors and pager, then either restores from the saved flags or,
     * on a first launch, starts the startup service; the event handlers finish the work later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An error dialog restored with the screen gets its listener again.
        Fragment shownError = getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.class.getSimpleName());
        if (shownError instanceof ErrorDialogFragment) {
            ((ErrorDialogFragment) shownError).backListener = new BillPayBackActionListener(this);
        }
        setContentLayout(R.layout.bill_pay_activity, false, null);
        titleBar.setNavigationMode(0);
        // The flag comes from the launching intent; when set, the back button is hidden and the
        // same flag is forwarded to the registration and disclosures screens.
        isBottomNavMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        titleBar.setBackButtonVisible(!isBottomNavMenuItem);
        pager = (ViewPager) findViewById(R.id.bill_pay_pager);

        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        tabLayout.setBackgroundColor(ColorTheme.getPrimaryColor());
        tabLayout.setSelectedTabIndicatorColor(ColorTheme.getAccentColor());
        // Unselected tab text takes a color derived from the primary color, while selected text
        // uses the accent color, matching the indicator.
        tabLayout.setTabTextColors(Utils.getTabTextColors(ColorTheme.getPrimaryColor()), ColorTheme.getAccentColor());

        // With three pages and a limit of three on each side of the current page, every tab's
        // fragment stays created while the pager is shown.
        pager.setOffscreenPageLimit(3);
        pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);

        Utils.trackScreen("bill_pay_feature");

        // A recreated activity never resends the startup requests; the saved flags decide the
        // screen. Both true shows only the error state, complete alone rebuilds the tabs, and any
        // other combination shows nothing here.
        if (savedInstanceState != null) {
            startupFailed = savedInstanceState.getBoolean("BILL_PAY_START_UP_FAIL_KEY", false);
            startupComplete = savedInstanceState.getBoolean("BILL_PAY_START_UP_COMPLETE_KEY", false);
            if (startupComplete && startupFailed) {
                showErrorState();
            } else if (startupComplete) {
                // Fragments the fragment manager restored are registered again under the ids
                // setupTabs gives their pages, before setupTabs builds a new adapter.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if ((fragments != null) && (fragments.size() > 0)) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BillPayDetailsFragment) {
                            registerFragment((BillPayDetailsFragment) fragment, R.id.bill_pay_fragment_id);
                        } else if (fragment instanceof BillPayScheduledPaymentsFragment) {
                            registerFragment((ControllerFragment) fragment, R.id.bill_pay_scheduled_payments_fragment_id);
                        } else if (fragment instanceof BillPayPayeeFragment) {
                            registerFragment((ControllerFragment) fragment, R.id.bill_pay_payee_fragment_id);
                        }
                    }
                }
                setupTabs();
            }
        } else {
            //Show the progress dialog
            if (null == loadingDialog) {
                DialogFactory dialogFactory = DialogFactory.getInstance();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                loadingDialog = DialogFactory.createProgressDialog(builder, Utils.getString(R.string.Please_wait), this);
            }
            loadingDialog.show();
            // StartupController.instance is created lazily here and in onStart, whichever runs
            // first.
            if (StartupController.instance == null) {
                StartupController.instance = new StartupController();
            }
            StartupController startupController = StartupController.instance;
            Intent launchIntent = getIntent();
            // A missing extra counts as false; the result decides whether SecureConfigObj is
            // requested below.
            boolean registrationSuccess = launchIntent != null && launchIntent.hasExtra("bill_pay_registration_success")
                    && launchIntent.getBooleanExtra("bill_pay_registration_success", false);
            // Runs under the controller's lock, the same one onStart takes to read pendingEvent;
            // clearing pendingEvent first drops any event left from an earlier startup before the
            // new listener and service are set up.
            synchronized (startupController) {
                startupController.pendingEvent = null;
                AppSession appSession = AppSession.getInstance();
                // Requests in list order: user id with priority 1 only when the session has no
                // billPayUserId, data change with priority 1 always, secure config only after a
                // successful registration, and payee info with priority 2 only when no
                // PayeeDataContainer is cached. Example: a user with a known id, a cached payee
                // list and no registration flag sends just the data change request.
                ArrayList requests = new ArrayList<>();
                if (appSession == null || TextUtils.isEmpty(appSession.billPayUserId)) {
                    BillPayBaseInfoObj userIdInfo = new BillPayUserIdInfoObj();
                    userIdInfo.setPriority(1);
                    requests.add(userIdInfo);
                }
                BillPayBaseInfoObj dataChange = new BillPayDataChangeObj();
                dataChange.setPriority(1);
                requests.add(dataChange);
                if (registrationSuccess) {
                    requests.add(new SecureConfigObj());
                }
                if ((PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName()) == null) {
                    BillPayBaseInfoObj payeeInfo = new PayeeInfoObj();
                    payeeInfo.setPriority(2);
                    requests.add(payeeInfo);
                }
                // A new StartUpListener from the shared controller is put on the session before
                // the service starts.
                AppSession.getInstance().startUpListener = startupController.new StartUpListener();
                Intent serviceIntent = new Intent(this, BillPayStartupService.class);
                // The service receives the whole list as a parcelable list under key_requests.
                serviceIntent.putParcelableArrayListExtra("key_requests", requests);
                startService(serviceIntent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // PageChangeListener is an inner class holding this activity, so removing it lets the
        // pager drop that reference.
        super.onDestroy();
        if (pager != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * The from_add_payee extra notifies every registered listener first. Then MAKE_A_PAYMENT_KEY
     * selects a payee on the details tab, or else DELETE_PAYEE_KEY removes one from the existing
     * payee fragment; when both keys are set, only the payment branch runs.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            if (intent.hasExtra("from_add_payee")) {
                for (PayeeAddedListener payeeAddedListener : payeeAddedListeners) {
                    payeeAddedListener.onPayeeAdded();
                }
            }

            if (intent.getBooleanExtra("MAKE_A_PAYMENT_KEY", false)) {
                int detailsTab = pagerAdapter.getPositionOf(BillPayDetailsFragment.class);
                pager.setCurrentItem(detailsTab);

                if (null != payeeSelectionHandler) {
                    String existingPayeeName = intent.getStringExtra("payeeId");
                    ((BillPayDetailsFragment) payeeSelectionHandler).selectPayee(existingPayeeName);
                }
            } else if (intent.getBooleanExtra("DELETE_PAYEE_KEY", false)) {
                String payeeId = intent.getStringExtra("payeeId");
                // existingPayeeHandler is read under the activity's monitor; with no handler
                // stored, Utils.reportError is called instead of the removal.
                synchronized (this) {
                    if (null != existingPayeeHandler) {
                        ((BillPayExistingPayeeFragment) existingPayeeHandler).removePayee(payeeId);
                    } else {
                        Utils.reportError();
                    }
                }
            }
        }
    }

    /**
     * Stores both startup flags under the keys onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("BILL_PAY_START_UP_FAIL_KEY", startupFailed);
        outState.putBoolean("BILL_PAY_START_UP_COMPLETE_KEY", startupComplete);
    }

    /**
     * Registers for bus events each time the activity starts. While startup is still pending, an
     * event the controller stored is posted now, after registration, so this activity receives it;
     * once startup has an outcome, any stored event is discarded.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Utils.getEventBus().register(this);
        if ((!startupFailed) && (!startupComplete)) {
            if (StartupController.instance == null) {
                StartupController.instance = new StartupController();
            }
            StartupController startupController = StartupController.instance;
            synchronized (startupController) {
                // Deliver an event that arrived while this activity was not registered
                if (startupController.pendingEvent != null) {
                    Utils.getEventBus().post(startupController.pendingEvent);
                    startupController.pendingEvent = null;
                }
            }
        } else {
            if (StartupController.instance == null) {
                StartupController.instance = new StartupController();
            }
            StartupController startupController = StartupController.instance;
            synchronized (startupController) {
                startupController.pendingEvent = null;
            }
        }

    }

    /**
     * Events posted after this point do not reach the activity; onStart covers that gap through
     * the controller's pendingEvent.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Utils.getEventBus().unregister(this);
    }

    /**
     * Reveals the error container and places a new ErrorStateFragment in it; called from both
     * event handlers and from onCreate when the restored flags are both true.
     */
    public final void showErrorState() {
        int containerId = R.id.error_state_container;
        findViewById(containerId).setVisibility(View.VISIBLE);
        showFragment(new ErrorStateFragment(), containerId);
    }

    /**
     * Builds a new adapter on each call, with pages in the order pay, scheduled, payees, each
     * under the fragment id that onCreate uses when re-registering restored fragments.
     */
    public final void setupTabs() {

        pagerAdapter = new BillPayPagerAdapter(this, getSupportFragmentManager());

        PagerTabItem billPayTabItem = new PagerTabItem(R.id.bill_pay_fragment_id,
                null, BillPayDetailsFragment.class, Utils.getString(R.string.bill_pay_title_pay));
        pagerAdapter.pages.add(billPayTabItem);

        PagerTabItem scheduledPaymentsTabItem = new PagerTabItem(R.id.bill_pay_scheduled_payments_fragment_id,
                null, BillPayScheduledPaymentsFragment.class, Utils.getString(R.string.bill_pay_title_scheduled));
        pagerAdapter.pages.add(scheduledPaymentsTabItem);

        PagerTabItem payeesTabItem = new PagerTabItem(R.id.bill_pay_payee_fragment_id,
                null, BillPayPayeeFragment.class, Utils.getString(R.string.bill_pay_title_payee));
        pagerAdapter.pages.add(payeesTabItem);

        // The tab strip becomes visible only here, and the scroll plus enter always flags let the
        // app bar scroll away with the content and return on any downward scroll.
        tabLayout.setVisibility(View.VISIBLE);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        // The adapter is set before setupWithViewPager so that the tabs are created from its three
        // page titles.
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);

    }

    /**
     * Refreshes the newly shown page when that fragment implements PageRefreshable; scrolling
     * callbacks are ignored.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageSelected(int position) {
            BillPayActivity activity = BillPayActivity.this;
            // The pager's current item is used as an index into the fragment manager's fragment
            // list, and the fragment found there is the one refreshed.
            Fragment currentFragment = activity.getSupportFragmentManager().getFragments().get(activity.pager.getCurrentItem());
            if (currentFragment instanceof BillPayActivity.PageRefreshable) {
                ((BillPayActivity.PageRefreshable) currentFragment).refresh();
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }
}
