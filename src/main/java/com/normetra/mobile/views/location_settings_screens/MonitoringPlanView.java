/*
 * Scrolling settings screen that shows the location's current plan with its price, the saved
 * payment cards and the default card. The host activity calls initServicePlan with the
 * subscription, initPaymentMethods with the card list and initDefaultPayment with the chosen
 * profile id. initDefaultPayment looks the id up in the list stored by initPaymentMethods, so the
 * list should be set first or the row shows none. addPaymentProfileToList updates that stored list
 * and redraws the cards, while card taps and the add button navigate through the
 * LocationSettingsActivity host.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsFeatures;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.PaymentProfileList;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.features.settings.location.LocationSettingsActivity;
import com.normetra.mobile.views.components.SensorSettingsSection;
import com.normetra.mobile.views.components.SettingsInfoRowItem;

/**
 * Monitoring plan and payment method view for the location settings
 */
public class MonitoringPlanView extends ScrollView {

    /**
     * Set only when the view's context is a LocationSettingsActivity; the card rows, the default
     * card row and the add button all call through it.
     */
    private LocationSettingsActivity parentActivity;

    @BindView(R.id.plan_row)
    protected SettingsInfoRowItem planRow;
    @BindView(R.id.default_card_row)
    protected SettingsInfoRowItem defaultCardRow;
    @BindView(R.id.helper_text_subscription_information)
    protected TextView subscriptionHelperText;
    @BindView(R.id.interactive_upgrade_description)
    protected TextView interactiveUpgradeDesc;
    @BindView(R.id.interactive_upgrade_button)
    protected Button interactiveUpgradeButton;
    @BindView(R.id.manage_cards_section)
    protected SensorSettingsSection manageCardsSection;
    @BindView(R.id.button_add_credit_card)
    protected Button buttonAddCreditCard;

    /**
     * Stored by initPaymentMethods and edited in place by addPaymentProfileToList, so it is the
     * same object the caller passed in.
     */
    private PaymentProfileList paymentProfilesList;
    /**
     * Recorded as given, even when no card in the list matches it.
     */
    private String primaryPaymentProfileId;

    public MonitoringPlanView(Context context) {
        super(context);
        init();
    }

    public MonitoringPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitoringPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view makes the layout's contents children of the ScrollView before
        // the bindings below look them up.
        inflate(getContext(), R.layout.monitoring_plan_view, this);

        // Layout editors render without a real activity, so binding, the activity cast and the
        // drawable setup are skipped there.
        if (!isInEditMode()) {

            ButterKnife.bind(this);

            // Get parent activity
            Activity activity = (Activity) getContext();

            if (activity instanceof LocationSettingsActivity) {
                parentActivity = (LocationSettingsActivity) activity;
            }

            Drawable addButtonDrawable = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_add_blue_24dp);

