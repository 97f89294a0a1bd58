package com.priverio.rest.model;

/**
 * The locales lookup the SDK keeps in its user store; its fields come with the lookups data provider.
 */
public class SBLocalesResponse {
}
