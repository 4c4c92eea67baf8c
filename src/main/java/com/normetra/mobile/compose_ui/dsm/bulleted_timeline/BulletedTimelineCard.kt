/*
 * Renders one timeline row: body text with an optional chip, an optional details line with time
 * and camera labels plus an arrow, and optional drop-down content that animates in and out.
 * BulletedTimelineCard checks its input, keeps a local expanded flag in step with a shared
 * StateFlow holding the key of the expanded row, and passes that flag to the private composables
 * below. Tapping the header toggles the flag only when drop-down content exists, then reports the
 * new value through onClick. The drop-down receives contentClicked so its own taps can be
 * forwarded.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.Chips
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import kotlinx.coroutines.flow.StateFlow

@Composable
fun BulletedTimelineCard(
	modifier: Modifier = Modifier,
	uiState: TimelineRowUiState,
	currentExpandedRow: StateFlow<String>,
	onClick: (Boolean) -> Unit,
	contentClicked: () -> Unit,
) {
	// Drop-down content and its description must be given together or not at all; if only one is
	// set, require throws IllegalArgumentException while composing.
	if (uiState.dropDownContent != null || uiState.dropDownContentDescription != null) {
		require(uiState.dropDownContentDescription != null) {
			"Require dropDownContentDescription"
		}
		require(uiState.dropDownContent != null) {
			"Require dropDownContent"
		}
	}

	// Starts collapsed. The effect below then sets it from the first value the flow emits.
	val isExpanded = remember { mutableStateOf(false) }
	val checkOtherRow by currentExpandedRow.collectAsState()

	// Only the row whose key matches the currently expanded row stays expanded
	LaunchedEffect(checkOtherRow) {
		// The effect restarts only when the collected key changes. If the flow emits "b" while
		// this row's uniqueKey is "a", the row collapses; a local tap that does not change the
		// flow is not undone here.
		isExpanded.value = (checkOtherRow == uiState.uniqueKey)
	}

	// Without drop-down content a tap always leaves the flag false. With content it flips the
	// flag. The flag is written before onClick runs, so the callback receives the new state.
	BulletedTimelineCardContent(
		modifier = modifier,
		state = uiState,
		isExpanded = isExpanded.value,
		onClick = {
			isExpanded.value = uiState.dropDownContent != null && !isExpanded.value
			onClick(isExpanded.value)
		},
		contentClicked = contentClicked
	)
}

@Composable
private fun BulletedTimelineCardContent(
	modifier: Modifier,
	state: TimelineRowUiState,
	isExpanded: Boolean,
	onClick: () -> Unit,
	contentClicked: () -> Unit
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Passing indication = null removes the ripple. The source is remembered so it survives
		// recomposition.
		val interactionSource = remember { MutableInteractionSource() }
		Column(
			modifier = Modifier.clickable(
				interactionSource = interactionSource,
				indication = null,
				onClick = onClick
			),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			BulletedTimelineBodyContent(
				modifier = Modifier.padding(bottom = 8.dp),
				state = state
			)

			// The details line also appears when only drop-down content exists, so the arrow has a
			// row to sit in even without labels.
			if (state.leftLabelText != null || state.rightLabelText != null || state.dropDownContent != null) {
				BulletedTimelineDetailsContent(
					state = state,
					isExpanded = isExpanded
				)
			}
		}
		// Placed outside the clickable column, so taps inside the drop-down do not toggle the row.
		state.dropDownContent?.let {
			BulletedTimelineExpandedContent(
				content = it,
				isExpanded = isExpanded,
				contentClicked = contentClicked
			)
		}
	}
}

@Composable
private fun BulletedTimelineBodyContent(
	modifier: Modifier,
	state: TimelineRowUiState
) {
	val context = LocalContext.current
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		// The weight with fill = false lets long text shrink to leave room for the chip without
		// stretching short text.
		BodyMediumText(
			text = state.bodyText,
			modifier = Modifier.weight(1f, fill = false),
			color = state.bodyColor,
			textAlign = TextAlign.Start,
			overflow = TextOverflow.Visible
		)
		// The chip text is resolved from the current Context on each composition.
		state.timelineChips?.let {
			Chips(
				modifier = Modifier.padding(start = 12.dp),
				text = it.getText(context),
				chipsType = it.chipsType
			)
		}
	}
}

@Composable
private fun BulletedTimelineExpandedContent(
	content: @Composable ColumnScope.(() -> Unit) -> Unit,
	isExpanded: Boolean,
	contentClicked: () -> Unit
) {
	// The same flag drives both this animation and the arrow rotation, so the two always agree.
	AnimatedVisibility(
		visible = isExpanded,
		enter = fadeIn() + expandVertically(),
		exit = fadeOut() + shrinkVertically()
	) {
		Column(modifier = Modifier.padding(bottom = 16.dp)) {
			// Invokes the caller's ColumnScope lambda with contentClicked as its argument.
			content(contentClicked)
		}
	}
}

@Composable
private fun BulletedTimelineDetailsContent(
	state: TimelineRowUiState,
	isExpanded: Boolean
) {
	Row(
		modifier = Modifier.padding(bottom = 8.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		state.leftLabelText?.let {
			IconTextWrapper(
				modifier = Modifier.padding(end = 10.dp),
				icon = R.drawable.ic_time,
				contentDescription = state.leftLabelTextContentDescription,
				text = it,
				color = state.detailsColor
			)
		}
		state.rightLabelText?.let {
			IconTextWrapper(
				modifier = Modifier.padding(end = 10.dp),
				icon = R.drawable.ic_camera,
				contentDescription = state.rightLabelContentDescription,
				text = it,
				color = state.detailsColor
			)
		}
		// Takes up the free width so the arrow sits at the end of the row.
		Spacer(modifier = Modifier.weight(1f))
		if (state.dropDownContent != null) {
			BulletedTimelineExpansionIcon(
				state.dropDownContentDescription,
				tint = state.bodyColor,
				isExpanded = isExpanded
			)
		}
	}
}

@Composable
private fun BulletedTimelineExpansionIcon(
	contentDescription: String?,
	tint: Color,
	isExpanded: Boolean
) {
	// When expanded the arrow is turned 180 degrees. animateFloatAsState eases between 0 and 180
	// over 500 ms rather than jumping.
	val rotation = when {
		isExpanded -> 180f
		else -> 0f
	}
	val angle: Float by animateFloatAsState(
		targetValue = rotation,
		animationSpec = tween(500, easing = FastOutSlowInEasing)
	)
	Icon(
		painter = painterResource(R.drawable.ic_arrow_down_circled),
		contentDescription = contentDescription,
		modifier = Modifier
			.padding(start = 10.dp)
			.rotate(angle),
		tint = tint
	)
}

@Composable
private fun IconTextWrapper(
	modifier: Modifier = Modifier,
	@DrawableRes icon: Int,
	contentDescription: String,
	text: String,
	color: Color
) {
	// Icon and small text share one colour, with a 6 dp gap between them.
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		Icon(
			painter = painterResource(icon),
			contentDescription = contentDescription,
			tint = color
		)

		BodySmallText(
			text = text,
			modifier = Modifier.padding(start = 6.dp),
			color = color
		)
	}
}
