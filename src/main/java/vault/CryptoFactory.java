package vault;

import crypto.SecureSession;

/** Hands out the reader of the named vault: the session's vault while it is that one; else a closed one. */
public final class CryptoFactory {
    private CryptoFactory() {
    }

    public static CryptoProvider getProvider(String vaultName) {
        SecureSession session = crypto.CryptoFactory.get(SecureSession.class);
        return new CryptoProvider(vaultName != null && vaultName.equals(session.vaultName) ? session : new SecureSession());
    }
}
