/*
 * Wraps an MJPG playback surface in a frame with overlay widgets (camera label, message, animated
 * ellipses, error icon and spinner) and decides which of them show through a single PlayerState.
 * Callers configure it with an index, a UI handler, a looping flag and a speed, then set camera
 * data. That data reaches the surface only at the next global layout, so a measured width is
 * available by then. play and stop resume or pause the surface and update the state. The width and
 * height fields are written by both onMeasure and setLayoutParams and read when the data is passed
 * on.
 */
package com.normetra.mobile.views.mjpg_player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.custom.AnimatedEllipses;

import trikita.log.Log;

public class MjpgPlayer extends FrameLayout {
    public static final String TAG_PREFIX = "MJPG_PLAYER_";
    public static final int DEFAULT_VIDEO_PLAYBACK_SPEED = 1;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set to PAUSED by init; stays null in the layout editor, because binding and the initial
     * state are skipped there.
     */
    private PlayerState currentPlayerState;

    @BindView(R.id.player_surface) protected MJPGPlayerSurface mPlayerSurface;

    @BindView(R.id.label) protected TextView label;
    @BindView(R.id.message) protected TextView message;
    @BindView(R.id.ellipses) protected AnimatedEllipses ellipses;
    @BindView(R.id.error_triangle) protected ImageView errorTriangle;
    @BindView(R.id.overlay) protected FrameLayout overlay;
    @BindView(R.id.loading) protected ProgressBar loading;

    private Handler mHandler;
    /**
     * Identifies this player; it also builds the view tag and is passed to the surface.
     */
    private int index;
    private View.OnClickListener mClickListener;

    private SsCamera camera;

    /**
     * Holds the size from whichever of onMeasure or setLayoutParams ran last; width is what the
     * surface receives in setPlayerData.
     */
    private int width;
    private int height;
    /**
     * Read when the layout listener fires, not when setPlayerData is called, so calling
     * setTimeBetweenFrames before layout still takes effect.
     */
    private int timeBetweenFrames = 1;

    public MjpgPlayer(Context context) {
        super(context);
        init();
    }

    public MjpgPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MjpgPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Also configures the player at the default playback speed of 1.
     */
    public MjpgPlayer(Context context, int index, final Handler handler, boolean singleSegment) {
        super(context);
        init();
        configPlayer(index, handler, singleSegment, DEFAULT_VIDEO_PLAYBACK_SPEED);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.parent_frame)
    protected void onClickView(FrameLayout view) {
        // Clicks are forwarded only when a listener is set and the player is not UPDATING; with no
        // listener the click is only logged.
        if(mClickListener != null) {
            if(PlayerState.UPDATING != getPlayerState())
                mClickListener.onClick(view);
        } else {
            Log.e(TAG, "OnClickListener NOT IMPLEMENTED");
        }
    }

    // region : Method to init player

