/*
 * Builds a PageTemplateLayout on a context themed with R.style.AppTheme, applies TemplateResources
 * that hold only a primary button, then checks that button's visibility, text and click handler.
 */
package com.normetra.mobile.ui_library.dsm.template

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import com.normetra.mobile.R
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A primary button given by its text's resource id shows that text and takes clicks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateLayoutUtilsTest {

    @Test
    fun aPrimaryButtonByResourceIdShows() {
        val layout = PageTemplateLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        var clicked = false
        TemplateLayoutUtils.initTemplateWithResources(layout, TemplateResources.TemplateResourcesBuilder()
            .setPrimaryButton(R.string.ok, SsButtonStyle.PRIMARY) { clicked = true }.build())
        // actionButtons is nullable and is forced here, so a layout that never creates its buttons
        // fails at this line with an exception.
        val button = layout.actionButtons!!.primaryButton
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(layout.context.getString(R.string.ok), button.text.toString())
        // performClick runs the listener synchronously, so clicked can be checked on the next
        // line.
        button.performClick()
        assertTrue(clicked)
    }
}
