package com.normetra.mobile.network.httpclient

import android.os.Looper
import com.auth0.android.result.Credentials
import com.normetra.mobile.R
import com.normetra.mobile.StartTest
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.data.models.Env
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.di.reloadEnvironment
import com.normetra.mobile.network.APP_HUB_HTTP_CLIENT
import com.normetra.mobile.network.networkclient.NetworkClient
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.PrdApiEnvironment
import java.util.Base64
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The app hub's authenticated client from the network scope (AuthInterceptor, TokenAuthenticator)
 * with the app's Auth0TokenProvider, Auth0Manager and Auth0: the sign-in service (HTTPS only, as the
 * Auth0 SDK wants) and the API are MockWebServers. A reloaded network scope's client works on a live scope.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class TokenRefreshTest {

    @Test
    fun expiringTokenIsRefreshedThroughAuth0AndA401IsRetriedOnce() {
        val auth = MockWebServer()
        val cert = HeldCertificate.Builder().addSubjectAlternativeName(auth.hostName).build()
        auth.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        StandInServer.trustInThisJvm(cert)
        val api = MockWebServer()
        val koin = GlobalContext.get()
        // The environment setting points Auth0 at the mock; a fresh network scope takes it up.
        val pointed = object : ApiEnvironment by PrdApiEnvironment {
            override val auth0Domain = auth.url("/").toString()
        }
        koin.loadModules(listOf(module {
            single<EnvironmentRepository> { object : EnvironmentRepository {
                override val environment = Env.PRD
                override val apiEnvironment: ApiEnvironment = pointed } }
        }), allowOverride = true)
        koin.reloadEnvironment(pointed)
        val network = koin.getScope("network-scope-id")
        val client = network.get<OkHttpClient>(APP_HUB_HTTP_CLIENT)
        val manager = network.get<Auth0Manager>()
        val scope = RuntimeEnvironment.getApplication().getString(R.string.EXTRA_AUTH0_SCOPE)
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val idToken = "${b64.encodeToString("{\"alg\":\"none\"}".toByteArray())}.${b64.encodeToString("{\"sub\":\"u\"}".toByteArray())}.s"
        fun signInWith(refreshToken: String) = manager.saveCredentials(
            Credentials(idToken, "old", "Bearer", refreshToken, Date(System.currentTimeMillis() + 60_000), scope))
        fun call() = client.newCall(Request.Builder().url(api.url("/v1/users")).build()).execute().use { it.code }

        // The stored token expires within the five minutes Auth0Manager asks for: it is refreshed first.
        signInWith("refresh-1")
        auth.enqueue(MockResponse().setBody(
            """{"access_token":"fresh","id_token":"$idToken","token_type":"Bearer","expires_in":86400,"scope":"$scope"}"""))
        api.enqueue(MockResponse().setBody("{}"))
        assertEquals(200, call())
        val refresh = auth.takeRequest()
        assertEquals("/oauth/token", refresh.path)
        assertTrue(refresh.body.readUtf8().contains("refresh-1"))
        assertEquals("Bearer fresh", api.takeRequest().getHeader("Authorization"))

        // A 401 is retried once with the token the provider gives; a second 401 ends the call.
        api.enqueue(MockResponse().setResponseCode(401))
        api.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, call())
        assertEquals("Bearer fresh", api.takeRequest().getHeader("Authorization"))
        assertEquals("Bearer fresh", api.takeRequest().getHeader("Authorization"))
        assertEquals(3, api.requestCount)

        // A refresh that Auth0 refuses: the call goes without a token, and the API's 401 is not retried
        // (the authenticator's second ask is refused too).
        signInWith("refresh-2")
        repeat(2) { auth.enqueue(MockResponse().setResponseCode(403).setBody("""{"error":"invalid_grant"}""")) }
        api.enqueue(MockResponse().setResponseCode(401))
        assertEquals(401, call())
        assertNull(api.takeRequest().getHeader("Authorization"))
        assertEquals(4, api.requestCount)
        auth.shutdown()
        api.shutdown()
    }

    @Test
    fun aReloadedNetworkScopeStillSavesASharedClip() {
        val api = MockWebServer()
        val koin = GlobalContext.get()
        koin.getScope("network-scope-id").get<NetworkClient>() // built in the scope the app started with
        koin.reloadEnvironment(koin.get<EnvironmentRepository>().apiEnvironment) // closes that scope, as the API environment screen does
        api.enqueue(MockResponse().setBody("{}"))
        val saved = koin.getScope("network-scope-id").get<NetworkClient>()
            .saveSharedVideoFuture(api.url("/share").toString(), listOf("FUNNY"), null)
        val end = System.currentTimeMillis() + 20_000
        while (!saved.isDone && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        saved.get() // on the closed scope's cancelled job it fails at once and nothing is posted
        assertEquals(1, api.requestCount)
        api.shutdown()
    }
}
