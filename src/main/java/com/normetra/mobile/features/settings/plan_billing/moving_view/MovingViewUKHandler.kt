/*
 * Fills the three step bodies of the moving view with UK text. Each body is built by
 * SpannableStringBuilder, given tappable spans through addLinkedText, and then set on that step's
 * faqBodyTextView. The steps are filled in order 1, 2, 3, and only when a binding was supplied.
 * Tapping a span logs an analytics event and then opens general or location settings, places a
 * support call, or opens a mail composer. The call path casts the context to SSSimpleBaseActivity,
 * so this handler expects to be built with such an activity.
 */
package com.normetra.mobile.features.settings.plan_billing.moving_view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.databinding.MovingViewBinding
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity
import com.normetra.mobile.features.settings.location.LocationSettingsActivity
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.Vars
import com.normetra.mobile.utils.ui.SpannableStringBuilder

/**
 * Used both as the format argument of the string resources and as the text passed to
 * addLinkedText, so the text to be linked is the same text placed in the formatted string.
 */
private const val CUSTOMER_SUPPORT_UK_PHONE = "0800 555 0123"
/**
 * Only names the span to link; the address put into the mailto intent comes from Vars instead.
 */
private const val CUSTOMER_SUPPORT_UK_EMAIL = "support@helpdesk.example"

/**
 * MovingView handler for UK. Inherits from MovingViewCountryHandler
 */
class MovingViewUKHandler(
    private val movingViewBinding: MovingViewBinding?,
    private val context: Context
) : MovingViewCountryHandler() {

    override fun initMovingView() {
        // A null binding leaves the view untouched rather than failing.
        if (movingViewBinding != null) {
            initMovingStep1Text(movingViewBinding)
            initMovingStep2Text(movingViewBinding)
            initMovingStep3Text(movingViewBinding)
        }
    }

    /**
     * Populates step 1 of the moving in view
     */
    private fun initMovingStep1Text(binding: MovingViewBinding) {
        with(binding) {
            val articleBody = movingStep1Faq.faqBodyTextView
            //string with link to phone number
            val firstPhoneTextSpannable = SpannableStringBuilder(
                context,
                context.getString(R.string.moving_in_text_description_packing_up_UK_1, CUSTOMER_SUPPORT_UK_PHONE)
            )
                .addLinkedText(articleBody, CUSTOMER_SUPPORT_UK_PHONE) {
                    // Runs only when the span is tapped, not while the text is built.
                    callCustomerSupport()
                }
                .build()

            val restOfTextSpannable = SpannableStringBuilder(
                context,
                R.string.moving_in_text_description_packing_up_UK_2
            ).build()

            // Setting text replaces anything the view held, then append adds the second part; done
            // the other way round, the first part would overwrite the second.
            articleBody.text = firstPhoneTextSpannable
            articleBody.append(restOfTextSpannable)
        }
    }

    /**
     * Populates step 2 of the moving in view
     */
    private fun initMovingStep2Text(binding: MovingViewBinding) {
        with(binding) {
            val articleBody = movingStep2Faq.faqBodyTextView
            //string with link to general settings
            val spannableString = SpannableStringBuilder(
                context,
                R.string.moving_in_text_description_moving_in_UK_1
            )
                .addLinkedText(articleBody, R.string.general_settings) {
                    goToGeneralSettings()
                }
                .build()

            articleBody.text = spannableString
        }
    }

    /**
     * Populates step 3 of the moving in view
     */
    private fun initMovingStep3Text(binding: MovingViewBinding) {
        with(binding) {
            val articleBody = movingStep3Faq.faqBodyTextView
            //string with link to location settings
            val spannableString = SpannableStringBuilder(
                context,
                R.string.moving_in_text_description_your_plan_UK_1
            )
                .addLinkedText(articleBody, R.string.location_profile) {
                    goToLocationProfile()
                }
                .build()

            //string with links to phone number and email
            val spannableStringBody = SpannableStringBuilder(
                context,
                context.getString(
                    R.string.moving_in_text_description_your_plan_UK_2,
                    CUSTOMER_SUPPORT_UK_PHONE
                )
            )
                .addLinkedText(articleBody, CUSTOMER_SUPPORT_UK_PHONE) {
                    callCustomerSupport()
                }
                .addLinkedText(articleBody, CUSTOMER_SUPPORT_UK_EMAIL) {
                    emailCustomerSupport()
                }
                .build()

            // Same order as step 1: the settings-link sentence comes first, then the part with
            // both support links.
            articleBody.text = spannableString
            articleBody.append(spannableStringBody)
        }
    }

    /**
     * Initializes the general settings screen
     */
    private fun goToGeneralSettings() {
        Analytics.logEvent(AnalyticsEvent.Moving_General_Settings_Tapped)
        context.startActivity(Intent(context, GeneralSettingsActivity::class.java))
    }

    /**
     * Initializes the location settings screen
     */
    private fun goToLocationProfile() {
        Analytics.logEvent(AnalyticsEvent.Moving_Location_Profile_Tapped)
        context.startActivity(Intent(context, LocationSettingsActivity::class.java))
    }

    /**
     * Calls customer support from settings
     */
    private fun callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.Moving_Call_Now)
        // The cast throws ClassCastException if this handler was built with a context that is not
        // an SSSimpleBaseActivity.
        Utility.callServiceNumber(context as SSSimpleBaseActivity, Utility.PhoneNumber.MOVING_CUSTOMER_SUPPORT_UK)
    }

    /**
     * Opens an e-mail to customer support from settings
     */
    private fun emailCustomerSupport() {
        // Logged before the mail app is looked for, so the tap is counted even when no app can
        // take the intent.
        Analytics.logEvent(AnalyticsEvent.Technical_Support_Email)
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", Vars.CUSTOMER_SUPPORT_UK_EMAIL, null)
        )
        // startActivity throws ActivityNotFoundException when no installed app handles the mailto
        // intent; catching it makes the tap do nothing instead of crashing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app handles mailto; stay on this screen.
        }
    }
}
