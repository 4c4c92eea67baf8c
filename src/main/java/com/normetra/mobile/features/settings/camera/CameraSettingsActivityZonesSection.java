/*
 * Builds the activity-zones settings panel: a live camera player, a cached still image, and a
 * selection grid drawn over them, plus a livestream button. The host calls
 * initActivityZoneLiveViewer to set up the player and register its ActionInterface, then
 * initActivityZonesSelectionGrid and usually initActivityZonesCachedImage to show the still with
 * the grid on top. launchLivePlayback switches to the player and installs a listener that shows
 * the grid once video starts and hides it when it stops. That listener sends the player's
 * connection-check, support and Wi-Fi requests to the stored ActionInterface.
 */
package com.normetra.mobile.features.settings.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.databinding.CameraSettingsDetailsActivityZonesBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.custom.ActivityZonesGrid;

import org.jetbrains.annotations.NotNull;

public class CameraSettingsActivityZonesSection extends ConstraintLayout {

    /**
     * Created in init, which every constructor calls, so every other method can use it without a
     * null check.
     */
    private CameraSettingsDetailsActivityZonesBinding binding;
    /**
     * Stays null until initActivityZoneLiveViewer runs; the player callbacks check it, so any
     * request that arrives before then is dropped.
     */
    private ActionInterface mActionInterface;

    /**
     * Receives the player requests that launchLivePlayback's listener passes on, so the host can
     * start its own screens for them.
     */
    public interface ActionInterface {

        void launchConnectionCheck(@NotNull String cameraUuid);

        void callSupport();

        void updateWiFiConnection(CameraInstallArguments arguments);
    }

    public CameraSettingsActivityZonesSection(Context context) {
        super(context);
        init();
    }

    public CameraSettingsActivityZonesSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSettingsActivityZonesSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated views straight into this layout rather
        // than returning a detached tree.
        binding = CameraSettingsDetailsActivityZonesBinding.inflate(LayoutInflater.from(getContext()), this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgSurface));
    }

    public void setActivityZoneDescription(@StringRes int descriptionResId) {
        binding.cameraSettingsActivityZonesDesc.setText(descriptionResId);
    }

    /**
     * The interface is stored even when ssCamera is null, but in that case the player is not
     * initialised, and launchLivePlayback then acts on a player that was never given a camera.
     */
    public void initActivityZoneLiveViewer(SsCamera ssCamera, final AgentTakeoverListener listener, ActionInterface actionInterface) {
        mActionInterface = actionInterface;

        if (ssCamera != null) {
            binding.cameraSettingsActivityZonesLiveViewer.initializeWithCamera(ssCamera, LivePlayerLaunchAction.SETTINGS_MOTION_ZONE, listener);
        }
    }

    public void initActivityZonesSelectionGrid(int rows, int columns, boolean[] selection, ActivityZonesGrid.ActivityZoneGridListener gridListener) {
        // Colours are set before initGrid so the grid already has its paints when its cells are
        // created; they come from two different R classes.
        binding.cameraSettingsActivityZonesSelectionGrid.initPaint(
                R.color.ss_gray_cool,
                com.normetra.mobile.R.color.ss_medium_overlay,
                com.normetra.mobile.R.color.ss_medium_overlay,
                R.color.ss_transparent,
                R.color.ss_gray_basic);
        // rows, columns and selection are passed to the grid unchanged, and the listener then
        // reports the user's cell changes.
        binding.cameraSettingsActivityZonesSelectionGrid.initGrid(rows, columns, selection);
        binding.cameraSettingsActivityZonesSelectionGrid.setActivityZoneGridListener(gridListener);
    }

    public void launchLivePlayback() {
        binding.cameraSettingsActivityZonesLiveViewer.setVisibility(VISIBLE);
        binding.cameraSettingsActivityZonesSelectionGrid.setVisibility(GONE);

        // The grid is shown only once the stream has started; the livestream button is disabled while it plays
        binding.cameraSettingsActivityZonesLiveViewer.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {
            @Override
            public void onPlaybackStarted() {
                // Once live frames arrive, the still image is hidden so the grid sits over the
                // video; audio is muted because the section is only for choosing zones.
                binding.cameraSettingsActivityZoneCachedImage.setVisibility(GONE);
                binding.cameraSettingsActivityZonesSelectionGrid.setVisibility(VISIBLE);
                binding.cameraSettingsActivityZonesLiveViewer.muteAudio(true);
            }
            @Override
            public void onPlaybackStopped() {
                // Re-enabling the button after a stop lets the user start the stream again, and
                // hiding the grid keeps it off a stopped player.
                binding.buttonViewLivestream.setEnabled(true);
                binding.cameraSettingsActivityZonesSelectionGrid.setVisibility(GONE);
            }
            @Override
            public void onPlaybackStartCalled() {
                // The button is disabled as soon as a start is requested, so a second tap cannot
                // start playback again while the first start is still in progress.
                binding.buttonViewLivestream.setEnabled(false);
            }
            @Override
            public void onPlaybackMuted(boolean isMuted) {

            }

            @Override
            public void launchConnectionCheck(@NotNull String cameraUuid) {
                // Each forwarded request is silently dropped when no ActionInterface was given.
                if (mActionInterface != null)
                    mActionInterface.launchConnectionCheck(cameraUuid);
            }

            @Override
            public void onAgentJoined(boolean isMuted, boolean isVideoOn) {
            }

            @Override
            public void onAgentStartedSpeaking() {
            }

            @Override
            public void onAgentMuted() {
            }

            @Override
            public void onAgentUnmuted() {

            }

            @Override
            public void onAgentLeft() {
            }

            @Override
            public void launchCameraDisconnectedFlow() {
            }

            @Override
            public void callSupport() {
                if (mActionInterface != null)
                    mActionInterface.callSupport();
            }

            @Override
            public void updateWiFiConnection(CameraInstallArguments arguments) {
                if (mActionInterface != null)
                    mActionInterface.updateWiFiConnection(arguments);
            }
        });

        // Start the video playback after a short delay
        binding.cameraSettingsActivityZonesLiveViewer.startVideoWithDelay(100);
    }

    public void stopLivePlayback() {
        // This only asks the player to stop; the button and grid are reset only if the player
        // later calls onPlaybackStopped on the listener installed by launchLivePlayback.
        binding.cameraSettingsActivityZonesLiveViewer.stopVideo();
    }

    public void initActivityZonesCachedImage(Bitmap image) {
        // Shows the still with the grid over it and hides the player, so the user can pick zones
        // without streaming.
        binding.cameraSettingsActivityZoneCachedImage.setImageBitmap(image);
        binding.cameraSettingsActivityZonesLiveViewer.setVisibility(GONE);
        binding.cameraSettingsActivityZoneCachedImage.setVisibility(VISIBLE);
        binding.cameraSettingsActivityZonesSelectionGrid.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return binding.cameraSettingsActivityZonesLiveViewer.isPlaying();
    }

    public void setViewLivestreamClickListener(View.OnClickListener onClickListener) {
        // The button's enabled state is controlled by the playback callbacks above, so a click can
        // only arrive while no start is pending or running.
        binding.buttonViewLivestream.setOnClickListener(onClickListener);
    }
}
