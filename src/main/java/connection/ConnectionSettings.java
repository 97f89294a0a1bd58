package connection;

/** What the quick-balance gateway's requests carry about their origin: the device's IP and the transaction id. */
public class ConnectionSettings {
    public final String originatingIp;
    public final String transactionId;

    public ConnectionSettings(String originatingIp, String transactionId) {
        this.originatingIp = originatingIp;
        this.transactionId = transactionId;
    }
}
