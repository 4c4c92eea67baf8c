/*
 * Encrypts and decrypts characteristic payloads with one CipherState per characteristic UUID.
 * createKeys must generate the local X25519 pair, and peerPublicKey must install the peer's Base64
 * key, before encrypt or decrypt can build a cipher state. Each state's key is derived from the
 * local private key, the peer key, the salt and the UUID bytes. States are cached until a new peer
 * key arrives.
 */
package com.normetra.bleak.repository

import com.normetra.mobile.blecrypto.CipherState
import com.normetra.mobile.blecrypto.EncryptedMessage
import com.normetra.mobile.blecrypto.cipherKey
import com.normetra.mobile.blecrypto.generateKeyPair

import kotlin.io.encoding.Base64
import kotlin.text.Charsets
import kotlin.uuid.Uuid

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters

import timber.log.Timber

internal class Encryption(
    private val salt: ByteArray,
) {
    fun createKeys() {
        // A second call throws, so one instance holds a single key pair for its whole lifetime.
        check(privateKey == null) { "Keys already exist" }
        check(publicKey == null) { "Keys already exist" }
        Timber.tag(TAG).d("Generating new keys")
        val (generatedPublicKey, generatedPrivateKey) = generateKeyPair()
        publicKey = generatedPublicKey
        privateKey = generatedPrivateKey
    }

    var publicKey: X25519PublicKeyParameters? = null
        private set

    private var peerPublicKey: X25519PublicKeyParameters? = null

    fun peerPublicKey(peerPublicKeyBase64: String) {
        val peerPublicKeyData = Base64.decode(peerPublicKeyBase64)
        peerPublicKey = X25519PublicKeyParameters(peerPublicKeyData, 0)
        // The cached states were derived from the previous peer key, so they are dropped here and
        // rebuilt lazily.
        cipherMap.clear()
    }

    private var privateKey: X25519PrivateKeyParameters? = null

    private val cipherMap = mutableMapOf<Uuid, CipherState>()

    fun encrypt(characteristicUuid: Uuid, plaintext: ByteArray): ByteArray {
        val cipherState = cipherStateForUuid(characteristicUuid)
        return cipherState.encrypt(plaintext).toByteArray()
    }

    fun encrypt(characteristicUuid: Uuid, plaintext: String): ByteArray {
        return encrypt(characteristicUuid, plaintext.toByteArray(Charsets.UTF_8))
    }

    fun decrypt(characteristicUuid: Uuid, data: ByteArray): ByteArray {
        val cipherState = cipherStateForUuid(characteristicUuid)
        return cipherState.decrypt(EncryptedMessage.parse(data))
    }

    fun decryptToString(characteristicUuid: Uuid, data: ByteArray): String =
        String(decrypt(characteristicUuid, data), Charsets.UTF_8)

    // One cipher state per characteristic, keyed by its UUID
    private fun cipherStateForUuid(uuid: Uuid) =
        cipherMap.getOrPut(uuid) {
            // If either key is missing, this throws and nothing is cached, so a later call retries
            // once the keys are set.
            val localPeerPublicKey = checkNotNull(this.peerPublicKey) {
                "Peer public key is not initialized"
            }
            val localPrivateKey = checkNotNull(this.privateKey)
            val cipherKey = cipherKey(
                localPrivateKey,
                localPeerPublicKey,
                salt,
                uuid.toByteArray(),
            )
            CipherState(cipherKey)
        }
}
