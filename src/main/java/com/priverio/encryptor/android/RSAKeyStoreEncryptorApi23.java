/*
 * Configures AbstractSimpleEncryptor for RSA with OAEP padding using SHA-256 and MGF1, under a
 * fixed keystore alias.
 */
package com.priverio.encryptor.android;

import android.content.Context;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RSAKeyStoreEncryptorApi23 extends AbstractSimpleEncryptor {
    /**
     * This is static, so the value is already set when the superclass constructor calls getAlias.
     */
    private static String KEY_ALIAS = "rsa_ecb_oaep_sha_256";
    private static String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    public RSAKeyStoreEncryptorApi23(Context context) {
        super(context);
    }

    @Override
    public AlgorithmParameterSpec getAlgorithmParameterSpec() {
        // Encryption uses SHA-256 for OAEP with SHA-1 inside MGF1; decryption gets no spec and
        // uses the cipher's defaults for the transformation.
        return new OAEPParameterSpec("SHA-256",
                "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
    }

    @Override
    public String getAlias() {
        return KEY_ALIAS;
    }

    @Override
    public String getTransformation() {
        return TRANSFORMATION;
    }
}
