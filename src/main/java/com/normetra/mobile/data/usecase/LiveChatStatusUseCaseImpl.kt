/*
 * Decides which live chat the user's current country gets and whether it is open, from remote
 * config read afresh on each call. invoke takes the clock's instant in that country's zone and
 * checks it against two schedules: the weekday hours in cancelLoyaltyPhone and the in-app chat
 * window. chatUri runs invoke again and maps the resulting type and country to an address.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.SupportLogic
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.TimeUtility
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime

public class LiveChatStatusUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val clock: Clock = Clock.systemUTC(),
) : LiveChatStatusUseCase {
    /**
     * A missing country maps to Unavailable, so the address comes back null.
     */
    override val chatUri: String? get() = this().chatType.toChatUri(
        locationDetailsRepository.currentLocation?.location?.address?.country
    ).toNullableString()

    /**
     * Without a location, address or country, the default LiveChatStatus() is returned and no
     * config is read.
     */
    override operator fun invoke(): LiveChatStatus = locationDetailsRepository.currentLocation?.location?.address?.country?.let { country ->
        val hours = remoteConfigRepository.getInAppChatHoursOfOperation(country.toCommon())
        val logic = remoteConfigRepository.cancelLoyaltyPhone
        // A US user is judged by New York time and a GB user by London time, whatever zone the
        // clock is in.
        val currentDateTime = ZonedDateTime.ofInstant(
            clock.instant(),
            when (country) {
                SsCountry.US -> ZoneId.of("America/New_York")
                SsCountry.GB -> ZoneId.of("Europe/London")
            },
        )
        val withinOperatingHours = logic.logic.isWithinOperatingHours(currentDateTime)
        val isWithinDateTimeWindow = TimeUtility.isWithinDateTimeWindow(
            hours.daysOfTheWeek,
            hours.startHour,
            hours.startMinute,
            hours.endHour,
            hours.endMinute,
            currentDateTime.dayOfWeek.value,
            currentDateTime.hour,
            currentDateTime.minute,
        )

        //Checks if Live Chat should be enabled for Country
        val isChatEnabled = remoteConfigRepository.isInAppChatEnabled(country.toCommon())

        // LOYALTY is tried first and only for US users, so a US user inside both schedules gets
        // LOYALTY; REGULAR needs just the chat window and the enable flag.
        val chatType = when {
            country == SsCountry.US && logic.enabled && withinOperatingHours && isChatEnabled ->
                LiveChatType.LOYALTY

            isWithinDateTimeWindow && isChatEnabled ->
                LiveChatType.REGULAR

            else -> LiveChatType.NONE
        }

        LiveChatStatus(
            chatType = chatType,
            isChatOpen = when (chatType) {
                LiveChatType.LOYALTY -> withinOperatingHours
                else -> isWithinDateTimeWindow
            },
            chatWindow = hours,
        )
    } ?: LiveChatStatus()

    // An end hour of 0 means the support window runs until midnight.
    private fun SupportLogic.isWithinOperatingHours(currentDateTime: ZonedDateTime) = currentDateTime.dayOfWeek.let { dayOfWeek ->
        when (dayOfWeek) {
            DayOfWeek.MONDAY -> monday
            DayOfWeek.TUESDAY -> tuesday
            DayOfWeek.WEDNESDAY -> wednesday
            DayOfWeek.THURSDAY -> thursday
            DayOfWeek.FRIDAY -> friday
            DayOfWeek.SATURDAY -> saturday
            DayOfWeek.SUNDAY -> sunday
        }
    }.let {
        if (it.end == 0) {
            // With start 20, every time from 20:00 to 23:59 counts as open.
            currentDateTime.hour >= it.start
        } else {
            // End is exclusive and minutes are ignored: with start 9 and end 17, 16:59 is inside
            // and 17:00 is not.
            currentDateTime.hour in it.start until it.end
        }
    }
}
