/*
 * Renders the help and support screen from a view model's UI state and routes each card and link
 * tap to a phone call, email, browser page, contact insert or another activity. onViewCreated gets
 * the view model, wires the fixed cards and links, then observes state. Every emission rebuilds
 * the state-driven cards and then consumes the section extra from the host activity's intent,
 * scrolling to that card after a delay. The binding lives from onCreateView until onDestroyView
 * clears it, so delayed work must check it before touching views.
 */
package com.normetra.mobile.features.support;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize;
import com.normetra.mobile.compose_ui.extension.RichTextParser;
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint;
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.TheActivityContract;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository;
import com.normetra.mobile.databinding.HelpSupportFragmentBinding;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.braze.BrazeExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.SharedViewModelCompat;
import org.koin.java.KoinJavaComponent;

public class HelpSupportFragment extends NavComponentBaseFragment {
    private static final String BRAZE_FEATURE = "onHelpAndSupport";
    /**
     * These values must match the section strings callers pass to
     * HelpSupportActivity.create(context, viewSection); any other value only gets logged.
     */
    private static final String VIEW_SECTION_TECH_SUPPORT = "chat-support-section";
    private static final String VIEW_SECTION_CANCEL_ALARM = "monitoring-contacts-section";
    /**
     * Request code handed to Utility.addMonitoringCenterNumber when adding the monitoring number
     * to contacts.
     */
    private static final int REQUEST_CANCEL_ALARM_MONITORING_NUMBER = 0;

    private HelpSupportFragmentBinding binding;
    private CrashlyticsRepository crashlyticsRepository;
    private HelpSupportViewModel viewModel;

