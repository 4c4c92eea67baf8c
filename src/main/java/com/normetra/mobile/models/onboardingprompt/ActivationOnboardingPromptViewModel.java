/*
 * Describes one activation onboarding prompt: two headers, a body, a button, a meter image, and an
 * action shown either as text or as an icon. Both constructors are private, so instances come only
 * from the static builders. The builders resolve strings and drawables from a Context and attach
 * click listeners. Each builder picks the constructor that matches its action form, which leaves
 * the other action field null, and the listeners shown only log.
 */
package com.normetra.mobile.models.onboardingprompt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.normetra.mobile.R;

public class ActivationOnboardingPromptViewModel {

    private static final String TAG = ActivationOnboardingPromptViewModel.class.getSimpleName();

    private String headerOneText;
    private String headerTwoText;
    private String actionText;
    /**
     * Set only by the icon constructor. Each constructor assigns just one of actionText and
     * actionIcon, and the other stays null.
     */
    private Drawable actionIcon;
    private Drawable blueMeterImage;
    private String bodyText;
    private String buttonText;
    private View.OnClickListener buttonOnClickListener;
    /**
     * May be null; the critical builder passes null here.
     */
    private View.OnClickListener actionOnClickListener;

    /** Basic constructor using an action text String */
    private ActivationOnboardingPromptViewModel(
            @NonNull String headerOneText,
            @NonNull String headerTwoText,
            @NonNull String actionText,
            @NonNull Drawable blueMeterImage,
            @NonNull String bodyText,
            @NonNull String buttonText,
            @NonNull View.OnClickListener buttonOnClickListener,
            @Nullable View.OnClickListener actionOnClickListener) {

        // Stores each argument as given. The @NonNull and @Nullable annotations are for lint and
        // do not check values at runtime.
        this.headerOneText = headerOneText;
        this.headerTwoText = headerTwoText;
        this.actionText = actionText;
        this.blueMeterImage = blueMeterImage;
        this.bodyText = bodyText;
        this.buttonText = buttonText;
        this.buttonOnClickListener = buttonOnClickListener;
        this.actionOnClickListener = actionOnClickListener;
    }

    /** Basic constructor using an action icon drawable */
    private ActivationOnboardingPromptViewModel(
            @NonNull String headerOneText,
            @NonNull String headerTwoText,
            @NonNull Drawable actionIcon,
            @NonNull Drawable blueMeterImage,
            @NonNull String bodyText,
            @NonNull String buttonText,
            @NonNull View.OnClickListener buttonOnClickListener,
            @Nullable View.OnClickListener actionOnClickListener) {

        this.headerOneText = headerOneText;
        this.headerTwoText = headerTwoText;
        this.actionIcon = actionIcon;
        this.blueMeterImage = blueMeterImage;
        this.bodyText = bodyText;
        this.buttonText = buttonText;
        this.buttonOnClickListener = buttonOnClickListener;
        this.actionOnClickListener = actionOnClickListener;
    }

    public String getHeaderOneText() { return headerOneText; }
    public String getHeaderTwoText() { return headerTwoText; }
    public String getActionText() { return actionText; }
    public Drawable getActionIcon() { return actionIcon; }
    public Drawable getBlueMeterImage() { return blueMeterImage; }
    public String getBodyText() { return bodyText; }
    public String getButtonText() { return buttonText; }
    public View.OnClickListener getButtonOnClickListener() { return buttonOnClickListener; }
    public View.OnClickListener getActionOnClickListener() { return actionOnClickListener; }

    /**
     * Builds the critical variant: the red warning drawable as the action icon, the
     * ic_blue_meter_40_percent drawable, no action listener, and a button listener that only logs.
     */
    public static ActivationOnboardingPromptViewModel buildIncompleteProfileAlertCriticalPrompt(Context context) {
        String headerOneText = context.getString(R.string.activation_onboarding_profile_incomplete_critical_header_1);
        String headerTwoText = context.getString(R.string.activation_onboarding_profile_incomplete_critical_header_2);
        Drawable actionIcon = ContextCompat.getDrawable(context, R.drawable.ic_warning_circle_red_18dp);
        Drawable blueMeterImage = ContextCompat.getDrawable(context, R.drawable.ic_blue_meter_40_percent);
        String bodyText = context.getString(R.string.activation_onboarding_profile_incomplete_critical_body);
        String buttonText = context.getString(R.string.activation_onboarding_profile_incomplete_critical_button);
        // Only logs; tapping the button has no other effect.
        View.OnClickListener buttonOnClickListener = (v) -> {
            Log.d(TAG, "incompleteProfileAlertCriticalButtonOnClick");
        };

        // Passing a Drawable as the third argument makes overload resolution pick the icon
        // constructor, so actionText stays null.
        return new ActivationOnboardingPromptViewModel(headerOneText, headerTwoText, actionIcon, blueMeterImage,
                bodyText, buttonText, buttonOnClickListener, null);
    }

    /**
     * Builds the normal variant through the text-action constructor, using the
     * ic_blue_meter_80_percent drawable and separate logging listeners for the action and the
     * button.
     */
    public static ActivationOnboardingPromptViewModel buildIncompleteProfileAlertNormalPrompt(Context context) {
        String headerOneText = context.getString(R.string.activation_onboarding_profile_incomplete_normal_header_1);
        String headerTwoText = context.getString(R.string.activation_onboarding_profile_incomplete_normal_header_2);
        String actionText = context.getString(R.string.activation_onboarding_profile_incomplete_normal_action);
        Drawable blueMeterImage = ContextCompat.getDrawable(context, R.drawable.ic_blue_meter_80_percent);
        String bodyText = context.getString(R.string.activation_onboarding_profile_incomplete_normal_body);
        String buttonText = context.getString(R.string.activation_onboarding_profile_incomplete_normal_button);
        View.OnClickListener actionOnClickListener = (v) -> {
            Log.d(TAG, "incompleteProfileAlertNormalActionOnClick");
        };
        View.OnClickListener buttonOnClickListener = (v) -> {
            Log.d(TAG, "incompleteProfileAlertNormalButtonOnClick");
        };

        // buttonOnClickListener comes before actionOnClickListener, as in the constructor. Both
        // have the same type, so swapping them would still compile and attach each handler to the
        // wrong view.
        return new ActivationOnboardingPromptViewModel(headerOneText, headerTwoText, actionText, blueMeterImage,
                bodyText, buttonText, buttonOnClickListener, actionOnClickListener);
    }
}
