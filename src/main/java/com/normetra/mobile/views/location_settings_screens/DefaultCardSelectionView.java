/*
 * Lists the user's saved payment cards as rows and marks the default one. It lets the user add a
 * card, edit one or make another the default, and every such action is passed to the hosting
 * PlanAndBillingActivity. initPaymentOptionsAndShow rebuilds the rows from a profile list.
 * initPaymentMethods and addPaymentProfileToList keep a separate stored list, and the rows do not
 * follow it.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.PaymentProfileList;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingActivity;

public class DefaultCardSelectionView extends ScrollView {

    @BindView(R.id.manage_cards_section)
    protected SectionViewGroup manageCardsSection;
    @BindView(R.id.button_add_credit_card)
    protected Button buttonAddCreditCard;
    /**
     * Stored list returned by getPaymentProfilesList; changing it does not redraw the rows.
     */
    private PaymentProfileList paymentProfilesList;
    /**
     * Id of the card labelled default; null marks no row as default.
     */
    private String primaryPaymentProfileId;
    private PlanAndBillingActivity parentActivity;

    @OnClick(R.id.button_add_credit_card)
    protected void addCreditCard() {
        parentActivity.goToCreditCardActionView(null, CreditCardActionView.CCAction.ADD);
    }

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
        inflate(getContext(), R.layout.default_card_selection_view, this);

        if (isInEditMode()) {return;}

        ButterKnife.bind(this);
        // parentActivity stays null when the host is any other activity, and the click actions
        // then have no activity to call.
        Activity activity = (Activity) getContext();
        if (activity instanceof PlanAndBillingActivity) {
            parentActivity = (PlanAndBillingActivity) activity;
        }
    }

    public void initPaymentOptionsAndShow(PaymentProfileList profileList, String primaryProfileId) {
        initPaymentOptions(profileList, primaryProfileId);
        setVisibility(VISIBLE);
    }

    public void initPaymentMethods(PaymentProfileList profileList) {
        paymentProfilesList = profileList;
    }

    /**
     * The section is cleared first, so repeated calls replace the rows instead of appending to
     * them.
     */
    private void initPaymentOptions(PaymentProfileList profileList, String primaryProfileId) {
        primaryPaymentProfileId = primaryProfileId;
        manageCardsSection.clearSection();
        for (PaymentProfile prof : profileList.getList()) {
            RowComponent row = new RowComponent(getContext());
            row.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            row.initTitleTextView(getResources().getString(R.string.credit_card_preview_format, prof.getLastFour(),
                    prof.getExpDate()));
            int imageId = prof.getCcType().getDrawable();
            // A drawable id that is not positive leaves the row without an image.
            if (imageId > 0) {
                row.initTitleImage(imageId);
            }

            // The default card opens straight to editing; any other card first asks whether to
            // edit it or make it the default.
            if (primaryPaymentProfileId != null && primaryPaymentProfileId.equals(prof.getPaymentProfileId())) {
                row.initValueTextView(getResources().getString(R.string.default_credit_card));
                row.setOnClickListener(view -> parentActivity.goToCreditCardActionView(prof, CreditCardActionView.CCAction.EDIT));
            } else {
                row.setOnClickListener(v -> {
                    AlertDialog dialog = UiUtils.getDialogBuilder(getContext())
                            .setMessage(getResources().getString(R.string.popup_make_default))
                            .setPositiveButton(R.string.button_text_edit, (dialog1, which) -> {
                                parentActivity.goToCreditCardActionView(prof, CreditCardActionView.CCAction.EDIT);
                            })
                            .setNegativeButton(R.string.make_my_default,(dialog1, which) -> {
                                primaryPaymentProfileId = prof.getPaymentProfileId();

                                parentActivity.saveDefaultCard(Utility.getUserId(getContext()),
                                        SharedPrefUtils.getCurrentLocationSid(getContext()),
                                        prof.getPaymentProfileId());
                            })
                            .create();

                    UiUtils.showAndStyleDialog(dialog);
                });
            }

            manageCardsSection.addSectionRow(row);
        }
    }

    public PaymentProfileList getPaymentProfilesList() {
        return paymentProfilesList;
    }

    /**
     * Adds the profile if its id is new, otherwise replaces the stored profile with the same id;
     * initPaymentMethods must have set the list first.
     */
    public void addPaymentProfileToList(PaymentProfile newProfile) {
        if(paymentProfilesList.getProfileById(newProfile.getPaymentProfileId()) == null) {
            paymentProfilesList.add(newProfile);
        } else {
            paymentProfilesList.updateProfile(newProfile);
        }
        initPaymentMethods(paymentProfilesList);
    }
}
