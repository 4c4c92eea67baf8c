/*
 * Page layout for the locked-out screen that sets its own headline with an icon, body text, an OK
 * button and a "call us" link, all in the same text colour. Every constructor calls the same init,
 * so the content is fixed whether the view is inflated or built in code. The host supplies the
 * listener for the OK button and, through setCallUsAnalytics, an optional event logged before
 * support is dialled.
 */
package com.normetra.mobile.views.ble_unlock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class LockedOutView extends PageTemplateLayout {
    private Bundle analyticsBundle;
    private AnalyticsEvent callUsEvent;

    public LockedOutView(Context context) {
        super(context);
        init();
    }

    public LockedOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, after the base class is built, so the headline, body and
     * buttons exist whichever constructor is used.
     */
    private void init() {
        initHeadlineView(
                R.string.locked_out_from_too_many_failed_attempts,
                SsTextStyle.HEADLINE_ONE,
                Gravity.CENTER,
                R.drawable.ic_locked_out
        );
        if (getHeadlineView() != null) {
            // The headline and body may be null after init, so each is recoloured only if present.
            getHeadlineView().setTextColor(ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }
        initBodyView(R.string.ble_locked_out_body, SsTextStyle.BODY_ONE, Gravity.CENTER);
        if (getBodyView() != null) {
            getBodyView().setTextColor(ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }

        initPrimaryActionButton(R.string.ok, SsButtonStyle.PRIMARY_CTA);

        // Starts with an empty label; the linked text set next supplies the visible sentence.
        initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        UiUtils.addLinkedText(
                getContext(),
                getActionButtons().getSecondaryButton(),
                getContext().getString(R.string.need_help_call_us),
                getContext().getString(R.string.call_us),
                v -> callCustomerSupport(),
                R.color.setup_dead_end_text_color
        );
        // The secondary button is recoloured after the linked text is added.
        if (getActionButtons() != null && getActionButtons().getSecondaryButton() != null) {
            getActionButtons().getSecondaryButton().setTextColor(ContextCompat.getColor(getContext(), R.color.setup_dead_end_text_color));
        }
    }

    private void callCustomerSupport() {
        // Logs only if setCallUsAnalytics supplied both an event and a bundle; otherwise it just
        // dials.
        if (callUsEvent != null && analyticsBundle != null) {
            Analytics.logEvent(callUsEvent, analyticsBundle);
        }

        // The view's context must be an Activity, or this cast throws ClassCastException.
        Utility.callServiceNumber((Activity) getContext(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    /**
     * Either argument may be null, which turns off logging but leaves the link working.
     */
    public void setCallUsAnalytics(
            @Nullable AnalyticsEvent callUsEvent,
            @Nullable Bundle bundle
    ) {
        this.callUsEvent = callUsEvent;
        this.analyticsBundle = bundle;
    }
}
