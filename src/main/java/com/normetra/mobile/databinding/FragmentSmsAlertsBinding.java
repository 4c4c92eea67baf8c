/*
 * Binds the fragment_sms_alerts layout: a ScrollView root over a recipients section, an add
 * button, two guidelines, an empty-state image, a title and subtitle, and a Group. inflate hands
 * the inflated root to bind, which resolves the eight children by id in declaration order and
 * throws on the first missing one. Callers therefore receive either a fully populated binding or
 * an exception.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentSmsAlertsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton addNewRecipientsButton;

    /**
     * The two Guideline fields are held like any other view and bind requires them, so removing
     * either from the layout makes binding fail.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so setting
     * visibility on this one field can show or hide several views at once.
     */
    @NonNull
    public final Group noRecipientAlertGroup;

    @NonNull
    public final TextView noSmsAlertsSubtitle;

    @NonNull
    public final TextView noSmsAlertsTitle;

    @NonNull
    public final ImageView recipientsIv;

    @NonNull
    public final SectionViewGroup recipientsListSection;

    private FragmentSmsAlertsBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton addNewRecipientsButton, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull Group noRecipientAlertGroup,
            @NonNull TextView noSmsAlertsSubtitle, @NonNull TextView noSmsAlertsTitle,
            @NonNull ImageView recipientsIv, @NonNull SectionViewGroup recipientsListSection) {
        this.rootView = rootView;
        this.addNewRecipientsButton = addNewRecipientsButton;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.noRecipientAlertGroup = noRecipientAlertGroup;
        this.noSmsAlertsSubtitle = noSmsAlertsSubtitle;
        this.noSmsAlertsTitle = noSmsAlertsTitle;
        this.recipientsIv = recipientsIv;
        this.recipientsListSection = recipientsListSection;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root gets no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The view is added by hand below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_sms_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsAlertsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that after a break it still identifies the view
        // that was not found.
        missingId: {
            id = R.id.add_new_recipients_button;
            MaterialButton addNewRecipientsButton = ViewBindings.findChildViewById(rootView, id);
            if (addNewRecipientsButton == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.no_recipient_alert_group;
            Group noRecipientAlertGroup = ViewBindings.findChildViewById(rootView, id);
            if (noRecipientAlertGroup == null) {
                break missingId;
            }

            id = R.id.no_sms_alerts_subtitle;
            TextView noSmsAlertsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (noSmsAlertsSubtitle == null) {
                break missingId;
            }

            id = R.id.no_sms_alerts_title;
            TextView noSmsAlertsTitle = ViewBindings.findChildViewById(rootView, id);
            if (noSmsAlertsTitle == null) {
                break missingId;
            }

            id = R.id.recipients_iv;
            ImageView recipientsIv = ViewBindings.findChildViewById(rootView, id);
            if (recipientsIv == null) {
                break missingId;
            }

            id = R.id.recipients_list_section;
            SectionViewGroup recipientsListSection = ViewBindings.findChildViewById(rootView, id);
            if (recipientsListSection == null) {
                break missingId;
            }

            // The cast to ScrollView fails with ClassCastException if bind receives a root of
            // another type.
            return new FragmentSmsAlertsBinding((ScrollView) rootView, addNewRecipientsButton,
                    guidelineEnd, guidelineStart, noRecipientAlertGroup, noSmsAlertsSubtitle,
                    noSmsAlertsTitle, recipientsIv, recipientsListSection);
        }
        // Only a break reaches here. If the button and both guidelines are found but
        // no_recipient_alert_group is not, id is R.id.no_recipient_alert_group, getResourceName
        // turns it into the full resource name for the message, and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
