/*
 * Shows the saved payment cards as a scrollable list with one row per profile, marks the default
 * card, and sends every tap to the hosting plan-and-billing activity. The host is captured at
 * inflation, and the add, edit and make-default actions all call through it. Callers supply the
 * profile list and the default id through initPaymentOptionsAndShow or initPaymentMethods. Both
 * rebuild the rows from scratch through initPaymentOptions. getPaymentProfilesList returns
 * whichever list was stored last.
 */
package com.normetra.mobile.features.settings.plan_billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.CreditCardIssuerExtKt;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.databinding.DefaultCardSelectionViewBinding;
import com.normetra.mobile.network.yodaservice.common.PaymentProfile;
import com.normetra.mobile.network.yodaservice.common.PaymentProfileList;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;

public class DefaultCardSelectionView extends ScrollView {
    /**
     * Set only when the view's context is a PlanAndBillingActivity and null otherwise; every click
     * handler below calls through it.
     */
    private PlanAndBillingActivity parentActivity;
    private PaymentProfileList paymentProfilesList;
    /**
     * Id of the card labelled as default; it is also overwritten when the user picks make default
     * in the dialog, before the save request is sent.
     */
    private String primaryPaymentProfileId;
    private DefaultCardSelectionViewBinding binding;

    public DefaultCardSelectionView(Context context) {
        super(context);
        init();
    }

    public DefaultCardSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultCardSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout becomes this ScrollView's single direct
        // child, which is all a ScrollView accepts.
        binding = DefaultCardSelectionViewBinding.inflate(LayoutInflater.from(getContext()),
                this,
                true);

        binding.buttonAddCreditCard.setOnClickListener(v -> addCreditCard());

        // Precondition: the view must be created with an Activity context, because this cast runs
        // before the instanceof check.
        Activity activity = (Activity) getContext();
        if (activity instanceof PlanAndBillingActivity) {
            this.parentActivity = (PlanAndBillingActivity) activity;
        }
    }

    /**
     * Unlike initPaymentMethods, this rebuilds the rows even when primaryPaymentId is null or
     * empty, and then makes the view visible.
     */
    public void initPaymentOptionsAndShow(PaymentProfileList paymentProfilesList, String primaryPaymentId) {
        this.paymentProfilesList = paymentProfilesList;
        initPaymentOptions(paymentProfilesList, primaryPaymentId);
        setVisibility(View.VISIBLE);
    }

    /**
     * Stores the payment profile list and refreshes the UI only if
     * a primary payment id is given.
     */
    public void initPaymentMethods(PaymentProfileList paymentProfilesList, String primaryPaymentId) {
        this.paymentProfilesList = paymentProfilesList;
        if (!TextUtils.isEmpty(primaryPaymentId)) {
            initPaymentOptions(paymentProfilesList, primaryPaymentId);
        }
    }

    /**
     * Clearing the section first makes repeated calls replace the rows rather than append to them;
     * rows follow the list's order.
     */
    private void initPaymentOptions(PaymentProfileList paymentProfilesList, String primaryPaymentId) {
        this.primaryPaymentProfileId = primaryPaymentId;
        binding.manageCardsSection.clearSection();
        for (PaymentProfile paymentProfile : paymentProfilesList.getList()) {
            RowComponent paymentOption = new RowComponent(getContext());

            paymentOption.initActionImage(RowComponent.ActionIcon.NAVIGATION);


            paymentOption.initTitleTextView(getResources().getString(R.string.credit_card_preview_format,
                    paymentProfile.getLastFour(),
                    paymentProfile.getExpDate()));

            // The row gets an issuer icon only when the lookup returns a positive resource id;
            // otherwise it shows text alone.
            @DrawableRes
            int drawableRes = CreditCardIssuerExtKt.getDrawable(paymentProfile.getCcType());
            if (drawableRes > 0) {
                paymentOption.initTitleImage(drawableRes);
            }

            // The field was just set from primaryPaymentId, so a null default leaves every row in
            // the else branch; with default id p2 and profiles p1, p2, only the second row gets
            // the default label and opens edit directly.
            if (primaryPaymentProfileId != null && primaryPaymentId.equals(paymentProfile.getPaymentProfileId())) {
                paymentOption.initValueTextView(getResources().getString(R.string.default_credit_card));

                paymentOption.setOnClickListener(v -> parentActivity.goToCreditCardActionView(paymentProfile, CreditCardActionView.CCAction.EDIT));
            } else {
                // Non-default cards open a dialog: the positive button edits the card, and the
                // negative button makes it the default by recording its id and asking the activity
                // to save it for the current user and location.
                paymentOption.setOnClickListener(v -> new MaterialAlertDialogBuilder(getContext())
                        .setMessage(getResources().getString(R.string.popup_make_default))
                        .setPositiveButton(R.string.button_text_edit, (dialog, which) -> parentActivity.goToCreditCardActionView(paymentProfile, CreditCardActionView.CCAction.EDIT))
                        .setNegativeButton(R.string.make_my_default, (dialog, which) -> {
                            // The rows are not rebuilt here, so the default label moves only when
                            // one of the init methods runs again.
                            primaryPaymentProfileId = paymentProfile.getPaymentProfileId();
                            parentActivity.saveDefaultCard(Utility.getUserId(getContext()),
                                    SharedPrefUtils.getCurrentLocationSid(getContext()),
                                    paymentProfile.getPaymentProfileId());
                        }).create().show());
            }
            binding.manageCardsSection.addSectionRow(paymentOption);
        }
    }

    private void addCreditCard() {
        // No profile is passed with the ADD action.
        parentActivity.goToCreditCardActionView(null, CreditCardActionView.CCAction.ADD);
    }

    public PaymentProfileList getPaymentProfilesList() {
        return paymentProfilesList;
    }
}
