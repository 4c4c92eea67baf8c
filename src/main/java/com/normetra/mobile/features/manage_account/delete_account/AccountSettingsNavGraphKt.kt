/*
 * Registers the account-settings destination with both a Navigation-Compose graph builder and a
 * Navigation 3 entry provider, and both render the same nested flow. That flow keeps its own back
 * stack, rooted at DeleteAccountScreenRoute. Back and close actions pop that stack while it holds
 * more than one entry, and otherwise hand control to the caller's onBack.
 */
package com.normetra.mobile.features.manage_account.delete_account

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility

private fun onBackClick(
  navController: NavController,
  activity: ComponentActivity
) {
  // popBackStack returns false when nothing could be popped, so the activity is finished instead
  // of staying on an empty host.
  navController.popBackStack().also { success ->
    if (!success) {
      activity.finish()
    }
  }
}

private fun tryBack(backstack: NavBackStack<NavKey>, onBack: () -> Unit) {
  // At the root entry the nested stack is not emptied; exiting is delegated to onBack instead.
  if (backstack.size > 1) {
    backstack.removeLastOrNull()
  } else {
    onBack.invoke()
  }
}

/**
 * Information restricted to use-within-module
 */
internal fun NavGraphBuilder.accountSettingsNavGraph(
  navController: NavController,
  activity: ComponentActivity
) {
  // Here back falls through to onBackClick, which pops the outer NavController or finishes the
  // activity.
  composable<AccountSettingsNavGraph> {
    AccountSettingsNavigationGraph(
      onBack = { onBackClick(navController, activity) },
    )
  }
}

/**
 * Callers of this Navigation 3 variant supply their own onBack, which is invoked once the nested
 * stack is at its root.
 */
fun EntryProviderScope<NavKey>.accountSettingsNavGraph(onBack: () -> Unit) {
  entry<AccountSettingsNavGraph> {
    AccountSettingsNavigationGraph(onBack = onBack)
  }
}

@Composable
private fun AccountSettingsNavigationGraph(modifier: Modifier = Modifier, onBack: () -> Unit) {
  val backstack =
    rememberNavBackStack(DeleteAccountScreenRoute)
  // The cast throws if the current activity is missing or is not a ComponentActivity.
  val activity = LocalActivity.current as ComponentActivity
  val entryProvider = entryProvider<NavKey> {
    entry<DeleteAccountScreenRoute> {
      // onClose sets DeleteAccountResultContract.CLOSED as the activity result before calling
      // tryBack, so the result is already set if onBack finishes the activity.
      DeleteAccountScreen(modifier = Modifier.background(SsTheme.colors.bgPageVar),
        onDeleteAccount = {
          val privacyPortalEndpoint =
            UrlUtils.Urls.DELETE_ACCOUNT
          Utility.openUrlInBrowser(privacyPortalEndpoint, activity)
        },
        onContactUs = {
          Utility.callServiceNumber(activity, Utility.PhoneNumber.DELETE_ACCOUNT)
        },
        onNavigateBack = {
          tryBack(backstack, onBack)
        },
        onClose = {
          activity.setResult(DeleteAccountResultContract.CLOSED)
          tryBack(backstack, onBack)
        })
    }
  }
  NavigationDisplay(
    modifier = modifier,
    backStack = backstack,
    entryProvider = entryProvider
  )
}
