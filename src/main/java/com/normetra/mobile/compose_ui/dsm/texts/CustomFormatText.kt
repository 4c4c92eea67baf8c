/*
 * Shows a multi-line string as a numbered list, with one row for each line and its number before
 * it.
 */
package com.normetra.mobile.compose_ui.dsm.texts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.normetra.mobile.compose_ui.theme.BodyLargeText

@Composable
fun NumberedText(
    text: String,
    modifier: Modifier = Modifier
) {

    Column(modifier = modifier) {
        // Blank lines also get a number, so "a\nb\n" gives three rows and the last shows only "3.
        // ".
        text.lines().forEachIndexed { sentenceIdx, sentence ->
            Row(
                verticalAlignment = Alignment.Top
            ) {
                BodyLargeText("${sentenceIdx + 1}. ",
                    modifier = Modifier.onGloballyPositioned { layoutCords ->
                        val size = layoutCords.size
                    })
                // A sentence that wraps stays beside its number, which sits at the top of the row.
                BodyLargeText(sentence)
            }
        }
    }
}
