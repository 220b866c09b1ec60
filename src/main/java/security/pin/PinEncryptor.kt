package security.pin

import java.security.interfaces.RSAPublicKey

class PinEncryptor(private val encryptionWrapper: EncryptionWrapper) {

    // Strips the PEM armor and line breaks so only the Base64 body of the key remains.
    private fun parsePublicKey(pemEncodedPublicKey: String): RSAPublicKey {
        val cleanPublicKey = pemEncodedPublicKey
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace(System.lineSeparator(), "")

        val encodedKeySpec = encryptionWrapper.toEncodedKeySpec(cleanPublicKey)

        return encryptionWrapper.generatePublicKey(encodedKeySpec)
    }

    // The encryption key arrives as a Base64-encoded PEM document.
    fun encryptPin(pinToBeEncrypted: String, encryptionKey: String): String {
        // The key is Base64-decoded twice: here into PEM text, then the PEM body into DER bytes
        // for the key spec.
        val decodedKey = String(encryptionWrapper.decodeBase64(encryptionKey), Charsets.UTF_8)
        val publicKey = parsePublicKey(decodedKey)

        // Returns the ciphertext as Base64 text.
        return encryptionWrapper.encryptWithPublicKey(pinToBeEncrypted, publicKey)
    }
}
