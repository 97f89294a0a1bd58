package com.banking.core.models.request.settings.accountpreferences;

/** The request body of the banking REST API's call that names it (BankingApi). */
public class AccountPreferenceUpdateSortOrderRequestBody {
}
