/*
 * Builds the one state the web activation screen shows, from navigation arguments kept in
 * SavedStateHandle, and logs launch analytics. Creating the view model sends a generic launch
 * event and, depending on the source argument, one source-specific event. uiState runs
 * createUiState when collection starts and emits Loading until it finishes. The result is usually
 * a Url state that opens a web host with an activation fragment; debug builds can ask for an Html
 * test page instead. uiStateLiveData gives the same state to LiveData observers.
 */
package com.normetra.mobile.features.activation.system

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.webview.CookieType
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.WebActivationContentTypeTest

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class WebActivationViewModel(
    analyticsRepository: AnalyticsRepository,
    private val apiEnvironment: ApiEnvironment,
    private val savedStateHandle: SavedStateHandle,
    private val isDebugBuild: Boolean,
) : ViewModel() {
    /**
     * These events go out once per view model instance, at creation, whether or not anything ever
     * collects uiState.
     */
    init {
        analyticsRepository.send(AnalyticsEvent.Activation_Launched)
        // A missing or unrecognized source matches no branch, so only Activation_Launched is sent;
        // callers must put these exact strings under EXTRA_SOURCE.
        when (savedStateHandle.get<String>(EXTRA_SOURCE)) {
            "Menu" -> analyticsRepository.send(AnalyticsEvent.Menu_Activation_Launched)
            "ManualBaseStationSetup" ->
                analyticsRepository.send(
                    AnalyticsEvent.BSSetup_Activation_Launched,
                )
            "DeepLink" -> analyticsRepository.send(AnalyticsEvent.DeepLink_Activation_Launched)
            "GeneralSettingsReplacement" ->
                analyticsRepository.send(
                    AnalyticsEvent.GenSetReplace_Activation_Launched,
                )
            "NoLocations" ->
                analyticsRepository.send(
                    AnalyticsEvent.NoLocation_Activation_Launched,
                )
        }
    }

    /**
     * stateIn holds Loading until the flow emits, and starts the flow when the first collector
     * arrives. It stops five seconds after the last collector leaves, so a short gap reuses the
     * value, while collecting again after a longer gap runs createUiState again.
     */
    val uiState =
        flow {
            emit(createUiState(apiEnvironment))
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = WebActivationUiState.Loading,
        )
    /**
     * asLiveData collects uiState only while the LiveData has active observers, so observing it
     * also starts the flow above.
     */
    val uiStateLiveData = uiState.asLiveData()

    /**
     * Keys of the arguments read from savedStateHandle; callers must store values under these
     * exact keys.
     */
    companion object {
        const val EXTRA_BASE_STATION_SERIAL = "base_station_serial"
        const val EXTRA_ACTIVATION_LOCATION_SID = "extra_activation_location_sid"
        const val EXTRA_ACTIVATION_BASE_STATION_REPLACEMENT_SID = "extra_activation_base_station_replacement_sid"
        const val EXTRA_CONTENT = "extra.content_type"
        // Not the same key as EXTRA_ACTIVATION_LOCATION_SID; it is read only to fill the debug
        // test page.
        const val EXTRA_SID = "com.normetra.extra.sid"
        const val EXTRA_SOURCE = "extra.source"
    }

    private fun createUiState(apiEnvironment: ApiEnvironment): WebActivationUiState {
        val sid: String? = savedStateHandle[EXTRA_ACTIVATION_LOCATION_SID]
        // Example: serial "ABC" and location sid "42" with no replacement give the fragment
        // "/activate?app=android&serial=ABC&sid=42" on janusApp; with no arguments it is just
        // "/activate?app=android" on webApp.
        val fragmentBuilder = StringBuilder("/activate?app=android")
        // Each optional argument is appended only when present, always in the order serial, sid,
        // transferSid.
        savedStateHandle.get<String>(EXTRA_BASE_STATION_SERIAL)?.let {
            fragmentBuilder.append("&serial=$it")
        }
        sid?.let {
            fragmentBuilder.append("&sid=$it")
        }
        val replacementSid: String? = savedStateHandle[EXTRA_ACTIVATION_BASE_STATION_REPLACEMENT_SID]

        replacementSid?.let {
            fragmentBuilder.append("&transferSid=$it")
        }

        // The location sid picks the host: without one the page opens on webApp, with one on
        // janusApp. The activation route goes in the URL fragment, not in the path or query.
        val baseUrl = if (sid == null) apiEnvironment.webApp else apiEnvironment.janusApp
        val url =
            baseUrl.newBuilder()
                .fragment(fragmentBuilder.toString())
                .build()

        // Both cookie types get both hosts and are attached the same way to the Url and Html
        // states.
        val cookies =
            listOf(
                CookieType.Token(apiEnvironment.webApp, apiEnvironment.janusApp),
                CookieType.ActivationConfig(apiEnvironment.webApp, apiEnvironment.janusApp),
            )

        // Debug-only test page for exercising the web activation JavaScript interface.
        if (isDebugBuild &&
            savedStateHandle.get<WebActivationContentTypeTest>(EXTRA_CONTENT) == WebActivationContentTypeTest.HTML
        ) {
            // The page calls the normetraWebappEvents bridge, so that name must match the object
            // the WebView registers. The "sid" value is read from EXTRA_SID, which is a different
            // key from the location sid, and appears as "null" when absent.
            val content =
                "\n" +
                    """
                    <html>
                    <head>
                    <script>
                    function callCustomer() {
                        var j=document.getElementById("customerjson");
                        normetraWebappEvents.callCustomerSupport(j.value);
                    }
                    function gotIt() {
                        var j=document.getElementById("gotitjson");
                        normetraWebappEvents.activationCompleteInfo(j.value);
                    }
                    function handler(evt) {
                    elem = document.getElementById("native_support");
                    elem.innerText = JSON.stringify(evt.detail);
                    }
            
                    window.addEventListener("hasNativeSupport", handler, false);
                    </script>
                    </head>
                    <body>
                    <h2>Javascript interface call test</h2>
                    <h3>Call customer support</h3>
                    <p>
                    <label>Json</label>
                    <input type="txt" name="json" size="100" id="customerjson" value='{"phone": "+15555550100","endFlow": false}'><br>
                    <button name="callCustomer" onclick="callCustomer()" style="margin:10px">Call us</button>
                    </p><br><br>
            
                    <h3>Native support Event</h3>
                    <p id="native_support"></p>
            
                    <h3>Internal and External URL</h3>
                    <p><a href="https://www.google.com">Google</a></p>
                    <p><a href="${apiEnvironment.webApp}">Normetra</a></p>
                    <p><a href="${apiEnvironment.janusApp}">Janus webapp</a></p>
                    <p><a href="$url">WebView URL</a></p>
                    <h3>Got it</h3>
                    <label>activationCompleteInfo json</label>
                    <input type="txt" name="jsongotit" size="40" id="gotitjson" value='{"cohort":"1", "sid":"${savedStateHandle.get<String>(EXTRA_SID)}", "planSku":"NEWUSER", "showSelfMonitoringFlow":"false"}'><br>
                    <button name="gotit" onclick="gotIt()" style="margin:10px">Got it</button>
                    </body>
                    </html>            
                    """.trimIndent() +
                    "\n"

            // trimIndent drops the blank first and last lines of the raw literal, and the added
            // "\n" on each side puts a newline back at the start and end.
            return WebActivationUiState.Html(
                content = content,
                cookies = cookies,
            )
        }

        // Release builds always end here, and so do debug builds that lack the HTML content flag.
        return WebActivationUiState.Url(
            url = url,
            cookies = cookies,
        )
    }
}
