/*
 * Builds request header maps for HTTP calls from AppSession state, string resources and a
 * CryptoProvider. signedHeaders is the core: it adds tracing and client identity headers, then for
 * authenticated sessions adds the session id and an Authorization value signed over baseUrl plus
 * the route with the given method. paymentHeaders adds payment fields on top of that.
 * defaultHeaders and authHeaders instead sign a formatted SSO URL with method 0; they differ in
 * which fields they send and in whether a signing failure is swallowed. baseUrl is shared static
 * state, filled lazily from a resource by signedHeaders and buildUrl.
 */
package com.banking.bankinglibrary.utils;

import android.text.TextUtils;

import androidx.activity.n_2;
import androidx.camera.core.e1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.di.mobilesdk.exceptions.DIException;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.HashMap;

import app.launch.AppType;
import app.launch.DeviceUtils;

import auth.AuthHeaderGenerator;

import session.AppSession;

import textutil.UrlBuilder;

import vault.CryptoFactory;
import vault.CryptoProvider;

public final class ApiHeaders
{
	/**
	 * Base of every signed route and built URL. When null it is read from the base_url resource on
	 * first use; once set, including by a caller, it is not reread, so changing it changes every
	 * later URL and signature.
	 */
	public static String baseUrl;

	/**
	 * Builds the signed headers for a bill payment request.
	 *
	 * @return The map of headers
	 * @throws UnknownHostException,
	 *             GWSecurityException, SecureVaultException
	 */
	public static HashMap paymentHeaders(int method, String apiRoute) throws UnknownHostException,
			GWSecurityException, SecureVaultException
	{
		// Starts from the signed map, so its exceptions reach the caller unchanged and the payment
		// entries are added only after signing succeeds.
		HashMap headers = signedHeaders(method, apiRoute);
		headers.put(Utils.getString(R.string.intuit_payment_fiid), Utils.getString(R.string.fiid));
		headers.put(Utils.getString(R.string.intuit_payment_urid), AppSession.getInstance().guid);
		headers.put(Utils.getString(R.string.intuit_payment_cid), AppSession.getInstance().customerId);
		headers.put(Utils.getString(R.string.intuit_payment_app_token), Utils.getString(R.string.bill_app_token));
		return headers;
	}

	/**
	 * @return The map of headers, including the signed authorization header
	 */
	public static HashMap defaultHeaders()
	{
		HashMap headers = new HashMap();

		headers.put("Connection", "Keep-Alive");

		// Before login the session may have no guid, and then the header is left out rather than
		// sent empty.
		if (AppSession.getInstance().guid != null)
		{
			headers.put("guid", AppSession.getInstance().guid);
		}

		// The originating IP header is likewise added only when Utils returns an address.
		String originIp = Utils.getOriginatingIp();
		if (originIp != null)
		{
			headers.put(Utils.getString(R.string.intuit_originatingIp), originIp);
		}


		headers.put("diid", Utils.getString(R.string.fiid));
		headers.put("intuit_tid", Utils.getTid());
		headers.put("Content-Type", "text/plain");
		headers.put(Utils.getString(R.string.intuit_appid), AppType.getAppName());
		headers.put(Utils.getString(R.string.intuit_offeringid), AppType.getAppLabel());
		headers.put(Utils.getString(R.string.accept_language), Utils.getLocale().getLanguage());

		// Signed authentication header
		final CryptoProvider provider = CryptoFactory.getProvider(e1_2.sessionVaultName());
		// Everything in this try is best effort. If decryption or signing throws, the error is
		// logged and the map is returned without Authorization, user-agent and the session id,
		// because those puts come after the failing call; authHeaders instead lets such exceptions
		// reach the caller.
		try
		{
			// Signs the SSO signature URL formatted with the fiid and session guid, not a request
			// route, with method 0. It uses the client key and secret decrypted by the provider
			// together with the session's access token pair.
			headers.put("Authorization",
					AuthHeaderGenerator.generate(provider.decrypt(
							n_2.clientTokenKey()),
							provider.decrypt(n_2.clientSecretKey()),
							AppSession.getInstance().accessToken,
							AppSession.getInstance().accessTokenSecret,
							Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), AppSession.getInstance().guid), 0));

			headers.put("user-agent", Utils.getUserAgent(AppConstants.AppType.MOBILE));

