package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import app.launch.CurrencyFormatter;
import session.AppSession;

/**
 * The navigation's Accounts item: the TIN row (AccountFragment), then the user's accounts, each with its name and
 * balance (the available one, else the current one), from the accounts' details that came with the log-in. Without
 * a session it ends as timed out.
 */
public class AccountDetailActivity extends AccountDetailActivityBase implements AccountDetailInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession session = AppSession.getInstance();
        if (!session.isLoggedIn()) {
            showSessionTimeout(2);
            return;
        }
        setContentLayout(R.layout.account_detail_activity, false, null);
        titleBar.setTitle(R.string.account_detail_title);
        ViewGroup list = findViewById(R.id.account_detail_list);
        AccountDetailsDataContainer accounts =
                (AccountDetailsDataContainer) session.getDataContainer(AccountDetailsDataContainer.class.getName());
        if (accounts == null) {
            return;
        }
        for (Account account : accounts.getList()) {
            TextView row = new TextView(this);
            String balance = account.hasAvailableBalance() ? account.getAvailableBalance() : account.getCurrentBalance();
            row.setText(account.getName() + "  " + (balance == null ? "" : CurrencyFormatter.format(balance)));
            list.addView(row);
        }
    }

    @Override
    public StaticNavigationItem getNavigationItem() {
        return StaticNavigationItem.ACCOUNTS;
    }

    @Override
    public void injectAccountDetailActivity(AccountDetailActivity activity) {
        // The screen has no members to inject.
    }
}
