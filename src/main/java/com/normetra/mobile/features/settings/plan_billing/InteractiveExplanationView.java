/*
 * Builds a plan summary from one subscription: the plan name, an optional elite description, a
 * bulleted feature list, a VIP call button and a price line. initializePlanExplanationUI first
 * turns the subscription's features into boolean flags. It then adds one bullet per true flag in a
 * fixed order through addFeatureItemToList. That method maps each FeatureItem to a string resource
 * and to a styled TextView from initFeatureItemView. The price is set last by initializePrice,
 * based on the bill interval. The bullet list is emptied on each call, so calling again with
 * another plan replaces the features instead of appending them.
 */
package com.normetra.mobile.features.settings.plan_billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.extensions.BillIntervalExtKt;
import com.normetra.mobile.databinding.InteractivePlanExplanationViewBinding;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SubscriptionCameraFeatures;
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures;
import com.normetra.mobile.network.yodaservice.enums.BillInterval;
import com.normetra.mobile.network.yodaservice.enums.DispatchTypes;
import com.normetra.mobile.network.yodaservice.enums.RemoteControl;
import com.normetra.mobile.network.yodaservice.enums.SupportLevel;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;

import java.util.Locale;

public class InteractiveExplanationView extends LinearLayout {
    private InteractivePlanExplanationViewBinding binding;

    public InteractiveExplanationView(Context context) {
        super(context);
        init();
    }

