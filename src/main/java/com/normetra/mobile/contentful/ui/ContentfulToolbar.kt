/*
 * Draws a content screen's toolbar and turns user input into ContentfulNavigation events for
 * onAction. The system back gesture and the navigation icon share one Back callback. The trailing
 * action slot follows the state's navigation item: a close icon, nothing, or a tertiary Skip
 * button.
 */
package com.normetra.mobile.contentful.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.model.ContentfulNavigationItem

@Composable
fun ContentfulToolbar(
    state: ContentfulToolbarState,
    modifier: Modifier = Modifier,
    onAction: (ContentfulNavigation) -> Unit
) {
    val onBack = { onAction(ContentfulNavigation.Back) }
    // This is registered whatever isBackButtonVisible says, so system back still emits Back while
    // the icon is hidden.
    BackHandler(onBack = onBack)
    PageTemplateLayoutToolbar(modifier = modifier, hasNavigationIcon = state.isBackButtonVisible, onNavigationIconClick = onBack, actions = {
        when (val item = state.navigationItem) {
            // Close carries the state's screen name along with the event.
            ContentfulNavigationItem.Close -> IconButton(onClick = { onAction(ContentfulNavigation.Close(state.screenName)) }) {
                Icon(imageVector = ImageVector.vectorResource(com.normetra.mobile.contentful.R.drawable.ic_x), contentDescription = null, modifier = Modifier.fillMaxSize())
            }
            ContentfulNavigationItem.Hidden -> {}
            is ContentfulNavigationItem.Skip -> {Button(
                onClick = {
                    item.nextScreen?.let {
                        // Skip goes to nextScreen when one is set. Otherwise it emits Finish
                        // tagged with the Skip source.
                        onAction(ContentfulNavigation.Next(it))
                    } ?: run {
                        onAction(ContentfulNavigation.Finish(ContentfulNavigation.Finish.Source.Skip))
                    }
                },
                text = stringResource(id = R.string.contentful_action_skip),
                hierarchy = Button.Hierarchy.Tertiary
            ) }
        }
    })
}