    private final Lazy<ContentfulStringCatalog> stringCatalogLazy = KoinJavaComponent.inject(ContentfulStringCatalog.class);
    /**
     * Registered in a field initializer so registration happens while the fragment is constructed,
     * which the activity-result API requires before the fragment starts; the callback is empty, so
     * any returned result is ignored.
     */
    private final ActivityResultLauncher<TheActivityStartDestination> theActivityLauncher =
            registerForActivityResult(new TheActivityContract(), result -> {
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved in onCreate, before any view exists, so logging in the section and chat
        // handlers can rely on it.
        crashlyticsRepository = KoinJavaComponent.get(CrashlyticsRepository.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = HelpSupportFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Obtained through Koin's shared-view-model helper rather than a fragment-scoped one.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, HelpSupportViewModel.class);

        Analytics.logEvent(AnalyticsEvent.Support_Viewed);

        initView();

        // Tied to the view lifecycle, so the observer is dropped in onDestroyView and never runs
        // while the binding is null.
        viewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::onUiStateChanged);

        // getActivity() returns null when the fragment is not attached, so the Braze setup is
        // skipped in that case.
        if (getActivity() != null) {
            BrazeExtKt.initBraze(getActivity(), BRAZE_FEATURE);
        }
    }

    private void handleIntentExtras() {
        Bundle extras = requireActivity().getIntent().getExtras();

        // No extras, or an empty bundle, means nothing to scroll to.
        if (extras == null || extras.isEmpty()) {
            return;
        }

        String viewSection = extras.getString(getString(R.string.EXTRA_VIEW_SECTION));

        if (!TextUtils.isEmpty(viewSection)) {
            handleViewSection(viewSection);
        }

        // The extra is removed after use because this runs on every state emission; without
        // removal, each later emission would scroll again.
        requireActivity().getIntent().removeExtra(getString(R.string.EXTRA_VIEW_SECTION));
    }

    private void handleViewSection(String viewSection) {
        RowComponent view = null;
        // Only the two known section names map to a card; any other non-empty value, for example
        // "foo", is logged as a Throwable and no scroll happens.
        switch (viewSection) {
            case VIEW_SECTION_TECH_SUPPORT:
                view = binding.helpSupportCustomerSupportChatCard;
                break;

            case VIEW_SECTION_CANCEL_ALARM:
                view = binding.helpSupportCancelAlarmCard;
                break;

            default:
                crashlyticsRepository.log(new Throwable("Invalid HelpSupportFragment section passed from intent extra"));
                break;
        }

        if (view != null) {
            autoScrollToSection(view);
        }
    }

    /**
     * Scroll the anchor into view, after a 2 sec delay
     */
    private void autoScrollToSection(@NotNull View section) {
        // TimeUnit.SECONDS.toMillis(2) gives a 2000 ms delay; the lambda keeps a reference to the
        // section view until it runs.
        binding.getRoot().postDelayed(() -> {
            // The view can be destroyed during the delay, which sets binding to null, so the
            // scroll is skipped then.
            if (binding != null) {
                // Scrolls the root vertically to the section's bottom edge, measured in its
                // parent's coordinates.
                binding.getRoot().smoothScrollTo(0, section.getBottom());
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment can outlive its view, so dropping the binding here stops it holding the old
        // view hierarchy.
        binding = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // closeAction comes from the base fragment; making it visible lets the host's close
        // handling finish the activity.
        closeAction.setVisible(true);
    }

    private void initView() {
        setupCards();
        setupLinks();
        hideDebugInfo();
    }

    private void hideDebugInfo() {
        // The branch label is always hidden here, even though onUiStateChanged still fills in its
        // text.
        binding.branchNameTextView.setVisibility(GONE);
    }

    private void setupCards() {
        binding.helpSupportHelpCenterCard.initDetailTextView(R.string.support_help_center_description);
        binding.helpSupportHelpCenterCard.initTitleImage(R.drawable.ic_help);
        binding.helpSupportHelpCenterCardLink.setRightIcon(com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new);
        binding.helpSupportHelpCenterCardLink.setSize(LinkSize.Small);
        binding.helpSupportHelpCenterCardLink.setOnClickListener(__ -> onHelpCenterClick());
        binding.helpSupportHelpCenterCardLink.setEnabled(true);

        binding.helpSupportCancelAlarmLink.setText(getString(R.string.add_number_to_contacts));
        binding.helpSupportCancelAlarmLink.setSize(LinkSize.Small);
        binding.helpSupportCancelAlarmLink.setOnClickListener(__ -> onCancelAlarmAddContactClick());
        binding.helpSupportCancelAlarmLink.setEnabled(true);
    }

    private void onChatTechSupportClicked(@NotNull SsCountry country) {
        Analytics.logEvent(AnalyticsEvent.Support_Chat_Launched);

        // startActivity throws when no app can handle the chat URL; the exception is logged
        // instead of crashing the screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RegionUtility.getChatSupportUrl(country)));
            startActivity(intent);
        } catch (Exception e) {
            crashlyticsRepository.log(e);
        }

    }

    private void setupLinks() {
        binding.privacyPolicyLink.setOnClickListener(__ -> onClickPrivacyPolicy());
        binding.termsOfUseLink.setOnClickListener(__ -> onClickTermsOfUse());
        binding.legalLink.setOnClickListener(__ -> onClickLegal());
        binding.regulatoryLink.setOnClickListener(__ -> onClickRegulatory());
        binding.openSourceLicenses.setOnClickListener(__ -> onClickOpenSourceLicenses());
        binding.doNotSellMyInfo.setOnClickListener(__ -> onClickDoNotSellInfo());
    }

    private void launchHelpCenterWebPage() {
        // The campaign source and name arguments are passed already percent-encoded.
        final String url = UrlUtils.getFormattedCampaignUrl(UrlUtils.Urls.HELP_CENTER_IP, "App%20Help%20%26%20Support%20Page", "In%20App%20Help%20-%20Android");
        Utility.openUrlInBrowser(url, requireContext());
    }

    private void emailCustomerSupport() {
        Utility.emailCustomerSupport(requireContext());
    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(getActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    private void addCustomerCenterNumberToContacts() {
        String customerSupport = getString(R.string.normetra_customer_support);
        String normeTra = getString(R.string.normetra);

        // The single support number is wrapped in a mutable list because addContactIfAble takes a
        // list.
        ArrayList<String> contact = new ArrayList<>(Arrays.asList(Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));
        Utility.addContactIfAble(getActivity(), contact, customerSupport, normeTra, 1);
    }

    private void callMonitoringCenter() {
        Utility.callServiceNumber(getActivity(), Utility.PhoneNumber.COPS_MONITORING);
    }

    private void setRegionSpecificViews(HelpSupportUiState uiState) {
        // Both links follow the state flags on every emission, so a region change can both show
        // and hide them.
        binding.regulatoryLink.setVisibility(uiState.getShowRegulatoryLink() ? VISIBLE : GONE);
        binding.doNotSellMyInfo.setVisibility(uiState.getShowDoNotSellInfoLink() ? VISIBLE : GONE);
    }

    ////////////////////
    ///   ACTIONS   ///
    //////////////////
    private void onClickPrivacyPolicy() {
        Utility.openUrlInBrowser(RegionUtility.getPrivacyPolicy(), requireContext());
    }

    private void onClickTermsOfUse() {
        Utility.openUrlInBrowser(RegionUtility.getTermsOfUse(), requireContext());
    }

    private void onClickLegal() {
        Utility.openUrlInBrowser(RegionUtility.getLegal(), requireContext());
    }

    private void onClickRegulatory() {
        Utility.openUrlInBrowser(RegionUtility.getRegulatoryUrl(), requireContext());
    }

    private void onClickOpenSourceLicenses() {
        theActivityLauncher.launch(TheActivityStartDestination.OpenSourceLicenses.INSTANCE);
    }

    private void onClickDoNotSellInfo() {
        Utility.openUrlInBrowser(RegionUtility.getDoNotSellInfo(), requireContext());
    }

    private void onHelpCenterClick() {
        Analytics.logEvent(AnalyticsEvent.Support_Help_Center);
        launchHelpCenterWebPage();
    }

    private void onCallTechSupportCallClick() {
        Analytics.logEvent(AnalyticsEvent.Technical_Support_Call);
        callCustomerSupport();
    }

    private void onCallTechSupportAddContactClick() {
        Analytics.logEvent(AnalyticsEvent.Technical_Support_Add_Contact);
        addCustomerCenterNumberToContacts();
    }

    private void onEmailTechSupportClick() {
        Analytics.logEvent(AnalyticsEvent.Technical_Support_Email);
        emailCustomerSupport();
    }

    private void onCancelAlarmAddContactClick() {
        // The country is read from the view model's current state at click time, not from a state
        // captured when the link was wired.
        HelpSupportUiState uiState = viewModel.getUiState().getValue();
        SsCountry country = uiState.getCountry();
        Analytics.logEvent(AnalyticsEvent.Monitoring_Add_Contact);

        Utility.addMonitoringCenterNumber(getActivity(), country, REQUEST_CANCEL_ALARM_MONITORING_NUMBER);
    }

    private void onCancelAlarmCallClick() {
        Analytics.logEvent(AnalyticsEvent.Monitoring_Call);
        callMonitoringCenter();
    }

    /**
     * This method handles setting up views when the state is updated
     */
    private void onUiStateChanged(HelpSupportUiState uiState) {
        String accountNumber = uiState.getAccount();

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the account
        // label.
        if (!TextUtils.isEmpty(accountNumber)) {
            binding.helpSupportAccountNumber.setText(getResources().getString(R.string.support_account_label, accountNumber));
            binding.helpSupportAccountNumber.setVisibility(VISIBLE);
        } else {
            binding.helpSupportAccountNumber.setVisibility(GONE);
        }

        // Each text in the state is a holder that is resolved against this fragment's resources
        // before display.
        CharSequence appVersion = CharSequenceHolderExtKt.fromResources(uiState.getAppVersion(), getResources());
        binding.versionNameTextView.setText(appVersion);

        CharSequence appBranch = CharSequenceHolderExtKt.fromResources(uiState.getBranchName(), getResources());
        binding.branchNameTextView.setText(appBranch);

        CharSequence helpCenterTitle = CharSequenceHolderExtKt.fromResources(uiState.getHelpCenterName(), getResources());
        CharSequence helpCenterLink = CharSequenceHolderExtKt.fromResources(uiState.getHelpCenterLink(), getResources());
        binding.helpSupportHelpCenterCard.initTitleTextView(helpCenterTitle);
        // The link view receives plain text, so any styling in the resolved CharSequence is
        // dropped by toString().
        binding.helpSupportHelpCenterCardLink.setText(helpCenterLink.toString());

        setupCustomerSupportDetails(uiState);

        // The monitoring card is reconfigured on each emission that shows it and hidden otherwise,
        // so its content always follows the latest state.
        if (uiState.getShowMonitoringCenterCard()) {
            CharSequence monitoringCenterTitle = CharSequenceHolderExtKt.fromResources(uiState.getMonitoringCenterName(), getResources());
            CharSequence monitoringCenterDescription = CharSequenceHolderExtKt.fromResources(uiState.getMonitoringCenterDetails(), getResources());
            CharSequence monitoringCenterButton = CharSequenceHolderExtKt.fromResources(uiState.getMonitoringCenterButton(), getResources());

            binding.helpSupportCancelAlarmCard.initTitleTextView(monitoringCenterTitle);
            binding.helpSupportCancelAlarmCard.initDetailTextView(monitoringCenterDescription);
            // requireNonNull throws right here if the call icon cannot be loaded, instead of
            // passing null into the card.
            binding.helpSupportCancelAlarmCard.initWideActionButton(monitoringCenterButton,
                    SsButtonStyle.SECONDARY,
                    __ -> onCancelAlarmCallClick(),
                    Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), R.drawable.ic_call)));
            binding.helpSupportCancelAlarmCard.setVisibility(VISIBLE);
        } else {
            binding.helpSupportCancelAlarmCard.setVisibility(GONE);
        }

        // The subscription card is shown or hidden to match each state.
        if (uiState.getShowSubscriptionCard()) {
            binding.subscriptionCardHelp.setVisibility(VISIBLE);

            // The catalog is injected lazily, so it is first resolved only when a state actually
            // shows the subscription card.
            ContentfulStringCatalog stringCatalog = stringCatalogLazy.getValue();

            binding.subscriptionCardHelpRow.initTitleTextView(
                    RichTextParser.parseRichText(
                            stringCatalog.getString(R.string.contentful_3IRbGOolVK6aVDexIJJT2j),
                            requireContext()
                    ).toString()
            );
            // Each emission sets a new listener that replaces the previous one; the view model is
            // notified before the plan explanation screen is launched.
            binding.subscriptionCardHelpRow.setOnClickListener(__ -> {
                viewModel.subscriptionCardClicked();
                theActivityLauncher.launch(
                        new TheActivityStartDestination.PlanExplanation(
                                ManageSubscriptionEntryPoint.HELP_AND_SUPPORT
                        )
                );
            });
        } else {
            binding.subscriptionCardHelp.setVisibility(GONE);
        }

        setRegionSpecificViews(uiState);

        // Runs after every card's visibility is set, so the card named in the extra is already
        // configured and shown when the delayed scroll reads its position.
        handleIntentExtras();
    }

    private void setupCustomerSupportDetails(@NotNull HelpSupportUiState uiState) {
        // Both the button label and its enabled state come from isOpen, so a closed chat shows the
        // unavailable label on a disabled button.
        if (uiState.getShowChatSupport()) {
            binding.chatCardView.setVisibility(VISIBLE);
            binding.helpSupportCustomerSupportChatCard.initTitleTextView(R.string.customer_support_chat_header);
            binding.helpSupportCustomerSupportChatCard.initDetailTextView(uiState.getChatCardUiState().getHoursOfOperationText());
            binding.helpSupportCustomerSupportChatCard.initWideActionButton(
                    uiState.getChatCardUiState().isOpen() ? R.string.live_chat : R.string.chat_unavailable,
                    SsButtonStyle.PRIMARY,
                    __-> onChatTechSupportClicked(uiState.getCountry()),
                    Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chat_bubble)));

            binding.helpSupportCustomerSupportChatCard.setActionButtonEnabled(uiState.getChatCardUiState().isOpen());
        }

        // Unlike the chat card, the call card is configured on every emission, whatever the
        // state's flags.
        binding.helpSupportCustomerSupportCallCard.initDetailTextView(getCallHoursText(uiState));
        binding.helpSupportCustomerSupportCallCard.initWideActionButton(
                R.string.call_us,
                SsButtonStyle.SECONDARY,
                __ -> onCallTechSupportCallClick(),
                Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), R.drawable.ic_call)));
    }

    /**
     * Resolves the state's support-hours holder against the current resources for the call card's
     * detail text.
     */
    private CharSequence getCallHoursText(@NotNull HelpSupportUiState uiState) {
        return CharSequenceHolderExtKt.fromResources(uiState.getTechSupportHours(), getResources());
    }
}
