package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.controller.BankingBaseFragment

/**
 * Adds nothing to BankingBaseFragment and serves only as a shared abstract base type.
 */
abstract class BaseFragmentController : BankingBaseFragment() {
}
