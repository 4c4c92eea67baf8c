/*
 * Fills the lockout page in one call. initWithLockoutTime sets an icon headline, a body stating
 * the wait in minutes, a primary call-support button and a tertiary exit button. It recolours the
 * headline, body and secondary button text with the dead-end text colour.
 */
package com.normetra.mobile.views.master_pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class LockedOutView extends PageTemplateLayout {

    public LockedOutView(Context context) {
        super(context);
    }

    public LockedOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWithLockoutTime(final int minutes) {
        initHeadlineView(R.string.locked_out_headline,
                SsTextStyle.HEADLINE_ONE,
                Gravity.CENTER,
                R.drawable.ic_locked_out);
        // Each recolour is guarded because the getters may return null.
        if (getHeadlineView() != null) {
            getHeadlineView().setTextColor(ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }

        // Picks the plural form for the count and formats the count into it; for 5, this yields
        // the "other" minutes form, which is then placed into the body format string.
        String minuteCount = getContext().getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
        initBodyView(getContext().getString(R.string.locked_out_body_fmt, minuteCount),
                SsTextStyle.BODY_ONE,
                Gravity.CENTER);
        if (getBodyView() != null) {
            getBodyView().setTextColor(ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }

        initPrimaryActionButton(R.string.call_customer_support, SsButtonStyle.PRIMARY_CTA);
        initSecondaryActionButton(R.string.exit_setup, SsButtonStyle.TERTIARY);

        // Only the secondary button is recoloured; the primary keeps its PRIMARY_CTA style.
        if (getActionButtons() != null && getActionButtons().getSecondaryButton() != null) {
            getActionButtons().getSecondaryButton().setTextColor(
                    ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }
    }
}
