/*
 * Builds the settings search screen state from three sources: the current location, setting
 * destinations loaded from the repository, and one destination per device. Sensors and cameras
 * each become a deep link under a fixed prefix, with query parameters that identify the device.
 * Repository destinations and the fixed suggestions are kept only if their link matches no app
 * feature, or matches one that is available. The location, destination and device flows are
 * combined into one state flow that the screen observes.
 */
package com.normetra.mobile.features.settings.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.sharedstrings.deviceTypeToUIString
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

class SettingsSearchViewModel(
    private val settingsSearchRepository: SettingsSearchRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val appFeatures: AppFeatures
) : ViewModel() {

    /**
     * combine emits only after each of the three flows has emitted once; until then subscribers
     * see the default empty state. WhileSubscribed(5000) keeps the upstream running for five
     * seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<SettingsSearchUiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        searchDestinationsFlow(),
        deviceDestinationsFlow()
    ) { locationDetails: LocationDetails?, destinations: List<SearchDestination>, deviceDestinations: List<SearchDestination> ->
        SettingsSearchUiState(
            filterSearchSuggestions(allSuggestions),
            destinations + deviceDestinations,
            locationDetails
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        SettingsSearchUiState()
    )

    /**
     * The result lists V2 sensors first, then V3 sensors, then cameras. V3 sensors whose type
     * isCameraAsSensor are dropped before the cameras are appended.
     */
    private fun deviceDestinationsFlow(): Flow<List<SearchDestination>> = combine(
        devicesRepository.ss2SensorsFlow,
        devicesRepository.ss3SensorsFlow
    ) { ss2sensors, ss3sensors ->
        ss2sensors.map { it.toSearchDestination() } + ss3sensors.filter { !it.type.isCameraAsSensor }.map { it.toSearchDestination() }
    }.combine(
        devicesRepository.camerasFlow.map { cameras -> cameras.map { it.toSearchDestination() } }
    ) { deviceList, cameraList ->
        deviceList + cameraList
    }

    /**
     * A null type string leaves a trailing space, so a camera named "Porch" gets the title "Porch
     * ". Only the name goes into the search terms, so the type text is not among them.
     */
    private fun PbCamera.toSearchDestination(): SearchDestination {
        val typeString = deviceTypeToUIString(model.toSensorType().toSs().id) ?: ""
        val title = "${settings.name} $typeString"
        val searchTerms = setOf(settings.name)
        val url = deepLinkUrl("camera-settings", "uuid" to uuid)
        return SearchDestination(title, url, searchTerms)
    }

    /**
     * Builds the same URL shape as the V3 mapping below; the model parameter is the enum constant
     * name of type.
     */
    private fun PbSensorV2.toSearchDestination(): SearchDestination {

        val typeString = deviceTypeToUIString(type.toSs().id) ?: ""
        val title = "$name $typeString"
        val searchTerms = setOf(name)
        val url = deepLinkUrl(
            "device-settings",
            "serial" to serial,
            "model" to type.name
        )
        return SearchDestination(title, url, searchTerms)
    }

    private fun PbSensorV3.toSearchDestination(): SearchDestination {
        val typeString = deviceTypeToUIString(type.toSs().id) ?: ""
        val title = "$name $typeString"
        val searchTerms = setOf(name)
        val url = deepLinkUrl(
            "device-settings",
            "serial" to serial,
            "model" to type.name
        )
        return SearchDestination(title, url, searchTerms)
    }

    private fun deepLinkUrl(path: String, vararg queryParams: Pair<String, String>): String {
        val builder = deepLinkPrefix.newBuilder(path)!!

        queryParams.forEach {
            builder.addQueryParameter(it.first, it.second)
        }

        return builder.build().toString()
    }

    /**
     * A cold flow that fetches the destinations once per collection, so they are fetched again
     * whenever stateIn restarts the upstream.
     */
    private fun searchDestinationsFlow(): Flow<List<SearchDestination>> = flow {
        emit(
            filterSearchDestinations(
                settingsSearchRepository.getSearchDestinations()
            )
        )
    }

    /**
     * toHttpUrl throws on any url that is not a valid http or https URL.
     */
    private fun filterSearchDestinations(searchDestinations: List<SearchDestination>): List<SearchDestination> =
        searchDestinations.filter { deepLinkAvailable(it.url.toHttpUrl()) }

    private fun filterSearchSuggestions(suggestions: List<SearchSuggestion>): List<SearchSuggestion> =
        suggestions.filter { deepLinkAvailable(it.url.toHttpUrl()) }

    // A link that matches no app feature is always available.
    private fun deepLinkAvailable(url: HttpUrl): Boolean {
        // Matching compares scheme, host and encoded path and ignores the query, so
        // device-settings?serial=A matches a feature whose link path is /device-settings. Features
        // with no deepLinkUrl never match, and the first match in entry order wins.
        val feature = AppFeature.entries.firstOrNull { appFeature ->
            val deepLink = appFeature.deepLinkUrl?.let { deepLinkUrl ->
                deepLinkUrl.toHttpUrl()
            }

            deepLink != null
                    && deepLink.scheme == url.scheme
                    && deepLink.host == url.host
                    && deepLink.encodedPath == url.encodedPath
        }
        return feature == null || appFeatures.isFeatureAvailable(feature)
    }

    companion object {
        /**
         * Must stay equal to the base used by the top-level deepLinkUrl below; suggestion links
         * and device links share the same host only because of this.
         */
        private val deepLinkPrefix = "https://mobileapp.example/".toHttpUrl()
        const val SUGGESTED_TERM = "suggested"
    }
}

/**
 * Built once at file level; availability filtering happens each time uiState recombines, not here.
 */
private val allSuggestions = listOf(
    SearchSuggestion(
        name = CharSequenceHolder.Resource(R.string.settings_search_suggestion_notification_settings),
        url = deepLinkUrl("alerts-notifications"),
    ),
    SearchSuggestion(
        name = CharSequenceHolder.Resource(R.string.settings_search_suggestion_permits),
        url = deepLinkUrl("permits"),
    ),
    SearchSuggestion(
        name = CharSequenceHolder.Resource(R.string.settings_search_suggestion_primary_contacts),
        url = deepLinkUrl("primary-contacts"),
    ),
    SearchSuggestion(
        name = CharSequenceHolder.Resource(R.string.settings_search_suggestion_safeword),
        url = deepLinkUrl("safeword"),
    ),
)

/**
 * Inside the class, calls with query pairs resolve to the member function, while the suggestions
 * above use this one-argument version.
 */
private fun deepLinkUrl(path: String): String {
    return "https://mobileapp.example/".toHttpUrl()
        .newBuilder(path)!!
        .build()
        .toString()
}
