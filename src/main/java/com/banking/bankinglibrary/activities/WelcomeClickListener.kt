package com.banking.bankinglibrary.activities

/**
 * Told the answer of the receipts token request (IntegrationUserTokenInfoObj): the token the banking server
 * handed out, or that the request failed.
 */
interface WelcomeClickListener {
    fun onTokenReceived(newToken: String?)
    fun onFailure()
}
