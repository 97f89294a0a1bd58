package com.priverio.rest.model

/** Merchants whose names match a search. */
class MerchantsResponse(val merchants: List<Merchant>? = null) {
    class Merchant(val name: String)
}
