/*
 * Fetches shared network and media dependencies from the Koin scope with id "network-scope-id",
 * and creates scopes for the Contentful service and for camera install. Each getter looks up that
 * scope on every call, so the scope must already exist, or Koin throws. The Contentful scope gets
 * a fresh id on each call and is closed by a lifecycle observer when its owner is destroyed.
 */
package com.normetra.mobile.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.source.MediaSource

import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.di.CAMERA_INSTALL_SCOPE
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.addressvalidationservice.AddressValidationRestService
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.networkclient.NetworkClient
import com.normetra.mobile.network.yodaservice.NormeTraRestService

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent.getKoin
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

fun getSsAppHubRestService() =
    getKoin().getScope("network-scope-id").get<SsAppHubRestService>()

fun getYodaRestService() =
    getKoin().getScope("network-scope-id").get<NormeTraRestService>()

fun getAddressValidationService(): AddressValidationRestService =
    getKoin().getScope("network-scope-id").get<AddressValidationRestService>()

fun getAuthTokenProvider() =
    getKoin().getScope("network-scope-id").get<AuthTokenProvider>()

fun getAuth0Manager() = getKoin().getScope("network-scope-id").get<Auth0Manager>()

fun getNetworkClient() = getKoin().getScope("network-scope-id").get<NetworkClient>()

// Scope is closed when the lifecycle owner is destroyed
fun LifecycleOwner.createContentfulServiceScope(): Scope = getKoin().createScope(
    KoinPlatformTools.generateId(),
    TypeQualifier(SSContentfulService::class)
).also { scope ->
    this.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            // These overrides only forward to the empty defaults; onDestroy is the only callback
            // that acts.
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Closing here ties the scope's instances to the owner's lifetime, so a destroyed
            // screen does not keep its Contentful service.
            override fun onDestroy(owner: LifecycleOwner) {
                scope.close()
            }
        }
    )
}

/**
 * A non-null qualifier selects a named MediaSource.Factory binding, and null selects the
 * unqualified one.
 */
fun getMediaSourceFactory(qualifier: Qualifier? = null) = getKoin().getScope("network-scope-id").get<MediaSource.Factory>(qualifier)

/**
 * The scope id is fixed rather than generated, so every call uses the same id; source is passed
 * through unchanged.
 */
fun LifecycleOwner.createCameraInstallScope(source : Any? = null) =
    getKoin().createLifecycleScope("camera-install-scope-id", CAMERA_INSTALL_SCOPE, this, source)

/**
 * Resolves from the receiver scope, for example one returned by createContentfulServiceScope.
 */
fun Scope.getContentfulService() : SSContentfulService = get()

/**
 * Returns null instead of throwing when no Navigator can be resolved from this scope.
 */
fun Scope.getNavigator(): Navigator? =
    getOrNull()
