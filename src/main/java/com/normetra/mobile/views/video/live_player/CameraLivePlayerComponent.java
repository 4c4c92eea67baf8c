/*
 * Hosts two live video players inflated from one layout and shows one of them per camera: the
 * WebRTC player when the camera's WebRTC provider is KVS, the FLV player otherwise. Visibility is
 * the only record of which player is active, and every playback call checks which child is VISIBLE
 * and forwards to it. So these calls depend on initializeWithCamera having set both visibilities
 * first. Events from both players are funneled into one PlayerActionListener, so callers get the
 * same three callbacks whichever player runs.
 */
package com.normetra.mobile.views.video.live_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.SsCameraProviders;
import com.normetra.mobile.data.model.SsCameraSupportedFeatures;
import com.normetra.mobile.views.video.webrtc.player.WebRTCLivePlayer;

import java.util.concurrent.TimeUnit;

public class CameraLivePlayerComponent extends ConstraintLayout {

    public static final long CACHE_DELAY_MS = TimeUnit.SECONDS.toMillis(2);

    @BindView(R.id.flv_live_player)
    protected FLVLivePlayer flvLivePlayer;

    @BindView(R.id.webrtc_live_player)
    protected WebRTCLivePlayer webRtcLivePlayer;

    private PlayerActionListener listener;

    public CameraLivePlayerComponent(Context context) {
        super(context);
        init();
    }

    public CameraLivePlayerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraLivePlayerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself, then binds the two player fields. Binding and
     * listener hookup are skipped in the layout editor, so the fields stay null there.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_live_player_component, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            initFlvActionListener();
            initWebRtcActionListener();
        }
    }

    /**
     * Maps the FLV player's events onto the shared listener; onStartVideo becomes
     * onPlaybackStartCalled. The listener field is read when each event fires, so a listener set
     * later still receives events.
     */
    private void initFlvActionListener() {
        flvLivePlayer.setActionsInterface(new FLVLivePlayer.ActionsInterface() {
            @Override
            public void onStopVideo() {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
            }

            @Override
            public void onStartVideo() {
                if (listener != null) {
                    listener.onPlaybackStartCalled();
                }
            }

            @Override
            public void onPlaybackStarted() {
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
            }
        });
    }

    /**
     * Does the same bridging for the WebRTC player, whose callbacks already match the listener's
     * methods one to one.
     */
    private void initWebRtcActionListener() {
        webRtcLivePlayer.setActionsInterface(new WebRTCLivePlayer.ActionsInterface() {
            @Override
            public void onPlaybackStarted() {
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
            }

            @Override
            public void onPlaybackStartCalled() {
                if (listener != null) {
                    listener.onPlaybackStartCalled();
                }
            }

            @Override
            public void onPlaybackStopped() {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
            }
        });
    }

    /**
     * Only a non-null providers object whose WebRTC provider is KVS selects WebRTC; a null
     * providers value or any other provider falls back to FLV. The other player is set GONE so the
     * visibility checks below pick the chosen one.
     */
    public void initializeWithCamera(SsCamera camera) {
        SsCameraSupportedFeatures supportedFeatures = camera.getSupportedFeatures();
        if (supportedFeatures.getProviders() != null
                && supportedFeatures.getProviders().getWebrtc() == SsCameraProviders.CameraProvider.KVS) {
            webRtcLivePlayer.initialize(camera);
            webRtcLivePlayer.setVisibility(VISIBLE);
            flvLivePlayer.setVisibility(GONE);
        } else {
            flvLivePlayer.initWithCamera(camera);
            flvLivePlayer.setVisibility(VISIBLE);
            webRtcLivePlayer.setVisibility(GONE);
        }
    }

    /**
     * Forwards to whichever player is visible; if neither is, the call does nothing.
     */
    public void startVideo() {
        if (flvLivePlayer.getVisibility() == VISIBLE) {
            flvLivePlayer.startVideo();
        } else if (webRtcLivePlayer.getVisibility() == VISIBLE) {
            webRtcLivePlayer.play();
        }
    }

    public void stopVideo(boolean cachePreview) {
        if (flvLivePlayer.getVisibility() == VISIBLE) {
            flvLivePlayer.stopVideo(cachePreview);
        } else if (webRtcLivePlayer.getVisibility() == VISIBLE) {
            webRtcLivePlayer.stopVideoAndSaveCache();
        }
    }

    /**
     * Asks both players regardless of visibility, so this is true if either one reports playing.
     */
    public boolean isPlaying() {
        return flvLivePlayer.isPlaying() || webRtcLivePlayer.isPlaying();
    }

    public void setPlayerActionListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    public void stopVideoAndSaveImage() {
        if (flvLivePlayer.getVisibility() == VISIBLE) {
            flvLivePlayer.stopVideoAndSaveCache();
        } else if (webRtcLivePlayer.getVisibility() == VISIBLE) {
            webRtcLivePlayer.stopVideoAndSaveCache();
        }
    }

    public void startVideoWithDelay(int delay) {
        if (flvLivePlayer.getVisibility() == VISIBLE) {
            flvLivePlayer.startVideoWithDelay(delay);
        } else if (webRtcLivePlayer.getVisibility() == VISIBLE) {
            webRtcLivePlayer.startVideoWithDelay(500L);
        }
    }

    /**
     * Layout configuration and single-tap handling reach only the FLV player.
     */
    public void setLayoutConfiguration(int layoutConfiguration, boolean isFullScreen) {
        flvLivePlayer.setLayoutConfiguration(layoutConfiguration, isFullScreen);
    }

    public void setSingleTapClickListener(View.OnClickListener onClickListener) {
        flvLivePlayer.setSingleTapClickListener(onClickListener);
    }

    /**
     * Audio output toggling reaches only the WebRTC player.
     */
    public void enableAudioOutputStream(boolean enabled) {
        webRtcLivePlayer.enableAudioOutputStream(enabled);
    }

    /**
     * Unlike the other dispatchers, this has no second visibility check: whenever the FLV player
     * is not visible, the WebRTC player is muted.
     */
    public void muteAudio() {
        if (isFLVPlayer()) {
            flvLivePlayer.muteAudio();
        } else {
            webRtcLivePlayer.muteAudio();
        }
    }

    private boolean isFLVPlayer() {
        return flvLivePlayer.getVisibility() == VISIBLE;
    }

    /**
     * Receives the forwarded events of whichever player fired them; both players map onto all
     * three methods.
     */
    public interface PlayerActionListener {
        void onPlaybackStartCalled();
        void onPlaybackStarted();
        void onPlaybackStopped();
    }
}