			// Session ID
			headers.put("intuit_sessionId",AppSession.getInstance().sessionId);

		} catch (Exception e)
		{
			Utils.logError();
		}

		return headers;
	}

	/**
	 * Builds the headers for a request to the given API route. Authenticated sessions also get
	 * the session id and a signed authorization header.
	 *
	 * @return The map of headers
	 * @throws UnknownHostException,
	 *             GWSecurityException, SecureVaultException
	 */
	public static HashMap signedHeaders(int method, String apiRoute) throws UnknownHostException,
			GWSecurityException, SecureVaultException {
		// Same lazy initialisation as buildUrl, so both work from one base.
		if (baseUrl == null)
		{
			baseUrl = Utils.getString(R.string.base_url);
		}

		HashMap headers = new HashMap();

		try
		{
			headers.put(Utils.getString(R.string.intuit_tid), Utils.getTid());

			headers.put(Utils.getString(R.string.intuit_appid), AppType.getAppName());
			headers.put(Utils.getString(R.string.intuit_offeringid), AppType.getAppLabel());
			// clientAppCode tells the device form apart: "ANDRDTBL" on tablets, "ANDRD" otherwise.
			headers.put(Utils.getString(R.string.clientAppCode), (DeviceUtils.isTablet()) ? "ANDRDTBL" : "ANDRD");
			headers.put(Utils.getString(R.string.user_agent), Utils.getUserAgent(AppConstants.AppType.MOBILE));

			// The originating IP is only sent when the base URL is not HTTPS
			if (!baseUrl.startsWith("https"))
			{
				String qo = Utils.getOriginatingIp();
				if (qo == null) {
					throw new UnknownHostException();
				}
				headers.put(Utils.getString(R.string.intuit_originatingIp), qo);
			}
		} catch (final DIException e)
		{
			// A DIException from one of the lookups is logged, and building continues with the
			// headers already put.
			Utils.logError();
		}

		// The route is checked only after the common headers are built; a null or empty route
		// fails with GWSecurityException.
		if (TextUtils.isEmpty(apiRoute))
		{
			throw new GWSecurityException("Missing method input parameters");
		}

		// The signature below covers this joined URI together with the caller's method.
		final String requestURIBase = UrlBuilder.concat(new StringBuilder(), baseUrl, apiRoute);

		AppSession appSession = AppSession.getInstance();

		// Only authenticated sessions get the session and authorization headers
		if (appSession.isAuthenticated)
		{
			// Business users also send their company, role and segment
			if (appSession.isBusinessUser)
			{
				// Company and role come from the session's business user and the segment from the
				// FI customer data container, so a business session needs both available before
				// headers are built.
				FICustomerDataContainer fiData = (FICustomerDataContainer) appSession.getDataContainer(FICustomerDataContainer.class.getName());

				// Add SSO headers...
				headers.put("di_bb_companyid", appSession.businessUser.getCompanyId());
				headers.put("intuit_ifs_usertype", appSession.businessUser.getRole());
				headers.put("di_segmentid", fiData.getSegmentId());
				headers.put("intuit_authid", appSession.authId);
			}

			headers.put(Utils.getString(R.string.intuit_seesionId), appSession.sessionId);


			// Authentication token creation
			final CryptoProvider provider = CryptoFactory.getProvider(e1_2.sessionVaultName());
			// When the provider is not open, the method throws SecureVaultException rather than
			// returning the map unsigned.
			if (provider.isOpen())
			{
				final String encodedKey = provider.decrypt(n_2.clientTokenKey());
				final String encodedSecret = provider.decrypt(n_2.clientSecretKey());
				final String signature = AuthHeaderGenerator.generate(encodedKey, encodedSecret,
						appSession.accessToken, appSession.accessTokenSecret, requestURIBase, method);
				headers.put(Utils.getString(R.string.authorization), signature);
			} else
			{
				throw new SecureVaultException("Secure Vault Not Open", null);
			}
		}

		return headers;
	}

	/**
	 * @return The map of headers, including the signed authorization header
	 */
	public static HashMap authHeaders() throws GWSecurityException, AppPropertyException
	{
		// Builds a smaller set than defaultHeaders (no originating IP, app id or accept-language)
		// and signs without a try block, so decryption or signing failures reach the caller
		// instead of yielding an unsigned map.
		HashMap headers = new HashMap();

		headers.put("Connection", "Keep-Alive");

		if (AppSession.getInstance().guid != null)
		{
			headers.put("guid", AppSession.getInstance().guid);
		}
		headers.put("diid", Utils.getString(R.string.fiid));
		headers.put("intuit_offeringid", AppType.getAppLabel());

		headers.put("intuit_tid", Utils.getTid());
		headers.put("Content-Type", "text/plain");

		// Signed authentication header
		final CryptoProvider provider = CryptoFactory.getProvider(e1_2.sessionVaultName());
		headers.put("Authorization",
				AuthHeaderGenerator.generate(provider.decrypt(
						n_2.clientTokenKey()),
						provider.decrypt(n_2.clientSecretKey()),
						AppSession.getInstance().accessToken,
						AppSession.getInstance().accessTokenSecret,
						Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), AppSession.getInstance().guid), 0));

		headers.put("user-agent", Utils.getUserAgent(AppConstants.AppType.MOBILE));
		// Session ID
		headers.put("intuit_sessionId",AppSession.getInstance().sessionId);

		return headers;
	}

	/**
	 * Builds a URL by appending the given path to the base URL.
	 */
	public static String buildUrl(String baseLevelUrl)
	{
		// Shares the lazily loaded base with signedHeaders, so URLs built here use the same base
		// that signatures are computed over.
		if (baseUrl == null)
		{
			baseUrl = Utils.getString(R.string.base_url);
		}

		return UrlBuilder.concat(new StringBuilder(), baseUrl, baseLevelUrl);
	}
}
