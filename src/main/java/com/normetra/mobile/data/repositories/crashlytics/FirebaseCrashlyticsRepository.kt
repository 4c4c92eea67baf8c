/*
 * Forwards each call directly to the Firebase Crashlytics singleton, switching collection on as
 * soon as an instance is built.
 */
package com.normetra.mobile.data.repositories.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashlyticsRepository : CrashlyticsRepository {
	private val crashlytics = FirebaseCrashlytics.getInstance()

	init {
		crashlytics.setCrashlyticsCollectionEnabled(true)
	}

	override fun setUserId(userId: String) {
		crashlytics.setUserId(userId)
	}

	override fun log(message: String) {
		crashlytics.log(message)
	}

	override fun log(throwable: Throwable) {
		// Recorded as a non-fatal exception, not as a log line.
		crashlytics.recordException(throwable)
	}
}
