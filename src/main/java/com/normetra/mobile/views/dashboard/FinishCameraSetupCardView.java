/*
 * Shows an onboarding reminder card asking the user to finish setting up a camera, and logs
 * analytics when it is shown and tapped. The owner supplies the pending sensors, and the first one
 * becomes the sensor the finish-setup screen opens for. The button works only when the card's
 * context is an SSSimpleBaseActivity.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity;

import java.util.List;

public class FinishCameraSetupCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    /**
     * Stays null until setPendingSensors gives a non-empty list, and is passed to the install
     * screen as it is.
     */
    private SS3Sensor mPendingSensor;

    public FinishCameraSetupCardView(Context context) {
        super(context);
        init();
    }

    public FinishCameraSetupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FinishCameraSetupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the card's content and button are set however the view is
     * created.
     */
    private void init() {
        setImage(R.drawable.ic_battery_outdoor_outline);
        setTitle(R.string.finish_camera_setup_title);
        setBody(R.string.finish_camera_setup_body);
        setPrimaryButtonText(R.string.finish_setup);
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            // The cast throws if the card was inflated with any other context.
            SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
            activity.startActivity(CameraInstallActivity.finishCameraSetup(activity, mPendingSensor));
        });
    }

    /**
     * Shows the card and logs the viewed event.
     */
    @Override
    public void displayOnboardingPrompt() {
        displayMainCard();
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
    }

    @Override
    public boolean hideOnboardingPrompt() {
        // Always reports the prompt as hidden after dismissing the card.
        dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(AnalyticsEvent action) {
        Bundle bundle = new Bundle();
        // Every event from this card carries the same onboarding name, so the viewed and clicked
        // events can be matched up.
        bundle.putString("Onboarding_Name", "finish_camera_setup");
        Analytics.logEvent(action, bundle);
    }

    public void setPendingSensors(List<SS3Sensor> pendingSensors) {
        // An empty list clears the pending sensor, and only the first entry is kept.
        mPendingSensor = pendingSensors.isEmpty() ? null : pendingSensors.get(0);
    }
}
