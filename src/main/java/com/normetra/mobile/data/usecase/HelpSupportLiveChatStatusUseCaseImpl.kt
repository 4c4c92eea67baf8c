/*
 * Decides whether in-app help chat is available right now for the user's current country. The
 * country's chat hours come from remote config, and the injected clock's instant is converted to
 * that country's local time. TimeUtility then checks the local time against the window.
 * Availability also needs the country's remote chat flag. Without a known country, an all-default
 * status is returned.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.TimeUtility
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime

class HelpSupportLiveChatStatusUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val clock: Clock = Clock.systemUTC()
) : HelpSupportLiveChatStatusUseCase {
    /**
     * A null anywhere along the location chain skips every config lookup and returns the default
     * status.
     */
    override fun invoke(): HelpSupportLiveChatStatus =
        locationDetailsRepository.currentLocation
            ?.location?.address?.country?.let { currentCountry ->
                // Get chat windows
                val chatWindow = remoteConfigRepository.getInAppChatHoursOfOperation(currentCountry.toCommon())

                // Get current time in the time zone of the current location
                val now = clock.instant()
                // This when has no else branch, so adding an SsCountry value needs a matching zone
                // here for the code to compile.
                val currentTimeZone = when (currentCountry) {
                    SsCountry.US -> ZoneId.of("America/New_York")
                    // The London zone follows daylight saving, so the window is read in UK local
                    // time all year.
                    SsCountry.GB -> ZoneId.of("Europe/London")
                }
                // Weekday, hour and minute are read from this zoned time. For example, 13:30 UTC
                // in January becomes 08:30 on the same weekday in New York.
                val currentZonedTime = ZonedDateTime.ofInstant(now, currentTimeZone)

                // Check if current time falls inside in app chat active days and hours
                val isChatOpen = TimeUtility.isWithinDateTimeWindow(
                    chatWindow.daysOfTheWeek,
                    chatWindow.startHour,
                    chatWindow.startMinute,
                    chatWindow.endHour,
                    chatWindow.endMinute,
                    currentZonedTime.dayOfWeek.value,
                    currentZonedTime.hour,
                    currentZonedTime.minute
                )
                val isInAppChatEnabled = remoteConfigRepository.isInAppChatEnabled(currentCountry.toCommon())

                HelpSupportLiveChatStatus(
                    isLiveChatAvailable = isChatOpen && isInAppChatEnabled,
                    isChatOpen = isChatOpen,
                    chatWindow = chatWindow
                )
            } ?: HelpSupportLiveChatStatus()
}
