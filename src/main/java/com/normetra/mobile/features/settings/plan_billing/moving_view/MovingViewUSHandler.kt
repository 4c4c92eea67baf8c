/*
 * Fills the three step bodies of the moving view with US text: step 1 is plain, step 2 joins four
 * pieces with links to web pages and bold text, and step 3 links the support phone number. Steps 1
 * and 3 pass their finished text to initBodyTextView, while step 2 writes faqBodyTextView directly
 * so it can append the pieces in order. Each link lambda opens a browser page or places a support
 * call, and most of them log an analytics event.
 */
package com.normetra.mobile.features.settings.plan_billing.moving_view

import android.content.Context
import android.text.Html
import android.text.Spanned

import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.data.repositories.SsUserRepository
import com.normetra.mobile.databinding.MovingViewBinding
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.SpannableStringBuilder

private const val CUSTOMER_SUPPORT_PHONE = "1-800-555-0100"
/**
 * The Wi-Fi link opens this as it stands, with no campaign formatting, unlike the upgrade link.
 */
private const val CONFIGURE_WIFI_ARTICLE_URL = "https://help.example/articles/wifi-setup"

class MovingViewUSHandler(
    private val movingViewBinding: MovingViewBinding?,
    private val context: Context
) : MovingViewCountryHandler() {
    override fun initMovingView() {
        // With a null binding no step is filled and no error is raised.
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
        val spannableString = SpannableStringBuilder(context, R.string.packing_up_text_description)
            .build()

        binding.movingStep1Faq.initBodyTextView(spannableString)
    }

    /**
     * Populates step 2 of the moving in view
     */
    private fun initMovingStep2Text(binding: MovingViewBinding) {
        val articleBody = binding.movingStep2Faq.faqBodyTextView
        //string with link to wifi setup article
        val firstWifiTextSpannable =
            SpannableStringBuilder(context, R.string.moving_in_text_description_1)
                .addLinkedText(articleBody, R.string.through_the_keypad) {
                    launchWifiSetupWebPage()
                }
                .build()

        val secondWifiTextSpannable =
            SpannableStringBuilder(context, R.string.moving_in_text_description_2)
                .addBoldText(R.string.settings)
                .build()

        //string with rest of text
        val spannableStringRestOfText =
            SpannableStringBuilder(context, R.string.moving_in_text_description_4)
                .addLinkedText(articleBody, R.string.order_additional_sensors_here) {
                    launchAlarmsSensorsWebPage()
                }
                .addLinkedText(articleBody, R.string.upgrade_your_system_here) {
                    launchUpgradeWebPage()
                }
                .build()

        // order is important here, so add the texts one by one
        articleBody.text = firstWifiTextSpannable
        // The final text reads description 1, then 2, then the HTML-parsed 3, then 4; setting text
        // first clears the view, and each append adds after what is already there.
        articleBody.append(secondWifiTextSpannable)

        // Parsed from HTML with FROM_HTML_MODE_LEGACY so that markup in the resource becomes
        // styling, whereas the other pieces go through SpannableStringBuilder; the string is read
        // through the text view's own context.
        val spannableStringMiddleText: Spanned = Html.fromHtml(
            articleBody.context.getString(R.string.moving_in_text_description_3),
            Html.FROM_HTML_MODE_LEGACY
        )
        articleBody.append(spannableStringMiddleText)

        articleBody.append(spannableStringRestOfText)
    }

    /**
     * Populates step 3 of the moving in view
     */
    private fun initMovingStep3Text(binding: MovingViewBinding) {
        //string with link to phone number
        val firstPhoneTextSpannable = SpannableStringBuilder(
            context,
            context.getString(R.string.adjusting_your_plan_text_description, CUSTOMER_SUPPORT_PHONE)
        )
            .addLinkedText(binding.movingStep3Faq.faqBodyTextView, CUSTOMER_SUPPORT_PHONE) {
                callCustomerSupport()
            }
            .build()

        binding.movingStep3Faq.initBodyTextView(firstPhoneTextSpannable)
    }

    /**
     * Launches alarms&sensors from setting
     */
    private fun launchAlarmsSensorsWebPage() {
        val locationSid = SharedPrefUtils.getCurrentLocationSid(context)
        val user = SsUserRepository.instance.user
        // The !! throws NullPointerException when the repository holds no user, so neither does
        // the browser open nor is the event logged.
        val url = RegionUtility.getShopSensorsCampaignUrl(user!!, locationSid)
        Utility.openUrlInBrowser(url, context)
        // Logged after the browser call, so it is recorded only if nothing before it threw.
        Analytics.logEvent(AnalyticsEvent.Moving_Order_Sensors)
    }

    /**
     * makes an phone call to customer support
     */
    private fun callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.Moving_Call_Now)
        // Throws ClassCastException if the handler was built with a context that is not an
        // SSSimpleBaseActivity.
        Utility.callServiceNumber(context as SSSimpleBaseActivity, Utility.PhoneNumber.MOVING_CUSTOMER_SUPPORT)
    }

    /**
     * This method creates an event and launches a web browser to a certain page
     */
    private fun launchWifiSetupWebPage() {
        Analytics.logEvent(AnalyticsEvent.Moving_Wifi_Setup)
        Utility.openUrlInBrowser(CONFIGURE_WIFI_ARTICLE_URL, context)
    }

    /**
     * launch upgrade page in browser
     */
    private fun launchUpgradeWebPage() {
        // Unlike the other links, this one logs no analytics event; the base URL is passed to
        // getFormattedCampaignUrl with the fixed values "app" and "app_moving_view".
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL,
                "app",
                "app_moving_view"
            ),
            context
        )
    }
}
