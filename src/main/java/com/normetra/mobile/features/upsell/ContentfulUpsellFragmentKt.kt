/*
 * Hosts a Contentful-driven screen inside a Koin scope bound to the given back stack entry and
 * turns its navigation events into the caller's callbacks.
 */
@file:JvmName("ContentfulUpsellFragmentKt")

package com.normetra.mobile.features.upsell

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope

private const val UPSELL_CONTENTFUL_SCOPE_ID: String = "upsell-contentful-scope"

@Composable
fun ContentfulUpsellScreen(
  screenId: String,
  popContentfulFlow: () -> Unit,
  currentBackStackEntry: NavBackStackEntry,
  onBackPressed: () -> Unit,
  onNext: (String) -> Unit,
  launchUpgrade: () -> Unit,
  onClose: () -> Unit,
) {
  // The scope is supplied through LocalKoinScope below, so Koin lookups inside
  // ContentfulComposableScreen use it.
  rememberContentfulKoinScope(UPSELL_CONTENTFUL_SCOPE_ID, navBackStackEntry = currentBackStackEntry)
    .let { contentfulScope ->
      CompositionLocalProvider(
        LocalKoinScope provides ComposeContextWrapper(contentfulScope),
      ) {
        ContentfulComposableScreen(
          modifier = Modifier.fillMaxSize(),
          startingId = screenId,
          onNavigationAction = { navigation ->
            when (navigation) {
              // Each navigation type maps to exactly one callback; Output is received but does
              // nothing.
              ContentfulNavigation.Back -> onBackPressed()
              is ContentfulNavigation.Close -> onClose()
              is ContentfulNavigation.Finish -> {
                // A Finish from PrimaryButton launches the upgrade; a Finish from any other source
                // pops the flow, like Close does in the fragment.
                when (navigation.source) {
                  ContentfulNavigation.Finish.Source.PrimaryButton -> launchUpgrade()
                  else -> popContentfulFlow()
                }
              }

              is ContentfulNavigation.Next ->
                onNext(navigation.screenId)

              is ContentfulNavigation.Output -> Unit
            }
          }
        )
      }
    }
}
