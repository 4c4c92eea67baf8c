/*
 * Builds the troubleshooting detail content for one light pattern on one camera model, and reports
 * when the user closes that screen. The constructor picks a resource set once, from the selected
 * option, through the factory. It publishes that set as a StateFlow, also exposed as LiveData, and
 * nothing in the class changes it afterwards. Closing sends an analytics event only when the
 * screen was opened from the having-trouble source.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootInputResources
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResourceFactory
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResources
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource
import com.normetra.mobile.network.common.enums.SsCameraModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraTroubleshootDetailsViewModel(
    val cameraModel: SsCameraModel,
    private val selectedOption: TroubleshootOption,
    private val troubleshootSource: TroubleshootSource,
    inputRes: CameraTroubleshootInputResources?,
    private val resourceFactory: CameraTroubleshootResourceFactory,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    /**
     * initResourcesForOption runs while properties are being initialized. It can read
     * selectedOption, cameraModel and resourceFactory because constructor properties are assigned
     * before body initializers run.
     */
    private val _uiState: MutableStateFlow<CameraTroubleshootResources> =
        MutableStateFlow(initResourcesForOption(inputRes))
    val uiState = _uiState.asStateFlow()
    val uiStateLiveData = uiState.asLiveData()

    private fun initResourcesForOption(inputRes: CameraTroubleshootInputResources?): CameraTroubleshootResources {
        val defaultStringRes = R.string.ok
        // A map entry in inputRes can override the string for the selected option. When inputRes
        // is null or has no entry for that option, R.string.ok is used instead. For example,
        // STEADY_RED with no entry passes R.string.ok to steadyRedResources.
        val defaultStringWithLiveviewRes = inputRes?.resMap?.get(selectedOption) ?: defaultStringRes

        // Only STEADY_RED, FLASHING_YELLOW, QUICK_BLINK_WHITE, STEADY_BLUE and QUICK_BLINK_RED
        // receive the resolved string, and the other options ignore inputRes. The when has no
        // else, so a new TroubleshootOption value needs a branch here.
        return when (selectedOption) {
            TroubleshootOption.NO_LIGHT -> {
                resourceFactory.noLightResources(cameraModel)
            }

            TroubleshootOption.STEADY_RED -> {
                resourceFactory.steadyRedResources(cameraModel, defaultStringWithLiveviewRes)
            }

            TroubleshootOption.FLASHING_RED -> {
                resourceFactory.flashingRedResources(cameraModel)
            }

            TroubleshootOption.STEADY_YELLOW -> {
                resourceFactory.steadyYellowResources(cameraModel)
            }

            TroubleshootOption.FLASHING_YELLOW -> {
                resourceFactory.flashingYellowResources(cameraModel, defaultStringWithLiveviewRes)
            }

            TroubleshootOption.STEADY_WHITE -> {
                resourceFactory.steadyWhiteResources(cameraModel)
            }

            // QUICK_BLINK_WHITE is served by the flashingWhite factory method.
            TroubleshootOption.QUICK_BLINK_WHITE -> {
                resourceFactory.flashingWhiteResources(cameraModel, defaultStringWithLiveviewRes)
            }

            TroubleshootOption.STEADY_BLUE -> {
                resourceFactory.steadyBlueResources(cameraModel, defaultStringWithLiveviewRes)
            }

            TroubleshootOption.FLASHING_BLUE -> {
                resourceFactory.flashingBlueResources(cameraModel)
            }

            // SMALL_RED is the only option whose resources do not depend on the camera model.
            TroubleshootOption.SMALL_RED -> {
                resourceFactory.smallRedResources()
            }

            TroubleshootOption.QUICK_BLINK_RED -> {
                resourceFactory.quickBlinkRedResources(cameraModel, defaultStringWithLiveviewRes)
            }

            TroubleshootOption.QUICK_BLINK_AMBER -> {
                resourceFactory.quickBlinkAmberResources(cameraModel)
            }

            TroubleshootOption.PULSING_AMBER -> {
                resourceFactory.pulsingAmberResources(cameraModel)
            }
        }
    }

    fun onCloseClick() {
        // For any source other than HAVING_TROUBLE, closing sends nothing.
        if (troubleshootSource != TroubleshootSource.HAVING_TROUBLE) return

        // The Screen label is the option name in capitalized words joined by underscores, so
        // QUICK_BLINK_AMBER becomes Quick_Blink_Amber. Like the when above, it has no else, so a
        // new option also needs a label here.
        val analyticsSource = when (selectedOption) {
            TroubleshootOption.NO_LIGHT -> "No_Light"
            TroubleshootOption.STEADY_RED -> "Steady_Red"
            TroubleshootOption.FLASHING_RED -> "Flashing_Red"
            TroubleshootOption.STEADY_YELLOW -> "Steady_Yellow"
            TroubleshootOption.FLASHING_YELLOW -> "Flashing_Yellow"
            TroubleshootOption.STEADY_WHITE -> "Steady_White"
            TroubleshootOption.QUICK_BLINK_WHITE -> "Quick_Blink_White"
            TroubleshootOption.STEADY_BLUE -> "Steady_Blue"
            TroubleshootOption.FLASHING_BLUE -> "Flashing_Blue"
            TroubleshootOption.SMALL_RED -> "Small_Red"
            TroubleshootOption.QUICK_BLINK_RED -> "Quick_Blink_Red"
            TroubleshootOption.QUICK_BLINK_AMBER -> "Quick_Blink_Amber"
            TroubleshootOption.PULSING_AMBER -> "Pulsing_Amber"
        }

        // The event carries two parameters: type, the camera model's analytics value, and Screen,
        // the label chosen above.
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to cameraModel.analyticsTypeParamValue,
            "Screen" to analyticsSource
        )
    }

}
