/*
 * Lists the quick-balance accounts in a ListView whose adapter is backed directly by rows. On
 * creation it registers one listener with the shared QuickBalanceManager for both balances and
 * errors. It then builds a gateway connection whose handlers are the manager's inner callbacks,
 * and asks for the accounts with the guid and token saved in preferences. The answer comes back to
 * listener, which rebuilds rows and refreshes the adapter.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import apigee.ApigeeConnectionFactory;
import app.launch.AppPreferences;
import connection.ConnectionSettings;
import di.com.commonmodule.datacontainers.WearBalance;

/**
 * Quick balance's list: the saved user's accounts with their balances, read from the gateway with the token
 * saved when quick balance was enabled; an error shows the log-in hint instead.
 */
public class QuickBalanceSortingFragment extends Fragment {
    /** Hears the balances (or the error) that the quick-balance manager's callbacks deliver. */
    public interface QuickBalanceListener extends QuickBalanceManager.BalanceListener, QuickBalanceManager.ErrorListener {
        /**
         * When error is SUCCESS the balances are listed; any other value lists only the error row,
         * and balances are not read.
         */
        void onBalanceResponse(ApigeeConnection.ErrorType error, ArrayList<WearBalance> balances);

        void onConnectionFailure(ApigeeConnection.ErrorType error);
    }

    /**
     * The adapter shows this list itself, so it is changed in place and then notified; assigning a
     * new list would leave the adapter on the old one.
     */
    public final ArrayList<String> rows = new ArrayList<>();
    public ListView listView;
    private ArrayAdapter<String> adapter;

    public final QuickBalanceListener listener = new QuickBalanceListener() {
        @Override
        public void onBalanceResponse(ApigeeConnection.ErrorType error, ArrayList<WearBalance> balances) {
            // Clearing first makes each answer replace the list. For example, two account rows
            // followed by an error answer leave just the one error row.
            rows.clear();
            if (error == ApigeeConnection.ErrorType.SUCCESS) {
                for (WearBalance balance : balances) {
                    rows.add(balance.accountName + "  " + Utils.formatAmount(balance.balance));
                }
            } else {
                rows.add(Utils.getString(R.string.quick_balance_error));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onConnectionFailure(ApigeeConnection.ErrorType error) {
            // Reuses the answer path with null balances, which are read only on SUCCESS.
            onBalanceResponse(error, null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        // The adapter must exist before loadBalances runs, because the listener calls
        // notifyDataSetChanged on it.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        loadBalances();
        return listView;
    }

    private void loadBalances() {
        QuickBalanceManager manager = QuickBalanceManager.getInstance();
        // The manager is shared, so these assignments replace any listener set earlier.
        manager.balanceListener = listener;
        manager.errorListener = listener;
        // The guid saved when quick balance was enabled goes into both the URL and the request; it
        // is null if none was saved.
        String guid = AppPreferences.getString("qb_enabled_id", null);
        ApigeeConnection connection = ApigeeConnectionFactory.create(Utils.appContext, QuickBalanceManager.getMode());
        // These callbacks are inner-class instances created on this manager.
        connection.balanceHandler = manager.new BalanceCallback();
        connection.errorHandler = manager.new ErrorCallback();
        String url = Utils.resolveUrl(Utils.getFormattedString(R.string.get_accounts_url, Utils.getString(R.string.fiid), guid));
        // When getAccounts reports FAILURE straight away, the error is raised through the same
        // balance handler with GENERIC_ERROR, so the list ends on the error row.
        if (connection.getAccounts(Utils.appContext, new ConnectionSettings(Utils.getOriginatingIp(), Utils.getTid()),
                AppPreferences.getString("qb_oauth_token", null), url, Utils.getString(R.string.fiid), guid,
                Utils.getUserAgent(AppConstants.AppType.MOBILE)) == ApigeeConnection.ReturnType.FAILURE) {
            connection.balanceHandler.onBalanceError(ApigeeConnection.ErrorType.GENERIC_ERROR);
        }
    }
}
