/*
 * Holds the fixed, ordered list of tips shown while the base station update downloads. Each entry
 * pairs a title string, an illustration drawable and a body string, all by resource ID. The list
 * lives in the companion object, so every caller of getPages shares it. BaseStationOTAUpdatingTips
 * takes its order and size as the order and number of carousel pages.
 */
package com.normetra.mobile.features.base_station_ota.downloading.carousel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.R

/**
 * The annotations let lint check that title and body get only string resources and image gets only
 * a drawable. The fields hold resource IDs, not loaded text or images.
 */
data class BaseStationOTAUpdatingTipsData(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    @StringRes val body: Int
) {

    /**
     * The list is built once, when the companion object is first used, and later calls reuse it.
     */
    companion object {

        //list of data with tips for the carousel
        private val tips = listOf(
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_yellow_light_detail,
                R.drawable.il_bs_ota_tips_yellow_light,
                R.string.bs_ota_tips_yellow_light_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_set_mode_detail,
                R.drawable.il_bs_ota_tips_set_mode,
                R.string.bs_ota_tips_set_mode_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_set_mode_home_detail,
                R.drawable.il_bs_ota_tips_set_mode_home,
                R.string.bs_ota_tips_set_mode_home_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_set_mode_voice_speaker_detail,
                R.drawable.il_bs_ota_tips_set_mode_voice_speaker,
                R.string.bs_ota_tips_set_mode_voice_speaker_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_safeword_detail,
                R.drawable.il_bs_ota_tips_safeword,
                R.string.bs_ota_tips_safeword_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_panic_detail,
                R.drawable.il_bs_ota_tips_panic,
                R.string.bs_ota_tips_panic_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_police_response_detail,
                R.drawable.il_bs_ota_tips_police_response,
                R.string.bs_ota_tips_police_response_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_exit_delay_detail,
                R.drawable.il_bs_ota_tips_exit_delay,
                R.string.bs_ota_tips_exit_delay_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_entry_delay_detail,
                R.drawable.il_bs_ota_tips_entry_delay,
                R.string.bs_ota_tips_entry_delay_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_panic_mode_detail,
                R.drawable.il_bs_ota_tips_panic_mode,
                R.string.bs_ota_tips_panic_mode_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_pet_detail,
                R.drawable.il_bs_ota_tips_pet,
                R.string.bs_ota_tips_pet_tip
            ),
            BaseStationOTAUpdatingTipsData(
                R.string.bs_ota_tips_update_detail,
                R.drawable.il_bs_ota_tips_update,
                R.string.bs_ota_tips_update_tip
            )
            )

        /**
         * Returns the same read-only list on every call. With the twelve entries above, the
         * carousel gets twelve pages in this order, starting with the yellow-light tip and ending
         * with the update tip.
         */
        fun getPages() = tips
    }
}
