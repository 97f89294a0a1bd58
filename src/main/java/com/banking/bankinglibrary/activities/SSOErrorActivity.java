package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/** The single sign-on error screen; its close button goes back. */
public class SSOErrorActivity extends IFSActivityController {
}
