package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** The action bar whose logout button logs the host screen out. */
class ActionBarFragment : BankingBaseFragment()
