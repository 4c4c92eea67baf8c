/*
 * Shows the detail page for the one troubleshooting option picked earlier in this flow.
 * onViewCreated reads the camera model, the selected option, the source and the button text from
 * the activity-scoped shared view model and passes them as Koin parameters to a fragment-scoped
 * details view model. That view model's UI state drives initView, which fills a page template with
 * a headline, a plain or linked body, an icon, buttons, an optional on/off animation and a call-us
 * line. The primary button ends the activity with a result intent, close hands off to the view
 * model and then finishes, and analytics are logged when the page is viewed and when the Wi-Fi
 * extender page opens.
 */
package com.normetra.mobile.features.camera_troubleshoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootDetailsViewModel;
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.custom.OnOffAnimatorImage;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Fragment showing camera troubleshoot details for the option selected in the parent
 * {@link CameraTroubleshootFragment} fragment.
 */
public class CameraTroubleshootDetailsFragment extends NavComponentBaseFragment {

    /**
     * Holds views only between onCreateView and onDestroyView, where it is nulled so the destroyed
     * view hierarchy is not kept reachable from the fragment.
     */
    private FragmentPageTemplateLayoutBinding binding;
    /**
     * Activity-scoped, so it is the same instance the list fragment wrote the selected option
     * into; it is assigned in onViewCreated, and every helper that reads it must run after that.
     */
    private CameraTroubleshootViewModel sharedViewModel;
    /**
     * Fragment-scoped view model built from the shared values; it supplies the UI state, the
     * camera model for the charging dialog, and the close handling.
     */
    private CameraTroubleshootDetailsViewModel viewModel;
    /**
     * Link colour for the body text, resolved once in onCreate so initView does not look it up on
     * each state emission.
     */
    @ColorInt
    private int mSsBlueBase;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSsBlueBase = ContextCompat.getColor(requireContext(), com.normetra.mobile.compose_ui.R.color.ss_blue_base);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // Needed so onPrepareOptionsMenu is called and the close action can be shown.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Using the activity as the owner returns the instance shared with the list fragment, so
        // the option set there by setSelectedOption is read back here.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);

        // Koin calls the parameter lambda only when it creates the view model, so a view model
        // that already exists keeps the values it was first built with.
        viewModel = ViewModelCompat.getViewModel(
                this,
                CameraTroubleshootDetailsViewModel.class,
                null,
                null,
                () ->
                        ParametersHolderKt.parametersOf(
                                sharedViewModel.getCameraModel(),
                                sharedViewModel.getSelectedOption(),
                                sharedViewModel.getTroubleshootSource(),
                                sharedViewModel.getButtonTextRes()
                        )
        );

