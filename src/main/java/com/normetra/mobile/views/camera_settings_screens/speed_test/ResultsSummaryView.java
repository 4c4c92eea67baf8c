/*
 * Draws the speed-test summary: a condition line, signal and upload indicators, a summary sentence
 * and a list of help rows. Construction inflates speed_test_results_summary_view into this layout
 * and binds its child views. initViewForState then maps three CameraConnectionStrength values and
 * a list of HelpSectionRowItem to strings, images and rows. Every click goes to the ActionListener
 * given by setActionListener, which must be set before the user can click, since every handler
 * calls it directly.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.CameraConnectionStrength;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

import java.util.List;

/**
 * View to contain summary results of speed test for Wi-Fi Speed Test.
 */
public class ResultsSummaryView extends CoordinatorLayout {

    /**
     * These fields are filled when ButterKnife.bind runs in init. They must stay non-private so
     * the binding class in this package can assign them.
     */
    @BindView(R.id.condition_label_and_value)
    protected TextView conditionLabelAndValue;
    @BindView(R.id.signal_strength_indicator)
    protected ImageView signalStrengthIndicator;
    @BindView(R.id.upload_speed_indicator)
    protected ImageView uploadSpeedIndicator;
    @BindView(R.id.summary_body)
    protected TextView summaryBody;
    @BindView(R.id.help_icon)
    protected ImageButton helpIcon;
    @BindView(R.id.detailed_report_row)
    protected RowComponent detailedReportRow;
    @BindView(R.id.help_section)
    protected SectionViewGroup helpSection;
    @BindView(R.id.contact_normetra_button)
    protected MaterialButton contactNormetraButton;

    /**
     * Receives every click on this view. It is set by setActionListener and read when a click
     * happens, not when the handlers are attached.
     */
    private ActionListener listener;

    /**
     * Constructor for code that creates the view directly, as ResultsSummaryFragment does.
     */
    public ResultsSummaryView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor used when the view is inflated from XML.
     */
    public ResultsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultsSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the layout is inflated and bound however the view is
     * created. The handlers look up listener only when clicked, so setting it after construction
     * still works.
     */
    private void init() {
        inflate(getContext(), R.layout.speed_test_results_summary_view, this);
        ButterKnife.bind(this);
        helpIcon.setOnClickListener(v -> listener.onHelpIconClicked());
        detailedReportRow.setOnClickListener(v -> listener.onDetailedReportItemClicked());
        contactNormetraButton.setOnClickListener(v -> listener.onContactNormetraButtonClicked());
    }

