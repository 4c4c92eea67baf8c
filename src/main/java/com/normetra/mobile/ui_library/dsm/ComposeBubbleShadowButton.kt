/*
 * Wraps a Compose bubble button in a classic FrameLayout so XML layouts and view code can host it.
 * Text, image and badge live in Compose state fields. The setters write those fields and the
 * composed BubbleButton reads them, so each setter call recomposes the button. XML attributes are
 * read once in init, after the ComposeView exists. A one-shot global layout listener opens a gate
 * so getDeferredLocation callers run only after the ComposeView has been laid out, and a call made
 * earlier is held until that first layout.
 */
package com.normetra.mobile.ui_library.dsm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

class ComposeBubbleShadowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onClick: () -> Unit = {}
) : FrameLayout(
    context,
    attrs
) {
    // These are Compose state delegates, so assigning them recomposes the content set below, which
    // reads these fields on each recomposition.
    private var deviceName: String by mutableStateOf("")
    private var deviceImage: ImageResource? by mutableStateOf(null)
    private var badgeCount: Int? by mutableStateOf(0)

    // Becomes true at the first global layout and never goes back to false.
    private var callbackEnabled = false
    // Holds only one waiting callback, so a second getDeferredLocation call before the first
    // layout replaces the earlier one.
    private var locationCallback: (() -> Unit)? = null
    private val composeView = ComposeView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Only top and bottom padding come from the dimension, while start and end keep the view's
        // current padding.
        val topPadding = resources.getDimension(R.dimen.padding_10).toInt()
        setPadding(paddingStart, topPadding, paddingEnd, topPadding)

        setContent {
            SsTheme {
                BubbleButton(
                    imageType = BubbleButton.ImageType.Illustration,
                    image = deviceImage,
                    text = deviceName,
                    badgeCount = badgeCount,
                    elevation = 12.dp,
                    onClick = onClick
                )
            }
        }
    }

    /**
     * Override the xml-defined values to the compose button.
     */
    init {
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.BubbleButton, 0, 0)
        styledAttrs.apply {
            val imageResId = getResourceId(R.styleable.BubbleButton_image, 0)
            if (imageResId != 0) {
                setImage(LocalImageResource(imageResId))
            }

            // This is read after the image attribute, so when both are set the icon is what
            // setImage keeps.
            val iconResId = getResourceId(R.styleable.BubbleButton_icon, 0)
            if (iconResId != 0) {
                setImage(LocalImageResource(iconResId))
            }
        }
        styledAttrs.recycle()

        // In the event that "getDeferredLocation" is called before the ComposeView can be measured, we must
        // run it when the space is available.
        composeView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Spaces remains at 0x0 for a period of time at startup. This makes sure we only take action after composition has taken place.
                composeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                callbackEnabled = true

                locationCallback?.invoke()
                // Cleared so the callback runs only once and the view stops holding it.
                locationCallback = null
            }
        })

        addView(composeView)
    }

    fun setText(text: String) {
        deviceName = text
    }

    fun setImage(image: ImageResource?) {
        deviceImage = image
    }

    fun displayBadge(count: Int) {
        badgeCount = count
    }

    fun hideBadge() {
        badgeCount = null
    }

    /**
     * Avoid using [getButtonView] as much as possible. Instead, use the methods specifically added
     * to this class.
     */
    fun getButtonView(): View = composeView

    fun getDeferredLocation(callback: () -> Unit) {
        if (callbackEnabled) {
            callback()
        } else {
            locationCallback = callback
        }
    }
}
