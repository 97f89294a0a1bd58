package com.banking.core.models.request;

/** The request body of the banking REST API's call that names it (BankingApi). */
public class ScheduleTransferRequestBody {
}
