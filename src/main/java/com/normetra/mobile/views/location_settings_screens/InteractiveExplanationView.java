/*
 * Renders a subscription plan summary: a title, an optional description, a bulleted feature list
 * and a price line. initializePlanExplanationUI derives boolean flags from the subscription's
 * features, camera features and support settings. It then appends one bullet TextView per true
 * flag to featureList in a fixed order, each built by initFeatureItemView with a shared style and
 * vertical padding. The VIP button is shown and wired to a phone call only for VIP support.
 * initializePrice chooses between hidden, prepaid, or price-per-interval text based on the bill
 * interval. Bullets are appended without clearing featureList, so each call adds to what is
 * already there.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SubscriptionCameraFeatures;
import com.normetra.mobile.data.model.SubscriptionFeatures;
import com.normetra.mobile.models.enums.BillInterval;
import com.normetra.mobile.models.enums.DispatchTypes;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.SupportLevel;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;

public class InteractiveExplanationView extends LinearLayout {

    @BindView(R.id.textview_monitoring_title)
    protected TextView monExplanationTitle;

    @BindView(R.id.textview_monitoring_explanation)
    protected TextView monExplanation;

    /**
     * Container that the bullets are appended to; nothing in this class removes them.
     */
    @BindView(R.id.monitoring_feature_bullet_list)
    protected LinearLayout featureList;

    @BindView(R.id.textView_plan_price)
    protected TextView planPrice;

    @BindView(R.id.contact_vip_button)
    protected Button contact_vip_button;

    /**
     * Declaration order does not set display order; the sequence of checks in
     * initializePlanExplanationUI does.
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
        inflate(getContext(), R.layout.interactive_plan_explanation_view, this);
        if(!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * activity is captured by the VIP button's click listener to place the call. The features,
     * camera features and subscription support objects are dereferenced without null checks, so
     * all of them must be present.
     */
    public void initializePlanExplanationUI(final Activity activity, SsSubscription subscription) {
        SubscriptionFeatures features = subscription.getSubscriptionFeatures();
        SubscriptionCameraFeatures cameraFeatures = features.getCameraFeatures();

        // initialize feature flags
        boolean hasAlarmMonitoring = !features.getDispatchTypes().isEmpty();
        // hasRemoteArmDisarm implies hasSmartphoneControls, since a remote-control set that
        // contains ARM_DISARM is not empty.
        boolean hasRemoteArmDisarm = features.getRemoteControl().contains(RemoteControl.ARM_DISARM);
        boolean hasSmartphoneControls = !features.getRemoteControl().isEmpty();
        boolean hasPoliceDispatch = features.getDispatchTypes().contains(DispatchTypes.POLICE);
        // Both camera flags come from the same storage-days test. A plan with 30 days gets both
        // the record-and-store bullet and the storage-allowance bullet, and a plan with 0 days
        // gets neither.
        boolean hasRecordStoreCameraEvents = cameraFeatures.getRecordingStorageDays() > 0;
        // TextUtils.isEmpty treats null and "" alike, so a missing discount id leaves this false.
        // This flag drives the DISCOUNT bullet, while the ANNUAL_CARE_VISIT bullet follows
        // hasAnnualVisit.
        boolean hasAnnualCareVisit = !TextUtils.isEmpty(features.getSubscriptionSupport().getFuturePurchaseDiscountId());
        boolean hasStorageAllowance = cameraFeatures.getRecordingStorageDays() > 0;
        boolean hasFreeProInstall = features.getSubscriptionSupport().hasProfessionalInstall();
        boolean hasMedicalAlerts = features.getDispatchTypes().contains(DispatchTypes.MEDICAL);
        boolean hasAnnualVisit = features.getSubscriptionSupport().hasAnnualVisit();
        boolean hasVipCustomerService =(features.getSubscriptionSupport().getSupportLevel() == SupportLevel.VIP);

        monExplanationTitle.setText(subscription.getPlanName());

        // The description is set only when the plan has remote arm/disarm and access to video
        // verification. Otherwise monExplanation keeps whatever text the layout gives it.
        if(features.getRemoteControl().contains(RemoteControl.ARM_DISARM) && cameraFeatures.hasAccessToVideoVerification()) {
            monExplanation.setText(RegionUtility.getElitePlanDescription(subscription.getCountry()));
        }



        // Bullets appear in the order of these checks. Any dispatch type makes hasAlarmMonitoring
        // true, so a plan with only police dispatch lists alarm monitoring first, then police
        // dispatch.
        if (hasAlarmMonitoring)
            addFeatureItemToList(FeatureItem.ALARM_MONITORING);

        if (hasSmartphoneControls)
            addFeatureItemToList(FeatureItem.SMARTPHONE_CONTROLS);

        if (hasRemoteArmDisarm)
            addFeatureItemToList(FeatureItem.REMOTE_ARM_DISARM);

        if (hasRecordStoreCameraEvents)
            addFeatureItemToList(FeatureItem.RECORD_STORE_CAMERA_EVENTS);

        if (hasStorageAllowance)
            addFeatureItemToList(FeatureItem.STORAGE_ALLOWANCE, cameraFeatures.getRecordingStorageDays());

        // Video verification needs both conditions: any dispatch type and at least one storage
        // day.
        if (hasAlarmMonitoring && hasRecordStoreCameraEvents)
            addFeatureItemToList(FeatureItem.VIDEO_VERIFICATION);

        // Smart home integrations share the arm/disarm flag, so these two bullets always appear
        // together.
        if (hasRemoteArmDisarm)
            addFeatureItemToList(FeatureItem.SMART_HOME_INTEGRATIONS);

        if (hasPoliceDispatch)
            addFeatureItemToList(FeatureItem.POLICE_DISPATCH);

        if (hasFreeProInstall)
            addFeatureItemToList(FeatureItem.FREE_PRO_INSTALL);

        if (hasAnnualVisit)
            addFeatureItemToList(FeatureItem.ANNUAL_CARE_VISIT);

        if (hasAnnualCareVisit)
            addFeatureItemToList(FeatureItem.DISCOUNT);

        if (hasMedicalAlerts)
            addFeatureItemToList(FeatureItem.MEDICAL_ALERTS);

        if (hasVipCustomerService) {
            addFeatureItemToList(FeatureItem.VIP_CUSTOMER_SERVICE);

            // Visibility is set in both branches, so the button follows the current subscription
            // rather than the layout default.
            contact_vip_button.setVisibility(View.VISIBLE);
            // Each click logs the analytics event before starting the call.
            contact_vip_button.setOnClickListener(v -> {
                Analytics.logEvent(AnalyticsEvent.CallVIPService);
                Utility.callServiceNumber(activity, Utility.PhoneNumber.VIP_PHONE_NUMBER);
            });
        } else {
            contact_vip_button.setVisibility(View.GONE);
        }

        initializePrice(subscription);
    }

    private void initializePrice(SsSubscription subscription) {
        BillInterval billInterval = subscription.getBillInterval();
        // UNKNOWN hides the price line instead of showing text for it.
        if (billInterval == BillInterval.UNKNOWN) {
            planPrice.setVisibility(View.GONE);
        }
        else if (billInterval == BillInterval.PRE_PAID) {
            planPrice.setText(getContext().getString(R.string.pre_paid));
        } else {
            // Any other interval shows the formatted price followed by the enum name, lower-cased
            // with the default locale; for example, a constant MONTHLY would be inserted as
            // "monthly".
            String priceString = RegionUtility.getPriceWithCurrencySymbol(subscription.getPrice(), subscription.getCurrency());
            planPrice.setText(getContext().getString(R.string.plan_price_bill_interval_format,
                    priceString, billInterval.name().toLowerCase()));
        }
    }

    /**
     * Maps each item to its string resource and appends a TextView. STORAGE_ALLOWANCE has no case
     * here and adds nothing, because it needs the overload that takes a count.
     */
    private void addFeatureItemToList(FeatureItem item) {
        TextView option = null;

        switch (item) {
            case ALARM_MONITORING:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_alarm_monitoring));
                break;
            case SMARTPHONE_CONTROLS:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_smartphone_controls));
                break;
            case REMOTE_ARM_DISARM:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_remote_arm_disarm));
                break;
            case RECORD_STORE_CAMERA_EVENTS:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_record_store_camera_events));
                break;
            case VIDEO_VERIFICATION:
                option = initFeatureItemView(getContext().getString(R.string.video_verification));
                break;
            case SMART_HOME_INTEGRATIONS:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_smart_home_integrations));
                break;
            case POLICE_DISPATCH:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_police_dispatch));
                break;
            case FREE_PRO_INSTALL:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_free_pro_install));
                break;
            case ANNUAL_CARE_VISIT:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_annual_care_visit));
                break;
            case MEDICAL_ALERTS:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_medical_alerts));
                break;
            case VIP_CUSTOMER_SERVICE:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_vip_customer_service));
                break;
            case DISCOUNT:
                option = initFeatureItemView(getContext().getString(R.string.plan_feature_discount_new_products));
                break;
            default:
        }

        if (option != null) {
            featureList.addView(option);
        }
    }

    /**
     * STORAGE_ALLOWANCE is the only case: value, the number of storage days, is the one argument
     * to the resource's format string. Any other item adds nothing.
     */
    private void addFeatureItemToList(FeatureItem item, int value) {

        TextView option = null;
        switch (item) {
            case STORAGE_ALLOWANCE:
                option = initFeatureItemView(String.format(getContext().getString(R.string.plan_feature_storage_allowance), value));
            default:
        }

        if (option != null)
            featureList.addView(option);
    }

    private TextView initFeatureItemView(String text){
        // Wrapping the context applies the bullet style as the new TextView's theme, and passing 0
        // as defStyleAttr adds no further default style.
        TextView featureItem = new TextView(new ContextThemeWrapper(getContext(), R.style.ssFlowTemplateCheckBulletTextStyle), null, 0);
        // The int cast truncates the dimension to whole pixels; for example, 8.75 becomes 8.
        int padding = (int) getResources().getDimension(R.dimen.settings_drawable_padding);

        featureItem.setText(text);
        featureItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only top and bottom padding change; left and right keep what the style set.
        featureItem.setPadding(featureItem.getPaddingLeft(), padding, featureItem.getPaddingRight(), padding);

        return featureItem;
    }
}
