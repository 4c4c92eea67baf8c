/*
 * Wraps an inflated beta onboarding layout. The constructor makes the video tile log an analytics
 * event and open the instructions video player, and gives the page a white background. Callers
 * then attach the primary action through initPrimaryButton and place the layout returned by
 * getPageTemplate on screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.normetra.mobile.R
import com.normetra.mobile.analytics.logWatchtowerBetaOnBoardingVideoPlayed
import com.normetra.mobile.databinding.FragmentScoutWatchtowerBetaOnboardingScreenBinding
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoPlayerActivity
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout

class WatchTowerScoutBetaOnBoardingScreen(context: Context) {

    /**
     * The layout is inflated without a parent, so its layout params come from whatever container
     * later adds it.
     */
    private val screen = FragmentScoutWatchtowerBetaOnboardingScreenBinding.inflate(LayoutInflater.from(context))

    init {

        with(screen.video) {
            setLabelVisibility(false)
            setThumbnail(thumbnail = R.drawable.il_watchtower_video_thumbnail)

            // The event is logged before the activity starts, so it is recorded even if the launch
            // throws.
            setOnClickListener {
                logWatchtowerBetaOnBoardingVideoPlayed()

                context.startActivity(
                    InstructionsVideoPlayerActivity.create(
                        context = context,
                        videoUri = "https://video.homesecurity.example/mobile/live_guard_protection_onboarding.mp4"
                    )
                )

            }
        }

        with(screen.page) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ss_white))
        }
    }

    /**
     * Sets only a primary action, since the secondary listener is null, and returns the page
     * layout itself.
     */
    fun initPrimaryButton(
        primaryOnClick: (View) -> Unit
    ) = screen.page.apply {
        initPrimaryActionButton(
            context.getString(R.string.scout_beta_onboarding_primary)
        )
        setActionButtonClickListeners(
            primaryOnClick,
            null
        )
    }

    fun getPageTemplate(): PageTemplateLayout {
        return screen.page
    }
}
