/*
 * Serializable model of one e-mailed receipt that exposes only its id.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/**
 * One receipt e-mail.
 */
public class EmailReceipt implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
