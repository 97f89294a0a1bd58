/*
 * Keeps every key in one static map that the store, the generators and the cipher share. The
 * generators put what they make there under the spec's alias, and the store reads, lists and
 * deletes it. The cipher takes only the private-key wrapper that the store hands out.
 */
package standin.keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Stand-in for the device's Android key store, which a JVM doesn't have: a JCA provider named
 * "AndroidKeyStore" that keeps its keys in memory, in plain software keys, for as long as the JVM
 * runs. It serves what the SDK asks of the key store: KeyStore "AndroidKeyStore", KeyPairGenerator
 * "RSA" (KeyPairGeneratorSpec or KeyGenParameterSpec) and KeyGenerator "AES" and "HmacSHA512"
 * (KeyGenParameterSpec); each stores what it makes under the spec's alias. As on a device, a
 * stored private key can't be exported, so only this provider's Cipher takes it, and an OAEP
 * cipher given no parameters uses MGF1 with SHA-1, as the device's key store does. Test code
 * installs it with install(); the app's main code never does.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Alias to a SecretKey, or to a KeyPair whose public key stands in for the certificate. */
    private static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android key store");
        putService(new Service(this, "KeyStore", NAME, StandInKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new StandInKeyStore();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", StandInKeyPairGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new StandInKeyPairGenerator();
            }
        });
        putService(new Service(this, "Cipher", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding", StandInOaepCipher.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new StandInOaepCipher();
            }
        });
        for (String algorithm : new String[] {"AES", "HmacSHA512"}) {
            putService(new Service(this, "KeyGenerator", algorithm, StandInKeyGenerator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new StandInKeyGenerator(algorithm);
                }
            });
        }
    }

    /** A private key kept in the store: it gives out no encoding, as a device's key store key. */
    private static final class StandInPrivateKey implements PrivateKey {
        final PrivateKey key;

        StandInPrivateKey(PrivateKey key) {
            this.key = key;
        }

        @Override
        public String getAlgorithm() {
            return key.getAlgorithm();
        }

        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    /** Decrypts with a stored private key; without parameters OAEP uses SHA-256 and MGF1 with SHA-1. */
    private static final class StandInOaepCipher extends CipherSpi {
        private Cipher cipher;

        private void init(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof StandInPrivateKey)) {
                throw new InvalidKeyException("not a key of this key store");
            }
            try {
                cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
            cipher.init(opmode, ((StandInPrivateKey) key).key, params != null ? params
                    : new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT), random);
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                init(opmode, key, null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                init(opmode, key, params == null ? null : params.getParameterSpec(OAEPParameterSpec.class), random);
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return 0;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return null;
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }

    /** A certificate that only carries the public key of a stored pair. */
    private static final class StandInCertificate extends Certificate {
        private final PublicKey publicKey;

        StandInCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            // Gives the public key's own encoding rather than a DER certificate, unlike the X.509
            // certificate the Android key store returns for a key pair.
            return publicKey.getEncoded();
        }

        /**
         * Accepts any key without checking a signature, unlike the verify of an X.509 certificate,
         * which throws when the signature doesn't match that key.
         */
        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "StandInCertificate[" + publicKey.getAlgorithm() + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    private static final class StandInKeyStore extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = ENTRIES.get(alias);
            if (entry instanceof KeyPair) {
                return new StandInPrivateKey(((KeyPair) entry).getPrivate());
            }
            // A stored SecretKey comes back as the plain software key, whose getEncoded gives its
            // bytes, unlike the Android key store, whose secret keys give null.
            return (Key) entry;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? new StandInCertificate(((KeyPair) entry).getPublic()) : null;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Object entry = ENTRIES.get(alias);
            if (entry instanceof SecretKey) {
                return new KeyStore.SecretKeyEntry((SecretKey) entry);
            }
            if (entry instanceof KeyPair) {
                return new KeyStore.PrivateKeyEntry(new StandInPrivateKey(((KeyPair) entry).getPrivate()),
                        engineGetCertificateChain(alias));
            }
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the time of this call, not the time the entry was made, which is what the
            // Android key store reports.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            if (key instanceof StandInPrivateKey) {
                ENTRIES.put(alias, new KeyPair(chain[0].getPublicKey(), ((StandInPrivateKey) key).key));
            } else {
                ENTRIES.put(alias, key);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    private static final class StandInKeyPairGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Of either spec only the alias and key size are read; validity, subject, exponent,
            // purposes and authentication rules are ignored, unlike the Android key store, which
            // applies them to the new pair.
            if (params instanceof KeyPairGeneratorSpec) {
                alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
                if (((KeyPairGeneratorSpec) params).getKeySize() > 0) {
                    keySize = ((KeyPairGeneratorSpec) params).getKeySize();
                }
            } else if (params instanceof KeyGenParameterSpec) {
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
                if (((KeyGenParameterSpec) params).getKeySize() > 0) {
                    keySize = ((KeyGenParameterSpec) params).getKeySize();
                }
            } else {
                throw new InvalidAlgorithmParameterException("needs a KeyPairGeneratorSpec or KeyGenParameterSpec");
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(keySize);
                KeyPair keyPair = generator.generateKeyPair();
                ENTRIES.put(alias, keyPair);
                // Hands back the software pair, whose private key still gives its encoding, unlike
                // the Android key store, whose generated private key gives none; only reading it
                // back through the store wraps it.
                return keyPair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    private static final class StandInKeyGenerator extends KeyGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int keySize = -1;

        StandInKeyGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("needs a KeyGenParameterSpec");
            }
            // Only the alias and key size are read; the spec's purposes, block modes, paddings and
            // authentication rules are ignored, so no later use of the key is refused as the
            // Android key store would.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            keySize = ((KeyGenParameterSpec) params).getKeySize();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                if (keySize > 0) {
                    generator.init(keySize);
                }
                SecretKey key = generator.generateKey();
                ENTRIES.put(alias, key);
                return key;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }
}
