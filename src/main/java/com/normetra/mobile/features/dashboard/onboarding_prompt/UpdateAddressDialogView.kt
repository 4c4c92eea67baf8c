/*
 * Extends PageTemplateLayout and fills in a fixed label, headline and two button texts from string
 * resources whenever it is constructed. The body is left for setAddress, which updateAddressDialog
 * calls before building the dialog. Each constructor hands its arguments to the matching super
 * constructor and then runs init.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.content.Context
import android.util.AttributeSet
import com.normetra.mobile.R
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsButtonStyle

class UpdateAddressDialogView : PageTemplateLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        init()
    }

    fun setAddress(address: String) {
        // Puts the address into the body resource's placeholder. This class sets no body text
        // until this call is made.
        initBodyView(context.getString(R.string.update_address_body).format(address))
    }

    private fun init() {
        initLabelView(context.getString(R.string.update_address_dismiss_text))
        initHeadlineView(context.getString(R.string.update_address_headline))
        initPrimaryActionButton(context.getString(R.string.update_address_go_back))
        // Only the secondary button is given an explicit style here, TERTIARY.
        initSecondaryActionButton(
            context.getString(R.string.update_address_continue),
            SsButtonStyle.TERTIARY
        )
    }
}