    /**
     * Can be called again: texts and images are overwritten, and the help rows are cleared before
     * they are rebuilt. A state value other than STRONG, MODERATE or WEAK leaves its part
     * unchanged.
     */
    public void initViewForState(CameraConnectionStrength summaryConditionState, CameraConnectionStrength signalStrengthState,
                                 CameraConnectionStrength uploadSpeedState, List<HelpSectionRowItem> helpSectionRowItems) {

        /* Initialize/update the summary condition label and value */
        switch (summaryConditionState) {
            case STRONG:
                // The condition strings are parsed as HTML so their markup shows as styling.
                conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_good)));
                break;
            case MODERATE:
                conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_fair)));
                break;
            case WEAK:
                conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_poor)));
                break;
            default:
        }

        /* Initialize/update the signal strength indicator */
        switch (signalStrengthState) {
            // The signal and upload indicators share the same three images, so good, fair and poor
            // look alike for both.
            case STRONG:
                signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_good);
                break;
            case MODERATE:
                signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                break;
            case WEAK:
                signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                break;
            default:
        }

        /* Initialize/update the upload speed indicator */
        switch (uploadSpeedState) {
            case STRONG:
                uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_good);
                break;
            case MODERATE:
                uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                break;
            case WEAK:
                uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                break;
        }

        /* Determine the summary body */
        switch (signalStrengthState) {
            case STRONG:
                switch (uploadSpeedState) {
                    case STRONG:
                        summaryBody.setText(R.string.summary_good_signal_good_upload);
                        break;
                    case MODERATE:
                        summaryBody.setText(R.string.summary_good_signal_fair_upload);
                        break;
                    case WEAK:
                        summaryBody.setText(R.string.summary_good_signal_poor_upload);
                        break;
                    default:
                }
                // Without this break, a STRONG signal would fall through into the MODERATE case
                // and overwrite the text.
                break;
            case MODERATE:
                switch (uploadSpeedState) {
                    case STRONG:
                        summaryBody.setText(R.string.summary_fair_signal_good_upload);
                        break;
                    case MODERATE:
                        summaryBody.setText(R.string.summary_fair_signal_fair_upload);
                        break;
                    case WEAK:
                        summaryBody.setText(R.string.summary_fair_signal_poor_upload);
                        break;
                    default:
                }
                break;
            case WEAK:
                switch (uploadSpeedState) {
                    case STRONG:
                        summaryBody.setText(R.string.summary_poor_signal_good_upload);
                        break;
                    case MODERATE:
                        summaryBody.setText(R.string.summary_poor_signal_fair_upload);
                        break;
                    case WEAK:
                        summaryBody.setText(R.string.summary_poor_signal_poor_upload);
                        break;
                    default:
                }
                break;
            default:
        }

        /* Initialize/update the help section rows */
        helpSection.clearSection();
        // Rows appear in list order, and a duplicate item gives a duplicate row.
        for (HelpSectionRowItem rowType : helpSectionRowItems) {
            RowComponent rowItem = new RowComponent(getContext());
            // Every help row gets a navigation action icon, whatever its type.
            rowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);

            // Each row type sets its own icon, title and listener callback.
            switch (rowType) {
                case ADJUST_DEVICE_PLACEMENT:
                    rowItem.initTitleImage(R.drawable.ic_help_device_placement);
                    rowItem.initTitleTextView(R.string.speed_test_help_adjust_placement_title);
                    rowItem.setOnClickListener(v -> listener.onAdjustDevicePlacementItemClicked());
                    break;
                case SETUP_WIFI_EXTENDER:
                    rowItem.initTitleImage(R.drawable.ic_help_wifi_extender);
                    rowItem.initTitleTextView(R.string.speed_test_help_wifi_extender_title);
                    rowItem.setOnClickListener(v -> listener.onSetupWifiExtenderItemClicked());
                    break;
                case REDUCE_VIDEO_RESOLUTION:
                    rowItem.initTitleImage(R.drawable.ic_help_video_resolution);
                    rowItem.initTitleTextView(R.string.speed_test_help_video_resolution_title);
                    // This row opens no page; the fragment answers it with the picture quality
                    // dialog.
                    rowItem.setOnClickListener(v -> listener.onReduceViewResolutionItemClicked());
                    break;
                case UPGRADE_YOUR_INTERNET:
                    rowItem.initTitleImage(R.drawable.ic_help_upgrade_internet);
                    rowItem.initTitleTextView(R.string.speed_test_help_upgrade_internet_title);
                    rowItem.setOnClickListener(v -> listener.onUpgradeYourInternetItemClicked());
                    break;
                case UPGRADE_YOUR_ROUTER:
                    rowItem.initTitleImage(R.drawable.ic_help_upgrade_router);
                    rowItem.initTitleTextView(R.string.speed_test_help_upgrade_router_title);
                    rowItem.setOnClickListener(v -> listener.onUpgradeYourRouterItemClicked());
                    break;
            }

            helpSection.addView(rowItem);
        }

        // hide help section if helpSectionRowItems are empty
        helpSection.setVisibility(helpSectionRowItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces any earlier listener. ResultsSummaryFragment sets it in its init.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for every tappable part of the view: the help icon, the detailed report row, the
     * contact button and one per help row type.
     */
    public interface ActionListener {
        void onHelpIconClicked();

        void onDetailedReportItemClicked();

        void onContactNormetraButtonClicked();

        void onAdjustDevicePlacementItemClicked();

        void onSetupWifiExtenderItemClicked();

        void onReduceViewResolutionItemClicked();

        void onUpgradeYourInternetItemClicked();

        void onUpgradeYourRouterItemClicked();
    }
}