    private void init() {
        inflate(getContext(), R.layout.mjpg_player_layout, this);
        // In the layout editor only the layout is inflated; binding and the initial PAUSED state
        // run only on a device.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setPlayerState(PlayerState.PAUSED);
        }
    }

    // endregion

    // region : setters

    public void configPlayer(int index, final Handler handler, boolean singleSegment, int speed) {
        // a unique id to discriminate between different objects
        this.index = index;
        // The stored handler goes to the surface below; for index 3 the tag becomes MJPG_PLAYER_3.
        mHandler = handler;

        //make sure tag is unique across player views
        this.setTag(TAG_PREFIX + index);

        mPlayerSurface.setPlayerIndex(this.index);
        mPlayerSurface.setUIHandler(this.mHandler);

        // singleSegment switches looping on in the surface.
        mPlayerSurface.setIsLooping(singleSegment);
        mPlayerSurface.setVideoPlaybackSpeed(speed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);

        // keep a 16:9 aspect ratio when the height is only bounded
        if (heightMode == MeasureSpec.AT_MOST) {
            // Example: a 1600 px wide spec with AT_MOST 1200 gives min(1200, round(1600*9/16) =
            // 900) = 900. EXACTLY and UNSPECIFIED heights keep the spec size.
            heightSize = Math.min(heightSize, Math.round(widthSize * 9f / 16f));
        }

        setMeasuredDimension(widthSize, heightSize);
        width = widthSize;
        height = heightSize;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Overwrites the measured size with the raw params values, which can be the MATCH_PARENT
        // or WRAP_CONTENT constants rather than pixels.
        width = params.width;
        height = params.height;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The superclass is not called, so the listener runs only through onClickView on the bound
        // parent frame.
        mClickListener = l;
    }

    public PlayerState getPlayerState() {
        return currentPlayerState;
    }

    /**
     * Every widget starts GONE and each case turns on only what it needs, so the new state alone
     * sets the overlay. The previous state is read only by PLAYING, before it is replaced at the
     * end.
     */
    public void setPlayerState(PlayerState state) {
        int loadingVisibility = GONE;
        int msgVisibility = GONE;
        int triangleVisibility = GONE;
        int ellipsesVisibility = GONE;
        int overlayVisibility = GONE;

        switch (state) {
            case NOT_IN_USE:
                overlayVisibility = VISIBLE;
                message.setText(getResources().getString(R.string.not_in_use));
                msgVisibility = VISIBLE;
                break;

            case LOADING:
                loadingVisibility = VISIBLE;
                break;

            case PAUSED:
                overlayVisibility = VISIBLE;
                break;

            case PLAYING:
                // Going from PAUSED to PLAYING keeps the overlay visible; from any other state,
                // such as LOADING, PLAYING hides everything.
                if (currentPlayerState == PlayerState.PAUSED)
                    overlayVisibility = VISIBLE;
                break;

            case ERROR:
                triangleVisibility = VISIBLE;
                overlayVisibility = VISIBLE;
                break;

            case UPDATING:
                overlayVisibility = VISIBLE;
                ellipsesVisibility = VISIBLE;
                message.setText(getResources().getString(R.string.camera_status_updating).toUpperCase());
                msgVisibility = VISIBLE;
                break;
            default:
                break;
        }
        loading.setVisibility(loadingVisibility);
        message.setVisibility(msgVisibility);
        ellipses.setVisibility(ellipsesVisibility);
        errorTriangle.setVisibility(triangleVisibility);
        overlay.setVisibility(overlayVisibility);

        currentPlayerState = state;
    }

    public void setLabel(String cameraName) {
        label.setText(cameraName);
    }

    public void setTimeBetweenFrames(int timeBetweenFrames) {
        this.timeBetweenFrames = timeBetweenFrames;
    }

    public void setPlayerData(final SsCamera camera, final long clipStartTime, boolean playLive) {
        this.camera = camera;
        setLabel(camera.getCameraSettings().getCameraName());

        // A camera clip has no end time here, passed as -1.
        setPlayerData(camera.getUuid(), clipStartTime, -1, playLive);
    }

    public void setPlayerData(final String cameraUUID, final long clipStartTime, final long clipEndTime, final boolean playLive) {

        //wait for the view to be laid out to access width and height
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        // The listener removes itself on its first call, so each setPlayerData call delivers data
        // once, at the next layout pass; two calls before layout register two listeners and both
        // deliver.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                MjpgPlayer.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //done measuring at this point, go ahead and call the player data
                //methods
                mPlayerSurface.setData(cameraUUID, width, timeBetweenFrames, clipStartTime, clipEndTime, playLive, null);
            }
        });

    }

    public void play() {
        // The state is left at LOADING here; nothing in this class moves it to PLAYING.
        setPlayerState(PlayerState.LOADING);
        mPlayerSurface.resume();
    }

    public void stop() {
        mPlayerSurface.pause();
        // The surface always pauses, but only PLAYING and LOADING become PAUSED, so NOT_IN_USE,
        // ERROR and UPDATING overlays survive a stop.
        if(currentPlayerState == PlayerState.PLAYING || currentPlayerState == PlayerState.LOADING) {
            setPlayerState(PlayerState.PAUSED);
        }
    }

    public SsCamera getCamera() {
        return camera;
    }

    // endregion

    public enum PlayerState {
        LOADING, PLAYING, PAUSED, NOT_IN_USE, ERROR, UPDATING
    }
}