        // Bound to the view lifecycle, so emissions stop once the view is destroyed and binding is
        // null; initView runs for each state the LiveData delivers.
        viewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::initView);

        // The event depends on where troubleshooting was launched from; a null event means nothing
        // is logged for that source.
        final AnalyticsEvent analyticsEvent = analyticsEventForSource(sharedViewModel.getTroubleshootSource());
        if (analyticsEvent != null) {
            logAnalytics(analyticsEvent, null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction belongs to the base fragment; making it visible lets the user leave the flow
        // through onCloseClick.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // The view model is told about the close before the activity finishes.
        viewModel.onCloseClick();
        requireActivity().finish();
    }

    private void initView(final CameraTroubleshootResources res) {
        binding.pageTemplate.initLabelView(R.string.troubleshooting);
        binding.pageTemplate.initHeadlineView(res.getHeadlineText());

        // The linked body needs both the text and the link; if either is missing the plain body is
        // used, and if that is null too the body view is not initialised.
        if (res.getBodyLinkText() != null && res.getLink() != null) {
            // Whatever the link text says, tapping it always opens the country's Wi-Fi extender
            // shop page.
            final CharSequence bodyLinked = linkedText(
                    res.getBodyLinkText(),
                    res.getLink(),
                    v -> launchWifiExtenderBrowserPage()
            );

            binding.pageTemplate.initBodyView(bodyLinked);

            final TextView bodyView = binding.pageTemplate.getBodyView();
            if (bodyView != null) {
                bodyView.setLinkTextColor(mSsBlueBase);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan, and the link would not respond.
                bodyView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (res.getBodyText() != null) {
            binding.pageTemplate.initBodyView(res.getBodyText());
        }

        initCenterIcon(res.getMainIconRes());

        // The primary button is only initialised when a text resource is given, but the listener
        // below is attached whenever the action buttons exist.
        if (res.getPrimaryButtonRes() != null) {
            binding.pageTemplate.initPrimaryActionButton(res.getPrimaryButtonRes());
        }
        final ActionButtons actionButtons = binding.pageTemplate.getActionButtons();
        if (actionButtons != null) {
            // The primary action is read from res when the button is clicked and returned to the
            // caller by sendResult, which also finishes the activity.
            actionButtons.setPrimaryButtonOnClickListener(v -> sendResult(res.getPrimaryButtonAction()));
        }

        if (res.getCallUs()) {
            addCallUs();
        }
        if (res.getHasBuyButton()) {
            initShoppingButton();
        }
        final OnOffAnimationData onOffAnimationData = res.getOnOffAnimation();
        if (onOffAnimationData != null) {
            initOnOffAnimation(onOffAnimationData);
        }

        // Only these two actions wire the secondary button here; WIFI_EXTENDER_BROWSER only adds a
        // listener to the button initShoppingButton created, while HOW_TO_CHARGE creates its own
        // button.
        switch (res.getSecondaryButtonAction()) {
            case WIFI_EXTENDER_BROWSER:
                if (actionButtons != null) {
                    actionButtons.setSecondaryButtonOnClickListener(v -> launchWifiExtenderBrowserPage());
                }
                break;
            case HOW_TO_CHARGE:
                initHowToCharge(viewModel.getCameraModel());
                break;
        }
    }

    /**
     * Builds the animated illustration from the supplied drawables, fade and hold timings, and
     * fade alpha, then shows it in the illustration frame.
     */
    private void initOnOffAnimation(OnOffAnimationData onOffAnimationData) {
        final OnOffAnimatorImage onOffAnimatorImage = new OnOffAnimatorImage(requireContext())
                .setOffDrawable(onOffAnimationData.getOffDrawable())
                .setFadeOffDuration(onOffAnimationData.getFadeOffDuration())
                .setOffDuration(onOffAnimationData.getOffDuration())
                .setFadeOffUntilAlpha(onOffAnimationData.getFadeOffUntilAlpha())

                .setOnDrawable(onOffAnimationData.getOnDrawable())
                .setFadeOnDuration(onOffAnimationData.getFadeOnDuration())
                .setOnDuration(onOffAnimationData.getOnDuration());

        // Ties the animation to the view lifecycle: it starts in onStart and stops in onStop, so
        // it runs only while the page is visible.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull final LifecycleOwner owner) {
                onOffAnimatorImage.start();
            }

            @Override
            public void onStop(@NonNull final LifecycleOwner owner) {
                onOffAnimatorImage.stop();
            }
        });

        binding.pageTemplate.addViewToIllustrationFrame(onOffAnimatorImage);
        // The center section is made visible so the added illustration frame appears.
        binding.pageTemplate.getCenterSection().setVisibility(View.VISIBLE);
    }

    private void initCenterIcon(@DrawableRes final int drawableId) {
        final Drawable drawable = UiUtils.getCompatVectorDrawable(requireContext(), drawableId);
        binding.pageTemplate.initMainIcon(drawable);
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // Only animated drawables get a lifecycle observer; static icons just get set.
            getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable(animationDrawable));
        }
    }

    /**
     * US gets a cart-icon link to buy an extender and GB gets a contact-us link; for any other
     * country no secondary button is configured here.
     */
    private void initShoppingButton() {
        if (sharedViewModel.getCountry() == SsCountry.US) {
            binding.pageTemplate.initSecondaryActionButton(R.string.get_a_wifi_extender_underlined, SsButtonStyle.LINK,
                    R.drawable.ic_shopping_cart_blue, false, ActionButtons.ActionButtonsOrientation.HORIZONTAL);
        } else if (sharedViewModel.getCountry() == SsCountry.GB) {
            binding.pageTemplate.initSecondaryActionButton(R.string.contact_us_underlined, SsButtonStyle.LINK);
        }
        //noinspection ConstantConditions
        binding.pageTemplate.getActionButtons().getSecondaryButton().setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
    }

    private void initHowToCharge(SsCameraModel model) {
        binding.pageTemplate.initSecondaryActionButton(R.string.how_to_charge_button_text, SsButtonStyle.TERTIARY);
        binding.pageTemplate.getActionButtons()
                .setSecondaryButtonOnClickListener(v -> BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(requireContext(), model));
    }

    /**
     * Adds a centred help line to the bottom section in which only the contact-us text is
     * clickable and dials customer support.
     */
    private void addCallUs() {
        final Context context = requireContext();
        final TextView needHelp = ComponentUtility.getNewTextView(
                context,
                binding.pageTemplate.getBottomSection(),
                SsTextStyle.TITLE_TWO
        );
        needHelp.setGravity(Gravity.CENTER);
        // The app's own builder: the need-help string is the base text, and the contact-us string
        // is linked to callUs on the needHelp view.
        final SpannableStringBuilder phoneString =
                new SpannableStringBuilder(context, R.string.need_help_contact_us)
                        .addLinkedText(needHelp, R.string.contact_us, v -> callUs());
        needHelp.setText(phoneString.build());

        final LinearLayout contactLayout = binding.pageTemplate.getBottomSection();

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Full-width with fixed top and bottom margins from dimension resources, set apart from
        // the content above and the screen edge.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_15);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.padding_20);

        contactLayout.addView(needHelp, layoutParams);
    }

    /**
     * Wraps the first occurrence of the link in the body text with a ClickableSpan that executes the given view
     * click listener.
     */
    private static CharSequence linkedText(
            final CharSequence bodyText,
            final String link,
            final View.OnClickListener clickListener) {

        // The link must occur in the body: if it does not, indexOf gives -1 and setSpan rejects
        // the range. Example: body "Try a Wi-Fi extender today" with link "Wi-Fi extender" gives
        // start 6 and end 6 + 14 = 20.
        final int linkStart = bodyText.toString().indexOf(link);
        final int linkEnd = linkStart + link.length();

        final SpannableString spannableString = SpannableString.valueOf(bodyText);

        final ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View view) {
                clickListener.onClick(view);
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the link from joining the
        // clickable range.
        spannableString
                .setSpan(span, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Reached both from the body link and from the secondary button; the shop URL depends on the
     * country and gets the campaign tag "cam-setup-troubleshoot".
     */
    private void launchWifiExtenderBrowserPage() {
        Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                        RegionUtility.getShopWifiExtenderUrl(sharedViewModel.getCountry()),
                        "cam-setup-troubleshoot"
                ),
                requireContext()
        );
        // Logged after the browser is opened, with action "wifi_extender" added to the usual
        // camera and option params.
        logAnalytics(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, "wifi_extender");
    }

    private void callUs() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    private void sendResult(final TroubleshootAction troubleshootAction) {
        final Activity activity = requireActivity();
        final Intent intent = new Intent();
        // The result carries the option, the chosen action, the source it was launched from and,
        // when the camera can be found, its UUID; the UUID extra is simply absent otherwise.
        intent.putExtra("selected-option", sharedViewModel.getSelectedOption());
        intent.putExtra("troubleshoot-action", troubleshootAction);
        intent.putExtra("troubleshoot-source", sharedViewModel.getTroubleshootSource());

        final SsCamera camera = sharedViewModel.getCameraByUUID();
        if (camera != null) {
            intent.putExtra("troubleshooted-camera-uuid", camera.getUuid());
        }

        // The result is set before finish so that it is the one delivered to the launching screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Builds camera params from the shared camera and model, adds "name" as the enum name of the
     * selected option, and adds "action" only when it is given.
     */
    private void logAnalytics(AnalyticsEvent event, @Nullable String action) {
        final Bundle params = Analytics.getCameraAnalyticsParams(sharedViewModel.getCameraByUUID(), sharedViewModel.getCameraModel());
        params.putString("name", sharedViewModel.getSelectedOption().name());
        if (action != null) params.putString("action", action);
        Analytics.logEvent(event, params);
    }

    @Nullable
    private static AnalyticsEvent analyticsEventForSource(TroubleshootSource src) {
        // GENERIC and HAVING_TROUBLE share one event; any other source returns null, so the caller
        // logs nothing.
        switch (src) {
            case INSTALL: return AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Viewed;
            case SETTINGS: return AnalyticsEvent.Cam_Settings_Troubleshoot_Detail_Viewed;
            case GENERIC:
            case HAVING_TROUBLE: return AnalyticsEvent.Cam_Generic_Troubleshoot_Detail_Viewed;
            default: return null;
        }
    }
}
