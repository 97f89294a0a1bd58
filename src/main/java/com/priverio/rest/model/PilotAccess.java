package com.priverio.rest.model;

/**
 * The pilot programs the user takes part in; diagnostics is null when the user is in none.
 */
public class PilotAccess {
    public Boolean diagnostics;
}
