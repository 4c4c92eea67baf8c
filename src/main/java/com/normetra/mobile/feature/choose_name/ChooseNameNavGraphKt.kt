/*
 * Registers a nested navigation graph with two screens: a name list and a screen for entering a
 * custom name. The start screen is picked once, when the graph is built, from the repository's
 * current value, so later changes to the list do not move it. Both screens share back handling,
 * report closing with a fixed screen label, and pass the chosen name to onNameSelected.
 */
package com.normetra.mobile.feature.choose_name

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.normetra.mobile.feature.choose_name.custom_name.CustomNameScreen
import com.normetra.mobile.feature.choose_name.name_list.NameListScreen

/**
 * popBackStack returns false when nothing could be popped.
 */
private fun onBackClicked(
    navController: NavController,
    onBack: () -> Unit,
) {
    if (!navController.popBackStack()) {
        // There is no more screens to navigate, close the NavHost
        onBack()
    }
}

/**
 * Labels passed to onClose so the caller knows which screen was closed.
 */
private const val SCREEN_NAME_CHOOSE_NAME = "Choose_Name"
private const val SCREEN_NAME_CUSTOM_NAME = "Custom_Name"

fun NavGraphBuilder.chooseNameNavGraph(
    navController: NavController,
    repository: ChooseNameRepository,
    onBack: () -> Unit,
    onClose: (lastScreen: String) -> Unit,
    onNameSelected: (selectedName: String) -> Unit
) {
    // There are two possible types of route to open first, custom name or name list depending
    // on whether the name list is empty.
    val nameList = repository.chooseNameList.value
    val isNameListEmpty = nameList.isEmpty()
    // With two popular names and no others, the graph starts at NameListRoute; with both lists
    // empty, it starts at CustomNameRoute.
    val startDestination = if (isNameListEmpty) CustomNameRoute else NameListRoute

    navigation<ChooseNameNavGraph>(startDestination = startDestination) {
        composable<NameListRoute> {
            NameListScreen(
                modifier = Modifier.fillMaxSize(),
                onNavigateBack = { onBackClicked(navController, onBack) },
                onCloseClick = { onClose(SCREEN_NAME_CHOOSE_NAME) },
                onCustomNameOptionSelected = { navController.navigate(CustomNameRoute) },
                onNameSelected = onNameSelected
            )
        }
        composable<CustomNameRoute> {
            CustomNameScreen(
                modifier = Modifier.fillMaxSize(),
                onNavigateBack = { onBackClicked(navController, onBack) },
                onCloseClick = { onClose(SCREEN_NAME_CUSTOM_NAME) },
                onNameSubmitted = onNameSelected
            )
        }
    }
}
