package com.banking.bankinglibrary.biocatch;

/** The parts of the app the behaviour-biometrics session is told the user is in. */
public enum BioCatchContext {
    ZELLE("zelle");

    private final String contextName;

    BioCatchContext(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }
}