    public InteractiveExplanationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InteractiveExplanationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This two-argument binding inflate attaches the layout's views directly under this
        // LinearLayout.
        binding = InteractivePlanExplanationViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Fills the view with the plan name, the plan's features and its price.
     */
    public void initializePlanExplanationUI(Activity activity, SsSubscription subscription) {

        // Precondition: the subscription, its features, its camera features and its support object
        // are all dereferenced without null checks.
        SubscriptionFeatures subscriptionFeatures = subscription.getSubscriptionFeatures();
        SubscriptionCameraFeatures subscriptionCameraFeatures = subscriptionFeatures.getCameraFeatures();

        // Monitoring counts as present when any dispatch type is listed, and remote controls when
        // any control is listed. For example, dispatch types {MEDICAL} with no controls give only
        // the alarm monitoring and medical alert bullets.
        boolean hasAlarmMonitoring = !subscriptionFeatures.getDispatchTypes().isEmpty();
        boolean hasArmDisarm = subscriptionFeatures.getRemoteControl().contains(RemoteControl.ARM_DISARM);
        boolean hasRemoteControls = !subscriptionFeatures.getRemoteControl().isEmpty();
        boolean hasPoliceDispatch = subscriptionFeatures.getDispatchTypes().contains(DispatchTypes.POLICE);
        // Video recording and recording storage both come from the same test, storage days above
        // zero, so their bullets always appear together. For example, 30 days adds the
        // camera-events bullet and a plural storage line built from 30.
        boolean hasVideoRecording = subscriptionCameraFeatures.getRecordingStorageDays() > 0;
        // TextUtils.isEmpty treats null as empty, so a missing discount id and an empty one both
        // hide the discount bullet.
        boolean hasDiscounts = !TextUtils.isEmpty(subscriptionFeatures.getSubscriptionSupport().getFuturePurchaseDiscountId());
        boolean hasRecordingStorage = subscriptionCameraFeatures.getRecordingStorageDays() > 0;
        boolean hasFreeProInstall = subscriptionFeatures.getSubscriptionSupport().hasProfessionalInstall();
        boolean hasAnnualCareVisit = subscriptionFeatures.getSubscriptionSupport().hasAnnualVisit();
        boolean hasMedicalAlert = subscriptionFeatures.getDispatchTypes().contains(DispatchTypes.MEDICAL);
        boolean hasVipCustomerService = subscriptionFeatures.getSubscriptionSupport().getSupportLevel() == SupportLevel.VIP;

        //Updating header and description not dependent on country
        binding.textviewMonitoringTitle.setText(subscription.getPlanName());

        //Elite plan description for plans with remote arm/disarm and video verification
        if ((subscriptionFeatures.getRemoteControl().contains(RemoteControl.ARM_DISARM)) && (subscriptionCameraFeatures.hasAccessToVideoVerification())) {
            // When the condition fails, the explanation text is left untouched and keeps whatever
            // it showed before, from the layout or an earlier call.
            binding.textviewMonitoringExplanation.setText(RegionUtility.getElitePlanDescription(subscription.getCountry()));
        }

        //Adding specific features based on subscription
        binding.monitoringFeatureBulletList.removeAllViews();
        // Bullets are added in the order of these checks, not in the order the FeatureItem
        // constants are declared. A plan with ARM_DISARM always also has a non-empty control list,
        // so it gets the smartphone controls, remote arm/disarm and smart home bullets.
        if (hasAlarmMonitoring) {
            addFeatureItemToList(FeatureItem.ALARM_MONITORING);
        }

        if (hasRemoteControls) {
            addFeatureItemToList(FeatureItem.SMARTPHONE_CONTROLS);
        }

        if (hasArmDisarm) {
            addFeatureItemToList(FeatureItem.REMOTE_ARM_DISARM);
        }

        if (hasVideoRecording) {
            addFeatureItemToList(FeatureItem.RECORD_STORE_CAMERA_EVENTS);
        }

        if (hasRecordingStorage) {
            addFeatureItemToList(FeatureItem.STORAGE_ALLOWANCE, subscriptionCameraFeatures.getRecordingStorageDays());
        }

        // This bullet is inferred from monitoring plus recording storage, not from
        // hasAccessToVideoVerification, which the description above uses.
        if ((hasAlarmMonitoring && hasVideoRecording)) {
            addFeatureItemToList(FeatureItem.VIDEO_VERIFICATION);
        }

        if (hasArmDisarm) {
            addFeatureItemToList(FeatureItem.SMART_HOME_INTEGRATIONS);
        }

        if (hasPoliceDispatch) {
            addFeatureItemToList(FeatureItem.POLICE_DISPATCH);
        }

        if (hasFreeProInstall) {
            addFeatureItemToList(FeatureItem.FREE_PRO_INSTALL);
        }

        if (hasAnnualCareVisit) {
            addFeatureItemToList(FeatureItem.ANNUAL_CARE_VISIT);
        }

        if (hasDiscounts) {
            addFeatureItemToList(FeatureItem.DISCOUNT);
        }

        if (hasMedicalAlert) {
            addFeatureItemToList(FeatureItem.MEDICAL_ALERTS);
        }

        if (hasVipCustomerService) {
            addFeatureItemToList(FeatureItem.VIP_CUSTOMER_SERVICE);

            //Showing the VIP contact button when the user has VIP customer service
            binding.contactVipButton.setVisibility(VISIBLE);

            // Each tap logs the analytics event first, then dials the VIP number through the
            // activity passed into this method.
            binding.contactVipButton.setOnClickListener(view -> {
                Analytics.logEvent(AnalyticsEvent.CallVIPService);
                Utility.callServiceNumber(activity, Utility.PhoneNumber.VIP_PHONE_NUMBER);
            });
        } else {
            // The button is hidden explicitly, so a view reused for a non-VIP plan loses a button
            // shown for an earlier VIP plan.
            binding.contactVipButton.setVisibility(GONE);
        }

        //Setting the price after the feature list
        initializePrice(subscription);
    }

    /**
     * Writes the price line, so it depends on the bill interval, the price and the currency of the
     * subscription.
     */
    private void initializePrice(SsSubscription subscription) {
        BillInterval billingInterval = subscription.getBillInterval();
        // billingInterval must be non-null, because switching on a null enum throws
        // NullPointerException. UNKNOWN hides the price and PRE_PAID shows a fixed label. Any
        // other interval fills plan_price_bill_interval_format with the price and currency symbol,
        // plus the localized interval name lowercased in the default locale.
        switch (billingInterval) {
            case UNKNOWN:
                binding.textViewPlanPrice.setVisibility(GONE);
                break;
            case PRE_PAID:
                binding.textViewPlanPrice.setText(getContext().getString(R.string.pre_paid));
                break;
            default:
                Context context = getContext();

                binding.textViewPlanPrice.setText(context.getString(R.string.plan_price_bill_interval_format,
                        RegionUtility.getPriceWithCurrencySymbol(subscription.getPrice(), subscription.getCurrency()),
                        BillIntervalExtKt.toLocalizedString(billingInterval, context).toLowerCase(Locale.getDefault())));
                break;
        }
    }

