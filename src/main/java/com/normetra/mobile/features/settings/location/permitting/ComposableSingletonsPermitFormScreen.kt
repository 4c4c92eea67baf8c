package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R
import com.normetra.mobile.contentful.ui.contentfulString

// The color argument is not used; the calendar icon is drawn with its own colors.
internal val `lambda-1064251592`: @Composable (Color) -> Unit =
	{ _ ->
		Image(
			painter = painterResource(id = R.drawable.ic_calendar),
			contentDescription = contentfulString(R.string.contentful_48eJ4pmzlGBejQ9RUpCI1L).toString(),
		)
	}
