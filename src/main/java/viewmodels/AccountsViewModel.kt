package viewmodels

import models.AccountPreference

/** The accounts listed, in their order; editable: the user may change their preferences. */
data class AccountsViewModel(val accounts: List<AccountPreference>, val editable: Boolean)
