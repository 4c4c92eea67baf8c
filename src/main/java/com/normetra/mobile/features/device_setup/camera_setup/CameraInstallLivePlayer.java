/*
 * A live-view panel for camera setup that wraps a live player component, a name and state bar, and
 * an optional mute button. setPlayerActionListener installs an adapter around the caller's
 * listener. The adapter forwards playback, connection-check, support and Wi-Fi update callbacks,
 * handles mute reports itself, and passes on no agent or disconnected-flow callbacks. isMuted is
 * shared by the adapter, the mute button and toggleMute. When the button is enabled, that state is
 * pushed to the player each time playback starts. initWithCamera binds the player to a camera in
 * onboarding mode, and startVideo, stopVideo and isPlaying delegate to that player.
 */
package com.normetra.mobile.features.device_setup.camera_setup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.databinding.CameraInstallLivePlayerBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.features.media.video.live_player.CameraPlayStateTextView;
import com.normetra.mobile.network.common.responses.SsCamera;

public class CameraInstallLivePlayer extends ConstraintLayout {

    private CameraInstallLivePlayerBinding binding;
    private boolean enableMute;
    /**
     * Starts true, so with the mute button enabled, audio is muted the first time playback starts.
     * Only onPlaybackMuted and toggleMute change it.
     */
    private boolean isMuted = true;

    public CameraInstallLivePlayer(@NonNull Context context) {
        super(context);
        init();
    }

    public CameraInstallLivePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallLivePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent makes the bound views children of this
        // ConstraintLayout. Every constructor calls init, so binding is set before any public
        // method runs.
        binding = CameraInstallLivePlayerBinding.inflate(LayoutInflater.from(getContext()), this);
        setBackgroundResource(R.drawable.camera_viewer_top_bar_bg);
    }

    public void setTopBarName(String name) {
        binding.liveCameraNameComponent.setName(name);
    }

    public void setState(CameraPlayStateTextView.State state) {
        binding.liveCameraNameComponent.setState(state);
    }

    public void setPlayerActionListener(CameraLivePlayerComponent.PlayerActionListener listener) {

        binding.livePlayerComponent.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {
            @Override
            public void onAgentJoined(boolean isMuted, boolean isAgentSpeaking) {

            }

            @Override
            public void onAgentLeft() {

            }

            @Override
            public void onAgentMuted() {

            }

            @Override
            public void onAgentUnmuted() {

            }

            @Override
            public void onAgentStartedSpeaking() {

            }

            @Override
            public void onPlaybackStarted() {
                // The stored flag is sent to the player before the caller hears that playback
                // began. While the button is disabled, the player's own audio state is left as it
                // is.
                if (enableMute) muteAudio(isMuted);
                listener.onPlaybackStarted();
            }

            @Override
            public void onPlaybackStartCalled() {
                listener.onPlaybackStartCalled();
            }

            @Override
            public void onPlaybackStopped() {
                listener.onPlaybackStopped();
            }

            @Override
            public void onPlaybackMuted(boolean muted) {
                // The player's report is followed here: both the flag and the icon change, showing
                // volume-off when muted and volume-high otherwise.
                isMuted = muted;
                binding.muteButton.setIconResource(isMuted ? R.drawable.ic_volume_off_20dp : R.drawable.ic_volume_high_20dp);

            }

            @Override
            public void launchConnectionCheck(String cameraUuid) {
                listener.launchConnectionCheck(cameraUuid);
            }

            @Override
            public void callSupport() {
                listener.callSupport();
            }

            @Override
            public void launchCameraDisconnectedFlow() {

            }

            @Override
            public void updateWiFiConnection(CameraInstallArguments args) {
                listener.updateWiFiConnection(args);
            }
        });
    }

    public void initWithCamera(SsCamera camera) {
        binding.livePlayerComponent.initializeWithCamera(camera, LivePlayerLaunchAction.ONBOARDING, null);
    }

    public void startVideo() {
        binding.livePlayerComponent.startVideo();
    }

    public void stopVideo() {
        binding.livePlayerComponent.stopVideoAndSaveImage();
    }

    public boolean isPlaying() {
        return binding.livePlayerComponent.isPlaying();
    }

    public void enableMuteButton(boolean enable) {
        enableMute = enable;
        // GONE removes the button from layout entirely. The click listener is only attached when
        // enabling, so disabling hides the button but keeps any listener attached earlier.
        binding.muteButton.setVisibility(enableMute ? VISIBLE : GONE);
        if (enableMute) binding.muteButton.setOnClickListener(button -> toggleMute());
    }

    private void toggleMute() {
        // The flag is flipped first and the new value is sent, e.g. true becomes false and
        // muteAudio(false) runs. The icon is not touched here and changes only when the player
        // reports through onPlaybackMuted.
        isMuted = !isMuted;
        muteAudio(isMuted);
    }

    private void muteAudio(boolean isMuted) {
        binding.livePlayerComponent.muteAudio(isMuted);
    }
}
