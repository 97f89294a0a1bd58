/*
 * Click listener on the send-money details screen. It closes the screen, clears the back stack,
 * and switches the tab host to the tab tagged by p2p_activities_tab_tag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Directs the user to the "Activities" tab from the Send money details screen
 */
@SuppressWarnings({"PMD.ClassNamingConventions"})
public final class P2PTabClickListener implements View.OnClickListener
{
    public final P2PSendMoneyDetailsFragment fragment;

    public P2PTabClickListener(P2PSendMoneyDetailsFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void onClick(final View view)
    {
        this.fragment.activity.closeScreen();
        this.fragment.activity.clearBackStack();
        // The tab switch runs last, after the screen is closed and the back stack is emptied.
        this.fragment.activity.getTabActivity().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
    }
}
