/*
 * Indexes CA certificates by their subject name and finds the one that signed a given certificate.
 * The constructor groups certificates under each subject; lookup matches the certificate's issuer
 * name, then checks signatures.
 */
package cert.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class IssuerCertIndex(vararg caCerts: X509Certificate) : CertLookup {
    @JvmField
    val certsByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()
    init {
        for (certificate in caCerts) {
            val dn = certificate.subjectX500Principal
            val duplicateKeys = certsByIssuer.getOrPut(dn) { LinkedHashSet() }
            duplicateKeys += certificate
        }
    }
    override fun equals(other: Any?) = other === this || (other is IssuerCertIndex && other.certsByIssuer == certsByIssuer)
    override fun hashCode() = certsByIssuer.hashCode()

    /**
     * Returns the first candidate whose public key verifies the signature, or null when no subject
     * matches or every verification throws.
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuerDN = cert.issuerX500Principal

        return certsByIssuer[issuerDN]
            ?.firstOrNull {
                try {
                    cert.verify(it.publicKey)
                    return@firstOrNull true
                }
                catch (_: Exception) {
                    return@firstOrNull false
                }
            }
    }
}
