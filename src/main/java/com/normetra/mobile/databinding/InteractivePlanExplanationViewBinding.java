/*
 * Inflates the interactive plan explanation layout directly into a parent and exposes its six
 * required views as typed fields. Because the views are attached to the parent during inflation,
 * the parent itself becomes the root this binding reports. bind looks up the views in a fixed
 * order and returns an instance only when each one is found. The first lookup that fails ends the
 * search, and that view's resource name is reported in a NullPointerException.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

import java.util.Objects;

public final class InteractivePlanExplanationViewBinding implements ViewBinding {
    /**
     * After inflate, this is the parent the layout was inflated into, not a view created from the
     * layout; after a direct bind call, it is whatever view was passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton contactVipButton;

    @NonNull
    public final LinearLayout monitoringFeatureBulletList;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textViewPlanPrice;

    @NonNull
    public final TextView textviewMonitoringExplanation;

    @NonNull
    public final TextView textviewMonitoringTitle;

    /**
     * Private, so instances come only from bind, which has already confirmed that each argument
     * was found.
     */
    private InteractivePlanExplanationViewBinding(
            @NonNull View rootView,
            @NonNull MaterialButton contactVipButton,
            @NonNull LinearLayout monitoringFeatureBulletList,
            @NonNull ScrollView scrollView,
            @NonNull TextView textViewPlanPrice,
            @NonNull TextView textviewMonitoringExplanation,
            @NonNull TextView textviewMonitoringTitle) {
        this.rootView = rootView;
        this.contactVipButton = contactVipButton;
        this.monitoringFeatureBulletList = monitoringFeatureBulletList;
        this.scrollView = scrollView;
        this.textViewPlanPrice = textViewPlanPrice;
        this.textviewMonitoringExplanation = textviewMonitoringExplanation;
        this.textviewMonitoringTitle = textviewMonitoringTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InteractivePlanExplanationViewBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.interactive_plan_explanation_view, parent);
        return bind(parent);
    }

    @NonNull
    public static InteractivePlanExplanationViewBinding bind(@NonNull View rootView) {
        // Each step stores its ID here before the lookup, so after a break this variable holds the
        // ID that was not found.
        int id;
        // A break jumps past the return to the error path below, so reaching the return means all
        // six lookups succeeded.
        missingId: {
            id = R.id.contact_vip_button;
            // findChildViewById searches the children of rootView and their descendants, and a
            // null result is the only signal that the ID is absent.
            MaterialButton contactVipButton = ViewBindings.findChildViewById(rootView, id);
            if (contactVipButton == null) {
                break missingId;
            }

            id = R.id.monitoring_feature_bullet_list;
            LinearLayout monitoringFeatureBulletList = ViewBindings.findChildViewById(rootView, id);
            if (monitoringFeatureBulletList == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textView_plan_price;
            TextView textViewPlanPrice = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlanPrice == null) {
                break missingId;
            }

            id = R.id.textview_monitoring_explanation;
            TextView textviewMonitoringExplanation = ViewBindings.findChildViewById(rootView, id);
            if (textviewMonitoringExplanation == null) {
                break missingId;
            }

            id = R.id.textview_monitoring_title;
            TextView textviewMonitoringTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewMonitoringTitle == null) {
                break missingId;
            }

            return new InteractivePlanExplanationViewBinding(rootView, contactVipButton,
                    monitoringFeatureBulletList, scrollView, textViewPlanPrice,
                    textviewMonitoringExplanation, textviewMonitoringTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, for example
        // ending in id/scrollView when the third lookup failed, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported, even when later IDs are also
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
