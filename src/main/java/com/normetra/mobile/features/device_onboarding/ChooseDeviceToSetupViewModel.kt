/*
 * Builds the state for a screen that lets the user choose a device to set up, turning the current
 * location into header texts and three device sections. Each location the repository emits is
 * mapped to a ChooseDeviceUiState. Each section's fixed sensor set is narrowed by country and
 * location through RegionUtility, then by debug flags. Each remaining type gets a name resource
 * and a product image. The result is shared as a StateFlow tied to the view model scope and can
 * also be read as LiveData.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * mockingbirdEnabled is read by the section-two set and by the grouped-name lookup, so it affects
 * both which doorbell type is listed and the label that type gets.
 */
internal class ChooseDeviceToSetupViewModel(
    private val stringCatalog: ContentfulStringCatalog,
    locationRepository: LocationDetailsRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val mockingbirdEnabled: Boolean,
) : ViewModel() {
    /**
     * These are ids of catalog strings for the header texts and the three section titles; they are
     * resolved through stringCatalog rather than read as plain resources.
     */
    companion object {
        @StringRes
        val LABEL_RES_ID = R.string.contentful_rfJHLopXvqxW4SjqW0SRK

        @StringRes
        val TITLE_RES_ID = R.string.contentful_52pa80G5AVMmbeAi5wWUr1

        @StringRes
        val BODY_RES_ID = R.string.contentful_3oHB6Nuyx30u9NDjxtIreN

        @StringRes
        val SECTION_HEADER_1_RES_ID = R.string.contentful_4Hq6OncZyJaCDULGiLeS7K

        @StringRes
        val SECTION_HEADER_2_RES_ID = R.string.contentful_4DtSZ28OIV6rxolGevL0C0

        @StringRes
        val SECTION_HEADER_3_RES_ID = R.string.contentful_6As0aLke6ZQsbrh2vZQvkV
    }

    // section one, Burglary Protection
    private val sensorSectionBurglary = setOf(
        PbSensorType.ENTRY_SENSOR,
        PbSensorType.MOTION_SENSOR,
        PbSensorType.GLASSBREAK_SENSOR,
        PbSensorType.KEYPAD,
        PbSensorType.KEYCHAIN_REMOTE,
        PbSensorType.PANIC_BUTTON
    )

    // section two, Cameras & Doorbell
    private val sensorSectionCamerasDoorbell
        get() = setOf(
            PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA,
            PbSensorType.DOORBELL_CAMERA.toGroupCameraType(mockingbirdEnabled),
        )

    // section three, Other devices
    private val sensorSectionOthers = setOf(
        PbSensorType.WATER_SENSOR,
        PbSensorType.FREEZE_SENSOR,
        PbSensorType.SMOKE_CO_DETECTOR,
        PbSensorType.SMOKE_CO_LISTENER,
        PbSensorType.CO_DETECTOR,
        PbSensorType.SMOKE_DETECTOR,
        PbSensorType.SIREN,
        PbSensorType.BELL_BOX,
        PbSensorType.LOCK,
    )

    /**
     * Null locations are dropped, so subscribers see the initial null until a location arrives.
     * With no timeout, WhileSubscribed stops collecting from the repository as soon as the last
     * subscriber leaves and restarts on the next one, while the last value is kept.
     */
    private val uiState = locationRepository.currentLocationFlow.filterNotNull()
        .map { locationDetails ->
            ChooseDeviceUiState(
                label = toContentfulCharSequence(LABEL_RES_ID),
                title = toContentfulCharSequence(TITLE_RES_ID),
                body = toContentfulCharSequence(BODY_RES_ID),
                sections = sensorTypesThatHaveHelpPanelsSection(locationDetails),
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    fun getUiState(): StateFlow<ChooseDeviceUiState?> {
        return uiState
    }

    /**
     * Each call wraps the same shared StateFlow in a new LiveData instance.
     */
    fun getUiStateLiveData(): LiveData<ChooseDeviceUiState?> {
        return uiState.asLiveData()
    }

    /**
     * The text is read from the catalog at once, so it is fixed when the state is built rather
     * than when it is shown.
     */
    private fun toContentfulCharSequence(@StringRes id: Int): CharSequenceHolder {
        return CharSequenceHolder.Value(stringCatalog.getString(id))
    }

    private fun sensorTypesThatHaveHelpPanelsSection(
        locationDetails: LocationDetails
    ): List<SensorTypeSection> {
        // A location with no address, or an address with no country, is treated as US for the
        // regional filtering.
        val country: SsCountry = locationDetails.location.address?.country ?: SsCountry.US

        // This always yields exactly three sections, in the order burglary, cameras and doorbell,
        // then others. A section whose filters remove every type is still added, with an empty
        // list.
        return buildList {
            add(
                SensorTypeSection(
                    sensorTypes = filterDevicesByDebugFlag(
                        RegionUtility.filterPbDevicesByCountry(
                            sensorSectionBurglary,
                            country,
                            locationDetails
                        )
                    ),
                    title = toContentfulCharSequence(SECTION_HEADER_1_RES_ID)
                )
            )

            add(
                SensorTypeSection(
                    sensorTypes = filterDevicesByDebugFlag(
                        RegionUtility.filterPbDevicesByCountry(
                            sensorSectionCamerasDoorbell,
                            country,
                            locationDetails
                        )
                    ),
                    title = toContentfulCharSequence(SECTION_HEADER_2_RES_ID)
                )
            )

            add(
                SensorTypeSection(
                    sensorTypes = filterDevicesByDebugFlag(
                        RegionUtility.filterPbDevicesByCountry(
                            sensorSectionOthers,
                            country,
                            locationDetails
                        )
                    ),
                    title = toContentfulCharSequence(SECTION_HEADER_3_RES_ID)
                )
            )
        }
    }

    @StringRes
    private fun PbSensorType.getSS3GroupedName(): Int {
        // The match is on the grouped type, but the fallback names the original type. For example,
        // a WATER_SENSOR that groups to none of the three camera entries is named by its own
        // getSS3Name(false).
        return when (this.toGroupCameraType(mockingbirdEnabled)) {
            PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.camera_plural
            PbSensorType.DOORBELL_CAMERA -> R.string.doorbell_singular
            PbSensorType.MOCKINGBIRD_CAMERA -> R.string.choose_device_doorbell_bubble_title
            else -> this.getSS3Name(false)
        }
    }

    /**
     * Input order is kept. Null entries returned by the debug-flag filter are dropped, and each
     * remaining type becomes a row with its name resource and product image.
     */
    private fun filterDevicesByDebugFlag(
        filteredDevices: List<PbSensorType>
    ): List<SensorTypeUiState> {
        return DebugFlagUtils
            .filterSensorTypesThatCanBeViewedByDebugFlag(filteredDevices)
            .filterNotNull().map { type ->
                SensorTypeUiState(
                    sensorType = type,
                    name = CharSequenceHolder.Resource(type.getSS3GroupedName()),
                    image = productResourceRepository.getProductSensorImage(type),
                )
            }
    }

}
