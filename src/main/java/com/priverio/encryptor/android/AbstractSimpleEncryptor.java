/*
 * Encrypts and decrypts strings and byte arrays with an RSA key pair kept in the Android keystore.
 * A subclass supplies the alias and the cipher transformation. The constructor loads the keystore
 * and creates the key pair when the alias is missing or fails verify. Encryption uses the
 * certificate's public key and the subclass's optional parameter spec, and decryption uses the
 * private key. Each call creates and initializes a new Cipher and handles the whole input in one
 * doFinal.
 */
package com.priverio.encryptor.android;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public abstract class AbstractSimpleEncryptor implements SimpleEncryptor {
    private static String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static String KEY_GENERATOR = "RSA";

    @Override
    public abstract String getAlias();
    @Override
    public abstract String getTransformation();

    /**
     * Stays null when KeyStore.getInstance fails in the constructor; verify then returns false.
     */
    private KeyStore mKeyStore = null;
    public AbstractSimpleEncryptor(Context context) {
        // getAlias runs here, before subclass constructors and instance fields are set, so
        // overrides must not depend on instance state.
        String alias = getAlias();
        // Every listed exception is swallowed, so construction succeeds even without a key pair;
        // encrypt and decrypt then fail later.
        try {
            mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            mKeyStore.load(null);
            if (!mKeyStore.containsAlias(alias))
                createAlias(context, alias);
            else if(!verify()) {
                mKeyStore.deleteEntry(alias);
                createAlias(context, alias);
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException |
                CertificateException | ProviderException ignored) {}
    }

    private void createAlias(Context context, String alias) {
        try {
            // The self-signed certificate for the pair uses subject CN=<alias>, serial number 10
            // and a validity from now until 30 years later.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            // Generating with the keystore provider stores the pair under the alias, so the
            // returned KeyPair is not needed; failures are swallowed and leave the alias absent.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_GENERATOR, ANDROID_KEY_STORE);
            generator.initialize(spec);
            generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                NoSuchProviderException | ProviderException ignored) {}
    }

    private KeyPair getKeyPairCertificate() throws InvalidKeyException {
        try {
            String alias = getAlias();
            // The public key comes from the stored certificate; when there is no certificate or
            // the keystore throws, InvalidKeyException is raised instead of returning a pair.
            PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(alias, null);
            Certificate certificate = mKeyStore.getCertificate(alias);

            if (certificate != null) {
                return new KeyPair(certificate.getPublicKey(), privateKey);
            }
        } catch (KeyStoreException| NoSuchAlgorithmException| UnrecoverableKeyException ignored) {}
        throw new InvalidKeyException("keys with alias "+getAlias()+" are not found in the key store with alias");
    }

    private Cipher initCipher(Cipher cipher, int mode) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Encryption uses the public key plus the parameter spec when the subclass gives one;
        // decryption always uses the private key with no parameter spec.
        if (mode == Cipher.ENCRYPT_MODE) {
            AlgorithmParameterSpec paramsSpec = getAlgorithmParameterSpec();
            if (paramsSpec != null) {
            cipher.init(Cipher.ENCRYPT_MODE, getKeyPairCertificate().getPublic(), paramsSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, getKeyPairCertificate().getPublic());
            }
        } else {
            cipher.init(Cipher.DECRYPT_MODE, getKeyPairCertificate().getPrivate());
        }

        return cipher;
    }

    @Override
    public String decrypt(String encryptedData) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance(getTransformation());
        cipher = initCipher(cipher, Cipher.DECRYPT_MODE);
        // Input must be Base64 as written by encrypt(String); the decrypted bytes become a String
        // in the platform default charset.
        return new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)));
    }

    @Override
    public String encrypt(String data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance(getTransformation());
        cipher = initCipher(cipher, Cipher.ENCRYPT_MODE);
        // The string is encoded in the platform default charset, so decrypt(String) needs the same
        // default to restore it.
        return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
    }

    @Override
    public byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, NoSuchPaddingException,
           NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(getTransformation());
        cipher = initCipher(cipher, Cipher.ENCRYPT_MODE);
        // This is one doFinal call, so the data must fit in a single RSA block for the key size
        // and padding.
        return cipher.doFinal(data);
    }

    @Override
    public byte[] decrypt(byte[] bytesEncrypted) throws NoSuchPaddingException, NoSuchAlgorithmException,
        InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance(getTransformation());
        cipher = initCipher(cipher, Cipher.DECRYPT_MODE);
        return cipher.doFinal(bytesEncrypted);
    }

    public void deleteCertificate() throws KeyStoreException {
      // Once the entry is removed, key lookups throw InvalidKeyException; only the constructor
      // creates the alias again.
      mKeyStore.deleteEntry(getAlias());
    }

    @Override
    public boolean verify() {
        if (mKeyStore == null)
            return false;
        String alias = getAlias();
        try {
            // True only when the alias, its certificate and both keys are present; the listed
            // exceptions give false.
            return mKeyStore.containsAlias(alias) &&
                    mKeyStore.getCertificate(alias) != null &&
                    getKeyPairCertificate().getPrivate() != null &&
                    getKeyPairCertificate().getPublic() != null;
        } catch (NullPointerException | KeyStoreException| InvalidKeyException e) {
            Log.getStackTraceString(e);
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractSimpleEncryptor that = (AbstractSimpleEncryptor) o;

        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(getAlias(), that.getAlias());
        equalsBuilder.append(getTransformation(), that.getTransformation());
        try {
            // When either side's key pair cannot be read, the keys are left out and equality rests
            // on class, alias and transformation.
            equalsBuilder.append(getKeyPairCertificate(), that.getKeyPairCertificate());
        } catch (InvalidKeyException ignored) {}
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(getAlias());
        hashCodeBuilder.append(getTransformation());

        try {
            // Both keys join the hash when they can be read; otherwise only the alias and
            // transformation do.
            KeyPair keyPair = getKeyPairCertificate();

            hashCodeBuilder.append(keyPair.getPrivate());
            hashCodeBuilder.append(keyPair.getPublic());
        } catch (InvalidKeyException ignored) {}

        return hashCodeBuilder.toHashCode();
    }
}
