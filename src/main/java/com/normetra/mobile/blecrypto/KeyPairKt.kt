/*
 * Creates X25519 key pairs and turns a local private key plus a peer public key into a 32-byte
 * symmetric key. It does this by running the key agreement and passing the shared secret through
 * HKDF with SHA-256.
 */
@file:JvmName("KeyPairKt")

package com.normetra.mobile.blecrypto

import java.security.SecureRandom
import org.bouncycastle.crypto.agreement.X25519Agreement
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters

fun generateKeyPair() : Pair<X25519PublicKeyParameters, X25519PrivateKeyParameters> {
    val privateKey = X25519PrivateKeyParameters(SecureRandom())
    return privateKey.generatePublicKey() to privateKey
}

fun cipherKey(
    privateKey: X25519PrivateKeyParameters,
    peerPublicKey: X25519PublicKeyParameters,
    salt: ByteArray,
    sharedInfo: ByteArray
) : ByteArray {
    val agreement = X25519Agreement().apply {
        init(privateKey)
    }
    val sharedSecret = ByteArray(agreement.agreementSize).also {
        agreement.calculateAgreement(peerPublicKey, it, 0)
    }
    val hkdf = HKDFBytesGenerator(SHA256Digest())
    // Both peers compute the same shared secret, so they get the same key only if they also pass
    // identical salt and sharedInfo.
    val params = HKDFParameters(sharedSecret, salt, sharedInfo)
    hkdf.init(params)
    val key = ByteArray(32)
    hkdf.generateBytes(key, 0, key.size)
    return key
}
