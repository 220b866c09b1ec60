/*
 * Wraps JCA RSA public-key encryption: Base64 X.509 text becomes a key spec, then an RSA public
 * key, which encrypts a string with OAEP and returns the result as Base64. No state is kept, and
 * each call creates its own KeyFactory or Cipher.
 */
package security.pin

import java.security.Key
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.EncodedKeySpec
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class EncryptionWrapper {
    private fun createKeyFactory(): KeyFactory {
        return KeyFactory.getInstance("RSA")
    }

    fun decodeBase64(sourceToBeDecoded: String): ByteArray {
        return Base64.getDecoder().decode(sourceToBeDecoded)
    }

    fun encryptWithPublicKey(pinToBeEncrypted: String, publicKey: Key?): String {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")

        // Digest and MGF1 are both set to SHA-256 because plain OAEPPadding defaults to SHA-1 in
        // the standard JDK provider, so the decrypting side must use these same parameters.
        val oaepParams =
            OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT
            )
        cipher.init(
            Cipher.ENCRYPT_MODE,
            publicKey,
            oaepParams
        )
        // RSA encrypts a single block, so the input is bounded: a 2048-bit key with SHA-256 OAEP
        // takes at most 256 - 2*32 - 2 = 190 bytes, and longer input throws.
        val encryptedBytes: ByteArray =
            cipher.doFinal(pinToBeEncrypted.toByteArray(charset = Charsets.UTF_8))

        return Base64.getEncoder().encodeToString(encryptedBytes)
    }

    fun generatePublicKey(encodedKeySpec: EncodedKeySpec): RSAPublicKey {
        return createKeyFactory().generatePublic(encodedKeySpec) as RSAPublicKey
    }

    fun toEncodedKeySpec(data: String): EncodedKeySpec {
        return X509EncodedKeySpec(this.decodeBase64(data))
    }

}
