package com.banking.bankinglibrary.activities.fragment;

/**
 * Callback for the attribution page.
 */
public interface DispAttributionCallback
{
    /**
     * Action to run for the attribution page.
     * @param attributionPage The page making the callback.
     */
    void onAttributionShown(final DispAttributionFragment attributionPage);
}
