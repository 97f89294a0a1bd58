package com.banking.bankinglibrary.model.datacontainer;

/** The Zelle token the server answered 1113 with. */
public class ZelleTokenDataContainer {
    private String token;

    public String getToken() {
        return token;
    }
}
