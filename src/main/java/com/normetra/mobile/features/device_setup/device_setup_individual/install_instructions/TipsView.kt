/*
 * Builds a vertical section with a tips heading above a row of illustrations that can scroll
 * sideways. The init block creates the heading, then a HorizontalScrollView holding a
 * ConstraintLayout for the row. setIllustrations fills that container: it clears it, adds a Flow
 * helper pinned to the container's edges, adds one ImageView per drawable, and gives the Flow
 * their ids so it spaces them evenly and centers them in a single row. Each call replaces the row
 * from the previous call.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.normetra.mobile.R
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility

class TipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in init before the scroll view adds it, and refilled by each setIllustrations call.
     */
    private val illustrationContainer: ConstraintLayout

    init {
        orientation = VERTICAL

        ComponentUtility.getNewTextView(context, this, SsTextStyle.LABEL_ONE).apply {
            id = generateViewId()
            setText(R.string.device_install_instructions_tips)
            // The bottom padding separates the heading from the illustration row below it.
            setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.padding_20))
            addView(this)
        }

        illustrationContainer = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

        HorizontalScrollView(context).apply {
            id = generateViewId()
            // Fill viewport stretches the container to the scroll view's width when the images are
            // narrower, so the Flow's spread and centering have room. Wider rows scroll instead.
            isFillViewport = true
            isHorizontalScrollBarEnabled = false
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            addView(illustrationContainer)
        }.also { addView(it) }
    }

    fun setIllustrations(illustrations: List<Int>) {
        // Removes the old Flow and images so that repeated calls don't stack rows.
        illustrationContainer.removeAllViews()
        Flow(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setOrientation(Flow.HORIZONTAL)
            // WRAP_NONE keeps every image on one line, and anything past the screen width is
            // reached by scrolling.
            setWrapMode(Flow.WRAP_NONE)
            setHorizontalStyle(Flow.CHAIN_SPREAD)
            setHorizontalAlign(Flow.HORIZONTAL_ALIGN_CENTER)
            setHorizontalGap(resources.getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_s))
            // Copies the container's current constraints, then pins the Flow's start, end and
            // bottom to the container's edges.
            ConstraintSet().apply {
                clone(illustrationContainer)
                clear(id, ConstraintSet.END)
                clear(id, ConstraintSet.START)
                clear(id, ConstraintSet.BOTTOM)
                connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                applyTo(illustrationContainer)
            }
            illustrationContainer.addView(this)
        }.also { flow ->
            val illustrationIds = IntArray(illustrations.size)
            illustrations.map { drawableRes ->
                ImageView(context).apply {
                    id = generateViewId()
                    setImageResource(drawableRes)
                }
            }.forEachIndexed { index, imageView ->
                illustrationContainer.addView(imageView)
                // The ids are kept in list order, and the Flow lays the images out in that order.
                illustrationIds[index] = imageView.id
            }
            // Setting the ids is what makes the Flow position these images. Without it they would
            // all sit unconstrained.
            flow.referencedIds = illustrationIds
        }
    }
}
