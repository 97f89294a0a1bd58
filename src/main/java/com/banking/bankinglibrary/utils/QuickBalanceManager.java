/*
 * Drives the quick balance feature: feature and configuration checks, preference bookkeeping for
 * which user enabled it, and a singleton that requests an OAuth token for that user. loadBalances
 * signs an SSO URL for the guid saved by saveEnabledGuid and asks a connection from
 * ApigeeConnectionFactory for a token. The result comes back through tokenCallback, which stores
 * the token and session state and reports 0 or 1 to stateListener. The balance and
 * connection-error callbacks hand each result to a one-shot listener, or keep the latest one in
 * pendingResult or pendingError while no listener is set. The stored "qb_enabled_id" links the
 * static helpers to the instance.
 */
package com.banking.bankinglibrary.utils;

import androidx.activity.n_2;
import androidx.camera.core.e1_2;
import androidx.core.view.c1_2;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.BalanceResponseHandler;
import com.banking.apigeeconnectionmodule.api.ErrorResponseHandler;
import com.banking.apigeeconnectionmodule.api.OAuthTokenHandler;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;

import di.com.commonmodule.datacontainers.WearBalance;

import java.util.ArrayList;

import apigee.ApigeeConnectionFactory;

import app.launch.AppPreferences;
import app.launch.AppType;

import auth.AuthHeaderGenerator;

import connection.ConnectionSettings;

import session.AppSession;

import vault.CryptoFactory;
import vault.CryptoProvider;

public final class QuickBalanceManager
{
	/**
	 * Receives 0 after a token has been stored and 1 after a token error.
	 */
	public interface StateListener
	{
		void onStateChanged(int state);
	}

	public interface BalanceListener
	{
	}


	public interface ErrorListener
	{
	}


	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls share
	 * one instance.
	 */
	public static QuickBalanceManager instance;
	public StateListener stateListener;
	public BalanceListener balanceListener;
	public ErrorListener errorListener;
	public PendingResult pendingResult;
	public PendingError pendingError;

	/**
	 * Shared by every token request from loadBalances. On success the token is saved under
	 * "qb_oauth_token" and quickBalanceTokenState is set to 0; on error the state becomes -1. The
	 * session writes lock the AppSession singleton, and the listener is notified only after the
	 * state is updated.
	 */
	public final OAuthTokenHandler tokenCallback = new OAuthTokenHandler() {
		@Override
		public void onTokenReceived(String token) {
			AppPreferences.putString("qb_oauth_token", token);
			synchronized (AppSession.getInstance()) {
				AppSession.getInstance().quickBalanceTokenState = 0;
			}

			// The listener is optional; with none set, the change is recorded only in the session
			// and preferences.
			if (stateListener != null) {
				stateListener.onStateChanged(0);
			}
		}

		@Override
		public void onTokenError(ApigeeConnection.ErrorType error) {
			synchronized (AppSession.getInstance()) {
				AppSession.getInstance().quickBalanceTokenState = -1;
			}
			if (stateListener != null) {
				stateListener.onStateChanged(1);
			}
		}
	};


	/**
	 * Holds the last balance response received while no balance listener was set.
	 */
	public final class PendingResult
	{
		public ArrayList<WearBalance> balances;
		public ApigeeConnection.ErrorType error;
	}


	/**
	 * Holds the last connection error received while no error listener was set.
	 */
	public final class PendingError
	{
		public ApigeeConnection.ErrorType error;
	}


	public final class BalanceCallback implements BalanceResponseHandler
	{
		@Override
		public void onBalancesReceived(final ArrayList<WearBalance> balances)
		{
			// A listener set here must be a QuickBalanceSortingFragment.QuickBalanceListener
			// because it is cast. It is called once and then cleared, so later responses are
			// buffered until a new listener is assigned.
			if (balanceListener != null)
			{
				((QuickBalanceSortingFragment.QuickBalanceListener) balanceListener).onBalanceResponse(ApigeeConnection.ErrorType.SUCCESS, balances);
				balanceListener = null;
			} else
			{
				// Keep the response until a listener is set
				pendingResult = new PendingResult();
				// Only the latest response is kept; a second response arriving before a listener
				// replaces the first.
				pendingResult.balances = balances;
				pendingResult.error = ApigeeConnection.ErrorType.SUCCESS;
			}
		}


