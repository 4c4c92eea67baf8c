/*
 * Overlays the video player with a message panel: an icon, a title, an optional message, and up to
 * two link buttons (help and retry). Each state method writes into the same inflated binding.
 * Buttons are shown only when given a listener, and the divider appears only when both buttons are
 * visible. Button texts and retry visibility persist until a later state sets them again.
 * Model-specific icons load asynchronously through a repository and an image loader, and the
 * pending request is kept so that setErrorTexts can cancel it before a newer state draws its own
 * icon.
 */
package com.normetra.mobile.features.media.video.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import coil3.ImageLoader;
import coil3.request.Disposable;
import coil3.request.ImageRequest;
import coil3.target.ImageViewTarget;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.contentful.ContentfulConstKt;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.databinding.VideoErrorOverlayBinding;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.java.KoinJavaComponent;

public class VideoErrorOverlay extends ConstraintLayout {
    /**
     * Resolved from Koin at field initialisation, which runs after the superclass constructor and
     * before init().
     */
    private final ProductResourceRepository productResourceRepository = (ProductResourceRepository) KoinJavaComponent.get(ProductResourceRepository.class);

    private VideoErrorOverlayBinding binding;

    /**
     * Handle of the latest model icon load. It is held only so the load can be cancelled if
     * another state replaces the icon before the image arrives.
     */
    private Disposable iconRequest;

    public VideoErrorOverlay(Context context) {
        super(context);
        init();
    }

