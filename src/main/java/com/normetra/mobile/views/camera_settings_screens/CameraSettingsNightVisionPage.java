/*
 * Builds and runs the night vision settings page for one camera. Three rows are created with the
 * view: an on/off switch, a standard/spotlight mode toggle and a spotlight brightness seekbar, and
 * init adds them to one bound section once. initNightVisionPage then attaches a camera and chooses
 * one of three UI states from its settings: disabled, color (spotlight) mode or standard mode. Row
 * callbacks write into the camera's settings and then notify the optional listener. Because the
 * callbacks dereference camera, initNightVisionPage must run before the user can interact with the
 * page.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.enums.SsSettingsValue;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.views.SsToggleButton;
import com.normetra.mobile.views.SwitchWithLabel;

public class CameraSettingsNightVisionPage extends ScrollView {

    @BindView(R.id.row_component_section)
    protected SectionViewGroup rowComponentSection;

    /**
     * Field initializers run after the ScrollView constructor returns and before init, so
     * getContext() is already valid here and the rows exist when init adds them.
     */
    private final RowComponent nightVisionRow = new RowComponent(getContext());
    private final RowComponent nightVisionModeRow = new RowComponent(getContext());
    private final RowComponent spotlightBrightnessRow = new RowComponent(getContext());

    /**
     * Null until initNightVisionPage is called. Every row callback reads it.
     */
    private SsCamera camera;

    private NightVisionChangeListener nightVisionChangeListener;

    //region Initialization
    public CameraSettingsNightVisionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSettingsNightVisionPage(Context context) {
        super(context);
        init();
    }

    /**
     * In edit mode the rows are neither configured nor added, so layout previews show only the
     * inflated layout.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_settings_details_night_mode, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            this.setVisibility(View.GONE);
            initRowComponents();
        }
    }
    //endregion

    public void initNightVisionPage(SsCamera ssCamera) {
        camera = ssCamera;

        // Night vision being off takes priority over the color flag. For example, with night
        // vision AUTO and color night mode true, the color mode branch is chosen.
        if (camera.getCameraSettings().getNightVision().equals(SsSettingsValue.SETTINGS_OFF)) {
            setNightVisionDisabledUI();
        } else if (camera.getCameraSettings().getSpotlight().getEnableColorNightMode().equals(Boolean.TRUE)) {
            initNightVisionColorMode();
        } else {
            initNightVisionStandardMode();
        }
    }

    /**
     * In the disabled state the switch is off, the night vision row shows its sample image, its
     * description and a warning, and the mode and brightness rows are hidden.
     */
    private void setNightVisionDisabledUI() {
        nightVisionRow.setSwitchChecked(false);
        nightVisionRow.initHelperImage(R.drawable.night_vision_disabled_sample_image, true);
        nightVisionRow.initDetailTextView(R.string.night_vision_disabled_desc_text);
        nightVisionRow.initPOITextView(R.string.night_vision_disabled_poi_text, DisplayLevel.WARNING);

        setNightVisionRowDetailsVisibility(View.VISIBLE);

        nightVisionModeRow.setVisibility(View.GONE);
        spotlightBrightnessRow.setVisibility(View.GONE);
    }

    private void initNightVisionStandardMode() {
        nightVisionRow.setSwitchChecked(true);
        setNightVisionRowDetailsVisibility(View.GONE);

        // Standard mode checks the left toggle button here, not inside
        // setNightVisionStandardModeUI, because the toggle's own left callback also calls that
        // setter.
        nightVisionModeRow.setLeftToggleButtonChecked();

        setNightVisionStandardModeUI();

        nightVisionModeRow.setVisibility(View.VISIBLE);
        spotlightBrightnessRow.setVisibility(View.VISIBLE);
    }

    private void setNightVisionStandardModeUI() {
        nightVisionModeRow.initHelperImage(R.drawable.night_vision_standard_sample_image, true);
        nightVisionModeRow.initDetailTextView(R.string.night_vision_mode_standard_desc_text);
        if (nightVisionModeRow.getPoiTextView() != null) {
            nightVisionModeRow.getPoiTextView().setVisibility(View.GONE);
        }

        // In standard mode the brightness seekbar is disabled but still shows the stored spotlight
        // level.
        spotlightBrightnessRow.setEnabled(false);
        spotlightBrightnessRow.setSeekbarProgress(getSpotlightBrightnessLevelValue(camera.getCameraSettings().getSpotlight().getLevel()));
    }

    private void initNightVisionColorMode() {
        nightVisionRow.setSwitchChecked(true);
        setNightVisionRowDetailsVisibility(View.GONE);

        setNightVisionColorModeUI();

        nightVisionModeRow.setVisibility(View.VISIBLE);
        spotlightBrightnessRow.setVisibility(View.VISIBLE);
    }

    private void setNightVisionColorModeUI() {
        nightVisionModeRow.setRightToggleButtonChecked();
        nightVisionModeRow.initHelperImage(R.drawable.night_vision_spotlight_sample_image, true);
        nightVisionModeRow.initDetailTextView(R.string.night_vision_mode_spotlight_desc_text);
        nightVisionModeRow.initPOITextView(R.string.night_vision_mode_color_poi_text, DisplayLevel.WARNING);
        nightVisionModeRow.displayPOIText(true);
        if (nightVisionModeRow.getPoiTextView() != null) {
            nightVisionModeRow.getPoiTextView().setVisibility(View.VISIBLE);
        }

        spotlightBrightnessRow.setSeekbarProgress(getSpotlightBrightnessLevelValue(camera.getCameraSettings().getSpotlight().getLevel()));
        spotlightBrightnessRow.setEnabled(true);
    }

    /**
     * Converts a stored level to a seekbar position: LOW is 0, MEDIUM is 1 and HIGH is 2. Null or
     * any other value gives 0. The seekbar callback in initSpotlightBrightnessRow does the
     * reverse.
     */
    private int getSpotlightBrightnessLevelValue(SsSettingsValue level) {
        if (level != null) {
            switch (level) {
                case SETTINGS_LOW:
                    return 0;
                case SETTINGS_MEDIUM:
                    return 1;
                case SETTINGS_HIGH:
                    return 2;
            }
        }
        return 0;
    }

    private void initRowComponents() {
        initNightVisionRow();
        initNightVisionModeRow();
        initSpotlightBrightnessRow();
    }

    private void initNightVisionRow() {
        nightVisionRow.initTitleTextView(getContext().getString(R.string.camera_settings_night_vision));
        // The switch starts checked, and initNightVisionPage then sets the real state. Turning it
        // on always stores AUTO, whatever non-off value was there before, and then picks standard
        // or color mode from the spotlight flag.
        nightVisionRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, () -> {
            if (nightVisionRow.isSwitchChecked()) {
                camera.getCameraSettings().setNightVision(SsSettingsValue.SETTINGS_AUTO);
                if (camera.getCameraSettings().getSpotlight().getEnableColorNightMode().equals(Boolean.TRUE)) {
                    initNightVisionColorMode();
                } else {
                    initNightVisionStandardMode();
                }
            } else {
                camera.getCameraSettings().setNightVision(SsSettingsValue.SETTINGS_OFF);
                setNightVisionDisabledUI();
            }
            notifySettingsChanged();
        });
        rowComponentSection.addSectionRow(nightVisionRow);
    }

    private void initNightVisionModeRow() {
        nightVisionModeRow.initTitleTextView(R.string.night_vision_mode);
        // The toggle starts with the left (standard) button checked. Each side writes the color
        // night mode flag and then re-renders only the mode and brightness rows.
        nightVisionModeRow.initToggleButton(getContext().getString(R.string.standard),
                getContext().getString(R.string.spotlight),
                true,
                new SsToggleButton.OnToggleListener() {
                    @Override
                    public void leftButtonChecked() {
                        camera.getCameraSettings().getSpotlight().setEnableColorNightMode(false);
                        setNightVisionStandardModeUI();
                        notifySettingsChanged();
                    }

                    @Override
                    public void rightButtonChecked() {
                        camera.getCameraSettings().getSpotlight().setEnableColorNightMode(true);
                        setNightVisionColorModeUI();
                        notifySettingsChanged();
                    }
                });
        nightVisionModeRow.setToggleButtonSupportImages(R.drawable.ic_night, R.drawable.ic_spotlight);
        rowComponentSection.addSectionRow(nightVisionModeRow);
    }

    private void initSpotlightBrightnessRow() {
        spotlightBrightnessRow.initTitleTextView(R.string.spotlight_brightness);
        // Three labeled stops, min, medium and max, at positions 0 to 2, starting at 0. The
        // callback maps positions back to levels, and any unexpected position falls back to LOW.
        // Only onNightVisionSettingsChanged is fired from here, not the switch callback.
        spotlightBrightnessRow.initLabeledSeekbar(new String[]{getContext().getString(R.string.min), getContext().getString(R.string.medium), getContext().getString(R.string.max)},
                0,
                null,
                new int[]{R.drawable.ic_light_bulb, R.drawable.ic_light_bulb, R.drawable.ic_light_bulb},
                "",
                (seekBarProgress) -> {
                    switch (seekBarProgress) {
                        case 0:
                            camera.getCameraSettings().getSpotlight().setLevel(SsSettingsValue.SETTINGS_LOW);
                            break;
                        case 1:
                            camera.getCameraSettings().getSpotlight().setLevel(SsSettingsValue.SETTINGS_MEDIUM);
                            break;
                        case 2:
                            camera.getCameraSettings().getSpotlight().setLevel(SsSettingsValue.SETTINGS_HIGH);
                            break;
                        default:
                            camera.getCameraSettings().getSpotlight().setLevel(SsSettingsValue.SETTINGS_LOW);
                    }
                    if (nightVisionChangeListener != null) {
                        nightVisionChangeListener.onNightVisionSettingsChanged();
                    }
                });

        rowComponentSection.addSectionRow(spotlightBrightnessRow);
    }

    /**
     * Fires the generic change callback first, then the switch callback with the current night
     * vision value and color mode flag read back from the camera.
     */
    private void notifySettingsChanged() {
        if (nightVisionChangeListener != null) {
            nightVisionChangeListener.onNightVisionSettingsChanged();
            nightVisionChangeListener.onNightVisionSwitchClicked(camera.getCameraSettings().getNightVision(), camera.getCameraSettings().getSpotlight().getEnableColorNightMode());
        }
    }

    /**
     * Each subview getter is null-checked before its visibility is changed.
     */
    private void setNightVisionRowDetailsVisibility(int visibility) {
        if (nightVisionRow.getHelperImageView() != null) {
            nightVisionRow.getHelperImageView().setVisibility(visibility);
        }

        if (nightVisionRow.getDetailTextView() != null) {
            nightVisionRow.getDetailTextView().setVisibility(visibility);
        }

        if (nightVisionRow.getPoiTextView() != null) {
            nightVisionRow.getPoiTextView().setVisibility(visibility);
        }
    }

    //region Listeners
    public void setNightVisionChangeListener(NightVisionChangeListener l) {
        nightVisionChangeListener = l;
    }

    /**
     * Receives notice after a change has been written into the camera's settings.
     * onNightVisionSwitchClicked fires for switch and mode toggles, while brightness changes fire
     * only onNightVisionSettingsChanged.
     */
    public interface NightVisionChangeListener {
        void onNightVisionSwitchClicked(SsSettingsValue value, boolean colorModeEnabled);
        void onNightVisionSettingsChanged();
    }
    //endregion
}
