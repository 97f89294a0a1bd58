package vault;

import crypto.SecureSession;

/** Reads the app's secrets out of the session's vault. */
public final class CryptoProvider {
    private final SecureSession session;

    CryptoProvider(SecureSession session) {
        this.session = session;
    }

    public boolean isOpen() {
        return session.isOpen();
    }

    /** The secret stored under the entry's name, or null when the vault is closed or has none. */
    public String decrypt(String entry) {
        return session.getValue(entry);
    }
}
