package session;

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
    /** The business user's id at the bank, sent with a business administrator's requests. */
    public String authId;
    /** The session's token from the log-in answer, sent with later requests. */
    public String accessToken;
    /** The type of the request last sent, and of the one last answered. */
    public int requestType;
    public int currentRequest;
    private boolean loggedIn;

    private final Map<Long, BaseInfoObj> requests = new HashMap<>();
    private final Map<Long, NetworkService.RequestListener> listeners = new HashMap<>();
    private final Map<String, Object> dataContainers = new HashMap<>();
    private final Map<Integer, ErrorDataContainer> errors = new HashMap<>();

    private AppSession() {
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
}