    public VideoErrorOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The two-argument form reads the attributes with no default style. The three-argument
        // form passes defStyleAttr.
        applyAttributes(context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.VideoErrorOverlay,
            0, 0));
    }

    public VideoErrorOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.VideoErrorOverlay,
            defStyleAttr,
            0));
    }

    private void init() {
        // The layout is inflated with this view as its parent, so its children sit directly inside
        // this ConstraintLayout.
        binding = VideoErrorOverlayBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private void applyAttributes(TypedArray attributes) {
        try {
            String title = attributes.getString(R.styleable.VideoErrorOverlay_messageText);
            // The title is set only when the attribute is present, so a layout without it keeps
            // the text from the inflated layout.
            if (title != null) {
                setErrorTitle(title);
            }
        } finally {
            attributes.recycle();
        }
    }

    public void setErrorTitle(CharSequence errorTitle) {
        binding.videoErrorTitle.setText(errorTitle);
    }

    public void setRetryClickListener(final OnClickListener onClickListener) {
        binding.retryButton.setOnClickListener(onClickListener);
        // A null listener hides the retry button. The divider is recalculated because it depends
        // on both buttons.
        binding.retryButton.setVisibility(onClickListener != null ? VISIBLE : GONE);
        resetDividerVisibility();
    }

    private void setHelpButtonClickListener(final OnClickListener onClickListener) {
        binding.helpButton.setOnClickListener(onClickListener);
        binding.helpButton.setVisibility(onClickListener != null ? VISIBLE : GONE);
        resetDividerVisibility();
    }

    private void resetDividerVisibility() {
        // Example: with retry visible and help gone, the divider is gone. Only when both buttons
        // are visible does the divider appear between them.
        binding.divider.setVisibility((binding.retryButton.getVisibility() == VISIBLE && binding.helpButton.getVisibility() == VISIBLE) ? VISIBLE : GONE);
    }

    /**
     * Only the icon and texts change here. The buttons keep whatever visibility and text earlier
     * states gave them.
     */
    public void videoIsProcessingUI() {
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_video_processing));
        Context context = getContext();
        String videoProcessing = context.getString(R.string.processing);
        String videoProcessMessage = context.getString(R.string.video_processing_message);
        setErrorTexts(videoProcessing, videoProcessMessage);
    }

    /**
     * When showCameraIdle is true the message view is hidden.
     */
    public void noVideoUI(final OnClickListener onClickListener, boolean showCameraIdle) {
        setHelpButtonClickListener(onClickListener);
        // This state does not go through setErrorTexts, so it cancels the pending icon load itself
        // before setting the static icon.
        cancelIconLoad();
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_no_video));
        binding.videoErrorTitle.setText(getContext().getString(R.string.no_video));
        if (!showCameraIdle) {
            binding.videoErrorMessage.setText(getContext().getString(R.string.no_video_message));
            binding.videoErrorMessage.setVisibility(VISIBLE);
        } else {
            binding.videoErrorMessage.setVisibility(GONE);
        }
    }

    public void cameraHardwareIssueUI(final OnClickListener onClickListener) {
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), com.normetra.mobile.compose_ui.R.drawable.ic_status_error));
        Context context = getContext();
        setErrorTexts(context.getString(R.string.camera_hardware_issue_title),
                context.getString(R.string.camera_live_player_hardware_issue_message));
        binding.helpButton.setText(R.string.camera_troubleshoot_call_support_button_underlined);
        setHelpButtonClickListener(onClickListener);
    }

    public void unableToStreamVideoUI(final OnClickListener onClickListener) {
        // The help button text is not set here, so it keeps the text from the last state that set
        // one.
        setHelpButtonClickListener(onClickListener);
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_unable_stream_video));
        Context context = getContext();
        setErrorTexts(context.getString(R.string.unable_to_stream_video), context.getString(R.string.issue_will_resolve_itself_text));
    }

    public void serverIssueUI(@StringRes int messageResId, final OnClickListener onClickListener) {
        // messageResId must be a valid string resource, because it is resolved immediately with
        // getString.
        setHelpButtonClickListener(onClickListener);
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_unable_stream_video));
        Context context = getContext();
        setErrorTexts(context.getString(R.string.unable_to_stream_video), context.getString(messageResId));
    }

    public void cameraDisconnectedUI(final OnClickListener onClickListener) {
        // The help text and the listener are both set in this method, so the order between them
        // does not affect what is shown.
        binding.helpButton.setText(R.string.underline_troubleshoot);
        Context context = getContext();
        setErrorTexts(context.getString(R.string.camera_disconnected), context.getString(R.string.camera_disconnected_from_internet));
        setHelpButtonClickListener(onClickListener);
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), com.normetra.mobile.compose_ui.R.drawable.ic_status_error));
    }

    public void cameraConnectionDroppedUI(SsCameraModel cameraModel, final OnClickListener onClickListener) {
        Context context = getContext();
        // The three listed models get a weak-Wi-Fi message. Every other model gets the
        // disconnected-from-internet message.
        switch (cameraModel) {
            case OLYMPUS:
            case SCOUT_INDOOR_BATTERY:
            case SHIELD_BATTERY_OUTDOOR:
                setErrorTexts(context.getString(R.string.camera_connection_dropped), context.getString(R.string.camera_weak_wifi));
                break;
            default:
                setErrorTexts(context.getString(R.string.camera_connection_dropped), context.getString(R.string.camera_disconnected_from_internet));
                break;
        }
        // The texts are set before the icon because setErrorTexts disposes the stored request. If
        // the order were reversed, the icon load just started would be cancelled.
        setVideoErrorIcon(cameraModel);
        setHelpButtonClickListener(onClickListener);
    }

    public void videoRemoved() {
        binding.videoErrorIcon.setImageResource(R.drawable.ic_removed);
        Context context = getContext();
        Resources resources = context.getResources();
        // Only this state sets the background colour, and no other method here clears it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.ss_video_player_background));
        // A null message clears the text, but setErrorTexts still makes the message view visible.
        setErrorTexts(resources.getString(R.string.video_removed_title), null);
    }

    public void cameraNoInternetFoundUI(int messageResId, SsCameraModel model, OnClickListener retryClickListener, OnClickListener helpClickListener) {
        // The title, message and model icon come from the shared helper. Each button's visibility
        // follows whether its listener is null.
        cameraConnectionNotFoundUI(messageResId, model);
        setHelpButtonClickListener(helpClickListener);
        setRetryClickListener(retryClickListener);
    }

    public void cameraWifiNotFoundUI(int messageResId, SsCameraModel model, @StringRes int helpButtonTextId, OnClickListener retryClickListener, OnClickListener helpClickListener) {
        cameraConnectionNotFoundUI(messageResId, model);
        binding.helpButton.setText(helpButtonTextId);
        setHelpButtonClickListener(helpClickListener);
        setRetryClickListener(retryClickListener);
    }

    public void cameraWifiPasswordIncorrectUI(int messageResId, SsCameraModel model, OnClickListener retryClickListener, OnClickListener helpClickListener) {
        cameraConnectionNotFoundUI(messageResId, model);
        // The retry button text is changed here and is not restored by the other not-found
        // variants.
        binding.retryButton.setText(R.string.update_wifi_network_underline);
        setHelpButtonClickListener(helpClickListener);
        setRetryClickListener(retryClickListener);
    }

    public void cameraProvisioningErrorUI(OnClickListener retryClickListener, OnClickListener helpClickListener) {
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), com.normetra.mobile.compose_ui.R.drawable.ic_status_error));
        Context context = getContext();
        String provisioningErrorTitle = context.getString(R.string.camera_no_connection_title);
        String provisioningErrorMessage = context.getString(R.string.camera_live_player_connection_error_message);
        setErrorTexts(provisioningErrorTitle, provisioningErrorMessage);
        // Both button texts are replaced, and then both listeners decide visibility. The divider
        // shows only if both listeners are non-null.
        binding.retryButton.setText(R.string.underline_learn_more);
        binding.helpButton.setText(R.string.camera_troubleshoot_call_support_button_underlined);
        setHelpButtonClickListener(helpClickListener);
        setRetryClickListener(retryClickListener);
    }

    public void cameraHealthRecoverableErrorUI(final OnClickListener onClickListener) {
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), com.normetra.mobile.compose_ui.R.drawable.ic_status_error));
        Context context = getContext();
        String factoryResetTitle = context.getString(R.string.camera_factory_reset_title);
        String factoryResetMessage = context.getString(R.string.camera_live_player_health_recoverable_message);
        setErrorTexts(factoryResetTitle, factoryResetMessage);
        binding.helpButton.setText(R.string.camera_troubleshoot_factory_reset_button_underlined);
        setHelpButtonClickListener(onClickListener);
    }

    public void cameraHealthUnrecoverableErrorUI(final OnClickListener onClickListener) {
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), com.normetra.mobile.compose_ui.R.drawable.ic_status_error));
        Context context = getContext();
        String critialCameraTitle = context.getString(R.string.camera_critical_camera_issue_title);
        String criticalCameraMessage = context.getString(R.string.camera_live_player_health_unrecoverable_message);
        setErrorTexts(critialCameraTitle, criticalCameraMessage);
        binding.helpButton.setText(R.string.camera_troubleshoot_request_replacement_button_underlined);
        setHelpButtonClickListener(onClickListener);
    }

    public void batteryLowErrorUI(final OnClickListener onClickListener) {
        Context context = getContext();
        binding.videoErrorIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(context, com.normetra.mobile.compose_ui.R.drawable.ic_battery_empty));
        String batteryLowTitle = context.getString(R.string.camera_live_player_battery_low_title);
        String batteryLowMessage = context.getString(R.string.camera_live_player_battery_low_message);
        setErrorTexts(batteryLowTitle, batteryLowMessage);
        binding.helpButton.setText(R.string.underline_learn_more);
        setHelpButtonClickListener(onClickListener);
    }

    public void setConnectionCheckText() {
        binding.helpButton.setText(R.string.check_connection_underline);
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Picture-in-picture swaps which of the two frames is shown. Exactly one of them is
        // visible at a time.
        binding.mainVideoErrorFrame.setVisibility(isInPictureInPictureMode ? GONE : VISIBLE);
        binding.pipVideoErrorFrame.setVisibility(isInPictureInPictureMode ? VISIBLE : GONE);
    }

    private void setErrorTexts(String title, String message) {
        // Every state that uses this helper first cancels any pending icon load, so a late image
        // cannot overwrite the icon of the new state.
        cancelIconLoad();
        binding.videoErrorTitle.setText(title);
        binding.videoErrorMessage.setText(message);
        binding.videoErrorMessage.setVisibility(VISIBLE);
    }

    /**
     * The icon is set after the texts so that the load it starts survives the cancellation inside
     * setErrorTexts.
     */
    private void cameraConnectionNotFoundUI(int messageResId, SsCameraModel model) {
        Context context = getContext();
        String noConnectionTitle = context.getString(R.string.camera_no_connection_title);
        String noConnectionMessage = context.getString(messageResId);
        setErrorTexts(noConnectionTitle, noConnectionMessage);
        setVideoErrorIcon(model);
    }

    private void cancelIconLoad() {
        if (iconRequest != null) {
            iconRequest.dispose();
            // Cleared after disposing so a later call does not dispose the same request again.
            iconRequest = null;
        }
    }

    public void agentTakeoverUI(OnClickListener helpClickListener) {
        Context context = getContext();
        Drawable agentTakeoverIcon = UiUtils.getCompatVectorDrawable(context, com.normetra.mobile.compose_ui.R.drawable.ic_status_error);
        binding.videoErrorIcon.setImageDrawable(agentTakeoverIcon);

        String agentTakeoverTitle = context.getString(R.string.camera_live_player_agent_takeover_title);
        String agentTakeoverMessage = context.getString(R.string.camera_live_player_agent_takeover_message);
        setErrorTexts(agentTakeoverTitle, agentTakeoverMessage);

        // The help button is reused as a plain acknowledgement with the text "okay".
        binding.helpButton.setText(R.string.okay);
        setHelpButtonClickListener(helpClickListener);
    }

    /**
     * When the repository has no image for the model, the current icon is left unchanged. The load
     * is asynchronous and is cancelled when another state is shown.
     */
    public void setVideoErrorIcon(SsCameraModel cameraModel) {
        // The model is converted to its protobuf form before the lookup. A null result means no
        // image exists for this model.
        ImageResource errorImage = productResourceRepository.getCameraLivePlayerErrorImage(PbConvertersKt.toPb(cameraModel));

        if (errorImage != null) {
            ImageRequest request = new ImageRequest.Builder(getContext())
                    .data(errorImage.getValue())
                    .target(new ImageViewTarget(binding.videoErrorIcon))
                    .build();
            // A named loader is fetched from Koin using the qualifier from ContentfulConstKt, not
            // the default image loader.
            ImageLoader imageLoader = (ImageLoader) KoinJavaComponent.get(ImageLoader.class, ContentfulConstKt.getCONTENTFUL_IMAGE_LOADER());
            // The returned Disposable is stored so the next setErrorTexts or noVideoUI call can
            // cancel this load.
            iconRequest = imageLoader.enqueue(request);
        }
    }
}
