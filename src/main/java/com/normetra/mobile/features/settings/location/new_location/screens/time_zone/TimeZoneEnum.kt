package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

/**
 * Time zone enum, this is primarily used so that we can have "index" values for our ui state.
 * We can map other enums depending on need from this enum.
 */
enum class TimeZoneEnum(
    val id: String,
    val description: String,
) {
    /**
     * Declaration order is the index stored in the UI state, so NEW_YORK is 0 and LONDON is 8;
     * reordering or inserting entries changes which zone a saved index points to.
     */
    NEW_YORK("America/New_York", "Eastern Time - New York"),
    CHICAGO("America/Chicago", "Central Time - Chicago"),
    DENVER("America/Denver", "Mountain Time - Denver"),
    LOS_ANGELES("America/Los_Angeles", "Pacific Time - Los Angeles"),
    PUERTO_RICO("America/Puerto_Rico", "Atlantic Standard Time - San Juan, Puerto Rico"),
    PHOENIX("America/Phoenix", "Mountain Standard Time - Phoenix"),
    HONOLULU("Pacific/Honolulu", "Hawaii Standard Time - Honolulu"),
    ANCHORAGE("America/Anchorage", "Alaska Standard Time - Anchorage"),
    LONDON("Europe/London", "Greenwich Mean Time - London"),
    ;

    companion object {
        /**
         * Built fresh on each read, in the same order as the entries, so position i here matches
         * fromIndex(i).
         */
        val timeZones: List<String> get() = timeZoneEntries.map { it.description }

        /**
         * The indexed lookups below return null for an index outside 0 to 8, such as -1.
         */
        private val timeZoneEntries get() = TimeZoneEnum.entries

        /***
         * Given an index, get the associated description of the time zone enum
         */
        fun descriptionFromIndex(index: Int): String? = timeZoneEntries.getOrNull(index)?.description

        /***
         * Get the index of this enum in relation to all other enums.
         */
        fun TimeZoneEnum.toIndex(): Int = timeZoneEntries.indexOf(this)

        /***
         * Get the enum type of the index in relation to all other entries
         */
        fun fromIndex(index: Int): TimeZoneEnum? = timeZoneEntries.getOrNull(index)

        /** The entry whose id (e.g. "America/Chicago") is [timeZoneId]; null when none matches. */
        fun getFromTimeZoneId(timeZoneId: String?): TimeZoneEnum? = timeZoneEntries.firstOrNull { it.id == timeZoneId }
    }
}
