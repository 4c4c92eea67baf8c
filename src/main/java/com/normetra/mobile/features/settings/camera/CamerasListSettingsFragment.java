/*
 * Builds the camera settings list screen: a list of cameras, a subscription summary line, and a
 * monitoring section with outdoor monitoring, video verification, intruder intervention and AI
 * quality assurance rows. It reads the shared camera settings view model and rebuilds its views
 * from it. Once strings are loaded, each fetch state from the view model drives two handlers: one
 * for the camera list and one for the monitoring section. After the first successful fetch,
 * product updates also rebuild the monitoring section. Switch taps pass through confirmation and
 * mic-and-audio dialogs before the view model is told to turn a capability on or off. Most
 * navigation goes through the `navigate` helpers, which first ask about unsaved monitoring
 * changes.
 */
package com.normetra.mobile.features.settings.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavOptions;

import coil3.ImageLoader;
import coil3.request.ImageRequest;
import coil3.target.ImageViewTarget;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt;
import com.normetra.mobile.compose_ui.blueprint.pill.Use;
import com.normetra.mobile.compose_ui.extension.RichTextParser;
import com.normetra.mobile.contentful.ContentfulConstKt;
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.data.models.extensions.LifecycleOwnerExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.databinding.FragmentCamerasListSettingsBinding;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.LGPEducationOnBoardingActivity;
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource;
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType;
import com.normetra.mobile.features.settings.monitoring.navigation.AiQualityAssuranceRowKt;
import com.normetra.mobile.features.settings.monitoring.navigation.AiQualityAssuranceViewModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

/**
 * Screen that lists cameras and monitoring toggles. It extends `CameraSettingsFragment`, which
 * supplies `mViewModel`, `navController`, `blockerDialog` and the unsaved-settings dialog.
 */
public class CamerasListSettingsFragment extends CameraSettingsFragment {
    /**
     * Obtained in `onViewCreated`, so it is null until then; `showQualityAssuranceOptInScreen`
     * reads it inside its observer.
     */
    protected AiQualityAssuranceViewModel aiQualityAssuranceViewModel;
    /**
     * Holds a view binding only between `onCreateView` and the view lifecycle's destroy event.
     * Code that runs asynchronously must check it for null.
     */
    private FragmentCamerasListSettingsBinding mBinding;
    /**
     * One-shot flag read from the fragment arguments. `setVideoVerificationRow` clears it after
     * the first scroll, so later rebuilds do not scroll again.
     */
    private boolean mScrollToCameraAccessSection;
    /**
     * Guards `listenToProductChanges` so that each view gets at most one product collector. It is
     * reset on view destroy so a recreated view can subscribe again.
     */
    private boolean mListeningToProductChanges;
    protected NavigationViewModel navigationViewModel;

