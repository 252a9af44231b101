package com.lorriro.feature.safetynet

import app.ui.MappingFunction
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.lorriro.rest.model.device.SafetyNetObject
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.ParseException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

class SafetyNetClientWrapper(
    @JvmField val gson: Gson,
    @JvmField val safetyNetClient: SafetyNetClient
) {
    /**
     * Extends Throwable directly, so catch blocks for Exception will not catch it.
     */
    class AttestCancelledException : Throwable()

    /** Asks the attestation service about this device, with a fresh random nonce. */
    fun attest(apiKey: String): Task<SafetyNetApi.AttestationResponse> {
        val nonce = ByteArray(16)
        SecureRandom().nextBytes(nonce)
        return safetyNetClient.attest(nonce, apiKey)
    }

    /**
     * True only when the token is signed by the key of its first certificate, that chain is trusted
     * and issued to attest.android.com, and its verdict has basicIntegrity and ctsProfileMatch; a
     * token that can't be read or checked is not valid.
     */
    fun isValidAttestation(jwsResult: String): Boolean {
        val verdict = try {
            val jws = JWSObject.parse(jwsResult)
            val certificates = CertificateFactory.getInstance("X.509")
            val chain = jws.header.x509CertChain.orEmpty()
                .map { certificates.generateCertificate(it.decode().inputStream()) as X509Certificate }
            if (chain.isEmpty() || !OkHostnameVerifier.INSTANCE.verify("attest.android.com", chain[0])) return false
            val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers
            trustManagers.filterIsInstance<X509TrustManager>().first().checkServerTrusted(chain.toTypedArray(), "RSA")
            if (!jws.verify(DefaultJWSVerifierFactory().createJWSVerifier(jws.header, chain[0].publicKey))) return false
            MappingFunction<JWSObject, SafetyNetObject>(this).apply(jws)
        } catch (e: ParseException) {
            return false
        } catch (e: GeneralSecurityException) {
            return false
        } catch (e: JOSEException) {
            return false
        }
        return verdict.basicIntegrity && verdict.ctsProfileMatch
    }
}
