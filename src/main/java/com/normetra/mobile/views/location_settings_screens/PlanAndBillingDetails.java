/*
 * Shows a location's plan, price and default payment card as three rows in a scroll view, plus
 * helper text and buttons whose clicks go to the hosting PlanAndBillingActivity. Construction
 * inflates the layout and binds the views. The host then calls initServicePlan and
 * initDefaultPayment to fill the rows. Every click handler reads the parentActivity field captured
 * during init, so the view is meant to live inside that activity. initDefaultPayment also keeps
 * the primary payment profile id so the host can read it back.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SubscriptionFeatures;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.PaymentProfileList;
import com.normetra.mobile.models.enums.BillInterval;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingActivity;

public class PlanAndBillingDetails extends ScrollView {

    @BindView(R.id.plan_row)
    protected RowComponent planRow;

    @BindView(R.id.price_row)
    protected RowComponent priceRow;

    @BindView(R.id.default_card_row)
    protected RowComponent defaultCardRow;

    @BindView(R.id.section_helper)
    protected TextView sectionHelper;

    @BindView(R.id.upgrade_button)
    protected MaterialButton upgradeButton;

    @BindView(R.id.im_moving_button)
    protected Button movingButton;

    /**
     * Set only when the context is a PlanAndBillingActivity; otherwise it stays null.
     */
    private PlanAndBillingActivity parentActivity;
    /**
     * Holds the last id passed to initDefaultPayment, returned as is even when no profile in the
     * list matched it.
     */
    private String primaryPaymentProfileId;

    public PlanAndBillingDetails(Context context) {
        super(context);
        init();
    }

    public PlanAndBillingDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlanAndBillingDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        inflate(getContext(), R.layout.plan_and_billing_details, this);

        // Edit mode is the layout preview, where binding and the user lookup are skipped so only
        // the inflated layout is drawn.
        if (!isInEditMode()){
            ButterKnife.bind(this);

            Activity parentActivity = (Activity) getContext();

            if (parentActivity instanceof PlanAndBillingActivity)
                this.parentActivity = (PlanAndBillingActivity) parentActivity;

            // The moving button is shown and wired only for US users; elsewhere it keeps the
            // visibility from the layout and gets no listener.
            SsCountry country = RegionUtility.getUserCountry(SsUserRepository.getInstance().getUser());
            if(country == SsCountry.US) {
                movingButton.setVisibility(VISIBLE);
                movingButton.setOnClickListener(view -> this.parentActivity.goToMovingView());
            }
        }
    }

    /**
     * Fills the plan and price rows from the subscription; the helper text and plan-row clicks are
     * set only when the subscription has a base station.
     */
    public void initServicePlan(SsSubscription subscription) {

        Resources resources = getResources();

        planRow.initTitleTextView(R.string.your_plan);
        planRow.initValueTextView(subscription.getPlanName());

        SubscriptionFeatures subscriptionFeatures = subscription.getSubscriptionFeatures();

        if (subscription.hasBaseStation()){
            // Missing either the arm/disarm remote control or video verification access counts as
            // no interactive services, so the upgrade button and a plan-row tap both open the web
            // upgrade. With both present, the helper offers a support call instead and the plan
            // row opens the interactive explanation.
            if (!subscriptionFeatures.getRemoteControl().contains(RemoteControl.ARM_DISARM) || !subscriptionFeatures.getCameraFeatures().hasAccessToVideoVerification()) {
                // user doesn't have interactive services
                sectionHelper.setText(R.string.plan_and_billing_upgrade_message);
                sectionHelper.setVisibility(View.VISIBLE);
                upgradeButton.setVisibility(View.VISIBLE);

                OnClickListener defaultOnClick_goToUpgradeWeb = view -> parentActivity.startWebUpgrade();
                upgradeButton.setOnClickListener(defaultOnClick_goToUpgradeWeb);
                planRow.setOnClickListener(defaultOnClick_goToUpgradeWeb);
            } else {
                sectionHelper.setText(R.string.change_subscription_helper);
                sectionHelper.setVisibility(View.VISIBLE);
                final String linkedPhone = Vars.CUSTOMER_SUPPORT_PHONE_NUMBER;
                // The phone number is formatted into the helper string, and the same number is
                // given to addLinkedText as the part to link; tapping it calls customer support.
                String helperFormat = resources.getString(R.string.change_subscription_helper, linkedPhone);
                UiUtils.addLinkedText(getContext(), sectionHelper, helperFormat, linkedPhone, v ->
                        Utility.callServiceNumber((SSSimpleBaseActivity) getContext(),
                                Utility.PhoneNumber.CUSTOMER_SUPPORT));

                planRow.setOnClickListener(view -> parentActivity.goToInteractiveExplanation());
            }

        }

        priceRow.initTitleTextView(R.string.plan_price);
        BillInterval interval = subscription.getBillInterval();
        String price = RegionUtility.getPriceWithCurrencySymbol(subscription.getPrice(),
                subscription.getCurrency());
        // UNKNOWN shows the bare price and PRE_PAID replaces the price with the pre-paid label.
        // Any other interval feeds the price and the lowercased enum constant name into the
        // interval format string.
        if (interval == BillInterval.UNKNOWN) {
            priceRow.initValueTextView(price);
        } else if (interval == BillInterval.PRE_PAID) {
            priceRow.initValueTextView(getContext().getString(
                    R.string.pre_paid));
        } else {
            priceRow.initValueTextView(getContext().getString(R.string.plan_price_bill_interval_format,
                    price, interval.name().toLowerCase()));
        }

    }

    public void initDefaultPayment(String primaryPaymentProfileId, PaymentProfileList paymentProfileList) {

        Resources resources = getResources();
        this.primaryPaymentProfileId = primaryPaymentProfileId;

        // The lookup runs only when both the list and the id are non-null; otherwise, or when
        // getProfileById finds nothing, the row shows the uppercased alerts_type_none string.
        PaymentProfile primaryProfile = (paymentProfileList != null && primaryPaymentProfileId != null) ?
                paymentProfileList.getProfileById(primaryPaymentProfileId) : null;

        defaultCardRow.initTitleTextView(R.string.credit_card);
        defaultCardRow.initValueTextView(primaryProfile == null?
                resources.getString(R.string.alerts_type_none).toUpperCase() :
                resources.getString(R.string.credit_card_preview_format, primaryProfile.getLastFour(), primaryProfile.getExpDate()));

        if (primaryProfile != null){
            int drawable = primaryProfile.getCcType().getDrawable();
            // Android resource ids are positive, so a card type whose drawable is zero or below
            // leaves the row without an indicator.
            if (drawable > 0)
                defaultCardRow.initValueIndicator(drawable);
        }

        defaultCardRow.setOnClickListener(view -> parentActivity.goToDefaultCardSelectionView());

    }

    public String getPrimaryPaymentProfileId() {
        return primaryPaymentProfileId;
    }

}
