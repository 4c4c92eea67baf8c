package com.normetra.mobile

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import java.util.Date
import java.util.Enumeration
import okhttp3.tls.HeldCertificate

/**
 * The host's stand-in for a device's "AndroidKeyStore" (Robolectric has none): a key store kept in memory,
 * installed as a security provider before the app starts, so that the app's data sources can open it.
 */
class HostKeyStore : KeyStoreSpi() {

    override fun engineGetKey(alias: String, password: CharArray?): Key? = store.getKey(alias, password ?: CharArray(0))
    // a device's key store hands out its entries without a password, as Crypto.getKey asks for them
    override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
        store.getEntry(alias, protection ?: KeyStore.PasswordProtection(CharArray(0)).takeIf { store.isKeyEntry(alias) })
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = store.getCertificateChain(alias)
    override fun engineGetCertificate(alias: String): Certificate? = store.getCertificate(alias)
    override fun engineGetCreationDate(alias: String): Date? = store.getCreationDate(alias)
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
        store.setKeyEntry(alias, key, password ?: CharArray(0), chain)
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = store.setKeyEntry(alias, key, chain)
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = store.setCertificateEntry(alias, cert)
    override fun engineDeleteEntry(alias: String) = store.deleteEntry(alias)
    override fun engineAliases(): Enumeration<String> = store.aliases()
    override fun engineContainsAlias(alias: String): Boolean = store.containsAlias(alias)
    override fun engineSize(): Int = store.size()
    override fun engineIsKeyEntry(alias: String): Boolean = store.isKeyEntry(alias)
    override fun engineIsCertificateEntry(alias: String): Boolean = store.isCertificateEntry(alias)
    override fun engineGetCertificateAlias(cert: Certificate): String? = store.getCertificateAlias(cert)
    override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit

    /** "RSA" of the AndroidKeyStore provider: the pair of a KeyGenParameterSpec's alias, kept in the store. */
    class RsaPairs : KeyPairGeneratorSpi() {
        private var alias: String? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = Unit
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // a KeyGenParameterSpec, perhaps of another sandbox than the one that installed this provider
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun generateKeyPair(): KeyPair {
            val held = HeldCertificate.Builder().rsa2048().commonName(alias!!).build()
            store.setKeyEntry(alias, held.keyPair.private, CharArray(0), arrayOf(held.certificate))
            return held.keyPair
        }
    }

    /** "AES" of the AndroidKeyStore provider: a key for a KeyGenParameterSpec's alias, kept in the store. */
    class AesKeys : KeyGeneratorSpi() {
        private var params: AlgorithmParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            this.params = params
        }
        override fun engineGenerateKey(): SecretKey {
            // a KeyGenParameterSpec, perhaps of another sandbox than the one that installed this provider
            fun spec(name: String) = params!!.javaClass.getMethod(name).invoke(params)
            val key = KeyGenerator.getInstance("AES").apply { init((spec("getKeySize") as Int).takeIf { it > 0 } ?: 256) }.generateKey()
            store.setKeyEntry(spec("getKeystoreAlias") as String, key, CharArray(0), null)
            return key
        }
    }

    companion object {
        /** One store for the device, as every opening of "AndroidKeyStore" sees the same keys. */
        private val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }

        fun install() {
            if (Security.getProvider("AndroidKeyStore") != null) return
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "host key store") {
                init {
                    put("KeyStore.AndroidKeyStore", HostKeyStore::class.java.name)
                    put("KeyPairGenerator.RSA", RsaPairs::class.java.name)
                    put("KeyGenerator.AES", AesKeys::class.java.name)
                }
            })
        }
    }
}