    /**
     * STORAGE_ALLOWANCE has no case here, because it needs a count; unmatched items leave textView
     * null, and the check below skips them.
     */
    private void addFeatureItemToList(FeatureItem featureItem) {
        TextView textView = null;
        switch (featureItem) {
            case ALARM_MONITORING:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_alarm_monitoring));
                break;
            case SMARTPHONE_CONTROLS:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_smartphone_controls));
                break;
            case REMOTE_ARM_DISARM:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_remote_arm_disarm));
                break;
            case RECORD_STORE_CAMERA_EVENTS:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_record_store_camera_events));
                break;
            case VIDEO_VERIFICATION:
                textView = initFeatureItemView(getContext().getString(R.string.video_verification));
                break;
            case SMART_HOME_INTEGRATIONS:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_smart_home_integrations));
                break;
            case POLICE_DISPATCH:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_police_dispatch));
                break;
            case FREE_PRO_INSTALL:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_free_pro_install));
                break;
            case ANNUAL_CARE_VISIT:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_annual_care_visit));
                break;
            case MEDICAL_ALERTS:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_medical_alerts));
                break;
            case VIP_CUSTOMER_SERVICE:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_vip_customer_service));
                break;
            case DISCOUNT:
                textView = initFeatureItemView(getContext().getString(R.string.plan_feature_discount_new_products));
                break;
        }
        if (textView != null) {
            binding.monitoringFeatureBulletList.addView(textView);
        }
    }

    /**
     * Overload for bullets that carry a number. quantity both selects the plural form and fills
     * the format, so 7 picks the plural category for 7 and prints 7. Items other than
     * STORAGE_ALLOWANCE add nothing.
     */
    private void addFeatureItemToList(FeatureItem featureItem, int quantity) {
        TextView textView = null;
        switch (featureItem) {
            case STORAGE_ALLOWANCE:
                textView = initFeatureItemView(getContext().getResources().getQuantityString(R.plurals.plan_feature_storage_allowance, quantity, quantity));
                break;
        }
        if (textView != null) {
            binding.monitoringFeatureBulletList.addView(textView);
        }
    }

    /**
     * Each bullet is a new TextView created in a context themed with the check-bullet text style,
     * so it inherits that style's look.
     */
    private TextView initFeatureItemView(String featureItemString) {
        TextView featureItemTextView = new TextView(new ContextThemeWrapper(getContext(), R.style.ssFlowTemplateCheckBulletTextStyle), null, 0);

        // getDimension returns pixels as a float, which is truncated to int here.
        int drawablePadding = (int) getResources().getDimension(R.dimen.settings_drawable_padding);

        featureItemTextView.setText(featureItemString);
        featureItemTextView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the top and bottom padding are replaced with the drawable padding; the left and
        // right keep whatever the style gave.
        featureItemTextView.setPadding(featureItemTextView.getPaddingLeft(), drawablePadding, featureItemTextView.getPaddingRight(), drawablePadding);

        return featureItemTextView;
    }

    /**
     * Declaration order does not control display order; initializePlanExplanationUI sets the order
     * in which bullets are added.
     */
    private enum FeatureItem {
        ALARM_MONITORING,
        SMARTPHONE_CONTROLS,
        REMOTE_ARM_DISARM,
        RECORD_STORE_CAMERA_EVENTS,
        STORAGE_ALLOWANCE,
        VIDEO_VERIFICATION,
        SMART_HOME_INTEGRATIONS,
        POLICE_DISPATCH,
        FREE_PRO_INSTALL,
        ANNUAL_CARE_VISIT,
        DISCOUNT,
        MEDICAL_ALERTS,
        VIP_CUSTOMER_SERVICE
    }
}
