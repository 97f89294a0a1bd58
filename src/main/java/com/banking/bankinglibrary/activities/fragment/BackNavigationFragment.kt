package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** A screen whose back button returns to the previous screen of its activity. */
class BackNavigationFragment : BankingBaseFragment()
