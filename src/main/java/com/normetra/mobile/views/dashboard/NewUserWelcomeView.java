/*
 * Full-page welcome for a new user, built on PageTemplateLayout. It shows a logo, a headline, a
 * body and two actions: set up a new system, or go to activation because the system is already set
 * up. Every constructor calls init, which fills the template top to bottom and then attaches the
 * button listeners. Each action logs its own analytics event before launching, and both actions
 * cast the context to SSSimpleBaseActivity.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.views.base_station_setup.manual.ManualBSSetupActivity;

public class NewUserWelcomeView extends PageTemplateLayout {
    public NewUserWelcomeView(Context context) {
        super(context);

        init();
    }

    public NewUserWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public NewUserWelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * The logo is added first so it sits in the top section above the headline. The body uses the
     * HEADLINE_ONE text style rather than a body style.
     */
    private void init() {
        initLogo();
        
        initHeadlineView(R.string.welcome_to_normetra_ex_pt);
        initBodyView(R.string.ready_to_set_up_your_system, SsTextStyle.HEADLINE_ONE);
        
        initPrimaryActionButton(R.string.set_up_now);
        initSecondaryActionButton(R.string.i_already_set_up_my_system, SsButtonStyle.TERTIARY);
        // The first listener goes with the primary set-up button and the second with the
        // tertiary-styled secondary button, matching the order of the init calls above.
        setActionButtonClickListeners(view -> launchSetup(), view -> launchActivation());
    }

    /**
     * Builds the logo ImageView in code rather than from a layout.
     */
    private void initLogo() {
        ImageView normetraLogo = new ImageView(getContext());
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // Margins are padding_40 above and below and padding_20 on each side. All four values are
        // converted to pixels from dimension resources.
        int topAndBottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.padding_40);
        int sideMargin = getContext().getResources().getDimensionPixelSize(R.dimen.padding_20);
        logoParams.setMargins(sideMargin, topAndBottomMargin, sideMargin, topAndBottomMargin);
        normetraLogo.setLayoutParams(logoParams);
        
        normetraLogo.setImageResource(R.drawable.ic_logo_normetra_large);
        addViewToTopSection(normetraLogo);
    }
    
    /**
     * Starts a fresh setup flow through ManualBSSetupActivity.create, not the resume variant used
     * by the finish-setup card.
     */
    private void launchSetup() {
        Analytics.logEvent(AnalyticsEvent.New_User_Welcome_Setup_Clicked);

        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
        activity.startActivity(ManualBSSetupActivity.create(activity));
    }

    /**
     * The source string NewUserSetUp is passed to WebActivationActivity so the activation flow
     * receives where it was launched from.
     */
    private void launchActivation() {
        Analytics.logEvent(AnalyticsEvent.New_User_Welcome_Activation_Clicked);

        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
        activity.startActivity(WebActivationActivity.createWithSource(activity, "NewUserSetUp"));
    }
}