		@Override
		public void onBalanceError(final ApigeeConnection.ErrorType error)
		{
			if (balanceListener != null)
			{
				((QuickBalanceSortingFragment.QuickBalanceListener) balanceListener).onBalanceResponse(error, null);
				balanceListener = null;
			} else
			{
				// Keep the error until a listener is set
				pendingResult = new PendingResult();
				// Errors use the same holder with null balances, so pendingResult holds either
				// balances with SUCCESS or an error with no balances.
				pendingResult.balances = null;
				pendingResult.error = error;
			}
		}
	}


	public final class ErrorCallback implements ErrorResponseHandler
	{
		@Override
		public void onConnectionError(final ApigeeConnection.ErrorType error)
		{
			// Works like the balance callback: errorListener is cast to the same listener type,
			// used once and cleared.
			if (errorListener != null)
			{
				((QuickBalanceSortingFragment.QuickBalanceListener) errorListener).onConnectionFailure(error);
				errorListener = null;
			} else
			{
				// Keep the error until a listener is set
				pendingError = new PendingError();
				pendingError.error = error;
			}
		}
	}


	public static synchronized QuickBalanceManager getInstance()
	{
		if (instance == null)
		{
			instance = new QuickBalanceManager();
		}

		return instance;
	}


	/**
	 * Any Throwable while reading the qb_enabled resource is logged and treated as disabled.
	 */
	public static boolean isFeatureEnabled()
	{
		boolean enabled = false;
		try
		{
			enabled = Utils.getBoolean(R.bool.qb_enabled);
		} catch (final Throwable e)
		{
			Utils.logError();
		}

		return enabled;
	}

	public static boolean isQuickBalanceEnabled()
	{
		// Quick balance is shown unless the FI configuration turns it off; without a
		// configuration it defaults to true.
		boolean isQuickBalanceEnabled = true;
		FISpecificConfiguration fiSpecificConfiguration;
		// Defaults differ from isTransactionsEnabled: with no FI section, quick balance stays on
		// while transactions stay off.
		if (null != (fiSpecificConfiguration = (FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class)))
		{
			isQuickBalanceEnabled = fiSpecificConfiguration.getQuickBalance().isQuickBalanceEnabled();
		}

		return isQuickBalanceEnabled;
	}


	public static boolean isTransactionsEnabled()
	{
		boolean isQuickBalanceTransactionEnabled = false;

		FISpecificConfiguration fiSpecificConfiguration;
		if (null != (fiSpecificConfiguration = (FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class)))
		{
			isQuickBalanceTransactionEnabled = fiSpecificConfiguration.getQuickBalance().getQuickBalanceTransaction().isTransactionsEnabled();
		}

		return isQuickBalanceTransactionEnabled;
	}


	public static boolean isWearEnabled()
	{
		boolean wearEnabled = false;
		try
		{
			wearEnabled = Utils.getBoolean(R.bool.wear_enabled);
		} catch (final Throwable e)
		{
			Utils.logError();
		}

		return wearEnabled;
	}


	public static String getMode()
	{
		// Returns "DEMO_MODE" only when the guid stored by saveEnabledGuid equals the demo user
		// guid resource.
		return (Utils.getString(R.string.demo_user_quick_balance_guid).equals(AppPreferences.getString("qb_enabled_id", "")))
				? "DEMO_MODE" : "REGULAR_MODE";
	}


