package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Where behaviour biometrics reports to (its WUP server URL) and as which vendor customer.
 */
public class BioCatchConfiguration {
    public String vendorId;
    public String wupURL;
}
