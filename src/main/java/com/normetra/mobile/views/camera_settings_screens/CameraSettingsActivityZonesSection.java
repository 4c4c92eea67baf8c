package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.custom.ActivityZonesGrid;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.views.video.live_player.CameraLivePlayerComponent;

/**
 * Activity zones settings section view
 *  - live viewer for physical grid orientation
 *  - activity zones grid (CustomView)
 */
public class CameraSettingsActivityZonesSection extends ConstraintLayout {

    public interface ActivityZonesChangeListener {
        void onActivityZonesSettingsChanged();
    }

    private ActivityZonesChangeListener activityZonesChangeListener;

    // the live viewer is used to play live video so that users can reference what the camera sees
    // when laying out the grid in the viewable space
    @BindView(R.id.camera_settings_activity_zones_live_viewer)
    protected CameraLivePlayerComponent activityZonesLiveViewer;

    // the grid used to set user selected activity zones
    @BindView(R.id.camera_settings_activity_zones_selection_grid)
    protected ActivityZonesGrid activityZonesSelectionGrid;


    public CameraSettingsActivityZonesSection(Context context) {
        super(context);
        init();
    }

    public CameraSettingsActivityZonesSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSettingsActivityZonesSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Binding is skipped in the layout editor, so bound views are null there.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_settings_details_activity_zones, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Configure the camera live viewer and the activity zones grid with the initially set settings of the camera model
     *
     * @param camera the camera model data object
     */
    public void setupActivityZonesPage(SsCamera camera) {
        // When the feature is unavailable, neither the viewer nor the grid is initialized, and
        // their listeners stay unset.
        if (CameraFeatureUtility.isActivityZonesFeatureAvailable(camera)) {
            // init the live viewer with the camera model data object
            activityZonesLiveViewer.initializeWithCamera(camera);

            // setup the activity zone grid and its selection listener
            initActivityZonesSelectionGrid(camera);
        }
    }

    /**
     * Configure the activity zones grid with parameters/settings and an action listener
     *
     * @param camera the camera model data object
     */
    private void initActivityZonesSelectionGrid(SsCamera camera) {

        activityZonesSelectionGrid.initPaint(
                R.color.ss_cool_gray,
                R.color.ss_medium_overlay,
                R.color.ss_medium_overlay,
                R.color.ss_transparent,
                R.color.ss_basic_gray
        );

        // hardcode the default grid for now
        int rows = 6;
        int cols = 6;

        // Must run before the listener is set, so the mask exists and has rows * cols entries
        // before any cell can be toggled.
        initCameraSettingsParameters(camera, rows, cols);

        //set selection listener
        activityZonesSelectionGrid.setActivityZoneGridListener(
                (selectedRow, selectedCol, zoneStatus) -> {

                    // Row-major index into the mask: row times the stored column count plus
                    // column, e.g. row 2, col 3 in a 6x6 grid gives 2 * 6 + 3 = 15. It relies on
                    // initCameraSettingsParameters having sized the mask to rows * cols first.
                    int selectedCaduceusGridUnit = selectedRow * camera.getCameraSettings().getVaZoningCols() + selectedCol;
                    // add/remove the selected grid unit from the mask depending on selection status
                    camera.getCameraSettings().getVaZoningMask()[selectedCaduceusGridUnit] = (zoneStatus == ActivityZonesGrid.ActivityZoneStatus.CHECKED);

                    // The listener is optional; the mask is still updated when no listener has
                    // been set.
                    if (activityZonesChangeListener != null) {
                        activityZonesChangeListener.onActivityZonesSettingsChanged();
                    }

                }
        );

    }

    /**
     * Initialize the camera parameters needed to translate the motion zoning mask
     * to the users view - the activity zone "selection grid".
     *
     * @param camera the camera whose settings we want to update
     */
    private void initCameraSettingsParameters(SsCamera camera, int numRows, int numCols) {
        camera.getCameraSettings().setVaZoningRows(numRows);
        camera.getCameraSettings().setVaZoningCols(numCols);
        // Opening this page always turns zoning on in the camera's settings, even if the user
        // changes no cell.
        camera.getCameraSettings().setVaZoningEnable(true);

        // if the mask is missing or doesn't match numRows and numCols, create an empty mask of the matching size
        if ((camera.getCameraSettings().getVaZoningMask() == null) || (camera.getCameraSettings().getVaZoningMask().length != (numRows * numCols))) {
            // A mask of the wrong length is replaced by an all-false one, so earlier selections
            // are dropped rather than remapped onto the new grid.
            camera.getCameraSettings().setVaZoningMask(new boolean[numRows * numCols]);
        }

        // The grid is initialized only after rows, cols and the mask are written, so it reads a
        // consistent camera settings object.
        activityZonesSelectionGrid.initGrid(camera);
    }

    public void launchLivePlayback() {

        // show the viewer, the grid is shown once playback has started
        activityZonesLiveViewer.setVisibility(VISIBLE);
        // The grid starts hidden and only appears in onPlaybackStarted, so the user never lays out
        // zones without the live picture behind them.
        activityZonesSelectionGrid.setVisibility(GONE);

        // set player listener
        activityZonesLiveViewer.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {
            @Override
            public void onPlaybackStartCalled() { }

            @Override
            public void onPlaybackStarted() {
                activityZonesSelectionGrid.setVisibility(VISIBLE);
                // Audio is muted on every start, since the stream is only a visual reference for
                // the grid.
                activityZonesLiveViewer.muteAudio();
            }

            @Override
            public void onPlaybackStopped() {
                activityZonesSelectionGrid.setVisibility(GONE);
            }
        });

        // start the stream after a short delay
        activityZonesLiveViewer.startVideoWithDelay(100);

    }

    public void stopLivePlayback() {

        // Stops only a running stream, so calling this when nothing is playing does nothing.
        if (activityZonesLiveViewer.isPlaying()) {
            activityZonesLiveViewer.stopVideo(false);
        }

    }

    /***
     *
     * @param activityZonesChangeListener a listener to watch and respond to selected activity zone grid elements
     */
    public void setActivityZonesChangeListener(ActivityZonesChangeListener activityZonesChangeListener) {
        this.activityZonesChangeListener = activityZonesChangeListener;
    }
}
