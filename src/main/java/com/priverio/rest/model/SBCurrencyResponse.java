package com.priverio.rest.model;

/**
 * The currency lookup the SDK keeps in its user store; its fields come with the lookups data provider.
 */
public class SBCurrencyResponse {
}
