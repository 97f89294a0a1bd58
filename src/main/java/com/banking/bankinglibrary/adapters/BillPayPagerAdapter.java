/*
 * Keeps an ordered list of PagerTabItem pages that getItem, getItemId, getCount and getPageTitle
 * all read by position. Each fragment is built from its page's class name and given the page's
 * arguments. getPositionOf finds a page by its fragment class.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The bill-pay tabs' pages, in order; each page's fragment is made from its class and arguments. */
public class BillPayPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<PagerTabItem> pages = new ArrayList<>();
    private final Context context;

    public BillPayPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the page in view is moved to resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        PagerTabItem page = pages.get(position);
        // A FragmentActivity context uses its fragment manager's FragmentFactory; any other
        // context falls back to the static Fragment.instantiate.
        Fragment fragment = context instanceof androidx.fragment.app.FragmentActivity
                ? ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().getFragmentFactory()
                        .instantiate(context.getClassLoader(), page.fragmentClass.getName())
                : Fragment.instantiate(context, page.fragmentClass.getName());
        fragment.setArguments(page.arguments);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The pager tags the fragments it keeps by this id, so each page needs its own id.
        return pages.get(position).id;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    /** The position of the page showing that fragment class, or -1. */
    public int getPositionOf(Class<? extends Fragment> fragmentClass) {
        for (int i = 0; i < pages.size(); i++) {
            // Exact class identity: a subclass does not match, and the first match wins.
            if (pages.get(i).fragmentClass == fragmentClass) {
                return i;
            }
        }
        return -1;
    }
}
