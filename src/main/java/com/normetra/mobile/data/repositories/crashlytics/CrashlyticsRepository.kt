/*
 * Abstracts crash reporting: tagging a user, logging messages and recording throwables.
 */
package com.normetra.mobile.data.repositories.crashlytics

interface CrashlyticsRepository {
  fun setUserId(userId: String)
  fun log(message: String)
  fun log(throwable: Throwable)
}
