/*
 * Seeds a legacy display counter in plain SharedPreferences, builds the Firestore-backed
 * preferences for user card-user and id 3001, and checks that the first read takes its count from
 * the legacy store and that a later reset overrides it. The scope runs on Dispatchers.Unconfined
 * so flows start on the calling thread, and the main looper is idled so that Firestore callbacks
 * run.
 */
package com.normetra.mobile.preferences

import android.content.Context
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.normetra.mobile.StartTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A card's state in the user's Firestore preferences with its old counters still in the legacy preferences, as FirebaseModule wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class OnboardingCardPreferencesImplTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aResetCardStaysResetAlthoughLegacyCountersRemain() {
        // commit writes synchronously, so the counter is stored before the preferences object is
        // built.
        app.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE).edit()
            .putInt("onboarding_prompt_session_countlife_lock_offer", 5).commit()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val cards = AndroidUserPreferencesImpl(AndroidPlatformUserPreferences(FirebaseFirestore.getInstance(), "card-user",
            flowOf("3001"), LegacyPreferences(app, "SS_USER_ACTIONS.PREFERENCES"), scope)).onboardingCardPreferences("3001")
        val card = UserPreferenceKey.lifelockOfferCard
        assertEquals(5, cards.read(card).displayCount) // migrated from the legacy counter
        shadowOf(Looper.getMainLooper()).idle()
        cards.reset(card)
        shadowOf(Looper.getMainLooper()).idle() // the stored reset reaches the snapshot
        assertEquals(0, cards.read(card).displayCount)
        // Cancelling the scope stops the collectors it started, so they do not outlive the test.
        scope.cancel()
    }
}
