/*
 * Describes a general onboarding prompt: body text, an optional body icon, an action shown as text
 * or as an icon, and one click listener. Four private constructors cover the combinations of body
 * icon and action form, and static builders create instances. Only the alarm-notifications builder
 * returns an object; the other builders shown return null. Its listener first records that the
 * prompt was acknowledged. If system notifications are enabled, it fetches the push user in the
 * background and then opens AlertsEditPushNotificationsActivity; otherwise it opens the platform's
 * notification settings for this app.
 */
package com.normetra.mobile.models.onboardingprompt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.google.gson.Gson;
import com.normetra.mobile.AlertsEditPushNotificationsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UiUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class GeneralOnboardingPromptViewModel {

    private static final String TAG = GeneralOnboardingPromptViewModel.class.getSimpleName();

    static {
        // Enables AppCompat support for vector drawables loaded from resources. As a static block
        // it runs once, when the class is first used, before any builder loads icons.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private String bodyText;
    /**
     * Null for the two constructors without a body icon. Likewise, actionText or actionIcon stays
     * null depending on which constructor ran.
     */
    private Drawable bodyIcon;
    private String actionText;
    private Drawable actionIcon;
    private View.OnClickListener onClickListener;

    /** Basic constructor with text and an icon for the body and text for the action */
    private GeneralOnboardingPromptViewModel(
            @NonNull String bodyText,
            @NonNull Drawable bodyIcon,
            @NonNull String actionText,
            @NonNull View.OnClickListener onClickListener) {

        this.bodyText = bodyText;
        this.bodyIcon = bodyIcon;
        this.actionText = actionText;
        this.onClickListener = onClickListener;
    }

    /** Basic constructor with text and an icon for the body and an icon for the action */
    private GeneralOnboardingPromptViewModel(
            @NonNull String bodyText,
            @NonNull Drawable bodyIcon,
            @NonNull Drawable actionIcon,
            @NonNull View.OnClickListener onClickListener) {

        this.bodyText = bodyText;
        this.bodyIcon = bodyIcon;
        this.actionIcon = actionIcon;
        this.onClickListener = onClickListener;
    }

    /** Basic constructor with text for the body and text for the action. */
    private GeneralOnboardingPromptViewModel(
            @NonNull String bodyText,
            @NonNull String actionText,
            @NonNull View.OnClickListener onClickListener) {

        this.bodyText = bodyText;
        this.actionText = actionText;
        this.onClickListener = onClickListener;
    }

    /** Basic constructor with text for the body and an icon for the action */
    private GeneralOnboardingPromptViewModel(
            @NonNull String bodyText,
            @NonNull Drawable actionIcon,
            @NonNull View.OnClickListener onClickListener) {

        this.bodyText = bodyText;
        this.actionIcon = actionIcon;
        this.onClickListener = onClickListener;
    }

    public String getBodyText() { return bodyText; }
    public Drawable getBodyIcon() { return bodyIcon; }
    public String getActionText() { return actionText; }
    public Drawable getActionIcon() { return actionIcon; }
    public View.OnClickListener getOnClickListener() { return onClickListener; }

    // BUILDER METHODS FOR SPECIFIC GENERAL ONBOARDING PROMPTS

    public static GeneralOnboardingPromptViewModel buildAlarmNotificationsDisabledPrompt(@NonNull Context context) {
        String bodyText = context.getString(R.string.general_onboarding_notifications_body);
        Drawable bodyIcon = UiUtils.getCompatVectorDrawable(context,
                R.drawable.ic_warning_circle_yellow_24dp);
        String actionText = context.getString(R.string.general_onboarding_notifications_action);
        // The listener captures context, and the enabled-notifications path later casts it to
        // SSSimpleBaseActivity, so the builder's context must be that activity type.
        View.OnClickListener onClickListener = (v) -> {
            // Store that the user has acknowledged the alarm notification prompt.
            SharedPrefUtils.storeUserAcknowledgedAlarmNotificationDisabledPrompt(
                    context, "alarm_notification_disabled", true);

            // Picks the path: when system notifications are enabled it opens the app's alerts
            // screen with the push user, and otherwise it opens the system settings.
            if (PushNotificationUtility.isSystemNotificationEnabled(context)) {
                // Waits for the push user lookup on a background thread, then opens the screen on
                // the main thread.
                Future<PushUser> futurePushUserSettings = PushNotificationUtility.retrievePushUser(SharedPrefUtils
                        .getCurrentLocationSid(context));
                new Thread(() -> {
                    try {
                        PushUser user = futurePushUserSettings.get();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Intent alertsIntent = new Intent(context, AlertsEditPushNotificationsActivity.class);
                            Gson gson = new Gson();
                            // putNormeTraExtras returns the intent that is used from here on. If
                            // context is not an SSSimpleBaseActivity, this cast throws
                            // ClassCastException on the main thread.
                            alertsIntent = ((SSSimpleBaseActivity) context).putNormeTraExtras(alertsIntent);
                            // The user goes in as a Gson JSON string under the key held in the
                            // EXTRA_PUSH_USER resource; a null user serializes to the text "null".
                            alertsIntent.putExtra(context.getString(R.string.EXTRA_PUSH_USER), gson.toJson(user));

                            context.startActivity(alertsIntent);
                        });
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that get cleared; the screen is not opened.
                        Thread.currentThread().interrupt();
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        // A failed lookup is only printed, and no screen opens.
                        e.printStackTrace();
                    }
                }).start();
            } else {
                Intent intent = new Intent();

                // From Android O there is a per-app notification settings screen keyed by package
                // name. Older versions fall back to the app details page, addressed by a package:
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                }

                context.startActivity(intent);
            }
        };

        // Uses the constructor with body text, body icon and action text, so actionIcon stays
        // null.
        return new GeneralOnboardingPromptViewModel(bodyText, bodyIcon, actionText, onClickListener);
    }

    /**
     * Returns null, as do the four builders below, so callers must handle a null view model.
     */
    public static GeneralOnboardingPromptViewModel buildConnectSystemToWifiPrompt(Context context) {
        return null;
    }

    public static GeneralOnboardingPromptViewModel buildFasterPoliceDispatchPrompt(Context context) {
        return null;
    }

    public static GeneralOnboardingPromptViewModel buildReferralsPrompt(Context context) {
        return null;
    }

    public static GeneralOnboardingPromptViewModel buildFeedbackOnNewDashboardPrompt(Context context) {
        return null;
    }

    public static GeneralOnboardingPromptViewModel buildNotificationPermissionsPrompt(Context context) {
        return null;
    }
}
