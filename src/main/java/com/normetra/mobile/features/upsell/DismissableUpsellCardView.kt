/*
 * Hosts a Compose upsell card inside a classic Android view. Callers set the sid, listener and
 * optional icon, then pass an SsUpsell to updateUpsell. That state change recomposes Content,
 * which toggles view visibility, reports a view and routes click and dismiss events to the
 * listener.
 */
package com.normetra.mobile.features.upsell

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.blueprint.cards.upsell.UpsellCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

class DismissableUpsellCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * This is Compose state, so assigning it from updateUpsell triggers recomposition, and null
     * hides the view.
     */
    private var uiState: SsUpsell? by mutableStateOf(null)
    private lateinit var sid: String
    private lateinit var listener: PlanAndUpsellListener
    private var bannerIconRes: Int? = null

    fun setSid(sid: String) {
        this.sid = sid
    }

    fun setListener(listener: PlanAndUpsellListener) {
        this.listener = listener
    }

    fun updateUpsell(upsell: SsUpsell?) {
        uiState = upsell
    }

    fun setIcon(@DrawableRes bannerIcon: Int) {
        bannerIconRes = bannerIcon
    }

    @Composable
    override fun Content() {
        SsTheme {
            // Keyed on uiState, so visibility is recomputed on each change, e.g. null gives GONE.
            LaunchedEffect(uiState) {
                visibility = when (uiState) {
                    null -> GONE
                    else -> VISIBLE
                }
            }

            // With no upsell, the view-report effect and the card are skipped.
            val upsell = uiState ?: return@SsTheme

            // Keyed on Unit, so it fires once while this branch stays composed, not on later
            // upsell changes.
            LaunchedEffect(Unit) {
                // The listener may not be set yet when the card is first shown
                if (::listener.isInitialized) {
                    listener.upsellViewed(upsell)
                }
            }

            val title = upsell.title
            val subTitle = upsell.linkText
            val chipText = upsell.chipText

            // The click handler reads listener and sid without checks, so both must be set before
            // a tap.
            UpsellCard(Modifier, title.orEmpty(), subTitle.orEmpty(), {
                listener.upsellClicked(upsell)
                upsell.launchUpgrade(context, sid)
            }, chipText, {
                // Dismissals are reported only for positive redisplayDays; zero or negative values
                // skip the listener.
                if (upsell.redisplayDays > 0) {
                    listener.upsellDismissed(upsell)
                }
            }, bannerIconRes)
        }
    }

    /**
     * Callback events for the Upsell/Plans card view
     */
    interface PlanAndUpsellListener {
        fun upsellViewed(upsell: SsUpsell)
        fun upsellClicked(upsell: SsUpsell)
        fun upsellDismissed(upsell: SsUpsell)
    }

}
