/*
 * Shows one camera troubleshooting detail page, built in code on a PageTemplateLayout from three
 * values in an activity-scoped CameraTroubleshootViewModel: the camera model, the selected light
 * option and where the flow was entered from. onViewCreated passes them to initView. initView adds
 * a blue "troubleshooting" label, then dispatches on the option to a page builder that fills the
 * headline, body, center icon and button labels. Last, it wires the primary button to hand the
 * option back to the calling activity. Secondary link buttons and inline links open a shop page
 * for a Wi-Fi extender or place a support call, and page views and extender clicks are logged to
 * analytics with the model and option names.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Page builders only set labels and the secondary listener; the primary click handler is attached
 * afterwards in initView, so builders must not rely on their own primary listener surviving.
 */
public class CameraTroubleshootDetailsFragment extends NavComponentBaseFragment {

    /**
     * Assigned by ButterKnife in onCreateView; it is still null in onCreate, so all page building
     * waits for onViewCreated.
     */
    @BindView(R.id.settings_info_page) protected PageTemplateLayout mPageTemplateLayout;
    /**
     * Resolved color int reused for the troubleshooting label and for link text in the flashing
     * red body.
     */
    private int mSsBlueBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved once here because requireContext() is already valid in onCreate, before any
        // view exists.
        mSsBlueBase = ContextCompat.getColor(requireContext(), R.color.ss_blue_base);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Needed so the options-menu callbacks run; without it onPrepareOptionsMenu never shows
        // the close action.
        setHasOptionsMenu(true);

