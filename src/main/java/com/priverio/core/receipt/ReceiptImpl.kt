/*
 * Implements Receipt by holding only the id it is built with.
 */
package com.priverio.core.receipt

class ReceiptImpl(override val id: String) : Receipt
