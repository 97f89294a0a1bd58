/*
 * Holds an issuer's name, key hash, authority key identifier and pre-certificate flag. Equality,
 * hashing and text are written by hand so the key hash array is compared and hashed by content
 * rather than by reference.
 */
package app.garmeza

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier
import java.util.Arrays

internal data class IssuerInformation(val name: X500Name?, val keyHash: ByteArray, val issuer: AuthorityKeyIdentifier?, val issuedByPreCertificateSigningCert: Boolean) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (javaClass != other?.javaClass) return false

    other as IssuerInformation

    if (name != other.name) return false
    if (!keyHash.contentEquals(other.keyHash)) return false
    if (issuer != other.issuer) return false
    if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false

    return true
  }

  override fun hashCode(): Int {
    // Calling hashCode() on a null name or issuer gives 0 through Kotlin's null-safe extension, so
    // null fields hash without throwing.
    var result = name.hashCode()
    result = 31 * result + keyHash.contentHashCode()
    result = 31 * result + issuer.hashCode()
    result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
    return result
  }

  override fun toString(): String =
      "IssuerInformation(name=$name, keyHash=${Arrays.toString(keyHash)}$issuer, issuedByPreCertificateSigningCert=$issuedByPreCertificateSigningCert)"
}
