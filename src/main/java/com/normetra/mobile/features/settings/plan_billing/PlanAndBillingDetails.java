/*
 * Shows the plan-and-billing details page as a scroll view: a plan row, a price row, a default
 * card row and a customer-support line whose phone number is a tappable link. The hosting activity
 * fills it through initServicePlan, once its view model finishes, and initDefaultPayment, once its
 * REST calls return. Row clicks call back into PlanAndBillingActivity to open the moving, upgrade,
 * explanation or default-card screens. It keeps the primary payment profile id last passed in, so
 * the activity can preselect that card in the chooser.
 */
package com.normetra.mobile.features.settings.plan_billing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.BillIntervalExtKt;
import com.normetra.mobile.data.models.extensions.CreditCardIssuerExtKt;
import com.normetra.mobile.data.repositories.SsUserRepository;
import com.normetra.mobile.databinding.PlanAndBillingDetailsBinding;
import com.normetra.mobile.network.yodaservice.common.PaymentProfile;
import com.normetra.mobile.network.yodaservice.common.PaymentProfileList;
import com.normetra.mobile.network.yodaservice.enums.BillInterval;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Locale;

public class PlanAndBillingDetails extends ScrollView {
	/**
	 * Set only when the view is hosted by PlanAndBillingActivity; otherwise it stays null.
	 */
	private PlanAndBillingActivity parentActivity;
	private PlanAndBillingDetailsBinding binding;

	private String primaryPaymentProfileId;

	public PlanAndBillingDetails(Context context) {
		super(context);
		init();
	}

	public PlanAndBillingDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlanAndBillingDetails(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		binding = PlanAndBillingDetailsBinding.inflate(LayoutInflater.from(getContext()), this, true);

		Context context = getContext();
		// The cast throws ClassCastException if the view is inflated with a context that is not an
		// Activity.
		Activity activity = (Activity) context;
		if(activity instanceof PlanAndBillingActivity) {
			parentActivity = (PlanAndBillingActivity) activity;
		}

		binding.imMovingButton.setOnClickListener(v -> parentActivity.goToMovingView());

		binding.customerSupportHelper.setText(R.string.change_subscription_helper);

		// GB users get the UK number, text and dial target; every other value, null included, gets
		// the default ones.
		SsCountry userCountry = RegionUtility.getUserCountry(SsUserRepository.getInstance().getUser());
		String customerServiceNumber = buildCustomerServiceNumber(userCountry);
		String customerServiceString = context.getString(buildCustomerServiceText(userCountry), customerServiceNumber);
		Utility.PhoneNumber customerServiceNum = buildPhoneNumber(userCountry);

		// Only the phone number substring becomes a link; tapping it dials the matching number
		// through the hosting activity.
		SpannableString customerServiceStringWithAction = new SpannableStringBuilder(getContext(), customerServiceString)
				.addLinkedText(binding.customerSupportHelper, customerServiceNumber,
						v -> Utility.callServiceNumber((SSSimpleBaseActivity) context, customerServiceNum))
				.build();

		binding.customerSupportHelper.setText(customerServiceStringWithAction);
	}

	/**
	 * Each of these three helpers keys only on SsCountry.GB, so the number shown, the text that
	 * embeds it and the number dialled stay consistent.
	 */
	private Utility.PhoneNumber buildPhoneNumber(SsCountry userCountry) {
		if(userCountry == SsCountry.GB) {
			return Utility.PhoneNumber.CUSTOMER_SUPPORT_UK;
		}

		return Utility.PhoneNumber.CUSTOMER_SUPPORT;
	}

	private @StringRes int buildCustomerServiceText(SsCountry userCountry) {
		if(userCountry == SsCountry.GB) {
			return R.string.change_subscription_helper_uk;
		}

		return R.string.change_subscription_helper;
	}

	private String buildCustomerServiceNumber(SsCountry userCountry) {
		if(userCountry == SsCountry.GB) {
			return Vars.CUSTOMER_SUPPORT_UK_PHONE_NUMBER;
		}

		return Vars.CUSTOMER_SUPPORT_PHONE_NUMBER;
	}

