/*
 * Binds the fragment_sms_alerts_details layout: a ScrollView root holding three section groups,
 * two buttons, a banner, a ComposeView and two Space views. Both inflate overloads end in bind,
 * which resolves the nine children by id in a fixed order and throws on the first one that is
 * absent. A returned binding therefore has every field set, including the two spacers, which the
 * layout must keep for binding to succeed.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BannerView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentSmsAlertsDetailsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton createNewRecipientButton;

    @NonNull
    public final SectionViewGroup emergencyEventsSection;

    @NonNull
    public final SectionViewGroup profileSection;

    @NonNull
    public final MaterialButton removeRecipientBtn;

    /**
     * A ComposeView field lets callers put Compose content into this otherwise View-based screen
     * through the binding.
     */
    @NonNull
    public final ComposeView smsAlertsDisclaimerComposeView;

    @NonNull
    public final BannerView smsAlertsOptedOutBanner;

    /**
     * Space views draw nothing, so callers can use these fields only to change spacing, for
     * example through visibility or layout parameters.
     */
    @NonNull
    public final Space space3;

    @NonNull
    public final Space space4;

    @NonNull
    public final SectionViewGroup systemAlertsSection;

    private FragmentSmsAlertsDetailsBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton createNewRecipientButton,
            @NonNull SectionViewGroup emergencyEventsSection,
            @NonNull SectionViewGroup profileSection, @NonNull MaterialButton removeRecipientBtn,
            @NonNull ComposeView smsAlertsDisclaimerComposeView,
            @NonNull BannerView smsAlertsOptedOutBanner, @NonNull Space space3,
            @NonNull Space space4, @NonNull SectionViewGroup systemAlertsSection) {
        this.rootView = rootView;
        this.createNewRecipientButton = createNewRecipientButton;
        this.emergencyEventsSection = emergencyEventsSection;
        this.profileSection = profileSection;
        this.removeRecipientBtn = removeRecipientBtn;
        this.smsAlertsDisclaimerComposeView = smsAlertsDisclaimerComposeView;
        this.smsAlertsOptedOutBanner = smsAlertsOptedOutBanner;
        this.space3 = space3;
        this.space4 = space4;
        this.systemAlertsSection = systemAlertsSection;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the root as ScrollView, narrowing the ViewBinding return type so scroll methods
        // are reachable without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentSmsAlertsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no layout parameters from a container until
        // one adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsAlertsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout parameters, while false leaves
        // attaching to the check below. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_sms_alerts_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsAlertsDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, and a null result breaks out at once, leaving id on the
        // missing view and skipping the rest.
        missingId: {
            id = R.id.create_new_recipient_button;
            MaterialButton createNewRecipientButton = ViewBindings.findChildViewById(rootView, id);
            if (createNewRecipientButton == null) {
                break missingId;
            }

            id = R.id.emergency_events_section;
            SectionViewGroup emergencyEventsSection = ViewBindings.findChildViewById(rootView, id);
            if (emergencyEventsSection == null) {
                break missingId;
            }

            id = R.id.profile_section;
            SectionViewGroup profileSection = ViewBindings.findChildViewById(rootView, id);
            if (profileSection == null) {
                break missingId;
            }

            id = R.id.remove_recipient_btn;
            MaterialButton removeRecipientBtn = ViewBindings.findChildViewById(rootView, id);
            if (removeRecipientBtn == null) {
                break missingId;
            }

            id = R.id.sms_alerts_disclaimer_compose_view;
            ComposeView smsAlertsDisclaimerComposeView = ViewBindings.findChildViewById(rootView, id);
            if (smsAlertsDisclaimerComposeView == null) {
                break missingId;
            }

            id = R.id.sms_alerts_opted_out_banner;
            BannerView smsAlertsOptedOutBanner = ViewBindings.findChildViewById(rootView, id);
            if (smsAlertsOptedOutBanner == null) {
                break missingId;
            }

            id = R.id.space3;
            Space space3 = ViewBindings.findChildViewById(rootView, id);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.space4;
            Space space4 = ViewBindings.findChildViewById(rootView, id);
            if (space4 == null) {
                break missingId;
            }

            id = R.id.system_alerts_section;
            SectionViewGroup systemAlertsSection = ViewBindings.findChildViewById(rootView, id);
            if (systemAlertsSection == null) {
                break missingId;
            }

            // The root must itself be a ScrollView or this cast throws ClassCastException.
            return new FragmentSmsAlertsDetailsBinding((ScrollView) rootView,
                    createNewRecipientButton, emergencyEventsSection, profileSection,
                    removeRecipientBtn, smsAlertsDisclaimerComposeView, smsAlertsOptedOutBanner,
                    space3, space4, systemAlertsSection);
        }
        // Reached only by break. For example, if the first five lookups succeed but
        // sms_alerts_opted_out_banner is absent, id is R.id.sms_alerts_opted_out_banner and the
        // message names it, while space3, space4 and system_alerts_section are never searched.
        // getResourceName throws its own exception if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
