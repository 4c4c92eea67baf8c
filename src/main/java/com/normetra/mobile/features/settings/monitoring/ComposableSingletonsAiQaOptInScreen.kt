/*
 * Keeps the composable lambdas used by the AI/QA opt-in screen and its preview as stored values.
 * One draws the close icon. Another builds a sample screen in Settings mode, with both features
 * switched off and all availability flags true, and fills the ten opt-in text fields from the
 * injected ContentfulStringCatalog. The last passes that sample to ContentfulStringPreview.
 * Strings are collected with lifecycle awareness starting from an empty map, so every field shows
 * empty text until the catalog flow emits.
 */
package com.normetra.mobile.features.settings.monitoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.contentful.strings.ContentfulStringPreview
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeatureAvailability
import org.koin.compose.koinInject

/**
 * Each member is a val initialised once with the object, so every read returns the same lambda
 * instance instead of a newly allocated one.
 */
internal object `ComposableSingletons$AiQaOptInScreenKt` {
    /**
     * With a null content description the close icon has no spoken label, and its tint comes from
     * SsTheme.colors.buttonAction, so it follows the active theme colours.
     */
    internal val `lambda$-1796741899`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            null,
            tint = SsTheme.colors.buttonAction
        )
    }

    // Preview content: screen populated with the Contentful strings of the opt-in view model
    internal val `lambda$1725313451`: @Composable () -> Unit = {
        val catalog = koinInject<ContentfulStringCatalog>()
        val strings by catalog.getStrings(
            setOf(
                AiQaOptInViewModel.title,
                AiQaOptInViewModel.qaToggle,
                AiQaOptInViewModel.qaText,
                AiQaOptInViewModel.aiToggle,
                AiQaOptInViewModel.recordingAccessCaption,
                AiQaOptInViewModel.aiText1,
                AiQaOptInViewModel.aiLink1,
                AiQaOptInViewModel.aiText2,
                AiQaOptInViewModel.aiLink2,
                AiQaOptInViewModel.aiText3
            )
        ).collectAsStateWithLifecycle(emptyMap())
        AiQaOptInScreen(
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
            AiQaOptInUiState(
                AiQaOptInUsageType.Settings,
                AiQaOptInFeature(false, MonitoringFeatureAvailability(true, true, true), "Not available"),
                AiQaOptInFeature(
                    false,
                    MonitoringFeatureAvailability(true, true, true),
                    "Not available due lo local privacy laws"
                ),
                title = strings[AiQaOptInViewModel.title] ?: "",
                qaToggle = strings[AiQaOptInViewModel.qaToggle] ?: "",
                qaText = strings[AiQaOptInViewModel.qaText] ?: "",
                aiToggle = strings[AiQaOptInViewModel.aiToggle] ?: "",
                recordingAccessCaption = strings[AiQaOptInViewModel.recordingAccessCaption] ?: "",
                aiText1 = strings[AiQaOptInViewModel.aiText1] ?: "",
                aiLink1 = strings[AiQaOptInViewModel.aiLink1] ?: "",
                aiText2 = strings[AiQaOptInViewModel.aiText2] ?: "",
                aiLink2 = strings[AiQaOptInViewModel.aiLink2] ?: "",
                aiText3 = strings[AiQaOptInViewModel.aiText3] ?: ""
            ), {  }, {  }, { it: Boolean -> }, { it: Boolean -> }, {  }, {  })
    }

    /**
     * The sample screen wires all six callbacks, including the two that take a Boolean, to empty
     * lambdas, so interacting with it in the preview changes nothing.
     */
    internal val `lambda$-638356493`: @Composable () -> Unit = {
        ContentfulStringPreview(`lambda$1725313451`)
    }
}
