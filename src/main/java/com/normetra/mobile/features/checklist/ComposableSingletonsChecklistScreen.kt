/*
 * Holds four fixed composable blocks. Three of them build a ChecklistUiState with one visible,
 * image-less ChecklistItemData per ReadinessChecklistItem entry and render ChecklistScreen in the
 * Completed, InProgress or Preliminary state. The fourth draws a single RowAction. The blocks
 * share no state and can be invoked in any order.
 */
package com.normetra.mobile.features.checklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.preferences.model.ReadinessChecklistItem

// Shared composable content for the checklist screen, one per completion state.
internal object ComposableSingletonsChecklistScreen {
  internal val lambda838243966: @Composable (() -> Unit) = @Composable {
    val uiState = ChecklistUiState(
      false,
      completionState = ChecklistCompletionState.Completed,
      checklistItems = ReadinessChecklistItem.entries.map {
        // Each enum entry yields exactly one item, in declaration order, so the list size always
        // equals the number of entries.
        ChecklistItemData(
          type = it,
          shouldHide = false,
          headline = ContentfulStringId(""),
          descriptionId = ContentfulStringId(""),
          image = null,
        )
      },
    )
    // Each callback is an empty lambda wrapped in remember, so the same instance survives
    // recomposition and every click does nothing.
    ChecklistScreen(uiState = uiState,
      backClicked = remember { { } },
      markAsCompleteClicked = remember { { } },
      onChecklistItemClicked = remember { { } },
      handleEvent = remember { { } })
  }

  /**
   * Same layout as the completed block, but with partial progress.
   */
  internal val lambda1035649689: @Composable (() -> Unit) = @Composable {
    val uiState = ChecklistUiState(
      false,
      completionState = ChecklistCompletionState.InProgress(completedSteps = 2,
        totalSteps = 5,
        percentDone = 0.4f),
      checklistItems = ReadinessChecklistItem.entries.mapIndexed { _, item ->
        ChecklistItemData(
          type = item,
          shouldHide = false,
          headline = ContentfulStringId(""),
          descriptionId = ContentfulStringId(""),
          image = null,
        )
      },
    )
    ChecklistScreen(uiState = uiState,
      backClicked = remember { { } },
      markAsCompleteClicked = remember { { } },
      onChecklistItemClicked = remember { { } },
      handleEvent = remember { { } })
  }

  /**
   * Preliminary carries no step counts, unlike InProgress.
   */
  internal val lambdaMinus1653690327: @Composable (() -> Unit) = @Composable {
    val uiState = ChecklistUiState(
      false,
      completionState = ChecklistCompletionState.Preliminary,
      checklistItems = ReadinessChecklistItem.entries.map {
        ChecklistItemData(
          type = it,
          shouldHide = false,
          headline = ContentfulStringId(""),
          descriptionId = ContentfulStringId(""),
          image = null,
        )
      },
    )
    ChecklistScreen(uiState = uiState,
      backClicked = remember { { } },
      markAsCompleteClicked = remember { { } },
      onChecklistItemClicked = remember { { } },
      handleEvent = remember { { } })
  }

  internal val lambdaMinus1439142145: @Composable (() -> Unit) = @Composable {
    // Only the leading icon is set; every other RowAction parameter keeps its default.
    RowAction(leadingIcon = ActionIcon.NAVIGATION)
  }
}
