/*
 * Shows one volume row inside a section group and fills it from the camera's chime volume setting.
 * After inflation binds the section, initDoorbellChimeVolumeRow rebuilds the row on each call and
 * maps the stored volume to a seekbar position. Seekbar changes go straight to the caller's
 * listener, and the camera object is only read.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.views.SnappedIntervalSeekbar;

public class CameraSettingsDoorbellVolumeDrilldown extends LinearLayout {

    // the chime volume section holds a single row
    @BindView(R.id.camera_settings_doorbell_volume_section)
    protected SectionViewGroup doorbellVolumeSection;

    public CameraSettingsDoorbellVolumeDrilldown(Context context) {
        super(context);
        init();
    }

    public CameraSettingsDoorbellVolumeDrilldown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * In the layout editor preview, both the binding and the vertical orientation are skipped.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_settings_doorbell_volume_drilldown, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Initialize the chime volume settings drilldown (on top of doorbell camera settings page) with the camera object and listener for setting change
     *
     * @param camera        the camera data object
     * @param progressChangeListener the seek bar change listener to watch for user volume selection
     */
    public void initDoorbellChimeVolumeRow(SsCamera camera, SnappedIntervalSeekbar.SeekbarProgressChangeListener progressChangeListener) {

        // Clearing first means a second call replaces the row instead of stacking another one
        // below it.
        doorbellVolumeSection.clearSection();

        // Chime volume setting
        RowComponent chimeVolumeRow = new RowComponent(getContext());
        chimeVolumeRow.initTitleTextView(R.string.camera_settings_base_station_chime);
        chimeVolumeRow.initDetailTextView(R.string.camera_settings_base_station_chime_desc, RowComponent.Section.FULL_DETAIL);

        // Each selected index picks a label from this array and the icon at the same position in
        // iconResources, so the two must stay in the same order.
        String[] seekbarLabels = getContext().getResources().getStringArray(R.array.off_low_medium_high_labels);
        int[] iconResources = {
                R.drawable.ic_volume_off_20dp,
                R.drawable.ic_volume_low_20dp,
                R.drawable.ic_volume_med_20dp,
                R.drawable.ic_volume_high_20dp
        };

        int selectedIndex;
        // A null volume throws NullPointerException here, as any switch on a null enum does.
        // SETTINGS_MEDIUM gives 2, for example, and every value not listed falls to index 3, the
        // last icon.
        switch (camera.getCameraSettings().getDoorbellChimeVolume()) {
            case SETTINGS_OFF:
                selectedIndex = 0;
                break;
            case SETTINGS_LOW:
                selectedIndex = 1;
                break;
            case SETTINGS_MEDIUM:
                selectedIndex = 2;
                break;
            default:
                selectedIndex = 3;
                break;
        }

        // The method reference is bound when this line runs, so a null progressChangeListener
        // throws NullPointerException here rather than on the first seekbar move.
        chimeVolumeRow.initLabeledSeekbar(
                seekbarLabels,
                selectedIndex,
                null,
                iconResources,
                null,
                progressChangeListener::onProgressChanged
        );
        doorbellVolumeSection.addSectionRow(chimeVolumeRow);

    }


}
