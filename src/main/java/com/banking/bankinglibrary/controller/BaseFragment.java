package com.banking.bankinglibrary.controller;

/**
 * The base of the app's screens' parts, over the controller fragment's requests, progress and alerts.
 */
public class BaseFragment extends ControllerFragment {
    /** Closes the screen that hosts this part. */
    public void finishScreen() {
        requireActivity().finish();
    }
}
