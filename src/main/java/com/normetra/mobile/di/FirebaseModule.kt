/*
 * Builds the Firebase object graph from one FirebaseApp chosen by environment: auth, a default
 * Firestore and a second Firestore for user preferences all hang off that app. The auth use case
 * is a factory and pulls its REST client from a separately created network scope. User preferences
 * are a singleton wrapping Firestore, legacy Android preferences and the live location flow. They
 * can only be resolved once a user id is present.
 */
package com.normetra.mobile.di

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.normetra.mobile.data.models.Env
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.FirebaseAuthenticationUseCase
import com.normetra.mobile.data.usecase.FirebaseAuthenticationUseCaseImpl
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.preferences.AndroidPlatformUserPreferences
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.AndroidUserPreferencesImpl
import com.normetra.mobile.preferences.LegacyPreferences
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier telling the preferences Firestore apart from the unqualified default Firestore, which
 * shares the same type.
 */
val FIRESTORE_USER_PREFS: Qualifier = named("firestore-user-prefs")

fun firebaseModule() = module {
    // QA uses the separately named Firebase app "debug_firebase_project"; every other environment
    // uses the default app, so all Firebase services below follow this choice.
    single<FirebaseApp> {
        val env = get<EnvironmentRepository>().environment
        val app = if (env == Env.QA) {
            FirebaseApp.getInstance("debug_firebase_project")
        } else {
            FirebaseApp.getInstance()
        }
        app!!
    }

    single {
        Firebase.auth(app = get<FirebaseApp>())
    }

    single {
        FirebaseFirestore.getInstance(get<FirebaseApp>())
    }

    // Same FirebaseApp as the default Firestore, but opens the Firestore database named
    // "preferences".
    single<FirebaseFirestore>(FIRESTORE_USER_PREFS) {
        FirebaseFirestore.getInstance(
            get<FirebaseApp>(),
            "preferences"
        )
    }
    // Factory, so each request builds a new use case. The "network-scope-id" scope must already
    // exist when this runs, or resolution fails.
    factory<FirebaseAuthenticationUseCase> {
        FirebaseAuthenticationUseCaseImpl(
            restClient = getScope("network-scope-id").get<SsAppHubRestService>(),
            firebaseAuth = get<FirebaseAuth>(),
            analyticsRepository = get<AnalyticsRepository>(),
            coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        )
    }

    // Single, so userId is captured once from uidFlow.value and stays fixed for this instance.
    // requireNotNull throws IllegalArgumentException if no uid is set when first resolved. The
    // location, by contrast, is passed as a flow and keeps updating.
    single<AndroidUserPreferences> {
        val userAccountRepository = get<UserAccountRepository>()
        val sidRepository = get<SidRepository>()
        val firestore = get<FirebaseFirestore>(FIRESTORE_USER_PREFS)
        AndroidUserPreferencesImpl(
            AndroidPlatformUserPreferences(
                firebaseFirestore = firestore,
                userId = requireNotNull(userAccountRepository.uidFlow.value),
                currentLocationFlow = sidRepository.sidFlow,
                legacyPreferences = LegacyPreferences(
                    appContext = androidContext(),
                    userActionPreferences = "SS_USER_ACTIONS.PREFERENCES"
                ),
                coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
            )
        )
    }
}