	/**
	 * A paused plan shows the paused title and paused price, and its row gets no icon and is not
	 * clickable. With a base station, the plan row opens the upgrade when the upsell is shown and
	 * the explanation otherwise. Without a base station, no listener is attached.
	 */
	public void initServicePlan(boolean hasBaseStation, String planCodeString, String planCost, BillInterval billInterval, boolean planPaused, boolean isShowingUpsell) {
		Context context = getContext();

		binding.planRow.initTitleTextView(R.string.your_plan);

		String	planCode = planCodeString;
		if(planPaused) 	planCode = context.getString(R.string.plan_title_paused, planCode);
		binding.planRow.initValueTextView(planCode);

		if(hasBaseStation) {
			if(isShowingUpsell) {
				RowComponent upgradeRow = new RowComponent(context);

				upgradeRow.initTitleTextView(R.string.plan_and_billing_upgrade_message);
				OnClickListener onClickListener = v -> parentActivity.startWebUpgrade();
				upgradeRow.initActionButton(R.string.upgrade_call_to_action, SsButtonStyle.LINK, onClickListener);
				// Rows are appended, so each call with the upsell on adds another upgrade row.
				binding.section.addSectionRow(upgradeRow);

				//a paused plan row does not lead to the upgrade
				if(!planPaused) {
					binding.planRow.setOnClickListener(onClickListener);
				}

			} else if(!planPaused) {
				binding.planRow.setOnClickListener(v -> parentActivity.goToInteractiveExplanation());
			}
		}

		if(planPaused) {
			binding.planRow.initActionImage(RowComponent.ActionIcon.NONE);
			binding.planRow.setClickable(false);

		} else {
			binding.planRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
			binding.planRow.setClickable(true);
		}

		binding.priceRow.initTitleTextView(R.string.plan_price);
		String priceTextView = planCost;
		String billingInterval;

		if(planPaused) {
			priceTextView = context.getString(R.string.plan_price_paused);
		} else {
			// UNKNOWN shows planCost as is, and PRE_PAID shows only the pre-paid text. Any other
			// interval is formatted with cost and lowercased interval; for example, "$20" and a
			// localized "Monthly" become the format filled with "$20" and "monthly".
			switch(billInterval) {
				case UNKNOWN:
					break;
				case PRE_PAID:
					billingInterval = context.getString(R.string.pre_paid);
					priceTextView = billingInterval;
					break;
				default:
					billingInterval = BillIntervalExtKt.toLocalizedString(billInterval, context).toLowerCase(Locale.getDefault());
					priceTextView = context.getString(R.string.plan_price_bill_interval_format, planCost, billingInterval);
					break;
			}
		}

		binding.priceRow.initValueTextView(priceTextView);
	}

	/**
	 * The id is stored even when it matches no profile, so the chooser still receives it. A null
	 * list, a null id or an id with no matching profile shows the upper-cased "none" text.
	 */
	public void initDefaultPayment(String primaryPaymentProfileId, PaymentProfileList paymentProfilesList) {
		Resources res = getResources();

		PaymentProfile activePaymentMethod = null;
		this.primaryPaymentProfileId = primaryPaymentProfileId;

		if(paymentProfilesList != null && primaryPaymentProfileId != null) {
			activePaymentMethod = paymentProfilesList.getProfileById(primaryPaymentProfileId);
		}

		binding.defaultCardRow.initTitleTextView(R.string.credit_card);

		binding.defaultCardRow.initValueTextView(activePaymentMethod == null
				? res.getString(R.string.alerts_type_none).toUpperCase(Locale.getDefault())
				: res.getString(R.string.credit_card_preview_format, activePaymentMethod.getLastFour(), activePaymentMethod.getExpDate()));

		if(activePaymentMethod != null) {
			com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer ccType = activePaymentMethod.getCcType();

			@DrawableRes
			int cardImg = CreditCardIssuerExtKt.getDrawable(ccType);

			// Android resource ids are nonzero, so a value of zero or less means the issuer has no
			// image and the indicator is left as it was.
			if(cardImg > 0) {
				binding.defaultCardRow.initValueIndicator(cardImg);
			}
		}

		// The listener is replaced on each call, so repeated refreshes leave a single click
		// handler.
		binding.defaultCardRow.setOnClickListener(v -> parentActivity.goToDefaultCardSelectionView());
	}

	public String getPrimaryPaymentProfileId() {
		return primaryPaymentProfileId;
	}
}