        // Binding must happen before returning the view, because onViewCreated immediately uses
        // mPageTemplateLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this is the same instance the earlier screens filled in; it
        // is fetched again later in steadyBluePage and logAnalytics.
        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);
        TroubleshootSource source = viewModel.getTroubleshootSource();

        initView(viewModel.getCameraModel(), viewModel.getSelectedOption(), source);
        // The viewed event is chosen from the source and carries no action key (null).
        logAnalytics(analyticsEventForSource(source), null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment; it is made visible on every menu preparation.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // Finishes without calling setResult, so unless a result was set earlier the caller gets
        // Android's default RESULT_CANCELED, unlike the primary button, which returns RESULT_OK.
        requireActivity().finish();
    }

    ///////////////////////////////
    // initialize view
    ///////////////////////////////

    private void initView(@NonNull SsCameraModel model, @NonNull TroubleshootOption option, @NonNull TroubleshootSource source) {
        // The label is created for the top section and added explicitly below, so it appears above
        // whatever the page builder adds.
        TextView troubleshootingTextView = ComponentUtility.getNewTextView(requireContext(), mPageTemplateLayout.getTopSection(), SsTextStyle.LABEL_TWO);
        troubleshootingTextView.setText(R.string.troubleshooting);
        troubleshootingTextView.setTextColor(mSsBlueBase);
        // Only the bottom padding is replaced, with padding_5; start, top and end keep the style's
        // values.
        troubleshootingTextView.setPadding(
            troubleshootingTextView.getPaddingStart(),
            troubleshootingTextView.getPaddingTop(),
            troubleshootingTextView.getPaddingEnd(),
            (int)getResources().getDimension(R.dimen.padding_5));
        mPageTemplateLayout.addViewToTopSection(troubleshootingTextView);

        // Each option maps to one builder; options without a case here get only the label and the
        // fallback OK button below.
        switch (option) {
            case NO_LIGHT:
                noLightPage(model);
                break;
            case STEADY_RED:
                steadyRedPage(model);
                break;
            case FLASHING_RED:
                flashingRedPage(model, source);
                break;
            case STEADY_YELLOW:
                steadyYellowPage(model);
                break;
            case FLASHING_YELLOW:
                flashingYellowPage(model, source);
                break;
            case STEADY_WHITE:
                steadyWhitePage(model);
                break;
            case FLASHING_WHITE:
                flashingWhitePage(model, source);
                break;
            case STEADY_BLUE:
                steadyBluePage(model);
                break;
            case FLASHING_BLUE:
                flashingBluePage(model);
                break;
            case SMALL_RED:
                smallRedPage();
                break;
            case QUICK_BLINK_RED:
                quickBlinkRedPage();
                break;
        }

        ActionButtons actionButtons = mPageTemplateLayout.getActionButtons();

        // Falls back to an OK button when the chosen page created no action buttons, and always
        // forces the OK label for the GENERIC source, replacing labels such as retry or test
        // connection that the builder set.
        if (actionButtons == null || source == TroubleshootSource.GENERIC) {
            mPageTemplateLayout.initPrimaryActionButton(R.string.ok);
            actionButtons = mPageTemplateLayout.getActionButtons();
        }

        if (actionButtons != null) {
            // Whatever its label, the primary button always returns the selected option to the
            // caller through sendResult.
            actionButtons.setPrimaryButtonOnClickListener(v -> sendResult(option));
        }
    }

    private void noLightPage(@NonNull SsCameraModel model) {
        // Only DOORBELL gets the doorbell word; every other model, including unknown ones, uses
        // the generic camera word.
        String cameraName = getString(model == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase);

        String headline = getString(R.string.camera_install_troubleshoot_no_light_headline_formatted, cameraName);
        mPageTemplateLayout.initHeadlineView(headline);

        int bodyId;
        int iconId;

        // Only the three camera families are handled; any other model throws, so new models must
        // be added to each builder's switch.
        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                bodyId = R.string.camera_install_troubleshoot_no_light_body_camera;
                iconId = R.drawable.ic_no_light_camera_detailed;
                break;
            case DOORBELL:
                bodyId = R.string.camera_install_troubleshoot_no_light_body_doorbell;
                iconId = R.drawable.ic_no_light_doorbell_detailed;
                break;
            case BATTERY_OUTDOOR:
                bodyId = R.string.camera_install_troubleshoot_no_light_body_battery;
                iconId = R.drawable.ic_no_light_battery_detailed;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initBodyView(bodyId);
        initCenterIcon(iconId);
    }

    /**
     * The model is not used: every model gets the same text and the battery-camera icon.
     */
    private void steadyRedPage(@NonNull SsCameraModel model) {
        mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_steady_red_headline);
        mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_steady_red_body);
        initCenterIcon(R.drawable.ic_steady_red_battery_detailed);
        mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_troubleshoot_retry_pairing);
    }

    private void flashingRedPage(@NonNull SsCameraModel model, @NonNull TroubleshootSource source) {
        String cameraName = getString(model == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase);
        String headline = getString(R.string.camera_install_troubleshoot_flashing_red_headline_formatted, cameraName);

        mPageTemplateLayout.initHeadlineView(headline);

        // The body resource is a format string; the link phrase is substituted in and then made
        // clickable by linkedText.
        int bodyResId = model == SsCameraModel.DOORBELL ?
            R.string.camera_install_troubleshoot_flashing_red_body_doorbell :
            R.string.camera_install_troubleshoot_flashing_red_body_camera;
        String wifiExt = getString(R.string.camera_install_troubleshoot_flashing_red_body_link);
        String fullString = getString(bodyResId, wifiExt);
        // Depends on the formatted body containing wifiExt verbatim; linkedText finds its first
        // occurrence.
        CharSequence body = linkedText(fullString, wifiExt, v -> launchWifiExtenderBrowserPage());
        mPageTemplateLayout.initBodyView(body);

        TextView bodyTextView = mPageTemplateLayout.getBodyView();
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link text
        // is styled but inert.
        if (bodyTextView != null) {
            bodyTextView.setLinkTextColor(mSsBlueBase);
            bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int drawableId;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                drawableId = R.drawable.flashing_light_red_camera_detailed;
                break;
            case DOORBELL:
                drawableId = R.drawable.flashing_light_red_doorbell_detailed;
                break;
            case BATTERY_OUTDOOR:
                drawableId = R.drawable.flashing_light_red_battery_detailed;
                break;
            default:
                throw new IllegalStateException();
        }

        initCenterIcon(drawableId);

        // Battery cameras always get the reconnect label; other models get re-enter password
        // during install and confirm settings from anywhere else.
        if (model == SsCameraModel.BATTERY_OUTDOOR) {
            mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_troubleshoot_reconnect_wifi);
        } else {
            if (source == TroubleshootSource.INSTALL) {
                mPageTemplateLayout.initPrimaryActionButton(R.string.reenter_wifi_password);
            } else {
                mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_troubleshoot_confirm_wifi_settings);
            }
        }

        // Added after the primary button so both share one action-buttons row.
        initShoppingButton();

        // Only the secondary (shopping) listener is set here; the primary is passed as null and
        // gets its handler later in initView.
        mPageTemplateLayout.setActionButtonClickListeners(null, v -> launchWifiExtenderBrowserPage());
    }

    private void steadyYellowPage(@NonNull SsCameraModel model) {
        int headlineId, bodyId, iconId;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headlineId = R.string.camera_install_troubleshoot_steady_yellow_headline_camera;
                bodyId = R.string.camera_install_troubleshoot_steady_yellow_body_camera;
                iconId = R.drawable.ic_flashing_yellow_camera_detailed;
                break;
            case DOORBELL:
                headlineId = R.string.camera_install_troubleshoot_steady_yellow_headline_doorbell;
                bodyId = R.string.camera_install_troubleshoot_steady_yellow_body_doorbell;
                iconId = R.drawable.ic_flashing_yellow_doorbell_detailed;
                break;
            case BATTERY_OUTDOOR:
                headlineId = R.string.camera_install_troubleshoot_steady_yellow_headline_battery;
                bodyId = R.string.camera_install_troubleshoot_steady_yellow_body_battery;
                iconId = R.drawable.ic_steady_yellow_battery_detailed;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initHeadlineView(headlineId);
        mPageTemplateLayout.initBodyView(bodyId);
        initCenterIcon(iconId);
    }

    /**
     * Camera and doorbell pages differ only in headline and icon; battery instead gets an OK
     * button and a call-us line with no shopping link.
     */
    private void flashingYellowPage(@NonNull SsCameraModel model, @NonNull TroubleshootSource source) {
        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_flashing_yellow_headline_camera);
                mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_flashing_yellow_body);
                initCenterIcon(R.drawable.flashing_light_yellow_camera_detailed);

                // Install flows offer retry; settings and generic flows offer choosing a Wi-Fi
                // network (generic is later relabelled OK by initView).
                if (source == TroubleshootSource.INSTALL) {
                    mPageTemplateLayout.initPrimaryActionButton(R.string.retry);
                } else {
                    mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_troubleshoot_choose_wifi_network);
                }

                initShoppingButton();
                mPageTemplateLayout.setActionButtonClickListeners(null, v -> launchWifiExtenderBrowserPage());
                break;
            case DOORBELL:
                mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_flashing_yellow_headline_doorbell);
                mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_flashing_yellow_body);
                initCenterIcon(R.drawable.flashing_light_yellow_doorbell_detailed);

                if (source == TroubleshootSource.INSTALL) {
                    mPageTemplateLayout.initPrimaryActionButton(R.string.retry);
                } else {
                    mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_troubleshoot_choose_wifi_network);
                }

                initShoppingButton();
                mPageTemplateLayout.setActionButtonClickListeners(null, v -> launchWifiExtenderBrowserPage());
                break;
            case BATTERY_OUTDOOR:
                mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_flashing_yellow_headline_battery);
                mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_flashing_yellow_body_battery);
                initCenterIcon(R.drawable.flashing_light_yellow_battery_detailed);
                mPageTemplateLayout.initPrimaryActionButton(R.string.ok);

                // Styled as TITLE_TWO and centered; only the "call us" part of the sentence is
                // clickable and dials support.
                TextView bottomTextView = ComponentUtility.getNewTextView(requireContext(), mPageTemplateLayout.getBottomSection(), SsTextStyle.TITLE_TWO);
                bottomTextView.setGravity(Gravity.CENTER);
                UiUtils.addLinkedText(requireContext(), bottomTextView, getString(R.string.need_help_call_us), getString(R.string.call_us), v -> callUs());

                LinearLayout bottomSection = mPageTemplateLayout.getBottomSection();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Explicit params give the line full width with padding_15 above and padding_20
                // below within the bottom section.
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_15);
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.padding_20);

                bottomSection.addView(bottomTextView, layoutParams);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    private void steadyWhitePage(@NonNull SsCameraModel model) {
        int headlineId, iconId;
        // Shared body for camera and doorbell; only the battery case replaces it.
        int bodyId = R.string.camera_install_troubleshoot_steady_white_body;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headlineId = R.string.camera_install_troubleshoot_steady_white_headline_camera;
                iconId = R.drawable.ic_steady_white_camera_detailed;
                break;
            case DOORBELL:
                headlineId = R.string.camera_install_troubleshoot_steady_white_headline_doorbell;
                iconId = R.drawable.ic_steady_white_doorbell_detailed;
                break;
            case BATTERY_OUTDOOR:
                headlineId = R.string.camera_install_troubleshoot_steady_white_headline_battery;
                bodyId = R.string.camera_install_troubleshoot_steady_white_body_battery;
                iconId = R.drawable.ic_steady_white_battery_detailed;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initHeadlineView(headlineId);
        mPageTemplateLayout.initBodyView(bodyId);
        initCenterIcon(iconId);
    }

    private void flashingWhitePage(@NonNull SsCameraModel model, @NonNull TroubleshootSource source) {
        int headlineId, iconId;
        // The value 0 is used as "no body": the battery case sets it and the body view is then
        // skipped.
        int bodyId = R.string.camera_install_troubleshoot_flashing_white_body;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headlineId = R.string.camera_install_troubleshoot_flashing_white_headline_camera;
                iconId = R.drawable.flashing_light_white_camera_detailed;
                break;
            case DOORBELL:
                headlineId = R.string.camera_install_troubleshoot_flashing_white_headline_doorbell;
                iconId = R.drawable.flashing_light_white_doorbell_detailed;
                break;
            case BATTERY_OUTDOOR:
                headlineId = R.string.camera_install_troubleshoot_flashing_white_headline_battery;
                bodyId = 0;
                iconId = R.drawable.flashing_light_white_battery_detailed;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initHeadlineView(headlineId);

        if (bodyId != 0) {
            mPageTemplateLayout.initBodyView(bodyId);
        }
        initCenterIcon(iconId);

        // Retry is offered only when installing a non-battery camera; for example, a doorbell from
        // settings, or any battery camera, gets OK.
        if (source == TroubleshootSource.INSTALL && model != SsCameraModel.BATTERY_OUTDOOR) {
            mPageTemplateLayout.initPrimaryActionButton(R.string.retry);
        } else {
            mPageTemplateLayout.initPrimaryActionButton(R.string.ok);
        }
    }

    private void steadyBluePage(@NonNull SsCameraModel model) {
        int headlineId, iconId;
        // Null for battery cameras, which then get no shopping button and a null secondary
        // listener.
        View.OnClickListener clickListener;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headlineId = R.string.camera_install_troubleshoot_steady_blue_headline_camera;
                iconId = R.drawable.ic_steady_blue_camera_detailed;
                clickListener = v -> launchWifiExtenderBrowserPage();
                break;
            case DOORBELL:
                headlineId = R.string.camera_install_troubleshoot_steady_blue_headline_doorbell;
                iconId = R.drawable.ic_steady_blue_doorbell_detailed;
                clickListener = v -> launchWifiExtenderBrowserPage();
                break;
            case BATTERY_OUTDOOR:
                headlineId = R.string.camera_install_troubleshoot_steady_blue_headline_battery;
                iconId = R.drawable.ic_steady_blue_battery_detailed;
                clickListener = null;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initHeadlineView(headlineId);
        mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_steady_blue_body);
        initCenterIcon(iconId);

        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);

        // Test connection is shown only when the view model allows it and a camera UUID exists;
        // otherwise OK. The click still just returns the option through sendResult.
        int primaryActionStringId = viewModel.canViewConnectionStrengthPage() && viewModel.getCameraUuid() != null
            ? R.string.test_connection
            : R.string.ok;

        mPageTemplateLayout.initPrimaryActionButton(primaryActionStringId);

        if (clickListener != null) {
            initShoppingButton();
        }

        // Called even when clickListener is null, so battery pages pass null for both listeners.
        mPageTemplateLayout.setActionButtonClickListeners(null, clickListener);
    }

    private void flashingBluePage(@NonNull SsCameraModel model) {
        int headlineId, bodyId, iconId;
        View.OnClickListener clickListener;

        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headlineId = R.string.camera_install_troubleshoot_flashing_blue_headline_camera;
                bodyId = R.string.camera_install_troubleshoot_flashing_blue_body_camera;
                iconId = R.drawable.flashing_light_blue_camera_detailed;
                clickListener = v -> launchWifiExtenderBrowserPage();
                break;
            case DOORBELL:
                headlineId = R.string.camera_install_troubleshoot_flashing_blue_headline_doorbell;
                bodyId = R.string.camera_install_troubleshoot_flashing_blue_body_doorbell;
                iconId = R.drawable.flashing_light_blue_doorbell_detailed;
                clickListener = v -> launchWifiExtenderBrowserPage();
                break;
            case BATTERY_OUTDOOR:
                headlineId = R.string.camera_install_troubleshoot_flashing_blue_headline_battery;
                bodyId = R.string.camera_install_troubleshoot_flashing_blue_body_battery;
                iconId = R.drawable.flashing_light_blue_battery_detailed;
                clickListener = null;
                break;
            default:
                throw new IllegalStateException();
        }

        mPageTemplateLayout.initHeadlineView(headlineId);
        mPageTemplateLayout.initBodyView(bodyId);
        initCenterIcon(iconId);
        // Unlike steady blue, this page always labels the primary button OK.
        mPageTemplateLayout.initPrimaryActionButton(R.string.ok);

        if (clickListener != null) {
            initShoppingButton();
        }

        mPageTemplateLayout.setActionButtonClickListeners(null, clickListener);
    }

    /**
     * Uses initMainIcon with a resource id directly, bypassing initCenterIcon, so no animation
     * observer is registered; it sets no primary button, leaving initView to supply OK.
     */
    private void smallRedPage() {
        mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_small_red_headline_camera);
        mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_small_red_body);
        mPageTemplateLayout.initMainIcon(R.drawable.ic_small_red_camera_detailed);
    }

    /**
     * Shows a battery icon for every model because it takes no model.
     */
    private void quickBlinkRedPage() {
        mPageTemplateLayout.initHeadlineView(R.string.camera_install_troubleshoot_quick_blink_red_headline);
        mPageTemplateLayout.initBodyView(R.string.camera_install_troubleshoot_quick_blink_red_body);
        initCenterIcon(R.drawable.flashing_light_quick_red_battery_detailed);
        mPageTemplateLayout.initPrimaryActionButton(R.string.ok);
    }

    /**
     * Loads through the compat vector helper; if the result is an AnimationDrawable, its lifecycle
     * observer is added to the view lifecycle rather than the fragment's, so it is tied to this
     * view instance.
     */
    private void initCenterIcon(int iconId) {
        Drawable drawable = UiUtils.getCompatVectorDrawable(requireContext(), iconId);
        mPageTemplateLayout.initMainIcon(drawable);

        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable)drawable;
            getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable(ad));
        }
    }

    /**
     * Adds a horizontal link-style "get a Wi-Fi extender" button with a cart icon; callers set its
     * click listener afterwards.
     */
    private void initShoppingButton() {
        mPageTemplateLayout.initSecondaryActionButton(R.string.get_a_wifi_extender_underlined, SsButtonStyle.LINK, R.drawable.ic_shopping_cart_blue, false, ActionButtons.ActionButtonsOrientation.HORIZONTAL);
        // 2: icon placed at the start of the text
        mPageTemplateLayout.getActionButtons().getSecondaryButton().setIconGravity(2);
    }

    /**
     * Makes the first occurrence of string inside input clickable. Example: input "Get a Wi-Fi
     * extender now" and string "Wi-Fi extender" give start 6 and end 20. If string is absent,
     * start is -1, and setSpan rejects the range.
     */
    private static CharSequence linkedText(CharSequence input, String string, View.OnClickListener clickListener) {
        int start = input.toString().indexOf(string);
        int end = start + string.length();

        SpannableString spannableString = SpannableString.valueOf(input);
        // The span forwards taps to the given listener, so the link's action stays with the
        // caller.
        spannableString.setSpan(new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                clickListener.onClick(widget);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    ///////////////////////////////
    // actions
    ///////////////////////////////

    private void launchWifiExtenderBrowserPage() {
        // Adds the campaign tag "cam-setup-troubleshoot" to the region-specific shop URL, then
        // opens it in a browser.
        String url = UrlUtils.getFormattedCampaignUrl(RegionUtility.getShopWifiExtenderUrl(), "cam-setup-troubleshoot");
        Utility.openUrlInBrowser(url, requireContext());

        // Every path to the extender page logs the same detail-action event with action
        // "wifi_extender", whatever the source.
        logAnalytics(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, "wifi_extender");
    }

    private void callUs() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    private void sendResult(@NonNull TroubleshootOption option) {
        Activity activity = requireActivity();

        Intent intent = new Intent();
        // The caller reads the enum back under the key "selected-option"; it travels as a
        // Serializable extra.
        intent.putExtra("selected-option", option);

        activity.setResult(Activity.RESULT_OK, intent);
        // Finishing right after setResult delivers RESULT_OK with the option to the activity that
        // started this one.
        activity.finish();
    }

    ///////////////////////////////
    // analytics
    ///////////////////////////////

    private void logAnalytics(@NonNull AnalyticsEvent analyticsEvent, @Nullable String action) {
        // Reads model and option from the shared view model rather than from parameters, so logged
        // values always match what the page shows.
        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);

        Bundle bundle = new Bundle();
        // Enum constant names are logged as-is, so renaming a constant changes the reported "type"
        // or "name" values.
        bundle.putString("type", viewModel.getCameraModel().name());
        bundle.putString("name", viewModel.getSelectedOption().name());
        // The action key is present only for click events; viewed events omit it.
        if (action != null) {
            bundle.putString("action", action);
        }

        Analytics.logEvent(analyticsEvent, bundle);
    }

    /**
     * Each of the three sources has its own viewed event; any other source throws.
     */
    private static AnalyticsEvent analyticsEventForSource(@NonNull TroubleshootSource source) {
        final AnalyticsEvent event;

        switch (source) {
            case GENERIC:
                event = AnalyticsEvent.Cam_Generic_Troubleshoot_Detail_Viewed;
                break;
            case INSTALL:
                event = AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Viewed;
                break;
            case SETTINGS:
                event = AnalyticsEvent.Cam_Settings_Troubleshoot_Detail_Viewed;
                break;
            default:
                throw new IllegalStateException();
        }

        return event;
    }
}
