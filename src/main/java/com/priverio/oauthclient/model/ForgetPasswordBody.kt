/*
 * Wraps one email address as the only, private field of a request body.
 */
package com.priverio.oauthclient.model

class ForgetPasswordBody(private val email: String)
