/*
 * Writes crash reports to Timber, not to a remote service, prefixing each with the last user id
 * set, which stays null until setUserId runs.
 */
package com.normetra.mobile.data.repositories.crashlytics

import timber.log.Timber

open class LocalCrashlyticsRepository : CrashlyticsRepository {
	private var userId: String? = null

	override fun setUserId(userId: String) {
		this.userId = userId
	}
	override fun log(message: String) {
		Timber.i("Crashlytics message for $userId: $message")
	}

	override fun log(throwable: Throwable) {
		Timber.w(throwable, "Crashlytics exception for $userId")
	}
}
