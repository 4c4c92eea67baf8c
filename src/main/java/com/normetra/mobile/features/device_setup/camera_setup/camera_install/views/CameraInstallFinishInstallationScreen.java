/*
 * Screen that shows a live camera preview in the center section, plus a label, a headline, an
 * optional body and action buttons. The constructors add the live player and remove the center
 * section's margins. updatePageViews fills in the texts and buttons and arms the player for a
 * specific camera. The player's playback callbacks switch its state text between PAUSED and LIVE.
 * Its connection-check, Wi-Fi and support requests are forwarded to the ActionInterface when one
 * is set. startLiveViewer and stopLiveViewer let the host control the video, for example across
 * lifecycle changes.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.core.models.CharSequenceHolder;
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallLivePlayer;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.features.media.video.live_player.CameraPlayStateTextView;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;

/**
 * This object will be used to start or stop the internal video player
 */
public class CameraInstallFinishInstallationScreen extends PageTemplateLayout {

    /**
     * Receives the player's connection-check, Wi-Fi update and support requests. It is optional:
     * each forward is skipped when it is null.
     */
    public interface ActionInterface {
        void launchConnectionCheck(String deviceId);
        void updateWiFiConnection(CameraInstallArguments cameraArguments);
        void callSupport();
    }

    private CameraInstallLivePlayer cameraInstallLivePlayer;
    private ActionInterface mActionInterface;

    public CameraInstallFinishInstallationScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallFinishInstallationScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallFinishInstallationScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initLiveViewerLayout();
        // Zeroing the center section's margins lets the player's own margins alone set its inset.
        // The cast assumes the section sits in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.centerSection.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        binding.centerSection.setLayoutParams(layoutParams);
    }

    /**
     * Horizontal padding_20 on both sides and a spacing_m top margin. The player has no bottom
     * margin.
     */
    private void initLiveViewerLayout() {
        cameraInstallLivePlayer = new CameraInstallLivePlayer(getContext());
        LayoutParams videoCardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.padding_20);
        int topMargin = getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_m);
        videoCardLayoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
        cameraInstallLivePlayer.setLayoutParams(videoCardLayoutParams);
        addViewToCenterSection(cameraInstallLivePlayer);
    }

    public void setActionInterface(ActionInterface actionInterface) {
        mActionInterface = actionInterface;
    }

    /**
     * body set to 0 means no body text, and a null secondaryButtonText means no secondary button.
     * The camera is required, since its settings are read immediately.
     */
    public void updatePageViews(
            CharSequenceHolder headline,
            @StringRes int body,
            @StringRes int label,
            SsCamera camera,
            @StringRes int primaryButtonText,
            @Nullable CharSequenceHolder secondaryButtonText
    ) {
        initLabelView(label);
        initHeadlineView(CharSequenceHolderExtKt.fromContext(headline,getContext()));
        if (body != 0) {
            initBodyView(body);
        }
        initPrimaryActionButton(primaryButtonText);
        if (secondaryButtonText != null) {
            initSecondaryActionButton(CharSequenceHolderExtKt.fromContext(secondaryButtonText,getContext()), SsButtonStyle.TERTIARY);
        }
        initLiveViewerWithCamera(camera);
    }

    private void initLiveViewerWithCamera(SsCamera camera) {
        cameraInstallLivePlayer.setTopBarName(camera.getCameraSettings().getCameraName());
        // The state starts as PAUSED until the playback-started callback reports that the stream
        // is running.
        cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.PAUSED);
        // The mute button is enabled only when the camera is paired to a base station.
        cameraInstallLivePlayer.enableMuteButton(CameraFeatureUtility.isPairedToABaseStation(camera));
        // Only the playback start and stop callbacks change the UI state. Agent, mute and
        // disconnect callbacks are ignored, and the three install-related requests are passed
        // through to mActionInterface.
        cameraInstallLivePlayer.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {
            @Override
            public void onAgentJoined(boolean playbackStarted, boolean streamLoginInProgress) {}

            @Override
            public void onAgentStartedSpeaking() {}

            @Override
            public void onAgentLeft() {}

            @Override
            public void onAgentMuted() {}

            @Override
            public void onAgentUnmuted() {}

            @Override
            public void onPlaybackStarted() {
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.LIVE);
            }

            @Override
            public void onPlaybackStopped() {
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.PAUSED);
            }

            @Override
            public void onPlaybackMuted(boolean b) {}

            @Override
            public void onPlaybackStartCalled() {}

            @Override
            public void launchCameraDisconnectedFlow() {}

            @Override
            public void launchConnectionCheck(String cameraUuid) {
                if (mActionInterface != null) {
                    mActionInterface.launchConnectionCheck(cameraUuid);
                }
            }

            @Override
            public void callSupport() {
                if (mActionInterface != null) {
                    mActionInterface.callSupport();
                }
            }

            @Override
            public void updateWiFiConnection(CameraInstallArguments cameraInstallArguments) {
                if (mActionInterface != null) {
                    mActionInterface.updateWiFiConnection(cameraInstallArguments);
                }
            }
        });

        // initWithCamera needs a non-zero width. The listener waits until layout gives one, then
        // removes itself so the player is initialised and started only once for this listener.
        cameraInstallLivePlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // We need to do this so we can get the width so we can init correctly
                if (cameraInstallLivePlayer.getWidth() > 0) {
                    cameraInstallLivePlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cameraInstallLivePlayer.initWithCamera(camera);
                    cameraInstallLivePlayer.startVideo();
                }
            }
        });
    }

    /**
     * Starts playback on the player. The player's init happens only in the layout callback above.
     */
    public void startLiveViewer() {
        cameraInstallLivePlayer.startVideo();
    }

    public void stopLiveViewer() {
        cameraInstallLivePlayer.stopVideo();
    }

}
