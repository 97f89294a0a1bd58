package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * A delivery speed an account can send money at (e.g. STANDARD, REAL_TIME), with its fee.
 */
public class P2PTransferSpeed {
    private String deliverySpeed;
    private String fee;

    public String getDeliverySpeed() {
        return deliverySpeed;
    }

    public String getFee() {
        return fee;
    }
}
