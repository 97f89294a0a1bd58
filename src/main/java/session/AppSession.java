package session;

import callbacks.ProcessingCallback;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the app's one session: who is signing in and on which device, the requests on their way to the
 * server with whoever waits for each, and what the answers brought (data containers by class name, errors by
 * request type).
 */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    private static boolean quickLoginEnabled;

    public String userName;
    public String password;
    public String deviceId;
    public boolean isBusinessApp;
    /** The user logging in is the business app's (BMA) user. */
    public boolean bmaCurrentUser;
    /** The business user's id at the bank, sent with a business administrator's requests. */
    public String authId;
    public String rdcSessionId;
    /** The session's token from the log-in answer, sent with later requests. */
    public String accessToken;
    /** The institution's id of the customer logged in. */
    public String customerId;
    /** From the log-in answer: the user's guid, the session's id and the secret that signs with the token. */
    public String guid;
    public String sessionId;
    public String accessTokenSecret;
    /** The log-in was accepted: requests are signed for the session. */
    public boolean isAuthenticated;
    /** A business user's session: the company, role and id it signs in with. */
    public boolean isBusinessUser;
    /** The navigation shown is the secondary one (NavigationManager.secondaryWidgets). */
    public boolean useSecondaryNavigation;
    public BusinessUser businessUser;
    /** The key of the configuration stored for the user (ConfigCache's secure configuration file). */
    public String configKey;
    /** The quick-balance token's exchange: 0 done, -1 failed. */
    public int quickBalanceTokenState;
    /** Reg DD (the deposit-account regulation's notice) is shown for the session. */
    public boolean regDDEnabled;
    /** The member's details from the log-in answer (di_member_number: the member number). */
    public final Map<String, String> memberInfo = new HashMap<>();

    public boolean isRegDDEnabled() {
        return regDDEnabled;
    }
    /** The type of the request last sent, and of the one last answered. */
    public int requestType;
    public int currentRequest;
    private boolean loggedIn;
    /** Told the check-image processing service's result. */
    public ProcessingCallback processingCallback;
    /** Whether the feature the user opens from a list is recorded (Utils.currentFeatureId) for analytics. */
    public boolean featureTrackingEnabled;

    private final Map<Long, BaseInfoObj> requests = new HashMap<>();
    private final Map<Long, NetworkService.RequestListener> listeners = new HashMap<>();
    private final Map<String, Object> dataContainers = new HashMap<>();
    private final Map<Integer, ErrorDataContainer> errors = new HashMap<>();

    private com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer tinAccountsDataContainer;

    private final com.banking.bankinglibrary.model.datacontainer.RDC.RDCAccountDataContainer rdcAccountData =
            new com.banking.bankinglibrary.model.datacontainer.RDC.RDCAccountDataContainer();

    private AppSession() {
    }

    /** The accounts mobile check deposit can deposit into. */
    public com.banking.bankinglibrary.model.datacontainer.RDC.RDCAccountDataContainer getRdcAccountData() {
        return rdcAccountData;
    }

    /** The user's TIN accounts and their per-use selections. */
    public synchronized com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer getTinAccountsDataContainer() {
        return tinAccountsDataContainer;
    }

    public synchronized boolean getHasTinAccounts() {
        return tinAccountsDataContainer != null && !tinAccountsDataContainer.getTinAccounts().isEmpty();
    }

    public synchronized void setTinAccountsDataContainer(com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer container) {
        tinAccountsDataContainer = container;
        if (container != null && pendingTinGuid != null) {
            container.setSelectedTINAccount(container.getTINAccountByGuid(pendingTinGuid));
            pendingTinGuid = null;
        }
    }

    private String pendingTinGuid;

    /** A TIN picked before the user's TIN accounts are loaded: it becomes the selected one once they are. */
    public synchronized void loadAccount(String productUserGuid) {
        pendingTinGuid = productUserGuid;
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** Quick login reuses the key in the user's unlocked vault instead of the legacy one. Off unless switched on. */
    public static boolean isQuickLoginEnabled() {
        return quickLoginEnabled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        isAuthenticated = loggedIn;
    }

    /** Ends the session: logged out, its token and the answers it brought dropped. */
    public synchronized void clear() {
        loggedIn = false;
        accessToken = null;
        customerId = null;
        accessTokenSecret = null;
        sessionId = null;
        isAuthenticated = false;
        memberInfo.clear();
        tinAccountsDataContainer = null;
        dataContainers.clear();
        errors.clear();
    }

    public synchronized void addRequest(BaseInfoObj request, long requestId) {
        requests.put(requestId, request);
    }

    public synchronized void setRequestListener(long requestId, NetworkService.RequestListener listener) {
        listeners.put(requestId, listener);
    }

    /** The request sent under the id, taken off the list. */
    public synchronized BaseInfoObj takeRequest(long requestId) {
        return requests.remove(requestId);
    }

    public synchronized NetworkService.RequestListener takeRequestListener(long requestId) {
        return listeners.remove(requestId);
    }

    public synchronized Object getDataContainer(String className) {
        return dataContainers.get(className);
    }

    public synchronized void putDataContainer(Object container) {
        dataContainers.put(container.getClass().getName(), container);
    }

    /** The error the request of that type was answered with, or null. */
    public synchronized ErrorDataContainer getErrorData(int requestType) {
        return errors.get(requestType);
    }

    public synchronized void putErrorData(int requestType, ErrorDataContainer error) {
        errors.put(requestType, error);
    }

    /** The log-in (1025) was refused for too many wrong passwords. */
    public synchronized boolean getAttemptsExceeded() {
        ErrorDataContainer error = getErrorData(1025);
        return error != null && com.banking.bankinglibrary.utils.Utils.getString(com.banking.bankinglibrary.R.string.multiple_invalid_login_attempts)
                .equalsIgnoreCase(error.getErrorCode());
    }

    /** The user's bill-pay id (answer to 1076); bmaEnabled: the session is a business user's. */
    public String billPayUserId;
    public boolean bmaEnabled;
    /** Hears the bill-pay startup requests' outcome. */
    public com.banking.bankinglibrary.controller.StartupController.StartUpListener startUpListener;
    private final Map<String, com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress> checkAddresses = new HashMap<>();

    public synchronized void removeContainer(String className) {
        dataContainers.remove(className);
    }

    /** Keeps a container under a name of its own (e.g. two answers of one container class). */
    public synchronized void putDataContainer(String name, Object container) {
        dataContainers.put(name, container);
    }

    /** The answer to the request of that type has been handled: its listener is no longer waited on. */
    public synchronized void completeRequest(int requestType) {
        if (requestType == currentRequest) {
            currentRequest = 0;
        }
    }

    /** Forgets the error the request of that type was answered with; source names who handled it (may be null). */
    public synchronized void clearError(int requestType, String source) {
        errors.remove(requestType);
    }

    public synchronized void saveExpeditedCheckPaymentAddress(String payeeId,
            com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress address) {
        checkAddresses.put(payeeId, address);
    }

    public synchronized com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress getExpeditedCheckPaymentAddress(String payeeId) {
        return checkAddresses.get(payeeId);
    }
}
