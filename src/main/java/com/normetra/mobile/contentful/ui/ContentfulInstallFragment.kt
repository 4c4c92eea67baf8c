@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.contentful.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.ContentfulInstallIdentifier
import com.normetra.mobile.contentful.model.ContentfulNavigationItem
import com.normetra.mobile.core.NavigationViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

/**
 * Shows the contentful screen named by the "screen_id" argument, as the contentfulInstallFragment
 * destination or added directly by an activity. When the screen finishes, it signals the activity
 * through NavigationViewModel with sender R.id.contentfulInstallFragment and, as arguments, the
 * "extra_contentful_install_identifier" argument (null when absent).
 */
class ContentfulInstallFragment : Fragment() {

    private val navigationViewModel: NavigationViewModel by activityViewModel()

    private val activityScope: Scope by lazy { (requireActivity() as AndroidScopeComponent).scope }

    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            fragment = this,
            defaultNavigationItem = if (arguments?.getBoolean(EXTRA_SKIP_BUTTON) == true) {
                ContentfulNavigationItem.Skip(null)
            } else {
                ContentfulNavigationItem.Close
            },
            label = { arguments?.getInt(EXTRA_LABEL_RESOURCE)?.takeUnless { it == 0 } },
            // In a nav graph the host opens the next screen as a new destination.
            onNextScreen = if (parentFragment is NavHostFragment) null else ::showNextScreen,
            onFinish = {
                @Suppress("DEPRECATION")
                navigationViewModel.signal(
                    R.id.contentfulInstallFragment,
                    arguments?.getSerializable(EXTRA_IDENTIFIER) as ContentfulInstallIdentifier?
                )
            }
        )
    }

    // Added directly (not as a nav destination): the next screen replaces this fragment in its
    // container, and back returns to this one.
    private fun showNextScreen(nextScreenId: String) {
        parentFragmentManager.beginTransaction()
            .replace(id, ContentfulInstallFragment::class.java, Bundle(requireArguments()).apply {
                putString(EXTRA_SCREEN_ID, nextScreenId)
            })
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenId = arguments?.getString(EXTRA_SCREEN_ID) ?: throw IllegalArgumentException("screen_id not provided")
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        ContentfulScreen(contentfulHost, screenId)
                    }
                }
            }
        }
    }

    private companion object {
        const val EXTRA_SCREEN_ID = "screen_id"
        const val EXTRA_LABEL_RESOURCE = "label_resource"
        const val EXTRA_IDENTIFIER = "extra_contentful_install_identifier"
        const val EXTRA_SKIP_BUTTON = "extra_contentful_skip_button"
    }
}
