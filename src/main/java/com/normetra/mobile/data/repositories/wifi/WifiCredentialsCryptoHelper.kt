/*
 * Decrypts Wi-Fi credentials sent by a server, using an X25519 key exchange, HKDF-SHA256 and
 * AES-GCM. A caller first generates a client key pair and a salt, and sends the public key and
 * salt to the server. It then passes the private key, the same salt, the server public key and the
 * encrypted container to decryptCredentials. That method derives a 16-byte AES key and returns the
 * authenticated plaintext as UTF-8.
 */
package com.normetra.mobile.data.repositories.wifi

import com.normetra.mobile.network.apphubservice.responses.SecureContainer
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.agreement.X25519Agreement
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.modes.GCMModeCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

@OptIn(ExperimentalEncodingApi::class)
object WifiCredentialsCryptoHelper {

    /**
     * Returns the public key first and the private key second, both as raw 32-byte X25519
     * encodings.
     */
    fun generateClientKeys(): Pair<ByteArray, ByteArray> {
        val keyPairGenerator = X25519PrivateKeyParameters(SecureRandom())
        val publicKey = keyPairGenerator.generatePublicKey()
        return Pair(publicKey.encoded, keyPairGenerator.encoded)
    }

    /**
     * The salt is 32 random bytes for HKDF, and both sides must use the same salt to derive the
     * same key.
     */
    fun generateSalt(): ByteArray {
        val salt = ByteArray(32)
        SecureRandom().nextBytes(salt)
        return salt
    }

    @Throws(InvalidCipherTextException::class)
    fun decryptCredentials(
        salt: ByteArray,
        clientPrivateKey: ByteArray,
        serverPublicKey: ByteArray,
        secureContainer: SecureContainer
    ): String {
        val nonce = Base64.decode(secureContainer.nonce)
        val tag = Base64.decode(secureContainer.tag)
        val ciphertext = Base64.decode(secureContainer.ciphertext)

        require(serverPublicKey.size == PUBLIC_KEY_LENGTH) { "Invalid server public key size" }
        require(nonce.size == NONCE_LENGTH) { "Invalid nonce size" }
        require(tag.size == TAG_LENGTH) { "Invalid tag size" }

        val sharedSecret = performKeyAgreement(clientPrivateKey, serverPublicKey)
        val aesKey = deriveAesKey(sharedSecret, salt)

        // GCM decryption expects the authentication tag appended to the ciphertext
        val ciphertextWithTag = ciphertext + tag
        val cipher: GCMModeCipher = GCMBlockCipher.newInstance(AESEngine.newInstance())
        val aeadParams = AEADParameters(KeyParameter(aesKey), 128, nonce)
        cipher.init(false, aeadParams)

        // In decrypt mode the output size leaves out the tag: 40 ciphertext bytes plus 16 tag
        // bytes make 56 input bytes and a 40-byte buffer.
        val output = ByteArray(cipher.getOutputSize(ciphertextWithTag.size))
        val len = cipher.processBytes(ciphertextWithTag, 0, ciphertextWithTag.size, output, 0)

        // doFinal checks the tag before writing any bytes it held back, and throws if the tag does
        // not match; the two counts added together give the plaintext length.
        return String(output, 0, len + cipher.doFinal(output, len), StandardCharsets.UTF_8)
    }

    /**
     * The server gets the same secret from its own private key and the client public key.
     */
    private fun performKeyAgreement(clientPrivateKey: ByteArray, serverPublicKey: ByteArray): ByteArray {
        val privateKey = X25519PrivateKeyParameters(clientPrivateKey, 0)
        val publicKey = X25519PublicKeyParameters(serverPublicKey, 0)
        val agreement = X25519Agreement()
        agreement.init(privateKey)

        val sharedSecret = ByteArray(agreement.agreementSize)
        agreement.calculateAgreement(publicKey, sharedSecret, 0)
        return sharedSecret
    }

    /**
     * Runs HKDF with the given salt and no info input; a KEY_SIZE of 16 bytes makes this an
     * AES-128 key.
     */
    private fun deriveAesKey(sharedSecret: ByteArray, salt: ByteArray): ByteArray {
        val hkdf = HKDFBytesGenerator(SHA256Digest())
        val hkdfParams = HKDFParameters(sharedSecret, salt, null)
        hkdf.init(hkdfParams)

        val output = ByteArray(KEY_SIZE)
        hkdf.generateBytes(output, 0, KEY_SIZE)
        return output
    }

    private const val PUBLIC_KEY_LENGTH = 32
    private const val NONCE_LENGTH = 12
    private const val TAG_LENGTH = 16
    private const val KEY_SIZE = 16
    private const val SALT_LENGTH = 32
}
