package com.banking.core.models.response.settings.accountpreferences;

/** The answer of the banking REST API's call that names it (BankingApi). */
public class AccountPreferencesConfigurationResponseModel {
}