            // Places the add icon at the start of the button text and leaves the other three sides
            // empty.
            buttonAddCreditCard.setCompoundDrawablesWithIntrinsicBounds(
                    addButtonDrawable,
                    null,
                    null,
                    null
            );
        }
    }

    public void initServicePlan(SsSubscription subscription, OnClickListener clickListener) {
        Resources res = getResources();

        SsFeatures features = subscription.getFeatures();
        // Counts only cameras whose camera subscription is enabled; for example, three cameras
        // with two enabled give a count of two.
        int cameraCount = 0;
        for (SsCamera camera : subscription.getLocation().getSystem().getCameras()) {
            if (camera.getCameraSubscription().isEnabled()) {
                cameraCount++;
            }
        }

        int planTextId = 0;
        String planPrice = "";

        // Without monitoring, exactly one enabled camera gives the single-camera plan, and any
        // other count, including zero, gives the unlimited plan. With monitoring, alerts plus
        // online gives the interactive plan, alerts alone gives the alerts plan, and no alerts
        // gives the standard plan.
        if (!features.isMonitoring()) {
            if (cameraCount == 1) {
                planTextId = R.string.single_camera_plan_name;
                planPrice = res.getString(R.string.single_camera_plan_price);
            } else {
                planTextId = R.string.unlimited_cameras_plan_name;
                planPrice = res.getString(R.string.unlimited_cameras_plan_price);
            }
        } else {
            if (features.isAlerts()) {
                if (features.isOnline()) {
                    planTextId = R.string.interactive_monitoring_plan_name;
                    planPrice = res.getString(R.string.interactive_monitoring_plan_price);

                    // Show help text and set listener
                    subscriptionHelperText.setVisibility(View.VISIBLE);
                    String customerPhoneNumber = res.getString(R.string.customer_service_phone);
                    // This local string shadows the subscriptionHelperText field, which is why the
                    // field is reached through this further down.
                    String subscriptionHelperText = res.getString(R.string.change_subscription_helper);
                    // The span covers only the phone number inside the helper sentence, located by
                    // searching for the number string, and the rest of the sentence stays plain
                    // text.
                    int treeStart = subscriptionHelperText.indexOf(customerPhoneNumber);
                    SpannableString spans = new SpannableString(subscriptionHelperText);
                    spans.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Utility.callServiceNumber((Activity) getContext(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Styles the number as bold blue text without the default link
                            // underline.
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.ss_blue));
                            ds.setUnderlineText(false);
                            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
                        }
                    }, treeStart, treeStart + customerPhoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.subscriptionHelperText.setText(spans);
                    // Without LinkMovementMethod, the TextView would not deliver taps to the
                    // ClickableSpan.
                    this.subscriptionHelperText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    planTextId = R.string.alerts_monitoring_plan_name;
                    planPrice = res.getString(R.string.alerts_monitoring_plan_price);

                    // Show upgrade button
                    interactiveUpgradeDesc.setVisibility(View.VISIBLE);
                    interactiveUpgradeButton.setVisibility(View.VISIBLE);
                    // The upgrade tap is handled by the caller's listener; this view does not act
                    // on it itself.
                    interactiveUpgradeButton.setOnClickListener(clickListener);
                }
            } else {
                planTextId = R.string.standard_monitoring_plan_name;
                planPrice = res.getString(R.string.standard_monitoring_plan_price);

                // Show upgrade button
                interactiveUpgradeDesc.setVisibility(View.VISIBLE);
                interactiveUpgradeButton.setVisibility(View.VISIBLE);
                interactiveUpgradeButton.setOnClickListener(clickListener);
            }
        }

        planRow.setTitleText(planTextId);
        // The price string is inserted into the rate format, so the row shows the formatted rate
        // rather than the raw price.
        planRow.setValueText(res.getString(R.string.rate_currency_format, planPrice));
    }

    /**
     * Clears the card section and rebuilds it on each call with one navigation row per profile, so
     * calling it again after a change does not duplicate rows.
     */
    public void initPaymentMethods(PaymentProfileList list) {
        paymentProfilesList = list;

        // Clear previous payment methods from display
        manageCardsSection.clearSection();

        for (PaymentProfile tempProfile : list.getList()) {
            final PaymentProfile ccProfile = tempProfile;

            SettingsInfoRowItem cardRow = new SettingsInfoRowItem(getContext(), SettingsInfoRowItem.Type.NAVIGATION);
            cardRow.setTitleText(getResources().getString(R.string.manage_card_preview_format, ccProfile.getCcType(), ccProfile.getLastFour()));

            // Card types other than the four handled leave the id at -1, and the positive check
            // below then leaves that row without an image.
            int cardImageId = -1;
            switch (ccProfile.getCcType()) {
                case VISA:
                    cardImageId = R.drawable.credit_visa;
                    break;
                case MASTERCARD:
                    cardImageId = R.drawable.credit_master;
                    break;
                case DISCOVER:
                    cardImageId = R.drawable.credit_disc;
                    break;
                case AMEX:
                    cardImageId = R.drawable.credit_amex;
                    break;
            }

            if (cardImageId > 0) {
                cardRow.setTitleImage(cardImageId);
            }

            // Each row captures its own final profile, so a tap opens the edit action for that
            // card.
            cardRow.setOnClickListener((View v) -> {
                parentActivity.goToCreditCardActionView(ccProfile, CreditCardActionView.CCAction.EDIT);
            });

            manageCardsSection.addSectionRow(cardRow);
        }
    }

    public void initDefaultPayment(String profileId) {
        primaryPaymentProfileId = profileId;

        PaymentProfile primaryProfile = null;
        Resources res = getResources();

        // With no stored list or a null id, the lookup is skipped and the row shows the none
        // string in upper case.
        if ((paymentProfilesList != null) && (profileId != null)) {
            primaryProfile = paymentProfilesList.getProfileById(profileId);
        }

        defaultCardRow.setTitleText(R.string.default_card);
        defaultCardRow.setValueText((primaryProfile == null) ? res.getString(R.string.alerts_type_none).toUpperCase() :
            res.getString(R.string.default_card_preview_format, primaryProfile.getCcType(), primaryProfile.getLastFour()));
        defaultCardRow.setOnClickListener((View v) -> {
            parentActivity.goToDefaultCardSelectionView();
        });
    }

    public PaymentProfileList getPaymentProfilesList() {
        return paymentProfilesList;
    }

    public String getPrimaryPaymentProfileId() {
        return primaryPaymentProfileId;
    }

    /**
     * The profile id decides between adding and updating, so saving the same card twice replaces
     * it instead of listing it twice. initPaymentMethods must have run first, because the stored
     * list is used directly.
     */
    public void addPaymentProfileToList(PaymentProfile paymentProfile) {
        PaymentProfile existingProfile = paymentProfilesList.getProfileById(paymentProfile.getPaymentProfileId());

        if (existingProfile == null) {
            paymentProfilesList.add(paymentProfile);
        } else {
            paymentProfilesList.updateProfile(paymentProfile);
        }

        // Update Payment Methods display
        initPaymentMethods(paymentProfilesList);
    }

    /**
     * Passes no profile together with the ADD action, because a new card is being created rather
     * than an existing one edited.
     */
    @OnClick(R.id.button_add_credit_card)
    protected void addCreditCard() {
        // Open the add credit card view
        parentActivity.goToCreditCardActionView(null, CreditCardActionView.CCAction.ADD);
    }

}
