/*
 * Before each test this installs HostKeyStore and starts Koin with one module that serves
 * Robolectric's shared preferences under SECURED_PREFS. The test then encrypts the same bytes
 * twice with CryptoUtil, checks that the two outputs differ, and checks that each decrypts back to
 * the input.
 */
package com.normetra.mobile.utils.keystore

import android.content.Context
import android.content.SharedPreferences
import com.normetra.mobile.HostKeyStore
import com.normetra.mobile.di.SECURED_PREFS
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** CryptoUtil's byte-array cipher, on HostKeyStore's key and a plain file for the secured preferences. */
@RunWith(RobolectricTestRunner::class)
class CryptoUtilTest {
    /**
     * The same preferences object is registered in Koin and read by the test at the IV lookup
     * below.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("secured", Context.MODE_PRIVATE)

    @Before
    fun start() {
        HostKeyStore.install()
        startKoin { modules(module { single<SharedPreferences>(SECURED_PREFS) { prefs } }) }
    }

    /**
     * startKoin throws if a Koin context is already running, so without this the next test's
     * start() would fail.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun anItemEncryptedTwiceTakesTwoIvsAndBothDecrypt() {
        val crypto = CryptoUtil(RuntimeEnvironment.getApplication(), "crypto-util-test")
        // This is null when nothing is stored under that key yet; both encrypt and decrypt calls
        // receive whatever is found.
        val iv = prefs.getString("recorded_video_thumbnails_aes_iv", null) // the IV stored in preferences
        val item = "the bytes of one stored item".toByteArray()
        val first = crypto.encryptByteArray(item, iv)
        val second = crypto.encryptByteArray(item, iv)
        // Equal plaintext giving unequal ciphertext is what the test name calls two IVs; the
        // decrypts below show that each output can still be read back.
        assertFalse(first.contentEquals(second))
        assertArrayEquals(item, crypto.decryptByteArray(first.inputStream(), iv).readBytes())
        assertArrayEquals(item, crypto.decryptByteArray(second.inputStream(), iv).readBytes())
    }
}
