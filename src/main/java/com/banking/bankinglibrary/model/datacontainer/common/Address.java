/*
 * Write-only address filled through setters; there are no getters, so nothing in code reads it
 * back.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

/** A postal address sent with a request. */
public class Address {
    private String address1;
    /**
     * Second street line; like every field here, it stays null unless its setter is called.
     */
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String country;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
