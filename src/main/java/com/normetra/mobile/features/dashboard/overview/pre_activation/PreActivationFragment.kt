/*
 * Renders the landing page shown before an account is activated, driven by the view model's
 * uiState. onViewCreated collects that state, and initView picks a header routine and a card
 * routine for each emission; Loading changes nothing. Every rendered state refills the shared
 * collect-monitoring card through setCollectMonitoringCardDetails, sets the new-system card's
 * visibility through setUpNewSystemCard, and logs an analytics event. The header can carry a
 * tappable link that opens the carrier's tracking page. The view binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.normetra.mobile.features.dashboard.overview.pre_activation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPreActivationBinding
import com.normetra.mobile.features.activation.system.PreActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.enums.ShipmentCarrier
import com.normetra.mobile.ui_library.custom.card_views.OnboardingCardView
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.SpannableStringBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreActivationFragment : Fragment() {

    /**
     * Holds the binding only while the view exists. onDestroyView clears it so the fragment does
     * not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentPreActivationBinding? = null
    /**
     * This non-null accessor throws if used before onCreateView or after onDestroyView, so it must
     * only be used while the view is alive.
     */
    private val binding get() = _binding!!
    private val preActivationViewModel by viewModel<PreActivationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPreActivationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shopNormetraButton.setOnClickListener {
            shopNormetra()
        }
        // Collection is tied to the view lifecycle. Each new state re-renders the page, so the
        // per-state analytics events fire again on every emission.
        launchAndRepeatOnLifecycle {
            preActivationViewModel.uiState.collect { preActivationUiState ->
                initView(preActivationUiState)
            }
        }
    }

    private fun initView(preActivationUiState: PreActivationUiState) {
        when (preActivationUiState) {
            is PreActivationUiState.InfoCompleted -> activationInfoCompleted(preActivationUiState.userOrder)
            is PreActivationUiState.MissingInfo -> missingActivationInfo(preActivationUiState.userOrder)
            is PreActivationUiState.Failed -> failedToActivateAccount(preActivationUiState.userOrder)
            // Loading leaves whatever was last rendered in place.
            PreActivationUiState.Loading -> Unit
        }
    }

    private fun failedToActivateAccount(userOrder: SSUserOrder?) {
        displayHeaderWithWelcome(userOrder)
        initActivationFailedCardView()
    }

    private fun initActivationFailedCardView() {
        // Logged each time the Failed state renders. The card gets no coloured bar, and its button
        // calls the onboarding support number.
        Analytics.logEvent(AnalyticsEvent.PreAct_Landing_Failure)
        setCollectMonitoringCardDetails(
            title = R.string.pre_activation_error,
            body = R.string.pre_activation_error_message,
            primaryBtn = R.string.call_us,
            barColor = null,
            listener = {
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT)
            }
        )
        // Hidden here, because only the InfoCompleted path can show the new-system card.
        setUpNewSystemCard(View.GONE)
    }

    private fun missingActivationInfo(userOrder: SSUserOrder?) {
        displayHeaderWithCustomerGreeting(userOrder)
        initMissingActivationInfoCardView()
    }

    private fun initMissingActivationInfoCardView() {
        Analytics.logEvent(AnalyticsEvent.PreAct_Landing_Essential_Info_Missing)
        setCollectMonitoringCardDetails(
            R.string.incomplete_monitoring_profile,
            R.string.incomplete_monitoring_body,
            R.string.get_started,
            OnboardingCardView.BarColor.RED,
            {
                launchCompleteProfileFlow()
            }
        )
        setUpNewSystemCard(View.GONE)
    }

    private fun activationInfoCompleted(userOrder: SSUserOrder?) {
        displayHeaderWithWelcome(userOrder)
        initInfoCompletedCardView()
    }

    private fun initInfoCompletedCardView() {
        Analytics.logEvent(AnalyticsEvent.PreAct_Landing_Essential_Info_Available)
        setCollectMonitoringCardDetails(
            title = R.string.your_monitoring_profile,
            body = R.string.complete_your_profile_body,
            primaryBtn = R.string.review,
            barColor = null,
            listener = {
                launchCompleteProfileFlow()
            }
        )
        // For example, InfoCompleted with isOrangeEnabled true shows the card. If the flag is
        // false, the card is hidden.
        setUpNewSystemCard(if (preActivationViewModel.isOrangeEnabled()) View.VISIBLE else View.GONE)
    }

    private fun setCollectMonitoringCardDetails(
        @StringRes title: Int,
        @StringRes body: Int,
        @StringRes primaryBtn: Int,
        barColor: OnboardingCardView.BarColor?,
        listener: View.OnClickListener
    ) {
        // All five card fields are set on every call, so switching states fully overwrites the
        // previous state's title, body, button, listener and bar colour. A null barColor is passed
        // through as is.
        with(binding.launchCollectMonitoringView) {
            setBarColor(barColor)
            setTitle(title)
            setBody(body)
            setPrimaryButtonText(primaryBtn)
            setPrimaryButtonClickListener(listener)
        }
    }

    private fun setUpNewSystemCard(visibility: Int) {
        // The listener is reattached on every render, replacing the previous one. It is set even
        // when the card is hidden.
        binding.setupNewSystem.setOnClickListener {
            Analytics.logEvent(AnalyticsEvent.PreAct_BS_Setup_Launched)
            startActivity(BaseStationSetupActivity.createFromPreActivatedLandingPage(requireActivity()))
        }
        binding.setupNewSystemCardView.visibility = visibility
    }

    private fun displayHeaderWithWelcome(userOrder: SSUserOrder?) {
        binding.pageHeader.setText(R.string.welcome_to_normetra_ex_pt)
        // The !! below relies on isShipmentInfoAvailable returning true only for a non-null order;
        // otherwise it throws.
        if (preActivationViewModel.isShipmentInfoAvailable(userOrder)) {
            val clickableString = getString(R.string.track_your_delivery)
            // Only the trailing track_your_delivery text becomes the link. The preceding
            // system_on_the_way text stays plain, joined to it by a single space.
            val fullString = "${getString(R.string.system_on_the_way)} $clickableString"
            binding.pageBody.text = getLinkedString(userOrder!!, fullString, clickableString)
        } else {
            binding.pageBody.visibility = View.GONE
        }
    }

    private fun displayHeaderWithCustomerGreeting(userOrder: SSUserOrder?) {
        binding.pageHeader.text = getHeaderTitle(userOrder)
        if (preActivationViewModel.isShipmentInfoAvailable(userOrder)) {
            val fullString = getString(R.string.track_your_delivery)
            // Here the whole body is the link, because the full string and the clickable string
            // are the same.
            binding.pageBody.text = getLinkedString(userOrder!!, fullString, fullString)
        } else {
            binding.pageBody.visibility = View.GONE
        }
    }

    /**
     * Builds the greeting header. With a non-empty first name, hi_customer formatted with that
     * name is directly followed by system_on_the_way, with no separator added. A null or empty
     * first name yields system_on_the_way alone.
     */
    private fun getHeaderTitle(userOrder: SSUserOrder?): String {
        var headerTitle = ""
        val firstName = userOrder?.deliveryFirstName
        if (!firstName.isNullOrEmpty()) {
            headerTitle += getString(R.string.hi_customer, firstName)
        }
        headerTitle += getString(R.string.system_on_the_way)
        return headerTitle
    }

    private fun getLinkedString(userOrder: SSUserOrder, fullString: String, clickableString: String): SpannableString {
        // The carrier and tracking number are captured now, so the link opens tracking for the
        // order as it was when rendered.
        val carrier = userOrder.shipment.carrier
        val shipmentCode = userOrder.shipment.trackingNumber
        return SpannableStringBuilder(requireContext(), fullString).addLinkedText(
            binding.pageBody,
            clickableString,
            {
                launchWebTracking(carrier, shipmentCode)
            }
        ).build()
    }

    /**
     * Builds the tracking URL by appending the tracking number directly to the carrier's base URL,
     * with no separator or encoding added. It then hands the URL to whatever app handles
     * ACTION_VIEW.
     */
    private fun launchWebTracking(carrier: ShipmentCarrier, trackingNumber: String?) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        val baseTrackingUrl = carrier.baseTrackingUrl
        browserIntent.data = Uri.parse("$baseTrackingUrl$trackingNumber")
        startActivity(browserIntent)
    }

    private fun shopNormetra() {
        // Skips opening the shop page when the fragment is not attached to an activity.
        if (this.getActivity() != null) {
            Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                    "https://shop.example/home-security-shop",
                    "app",
                    "get_started"
                ),
                getActivity()
            )
        }
    }

    private fun launchCompleteProfileFlow() {
        // Passes the view model's isOrangeEnabled flag to the profile flow. This is the same flag
        // that decides whether the new-system card is shown.
        startActivity(
            PreActivationActivity.create(requireContext(), preActivationViewModel.isOrangeEnabled())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view can be released. The binding must not be
        // accessed after this point.
        _binding = null
    }
}
