/*
 * Builds the cancel-phone status from remote config and the current time in New York. The
 * configured number is shown only when it is enabled and within that day's hours; otherwise the
 * general support number is shown.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.SupportLogic
import com.normetra.mobile.utils.Vars
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime

class CancelPhoneStatusUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val clock: Clock = Clock.systemUTC()
) : CancelPhoneStatusUseCase {

    override fun invoke(): CancelPhoneStatus {
        val cancelLoyaltyPhone = remoteConfigRepository.cancelLoyaltyPhone
        // Hours are compared in New York local time regardless of the clock's own zone.
        val time = ZonedDateTime.ofInstant(clock.instant(), ZoneId.of("America/New_York"))
        val isWithinOperatingHours = isWithinOperatingHours(cancelLoyaltyPhone.logic, time)
        val numberToDisplay = if (isWithinOperatingHours && cancelLoyaltyPhone.enabled) {
            cancelLoyaltyPhone.number
        } else {
            Vars.CUSTOMER_SUPPORT_PHONE_NUMBER
        }

        return CancelPhoneStatus(
            isAvailable = cancelLoyaltyPhone.enabled,
            isInOperatingHours = isWithinOperatingHours,
            numberToDisplay = numberToDisplay,
            displayText = cancelLoyaltyPhone.displayText
        )
    }

    private fun isWithinOperatingHours(
        supportLogic: SupportLogic,
        now: ZonedDateTime
    ): Boolean {
        // The when covers all seven days, so it is exhaustive without an else.
        val todaysSupportHours = when (now.dayOfWeek) {
            DayOfWeek.MONDAY -> supportLogic.monday
            DayOfWeek.TUESDAY -> supportLogic.tuesday
            DayOfWeek.WEDNESDAY -> supportLogic.wednesday
            DayOfWeek.THURSDAY -> supportLogic.thursday
            DayOfWeek.FRIDAY -> supportLogic.friday
            DayOfWeek.SATURDAY -> supportLogic.saturday
            DayOfWeek.SUNDAY -> supportLogic.sunday
        }

        return if (todaysSupportHours.end == 0) {
            // An end of 0 means support stays open until the end of the day
            now.hour >= todaysSupportHours.start
        } else {
            // End is exclusive: with start 9 and end 17, 16:59 is open and 17:00 is closed.
            now.hour in todaysSupportHours.start until todaysSupportHours.end
        }
    }
}
