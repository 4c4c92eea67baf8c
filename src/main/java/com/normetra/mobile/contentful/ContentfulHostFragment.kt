/*
 * Connects Contentful screen events to a host Fragment and its AppCompatActivity, turning them
 * into navigation, dialogs, menu items, video launches and link handling. Events that carry a next
 * screen id go to onNextScreen, and events without one end the flow through onFinish with a Source
 * naming what triggered it. Collaborators come from the activity's Koin scope, and the video, link
 * and help sheet hosts are only built the first time they are used. The instance must be created
 * while the fragment is attached, because the constructor calls requireActivity. The menu and
 * back-press methods use the fragment's viewLifecycleOwner, so they must only be called while its
 * view exists.
 */
package com.normetra.mobile.contentful

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.io.ContentfulOutputIdentifiers
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulNavigationItem
import com.normetra.mobile.contentful.ui.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHelpSheetHost
import com.normetra.mobile.contentful.ui.ContentfulHost
import com.normetra.mobile.contentful.ui.ContentfulLinkHost
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulVideoFactory
import com.normetra.mobile.core.extensions.setViewTreeOwners
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.utils.NavigationUtils
import okhttp3.HttpUrl
import org.koin.android.scope.AndroidScopeComponent

class ContentfulHostFragment(
    private val fragment: Fragment,
    private val defaultNavigationItem: ContentfulNavigationItem = ContentfulNavigationItem.Close,
    private val label: ((String) -> Int?)? = null,
    onNextScreen: ((String) -> Unit)? = null,
    onFinish: (ContentfulNavigation.Finish.Source) -> Unit,
    private val onOutput: ((String, String) -> Unit)? = null,
    private val onCloseClick: (() -> Unit)? = null,
    private val input: ContentfulInput = ContentfulInput()
) : ContentfulHost {

    /**
     * The activity must be an AppCompatActivity that also implements AndroidScopeComponent, or
     * these casts throw during construction.
     */
    private val activity = fragment.requireActivity() as AppCompatActivity
    private val scope = (activity as AndroidScopeComponent).scope
    private val analytics: SSContentfulAnalytics = scope.get()

    /**
     * Each of these hosts is created on first access, so a screen that never plays video or opens
     * a link never builds that helper.
     */
    private val videoFactory: ContentfulVideoFactory by lazy { DefaultContentfulVideoFactory(activity) }
    private val linkHost: ContentfulLinkHost by lazy { DefaultContentfulLinkHost(activity, scope.get<LocationDetailsRepository>()) }
    private val helpSheetHost: ContentfulHelpSheetHost by lazy { DefaultContentfulHelpSheetHost(activity) }

    /**
     * The default re-navigates to the current destination with the new screen id in its arguments,
     * so the same destination renders the next screen. If labelRes returns null, label_resource is
     * stored as 0; for example, "intro" with no label lambda gives 0.
     */
    private val onNextScreen: ((String) -> Unit) = onNextScreen ?: { nextScreenId ->
        val navController = Navigation.findNavController(fragment.requireView())
        // Throws if the back stack is empty.
        val currentDestination = navController.currentBackStackEntry!!.destination
        navController.navigate(
            currentDestination.id,
            Bundle().apply {
                putString(
                    "screen_id",
                    nextScreenId
                )
                putInt(
                    "label_resource",
                    labelRes(nextScreenId) ?: 0
                )
            },
            NavigationUtils.defaultNavOptions()
        )
    }

    private val onFinish = onFinish

    override var screenName: String = ""

    /**
     * An explicit close callback takes priority; without one, closing from the menu is reported as
     * a Skip finish.
     */
    fun onMenuClose() {
        if (onCloseClick != null) {
            onCloseClick.invoke()
        } else {
            onFinish(ContentfulNavigation.Finish.Source.Skip)
        }
    }

    override fun onPlayVideo(url: HttpUrl, startTimeMs: Long?) {
        val videoIntent = videoFactory.createVideoIntent(url, startTimeMs)
        activity.startActivity(videoIntent)
    }

    override fun onContactUs() {
        helpSheetHost.onContactUs()
    }

    override fun onOpenHelpSheet(sheet: ContentfulHelpSheet) {
        // The dialog is declared before the ComposeView so the sheet's onClose lambda can capture
        // it. That lambda only runs after the assignment below.
        lateinit var dialog: Dialog
        val composeView = ComposeView(activity).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                val density = LocalDensity.current
                val windowSize = LocalWindowInfo.current
                // Converts the window's container height from pixels to dp so the sheet can be
                // capped at three quarters of it. For example, 2400 px at density 3 is 800 dp,
                // which gives a maximum of 600 dp.
                val windowSizeDp = with(density) { windowSize.containerSize.height.toDp() }
                SsTheme {
                    // Passes this same instance as the host, so actions inside the sheet come back
                    // through these callbacks.
                    ContentfulHost(host = this@ContentfulHostFragment, input = input) {
                        ContentfulHelpSheet(
                            modifier = Modifier.heightIn(
                                max = windowSizeDp * .75f,
                                min = 0.dp
                            ),
                            sheet = sheet,
                            onClose = { dialog.dismiss() }
                        )
                    }
                }
            }
        }
        dialog = createBottomPanelDialog(activity, composeView)
        dialog.show()
    }

    override fun onOpenUrl(uri: Uri) {
        linkHost.onOpenUrl(uri)
    }

    override fun onInfoCardClick(nextScreen: String?, tag: Any?) {
        if (nextScreen != null) {
            onNextScreen(nextScreen)
        } else {
            onFinish(ContentfulNavigation.Finish.Source.InfoCard)
        }
    }

    override fun labelRes(screenId: String): Int? {
        return label?.invoke(screenId)
    }

    override fun onBackgroundColorChanged(color: Color) {
        // Colors the root view of the activity's content view, not the fragment's own view.
        activity.findViewById<View>(android.R.id.content)?.rootView
            ?.setBackgroundColor(color.toArgb())
    }

    override fun onBackButtonVisibilityChanged(isVisible: Boolean) {
        // Only the hidden case does anything; a visible value leaves the indicator and the
        // callbacks unchanged.
        if (isVisible.not()) {
            activity.supportActionBar?.setHomeAsUpIndicator(null)
            activity.onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, false) {
            }
        }

    }

    override fun onActionButtonChanged(screenName: String, item: ContentfulNavigationItem?) {
        // Each call registers another provider. It is active only while the view lifecycle is at
        // least RESUMED and is dropped when that lifecycle is destroyed. A null item falls back to
        // defaultNavigationItem.
        activity.addMenuProvider(
            ContentfulMenuProvider(
                context = activity,
                navigationItem = item ?: defaultNavigationItem,
                onClose = ::onMenuClose,
                onSkip = { nextScreen: ContentfulId? ->
                    analytics.skipActionClicked()
                    if (nextScreen != null) {
                        onNextScreen(nextScreen.value)
                    } else {
                        onFinish(ContentfulNavigation.Finish.Source.Skip)
                    }
                }
            ),
            fragment.viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onAction(buttonHierarchy: Button.Hierarchy, nextScreen: String?) {
        if (nextScreen != null) {
            onNextScreen.invoke(nextScreen)
        } else {
            onFinish(
                when (buttonHierarchy) {
                    Button.Hierarchy.Primary -> ContentfulNavigation.Finish.Source.PrimaryButton
                    Button.Hierarchy.Secondary -> ContentfulNavigation.Finish.Source.SecondaryButton
                    Button.Hierarchy.Tertiary -> ContentfulNavigation.Finish.Source.TertiaryButton
                }
            )
        }
    }

    override fun onRowClick(nextScreen: String?) {
        if (nextScreen != null) {
            onNextScreen(nextScreen)
        } else {
            onFinish(ContentfulNavigation.Finish.Source.Row)
        }
    }

    override fun onOutputClick(identifier: String, value: Any) {
        // OpenUrl expects a String value and OpenHelpSheet a ContentfulHelpSheet; any other type
        // makes the cast throw. The help sheet goes to linkHost, not to onOpenHelpSheet above.
        if (identifier == ContentfulOutputIdentifiers.OpenUrl.identifier) {
            linkHost.onOpenUrl(Uri.parse(value as String))
        } else if (identifier == ContentfulOutputIdentifiers.OpenHelpSheet.identifier) {
            linkHost.onOpenHelpSheet(value as ContentfulHelpSheet)
        } else {
            // Other identifiers are passed on as text and are silently ignored when no onOutput
            // callback was given.
            onOutput?.invoke(identifier, value.toString())
        }
    }

    private fun createBottomPanelDialog(context: Context, view: View): Dialog {
        return Dialog(
            context,
            com.normetra.mobile.contentful.R.style.bottomDialogTheme
        ).apply {
            // View tree owners are set before the ComposeView is attached, because Compose looks
            // for a lifecycle owner in the view tree when it starts composing.
            setViewTreeOwners()
            setContentView(view)
            // With no window, the dialog keeps its theme's default placement and animation.
            window?.let { window ->
                window.attributes.apply {
                    windowAnimations =
                        com.normetra.mobile.contentful.R.style.bottomDialogAnimation
                    // Anchors the dialog to the bottom edge of the screen so it appears as a
                    // bottom panel.
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }
}
