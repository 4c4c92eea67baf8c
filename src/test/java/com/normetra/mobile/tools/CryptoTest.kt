/*
 * Encrypts the same bytes twice with Crypto and checks that the two ciphertexts differ and that
 * both decrypt back to the input. HostKeyStore.install and a Koin container that supplies the
 * SECURED_PREFS preferences are set up before each test, and Koin is stopped afterwards so the
 * next test can start it again.
 */
package com.normetra.mobile.tools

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

/** The thumbnail cache's cipher, on HostKeyStore's key and a plain file for the secured preferences. */
@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("secured", Context.MODE_PRIVATE)

    @Before
    fun start() {
        HostKeyStore.install()
        startKoin { modules(module { single<SharedPreferences>(SECURED_PREFS) { prefs } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aThumbnailCachedTwiceIsEncryptedUnderTwoIvsAndBothDecrypt() {
        val crypto = Crypto("crypto-test")
        // On a fresh preferences file this may be null; the test passes whatever is stored, null
        // included.
        val iv = prefs.getString("recorded_video_thumbnails_aes_iv", null) // as DiskLruImageCache passes it
        val thumbnail = "the JPEG of a clip's thumbnail".toByteArray()
        val first = crypto.encryptByteArray(thumbnail, iv)
        val second = crypto.encryptByteArray(thumbnail, iv)
        // Two encryptions of equal bytes must differ, the two IVs of the test's name, yet both
        // must decrypt with the same iv argument.
        assertFalse(first.contentEquals(second))
        assertArrayEquals(thumbnail, crypto.decryptByteArray(first.inputStream(), iv).readBytes())
        assertArrayEquals(thumbnail, crypto.decryptByteArray(second.inputStream(), iv).readBytes())
    }
}
