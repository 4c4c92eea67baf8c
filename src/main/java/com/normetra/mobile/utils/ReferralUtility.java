/*
 * Starts the referral flow with a campaign tag when the Talkable SDK is initialised, and otherwise
 * shows a dialog whose button opens the Play listing for the WebView package.
 */
package com.normetra.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.normetra.mobile.core.TheActivity;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.talkable.sdk.Talkable;

public class ReferralUtility {

    /**
     * Each constant's toString returns the tag string passed in the Referral start destination, so
     * changing these strings changes the tag the flow receives.
     */
    public enum TalkableCampaignTag {
        DASHBOARD {
            @Override
            public String toString() {
                return "invite-android-dashboard";
            }
        },
        NAVIGATION_MENU {
            @Override
            public String toString() {
                return "invite-android-sidemenu";
            }
        },
    }

    public static void launchReferralFlow(final Activity activity, TalkableCampaignTag campaignTag) {
        // Returns early after showing the dialog, so no tracking, navigation or onboarding flag
        // happens while the SDK is not initialised.
        if (!Talkable.isInitialized()) {
            Dialog webViewNotInstalledDialog = DialogUtils.createWebViewNotInstalledDialog(
                activity, (dialog, which) -> GooglePlayUtilsKt.openGooglePlay(activity, "com.google.android.webview")
            );
            webViewNotInstalledDialog.show();
            return;
        }
        Talkable.trackAppOpen(activity);
        Intent intent = new Intent(activity, TheActivity.class);
        intent.putExtra(
            "startDestination",
            new TheActivityStartDestination.Referral(campaignTag.toString())
        );
        activity.startActivity(intent);
        // The onboarding prompt is marked acknowledged only on the path that actually starts the
        // referral screen.
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(
                activity,
                "referral_onboarding",
                true
        );
    }
}
