package com.banking.core.models.response;

/** The answer of the banking REST API's call that names it (BankingApi). */
public class SubscriptionsModel {
}
