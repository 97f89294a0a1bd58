package com.banking.accounts.models

/** A message shown over the home page's accounts (for instance why they could not be loaded). */
class AccountsMessageModel(val message: String)