	public static boolean isQuickBalanceActive()
	{
		// Active only for the user of the current session: the stored guid must exist and equal
		// the session guid.
		return (AppPreferences.contains("qb_enabled_id") &&
				AppSession.getInstance().guid.equals(AppPreferences.getString("qb_enabled_id")));
	}


	public static void updateRegDdPreferences()
	{
		// Both branches store the flag, but the text is cached only when the feature is enabled,
		// so disabling leaves any earlier cached text in the preferences.
		if (AppSession.getInstance().isRegDDEnabled()) {
			// cache the reg dd text only when reg dd is enabled
			AppPreferences.putString("reg_dd_text", AppSettingsDataContainer.getInstance().getRegDDText());
			AppPreferences.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
		} else {
			AppPreferences.putBoolean("qb_reg_dd_enabled", AppSession.getInstance().isRegDDEnabled());
		}
	}


	public static void saveEnabledGuid()
	{
		// Records the current session guid as the quick balance user, which isQuickBalanceActive,
		// getMode and loadBalances read back.
		AppPreferences.putString(
				"qb_enabled_id",
				AppSession.getInstance().guid
		);
	}


	/**
	 * Synchronized on the singleton so overlapping calls do not build requests at the same time.
	 * Any exception is logged and swallowed; in that case tokenCallback is never invoked and the
	 * listener hears nothing.
	 */
	public synchronized void loadBalances()
	{
		try
		{
			// Pick the token according to the stored preference
			final String token;

			ApigeeConfiguration config = (ApigeeConfiguration) n_2.configurationOf(ApigeeConfiguration.class);
			// When the "use_dynamic_quickbalance_url" preference is set, the configuration's auth
			// token is sent; otherwise its application token is.
			if (Boolean.valueOf(AppPreferences.getBoolean("use_dynamic_quickbalance_url")))
			{
				token = config.getAuthToken();
			} else
			{
				token = config.getApplicationToken();
			}

			final String originatingIp = Utils.getOriginatingIp();
			final String tid = Utils.getTid();
			Utils.getTid();
			final ConnectionSettings headers = new ConnectionSettings(originatingIp, tid);
			final String guid = AppPreferences.getString("qb_enabled_id", null);
			// The URL signed below uses the stored quick balance guid, which need not be the
			// session guid. The signature is generated with method 1 rather than the 0 used for
			// ApiHeaders' SSO signatures.
			final String oauthToken = Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), guid);

			final CryptoProvider provider = CryptoFactory.getProvider(e1_2.sessionVaultName());
			final String authenticationToken = AuthHeaderGenerator.generate(provider.decrypt(
					n_2.clientTokenKey()),
					provider.decrypt(n_2.clientSecretKey()),
					AppSession.getInstance().accessToken,
					AppSession.getInstance().accessTokenSecret,
					oauthToken,
					1);

			// The mode here follows Utils.demoMode, independently of getMode's stored-guid
			// comparison.
			final String mode = Utils.demoMode ? "DEMO_MODE" : "REGULAR_MODE";

			final ApigeeConnection api = ApigeeConnectionFactory.create(Utils.appContext, mode);

			final String authTokenUrl = Utils.resolveUrl(Utils.getString(R.string.apigee_oauth2_url));

			final ApigeeConnection.ReturnType state = api.requestToken(Utils.appContext, headers,
						   AppType.getAppLabel(),
						   token,
						   authenticationToken,
						   authTokenUrl, Utils.getString(R.string.fiid),
						   guid,
						   Utils.getUserAgent(AppConstants.AppType.MOBILE), tokenCallback);

			// A synchronous FAILURE goes through the same error path as an asynchronous one, so
			// either way the session state becomes -1 and the listener gets 1.
			if (state == ApigeeConnection.ReturnType.FAILURE)
			{
				tokenCallback.onTokenError(ApigeeConnection.ErrorType.GENERIC_ERROR);
			}
		} catch (final Exception e)
		{
			Utils.logError();
		}
	}
}
