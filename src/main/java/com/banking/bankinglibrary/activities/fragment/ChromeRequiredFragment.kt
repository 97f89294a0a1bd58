package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** Tells the user Chrome is needed; its buttons open Chrome's store page or go back. */
class ChromeRequiredFragment : BankingBaseFragment()