    /**
     * The image loader is injected under the Contentful qualifier and is used to load row title
     * icons.
     */
    private final Lazy<ImageLoader> imageLoaderLazy = KoinJavaComponent.<ImageLoader>inject(ImageLoader.class, ContentfulConstKt.getCONTENTFUL_IMAGE_LOADER());
    /**
     * Supplies the Contentful strings that the `Contentful` row message bodies refer to by id.
     */
    private final Lazy<ContentfulStringCatalog> stringCatalogLazy = KoinJavaComponent.inject(ContentfulStringCatalog.class);
    /**
     * Registered as a field initializer, because `registerForActivityResult` must run before the
     * fragment is created. The callback reacts only to a `RESULT_OK` (-1) return from the
     * education activity. It reapplies the view model's capability states and rebuilds the
     * section. It asks for the opt-in screen only when the result carries the
     * `MonitoringCapabilityResult` extra.
     */
    private final ActivityResultLauncher<Intent> lgpLearnMoreResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == -1) {
            mViewModel.setMonitoringCapabilityStates();
            resetMonitoringCapabilitySection();
            if (result.getData() != null && result.getData().hasExtra("MonitoringCapabilityResult")) {
                mViewModel.showQualityAssuranceOptInScreen();
            }
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mBinding = FragmentCamerasListSettingsBinding.inflate(inflater, container, false);
        // The observer is tied to the view lifecycle, not the fragment lifecycle. The binding is
        // therefore dropped and the product collector guard cleared each time the view goes away,
        // while the fragment itself may survive.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner lifecycleOwner) {
                CamerasListSettingsFragment.this.mBinding = null;
                CamerasListSettingsFragment.this.mListeningToProductChanges = false;
            }
        });
        // The arguments are read on every view creation, so returning to this screen with the same
        // arguments can set the scroll flag again.
        setScrollToCameraAccessSection(getArguments());
        return this.mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are resolved through Koin scoped to this fragment. They must exist
        // before `showQualityAssuranceOptInScreen`, whose observer uses
        // `aiQualityAssuranceViewModel`.
        this.aiQualityAssuranceViewModel = ViewModelCompat.getViewModel(this, AiQualityAssuranceViewModel.class);
        this.navigationViewModel = ViewModelCompat.getViewModel(this, NavigationViewModel.class);
        showQualityAssuranceOptInScreen();
        // Clears any camera selected on a detail screen, so this list starts without a selection.
        this.mViewModel.clearSelectedCam();
        // Each emission is ignored until Contentful strings are loaded, because Contentful row
        // bodies look strings up in the catalog. The same API state is then passed to both the
        // camera list handler and the monitoring section handler.
        LifecycleOwnerExtKt.collectStateFlow(getViewLifecycleOwner(), Lifecycle.State.RESUMED, CameraSettingsViewModelExtKt.listScreenData(this.mViewModel), data -> {
            if (data.getContentfulStringsLoaded()) {
                onFetchCamerasListStateChanged(data.getApiCallState());
                onFetchMonitoringFeatureChanged(data.getApiCallState());
            }
            return Unit.INSTANCE;
        });
        // The listener receives the serial of the pending camera. That serial is forwarded under
        // the serial extra key to the pending-setup screen.
        this.mBinding.camerasPendingSetup.setOnClickListener(cameraSerial -> {
            Bundle bundle = new Bundle();
            bundle.putString("com.normetra.extra.serial", cameraSerial);
            navigate(R.id.action_camerasListSettingsFragment_to_pendingSetupCameraFragment, bundle);
            return Unit.INSTANCE;
        });
    }

    /**
     * Observes the view model flag that asks for the AI quality assurance opt-in. The flag is
     * always reset after handling, so it fires once even when AI QA is disabled and no navigation
     * happens.
     */
    private void showQualityAssuranceOptInScreen() {
        this.mViewModel.getShowQualityAssuranceOptInScreen().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                if (this.aiQualityAssuranceViewModel.isAiQAEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("usageType", AiQaOptInUsageType.Onboarding);
                    // Intruder intervention takes priority over video verification as the
                    // analytics source. If neither is enabled, the bundle has no `analyticsSource`
                    // entry.
                    if (this.mViewModel.isLiveGuardProtectionEnabled()) {
                        bundle.putParcelable("analyticsSource", AiQaOptInAnalyticsSource.IntruderIntervention.INSTANCE);
                    } else if (this.mViewModel.isVideoVerificationEnabled()) {
                        bundle.putParcelable("analyticsSource", AiQaOptInAnalyticsSource.VideoVerification.INSTANCE);
                    }
                    // Navigates with `navController` directly, so this path skips the
                    // unsaved-settings check in `navigate`.
                    this.navController.navigate(R.id.action_camerasListSettingsFragment_to_cameraSettingQualityAssuranceOptInFragment, bundle);
                }
                this.mViewModel.hideQualityAssuranceOptInScreen();
            }
        });
    }

    /**
     * While loading, the monitoring section is hidden. On success the whole section is rebuilt.
     * Error states are left to `onFetchCamerasListStateChanged`.
     */
    private void onFetchMonitoringFeatureChanged(APICallState state) {
        if (state == APICallState.InProgress.INSTANCE) {
            this.mBinding.cameraAccessSection.setVisibility(View.GONE);
        } else if (state == APICallState.Success.INSTANCE) {
            resetMonitoringCapabilitySection();
        }
    }

    /**
     * Drives both `navigate` and the outdoor monitoring row. The user is asked about unsaved
     * changes only when monitoring capability toggles differ from their saved state.
     */
    @Override
    protected boolean needToShowUnsavedSettingsDialog() {
        return this.mViewModel.haveMonitoringCapabilitiesChanged();
    }

    /**
     * Clears the rows and restores the section title while cameras load, and hides the
     * subscription summary until a successful fetch decides whether to show it.
     */
    private void resetUIForCamerasFetch() {
        this.mBinding.camerasListSection.clearSection();
        this.mBinding.camerasListSection.setTitle(getString(R.string.cameras_list_title));
        this.mBinding.cameraSubscriptionSummaryText.setVisibility(View.GONE);
    }

    /**
     * Rebuilds one row per camera from the view model's row data. It runs both on a successful
     * fetch and from `resetMonitoringCapabilitySection`, and clears the section first so rows are
     * not duplicated.
     */
    private void setupCameraListItems() {
        this.mBinding.camerasListSection.clearSection();
        List<SsCamera> cameras = this.mViewModel.getCamerasList();
        // The icon is square: both sides use the same `spacing_l` pixel size.
        int mainIconDimen = getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_l);
        Context context = requireContext();
        for (final SsCamera camera : cameras) {
            CameraSettingsRowUiData rowData = this.mViewModel.getCameraListRowData(camera);
            RowComponent rowComponent = new RowComponent(context);
            rowComponent.initStatus(rowData.getPowerStatus(), rowData.getConnectivityStatus());
            rowComponent.initActionImage(rowData.getNavActionIcon());
            // A title text and image are set only when the row data has a main icon. The icon is
            // loaded asynchronously by Coil straight into the row's title image view.
            if (rowData.getMainIcon() != null) {
                rowComponent.initTitleTextView(CharSequenceHolderExtKt.fromContext(rowData.getTitle(), requireContext()));
                rowComponent.initTitleImage(null, mainIconDimen, mainIconDimen);
                ImageRequest loadImageBuilder = new ImageRequest.Builder(context).data(rowData.getMainIcon().getValue()).target(new ImageViewTarget(rowComponent.getTitleImageView())).build();
                this.imageLoaderLazy.getValue().enqueue(loadImageBuilder);
            }
            CameraSettingsRowMessage message = rowData.getBody();
            // Local bodies carry their own text holder. Contentful bodies carry an integer string
            // id that is looked up in the catalog and parsed as rich text. `toString` then
            // flattens the result to plain text before display. Any other body type leaves the row
            // without a message.
            if (message instanceof CameraSettingsRowMessage.Local) {
                CameraSettingsRowMessage.Local localMessage = (CameraSettingsRowMessage.Local) message;
                rowComponent.initMessageTextView(CharSequenceHolderExtKt.fromContext(localMessage.getBody(), requireContext()), RowComponent.Section.CONSTRAINED_DETAIL, localMessage.getDisplayLevel());
                rowComponent.setFullWidthMessage(RowComponent.Section.CONSTRAINED_DETAIL);
                rowComponent.displayMessage(true);
            } else if (message instanceof CameraSettingsRowMessage.Contentful) {
                CameraSettingsRowMessage.Contentful contentfulMessage = (CameraSettingsRowMessage.Contentful) message;
                String body = RichTextParser.parseRichText(this.stringCatalogLazy.getValue().getString(contentfulMessage.getBody().intValue()), requireContext()).toString();
                rowComponent.initMessageTextView(body, RowComponent.Section.CONSTRAINED_DETAIL, contentfulMessage.getDisplayLevel());
                rowComponent.setFullWidthMessage(RowComponent.Section.CONSTRAINED_DETAIL);
                rowComponent.displayMessage(true);
            }
            // The selection is stored before navigating so the details screen can read it.
            // Analytics is logged on the tap itself, even when `navigate` only opens the
            // unsaved-settings dialog.
            rowComponent.setOnClickListener(v -> {
                this.mViewModel.onCameraSelected(camera);
                navigate(R.id.action_camerasListSettingsFragment_to_cameraSettingsDetailsFragment);
                logSettingsDetailsViewed(camera);
            });
            this.mBinding.camerasListSection.addSectionRow(rowComponent);
        }
    }

    /**
     * Shows the "all cameras" subscription summary only when the subscription is not eligible for
     * outdoor monitoring. Otherwise the summary stays hidden as set in `resetUIForCamerasFetch`.
     */
    private void initCameraSubscriptionSection() {
        if (this.mViewModel.isSubscriptionEligibleForOutdoorMonitoring()) {
            return;
        }
        this.mBinding.cameraSubscriptionSummaryText.setText(getString(R.string.camera_subscription_summary_all));
        this.mBinding.cameraSubscriptionSummaryText.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the video verification row in one of three forms. With video verification cameras it
     * gets a switch. Without them but with a base station it gets a premium upsell pill, which is
     * tappable only for the location owner. Otherwise it is a plain row. The detail text switches
     * to the intruder intervention wording when the location is eligible for it.
     */
    private void setVideoVerificationRow() {
        RowComponent videoVerificationRow = new RowComponent(requireContext());
        videoVerificationRow.initTitleTextView(R.string.video_verification);
        videoVerificationRow.initDetailTextView(this.mViewModel.isLocationEligibleForLiveGuardProtection() ? R.string.video_verification_intruder_intervention_desc : R.string.video_verification_desc, RowComponent.Section.CONSTRAINED_DETAIL);
        // Makes the section visible while it is built, although `resetMonitoringCapabilitySection`
        // sets the final visibility after all rows are added.
        this.mBinding.cameraAccessSection.setVisibility(View.VISIBLE);
        this.mBinding.cameraAccessSection.addSectionRow(videoVerificationRow);
        if (this.mViewModel.hasVideoVerificationCameras()) {
            // When the location is eligible for intruder intervention, switch changes go through
            // `onVideoVerificationInFastProtectClicked` so that turning video verification off can
            // be confirmed. Otherwise they go straight to the view model.
            videoVerificationRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, this.mViewModel.isVideoVerificationEnabled() && this.mViewModel.hasVideoVerificationCameras(), this.mViewModel.isLocationEligibleForLiveGuardProtection() ? this::onVideoVerificationInFastProtectClicked : this.mViewModel::onVideoVerificationClicked);
        } else if (this.mViewModel.hasBaseStation()) {
            videoVerificationRow.initValuePill(getResources().getString(R.string.premium_feature), Use.Upsell);
            if (this.mViewModel.isLocationOwner()) {
                videoVerificationRow.setOnClickListener(it -> startUpgradeFlowSubscription(this.mViewModel.getVideoVerificationContentfulUpsellId()));
            }
        }
        // Scrolling happens here, after the row is added, so the section has content to scroll to.
        if (this.mScrollToCameraAccessSection) {
            scrollToCameraAccessSection();
            this.mScrollToCameraAccessSection = false;
        }
    }

    /**
     * Adds the outdoor monitoring row only when the setting reports it is available. The value
     * text is the formatted enrolled camera count, for example 3 passed as a `Long` into
     * `outdoor_monitoring_icon_value`.
     */
    private void setOutdoorMonitoringRow() {
        CameraSettingUI.OutdoorMonitoringSetting outdoorMonitoringSetting = this.mViewModel.getOutdoorMonitoringStatus();
        if (outdoorMonitoringSetting.isAvailable()) {
            RowComponent outdoorMonitoringRow = new RowComponent(requireContext());
            outdoorMonitoringRow.initTitleTextView(R.string.outdoor_monitoring_row_title);
            outdoorMonitoringRow.initDetailTextView(R.string.outdoor_monitoring_row_row_body);
            String icon = String.format(requireContext().getString(R.string.outdoor_monitoring_icon_value), Long.valueOf(outdoorMonitoringSetting.getEnrolledCameraCount()));
            // Only account owners get a navigation arrow and a click that opens the outdoor camera
            // limit screen. Others see the count at the title end with no action.
            if (outdoorMonitoringSetting.isAccountOwner()) {
                outdoorMonitoringRow.initValueTextView(icon);
                outdoorMonitoringRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                outdoorMonitoringRow.setOnClickListener(v -> {
                    if (needToShowUnsavedSettingsDialog()) {
                        // Confirming the dialog reverts the selected camera's settings before
                        // navigating, unlike `navigate`, which reapplies the capability states
                        // instead.
                        showUnsavedSettingsDialog((dialog, which) -> {
                            this.mViewModel.revertSelectedCamSettings();
                            navigate(R.id.action_camerasListSettingsFragment_to_cameraSettingOutdoorCameraLimitFragment);
                        });
                    } else {
                        navigate(R.id.action_camerasListSettingsFragment_to_cameraSettingOutdoorCameraLimitFragment);
                    }
                });
            } else {
                outdoorMonitoringRow.initValueTextView(icon, RowComponent.Section.TITLE_END);
            }
            this.mBinding.cameraAccessSection.addSectionRow(outdoorMonitoringRow);
        }
    }

    /**
     * Turning video verification off while intruder intervention is on needs confirmation. Every
     * other change is passed through unchanged, e.g. `value=false` with intruder intervention off
     * calls `onVideoVerificationClicked(false)`.
     */
    private void onVideoVerificationInFastProtectClicked(boolean value) {
        boolean isIntruderInterventionOn = this.mViewModel.isLiveGuardProtectionEnabled();
        if (!value && isIntruderInterventionOn) {
            showDisableLGPCapabilityDialogForFastProtectUsers();
        } else {
            this.mViewModel.onVideoVerificationClicked(value);
        }
    }

    /**
     * Turning intruder intervention on is checked in order. If video verification is off, the user
     * is asked to enable both. Otherwise, if any live guard camera lacks mic and audio, the mic
     * dialog opens with `enableVV=false`. Only when both checks pass, or when turning it off, does
     * the view model get the value directly.
     */
    private void onFastProtectLiveGuardProtectionClicked(boolean value) {
        boolean isVideoVerificationOn = this.mViewModel.isVideoVerificationEnabled();
        if (value && !isVideoVerificationOn) {
            showEnableBothMonitoringCapabilityDialogForFastProtectUsers();
        } else if (value && !this.mViewModel.checkIfAllLiveGuardCameraMicAndAudioIsEnabled()) {
            showEnableMicAndAudioForAllScoutCameraDialog(false);
        } else {
            this.mViewModel.onLiveGuardProtectionClicked(value);
        }
    }

    /**
     * The primary action enables both capabilities when mic and audio are already on everywhere.
     * Otherwise it hands off to the mic dialog with `enableVV=true`, so video verification is
     * enabled once mic and audio succeed. The secondary action leaves intruder intervention off.
     */
    private void showEnableBothMonitoringCapabilityDialogForFastProtectUsers() {
        AlertDialog dialog = buildMonitoringCapabilityDialogForFastProtectUsers(R.string.enable_dialog_beta_headline, R.string.enable_both_intruder_intervention_and_visual_verification_body, R.string.enable_both_intruder_intervention_and_visual_verification_button, v -> {
            if (this.mViewModel.checkIfAllLiveGuardCameraMicAndAudioIsEnabled()) {
                this.mViewModel.onVideoVerificationClicked(true);
                this.mViewModel.onLiveGuardProtectionClicked(true);
                return;
            }
            showEnableMicAndAudioForAllScoutCameraDialog(true);
        }, v -> {
            this.mViewModel.onLiveGuardProtectionClicked(false);
            LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForEnableBothMonitoringCapabilitiesDialog(false);
        });
        dialog.show();
    }

    /**
     * Confirming turns both capabilities off. Cancelling restores video verification to on,
     * because the switch had already been moved to off.
     */
    private void showDisableLGPCapabilityDialogForFastProtectUsers() {
        AlertDialog dialog = buildMonitoringCapabilityDialogForFastProtectUsers(R.string.disable_lgp_in_fast_protect_dialog, R.string.visual_verification_disable_fast_protect_body, R.string.disable_lgp_in_fast_protect_dialog, v -> {
            this.mViewModel.onVideoVerificationClicked(false);
            this.mViewModel.onLiveGuardProtectionClicked(false);
        }, v -> {
            this.mViewModel.onVideoVerificationClicked(true);
            LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForDisableBothMonitoringCapabilitiesDialog(false);
        });
        dialog.show();
    }

    /**
     * `enableVV` records whether video verification must be turned on along with intruder
     * intervention. The secondary action rolls back whatever this flow would have enabled.
     */
    private void showEnableMicAndAudioForAllScoutCameraDialog(boolean enableVV) {
        AlertDialog dialog = buildMonitoringCapabilityDialogForFastProtectUsers(R.string.enable_mic_and_audio, R.string.enable_mic_and_audio_dialog_body, R.string.enable_mic_and_audio, v -> handleMicAndAudioUpdate(enableVV), v -> {
            if (enableVV) {
                this.mViewModel.onVideoVerificationClicked(false);
            }
            this.mViewModel.onLiveGuardProtectionClicked(false);
            LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForMicAndAudioDialog(false);
        });
        dialog.show();
    }

    /**
     * A blocking dialog covers the screen while the mic and audio update runs. The completion is
     * posted to the main looper because `whenComplete` may run on another thread and everything
     * after it touches views and the view model's UI state.
     */
    private void handleMicAndAudioUpdate(final boolean enableVV) {
        this.blockerDialog.show();
        this.mViewModel.setLiveGuardCameraMicAndAudio().whenComplete((result, error) -> new Handler(Looper.getMainLooper()).post(() -> {
            // A failed update completes with no result; treat it like a false result
            if (Boolean.TRUE.equals(result)) {
                // Video verification is enabled before intruder intervention, matching the order
                // used in the enable-both dialog.
                if (enableVV) {
                    this.mViewModel.onVideoVerificationClicked(true);
                }
                this.mViewModel.onLiveGuardProtectionClicked(true);
                // The view may have been destroyed while the update ran. The binding null check
                // prevents rebuilding or showing a dialog on a dead view, but the blocker is still
                // dismissed.
                if (this.mBinding != null) {
                    resetMonitoringCapabilitySection();
                }
                this.blockerDialog.dismiss();
                LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForMicAndAudioDialog(true);
            } else {
                if (this.mBinding != null) {
                    showMicAndAudioRetryOnFailureDialog(enableVV);
                }
                this.blockerDialog.dismiss();
            }
        }));
    }

    /**
     * Retrying calls `handleMicAndAudioUpdate` again with the same `enableVV`, so the user can
     * loop through failures until they give up. Giving up rolls back exactly as the mic dialog's
     * secondary action does.
     */
    private void showMicAndAudioRetryOnFailureDialog(final boolean enableVV) {
        AlertDialog dialog = buildMonitoringCapabilityDialogForFastProtectUsers(R.string.lgp_mic_and_audio_dialog_error_headline, R.string.lgp_mic_and_audio_dialog_error_body, R.string.lgp_mic_and_audio_dialog_error_button, v -> {
            handleMicAndAudioUpdate(enableVV);
            LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForTryAgainDialog(true);
        }, v -> {
            if (enableVV) {
                this.mViewModel.onVideoVerificationClicked(false);
            }
            this.mViewModel.onLiveGuardProtectionClicked(false);
            LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForTryAgainDialog(false);
        });
        dialog.show();
    }

    /**
     * Builds a non-cancelable dialog, so the user must pick one of the two buttons. The secondary
     * button label is always the same. Each button runs its callback, then rebuilds the section so
     * switches reflect the view model's state, then dismisses. When a callback opens another
     * dialog, the rebuild happens before that async work finishes.
     */
    private AlertDialog buildMonitoringCapabilityDialogForFastProtectUsers(int headline, int body, int primaryButton, final View.OnClickListener primaryOnClick, final View.OnClickListener secondaryOnClick) {
        PageTemplateLayout monitoringCapabilityPageTemplate = new PageTemplateLayout(requireContext());
        monitoringCapabilityPageTemplate.initLabelView(R.string.disable_dialog_beta_label);
        monitoringCapabilityPageTemplate.initHeadlineView(headline, SsTextStyle.HEADLINE_ONE);
        monitoringCapabilityPageTemplate.initBodyView(body);
        monitoringCapabilityPageTemplate.initPrimaryActionButton(primaryButton, SsButtonStyle.PRIMARY);
        monitoringCapabilityPageTemplate.initSecondaryActionButton(R.string.disable_dialog_beta_secondary_button, SsButtonStyle.TERTIARY);
        AlertDialog enableMonitoringCapabilityPopup = new MaterialAlertDialogBuilder(requireContext()).setView(monitoringCapabilityPageTemplate).setCancelable(false).create();
        monitoringCapabilityPageTemplate.setActionButtonClickListeners(view -> {
            primaryOnClick.onClick(view);
            resetMonitoringCapabilitySection();
            enableMonitoringCapabilityPopup.dismiss();
        }, view -> {
            secondaryOnClick.onClick(view);
            resetMonitoringCapabilitySection();
            enableMonitoringCapabilityPopup.dismiss();
        });
        return enableMonitoringCapabilityPopup;
    }

    /**
     * Intruder intervention is shown as a working switch with a learn-more link when the location
     * is eligible. It is shown as a premium upsell when a video verification upgrade is available.
     * Otherwise no row is added.
     */
    private void showLiveGuardProtectionSetting() {
        RowComponent liveGuardRow = new RowComponent(requireContext());
        CameraSettingsViewModel.UpgradeState upgradeState = this.mViewModel.shouldShowUpgradeUI();
        if (this.mViewModel.isLocationEligibleForLiveGuardProtection()) {
            liveGuardRow.initTitleTextView(R.string.intruder_intervention);
            liveGuardRow.initDetailTextView(R.string.intruder_intervention_protection_desc, RowComponent.Section.CONSTRAINED_DETAIL);
            // After a toggle, the learn-more link's visibility is recomputed from the view model.
            liveGuardRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, this.mViewModel.isLiveGuardProtectionEnabled(), isChecked -> {
                onFastProtectLiveGuardProtectionClicked(isChecked);
                setLGPLearnMoreVisibility(liveGuardRow);
            });
            liveGuardRow.initActionButton(R.string.learn_more, RowComponent.Section.CONSTRAINED_DETAIL, SsButtonStyle.LINK, v -> {
                Analytics.logEvent(AnalyticsEvent.LGP_Settings_LGP_LearnMore_Tapped);
                Intent openEducationPage = new Intent(requireContext(), LGPEducationOnBoardingActivity.class);
                this.lgpLearnMoreResultLaunch.launch(openEducationPage);
            });
            setLGPLearnMoreVisibility(liveGuardRow);
            showCameraSection(liveGuardRow);
        } else if (upgradeState == CameraSettingsViewModel.UpgradeState.VV_UPGRADE_AVAILABLE) {
            liveGuardRow.initTitleTextView(R.string.intruder_intervention);
            liveGuardRow.initDetailTextView(R.string.intruder_intervention_protection_premium_desc, RowComponent.Section.CONSTRAINED_DETAIL);
            liveGuardRow.initValuePill(getResources().getString(R.string.premium_feature), Use.Upsell);
            // As with video verification, only the location owner can start the upgrade flow from
            // this row.
            if (this.mViewModel.isLocationOwner()) {
                liveGuardRow.setOnClickListener(it -> startUpgradeFlowSubscription(this.mViewModel.getLiveGuardContentfulUpsellId()));
            }
            showCameraSection(liveGuardRow);
        }
    }

    private void showCameraSection(RowComponent rowComponent) {
        this.mBinding.cameraAccessSection.addSectionRow(rowComponent);
    }

    private void addAiQualitySectionRow() {
        // The AI quality assurance row opens the opt-in screen on tap. Its switch callback does
        // nothing here.
        this.mBinding.cameraAccessSection.addSectionRow(AiQualityAssuranceRowKt.aiQualityAssuranceRow(requireContext(), () -> {
            navigate(R.id.action_camerasListSettingsFragment_to_cameraSettingQualityAssuranceOptInFragment);
            return Unit.INSTANCE;
        }, isChecked -> Unit.INSTANCE));
    }

    private void setLGPLearnMoreVisibility(RowComponent rowComponent) {
        // Uses raw visibility constants: 0 is `View.VISIBLE` and 8 is `View.GONE`.
        rowComponent.setActionButtonVisibility(this.mViewModel.shouldShowLGPLearnMore() ? 0 : 8);
    }

    /**
     * Shared rebuild for the monitoring section: it clears it, then appends outdoor monitoring,
     * video verification, intruder intervention and AI quality rows in that order. It also
     * rebuilds the camera list. It dereferences `mBinding`, so callers must run while the view
     * exists.
     */
    private void resetMonitoringCapabilitySection() {
        this.mBinding.cameraAccessSection.clearSection();
        setOutdoorMonitoringRow();
        setVideoVerificationRow();
        showLiveGuardProtectionSetting();
        setupCameraListItems();
        addAiQualitySectionRow();
        // The final visibility overrides the `VISIBLE` set inside `setVideoVerificationRow`. The
        // section is shown if any one of the four conditions holds, and hidden (8) otherwise.
        this.mBinding.cameraAccessSection.setVisibility((this.mViewModel.hasVideoVerificationCameras() || this.mViewModel.isSubscriptionEligibleForOutdoorMonitoring() || this.mViewModel.hasBaseStation() || this.mViewModel.shouldShowUpgradeUI() == CameraSettingsViewModel.UpgradeState.VV_UPGRADE_AVAILABLE) ? 0 : 8);
    }

    private void scrollToCameraAccessSection() {
        ScrollView root = this.mBinding.getRoot();
        SectionViewGroup sectionViewGroup = this.mBinding.cameraAccessSection;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Scrolls the root scroll view to the monitoring section, passing one second as 1000
        // milliseconds to the helper.
        UiUtils.scrollTo(root, sectionViewGroup, timeUnit.toMillis(1L));
    }

    private void setScrollToCameraAccessSection(Bundle arguments) {
        // The key is read from a string resource. Only the exact value
        // `video-verification-section` sets the flag; null arguments or any other value clear it.
        this.mScrollToCameraAccessSection = arguments != null && "video-verification-section".equals(arguments.getString(getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE)));
    }

    private void listenToProductChanges() {
        if (this.mListeningToProductChanges) {
            return;
        }
        this.mListeningToProductChanges = true;
        // On every emission whose state is not loading, the monitoring section is rebuilt, so
        // product data changes show up without a new camera fetch.
        LifecycleOwnerExtKt.collectStateFlow(getViewLifecycleOwner(), Lifecycle.State.RESUMED, this.mViewModel.getProductResourceRepositoryState(), state -> {
            if (!state.isLoading()) {
                resetMonitoringCapabilitySection();
            }
            return Unit.INSTANCE;
        });
    }

    private void onFetchCamerasListStateChanged(APICallState state) {
        if (state == APICallState.InProgress.INSTANCE) {
            resetUIForCamerasFetch();
            return;
        }
        if (state == APICallState.Success.INSTANCE) {
            setupCameraListItems();
            initCameraSubscriptionSection();
            this.mViewModel.logCameraListUnpluggedBannerView();
            logCameraBatteryLevelAnalytics();
            // Product updates are collected only after a successful fetch, and they rebuild the
            // section on every non-loading emission. Only one collector is added per view.
            listenToProductChanges();
            return;
        }
        // An error routes through `navigate`, so pending monitoring changes still trigger the
        // unsaved-settings dialog before the retry screen opens.
        if (state instanceof APICallState.APICallStateError) {
            navigate(R.id.action_camerasListSettingsFragment_to_camerasListSettingsFailedRetryFragment);
        }
    }

    private void logSettingsDetailsViewed(SsCamera ssCamera) {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(ssCamera, bundle);
        Analytics.logEvent(AnalyticsEvent.Camera_Settings_Viewed, bundle);
    }

    /**
     * Cameras without a battery level string, for which the view model returns null, are skipped.
     */
    private void logCameraBatteryLevelAnalytics() {
        for (SsCamera camera : this.mViewModel.getCamerasList()) {
            String batteryLevel = this.mViewModel.getCameraBatteryLevelString(camera);
            if (batteryLevel != null) {
                Analytics.logBatteryCameraPercentage(batteryLevel, camera);
            }
        }
    }

    /**
     * Without a Contentful upsell id, the web upgrade activity opens with source `settings`.
     * Otherwise the Contentful upsell fragment is shown with the screen id and this fragment's id
     * as the start screen. Both paths skip the unsaved-settings check.
     */
    private void startUpgradeFlowSubscription(String contentfulUpsellId) {
        if (contentfulUpsellId == null) {
            startActivity(WebUpgradeActivity.create(getSsActivity(), "settings"));
            return;
        }
        Bundle args = new Bundle();
        args.putString("screen_id", contentfulUpsellId);
        args.putInt("upsell-contentful-start-screen-id", R.id.camerasListSettingsFragment);
        NavOptions navOptions = new NavOptions.Builder().setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).build();
        this.navController.navigate(R.id.contentfulUpsellFragment, args, navOptions);
    }

    private void navigate(int actionId) {
        navigate(actionId, null);
    }

    /**
     * Navigates at once when there are no unsaved monitoring changes. Otherwise navigation waits
     * for the dialog's confirming action, which first reapplies the view model's capability
     * states.
     */
    private void navigate(final int actionId, final Bundle args) {
        if (!needToShowUnsavedSettingsDialog()) {
            this.navController.navigate(actionId, args);
        } else {
            showUnsavedSettingsDialog((dialog, which) -> {
                this.mViewModel.setMonitoringCapabilityStates();
                this.navController.navigate(actionId, args);
            });
        }
    }
}
