package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** Push notification settings; its TIN row opens the TIN choice for push notifications. */
class PushNotificationSettingsFragment : BankingBaseFragment()
