/*
 * Renders the two cards of the detailed speed-test report, signal strength and upload speed, from
 * states and preformatted strings given by the caller. Each card maps a CameraConnectionStrength
 * to a Good, Fair or Poor label, a notification colour (info, warning or error), an indicator icon
 * and a description. The signal card also fills its description with the numeric signal bounds.
 * The layout binding is inflated once from every constructor, so initViewForState can be called
 * any time afterwards and simply overwrites text, colour and icon.
 */
package com.normetra.mobile.features.speed_test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength;
import com.normetra.mobile.databinding.SpeedTestDetailedReportViewBinding;

public class DetailedReportView extends CoordinatorLayout {

    /**
     * Inflated in init() with this view as parent, so the child views already exist when
     * initViewForState runs.
     */
    private SpeedTestDetailedReportViewBinding binding;

    public DetailedReportView(Context context) {
        super(context);
        init();
    }

    public DetailedReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailedReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The two-argument binding inflate attaches the layout's views directly to this
        // CoordinatorLayout, so no extra add is needed.
        binding = SpeedTestDetailedReportViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Both states must be non-null, because a switch on a null enum throws NullPointerException. A
     * value matching none of STRONG, MODERATE or WEAK leaves that card unchanged.
     */
    public void initViewForState(
            CameraConnectionStrength signalStrengthState,
            String signalStrengthStringValue,
            CameraConnectionStrength uploadSpeedState,
            String uploadSpeedStringValue,
            Pair<Integer, Integer> signalBounds
    ) {

        initSignalStrengthCard(signalStrengthState, signalStrengthStringValue, signalBounds);
        initUploadSpeedCard(uploadSpeedState, uploadSpeedStringValue);
    }

    /**
     * signalStrengthValue is shown as given, followed by the label chosen by the state.
     * signalBounds and both of its members must be non-null, since toString() is called on them.
     * For example, with bounds (60, 40) the good text receives "60", the fair text receives "40"
     * then "60", and the poor text receives "40".
     */
    private void initSignalStrengthCard(CameraConnectionStrength state, String signalStrengthValue, Pair<Integer, Integer> signalBounds) {
        switch (state) {
            case STRONG:
                binding.signalStrengthValue.setText(
                        getContext().getString(
                                R.string.detailed_report_signal_strength_value_fmt,
                                signalStrengthValue,
                                getContext().getString(R.string.good)
                        )
                );
                // Colour follows severity: info for STRONG, warning for MODERATE and error for
                // WEAK; the upload card uses the same three.
                binding.signalStrengthValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_info));
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_good);
                binding.signalStrengthDescription.setText(
                        getContext().getString(
                                R.string.detailed_report_signal_strength_good,
                                signalBounds.first.toString()
                        )
                );
                break;
            case MODERATE:
                binding.signalStrengthValue.setText(
                        getContext().getString(
                                R.string.detailed_report_signal_strength_value_fmt,
                                signalStrengthValue,
                                getContext().getString(R.string.fair)
                        )
                );
                binding.signalStrengthValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_warning));
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                // Argument order matters here: the fair format string gets the second bound as its
                // first argument and the first bound as its second.
                binding.signalStrengthDescription.setText(
                        getContext().getString(
                                R.string.detailed_report_signal_strength_fair,
                                signalBounds.second.toString(),
                                signalBounds.first.toString()
                        )
                );
                break;
            case WEAK:
                binding.signalStrengthValue.setText(
                        getContext().getString(
                                R.string.detailed_report_signal_strength_value_fmt,
                                signalStrengthValue,
                                getContext().getString(R.string.poor)
                        )
                );
                binding.signalStrengthValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_error));
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                binding.signalStrengthDescription.setText(getContext().getString(R.string.detailed_report_signal_strength_poor, signalBounds.second.toString()));
                break;
        }
    }

    /**
     * Uses the same state mapping as the signal card, but the descriptions are fixed strings
     * without bounds. Only the value line depends on caller input, with uploadSpeedValue shown
     * unchanged before the state label.
     */
    private void initUploadSpeedCard(CameraConnectionStrength state, String uploadSpeedValue) {
        switch (state) {
            case STRONG:
                binding.uploadSpeedValue.setText(
                        getContext().getString(
                                R.string.detailed_report_upload_speed_value_fmt,
                                uploadSpeedValue,
                                getContext().getString(R.string.good)
                        )
                );
                binding.uploadSpeedValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_info));
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_good);
                binding.uploadSpeedDescription.setText(R.string.detailed_report_upload_speed_good);
                break;
            case MODERATE:
                binding.uploadSpeedValue.setText(
                        getContext().getString(
                                R.string.detailed_report_upload_speed_value_fmt,
                                uploadSpeedValue,
                                getContext().getString(R.string.fair)
                        )
                );
                binding.uploadSpeedValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_warning));
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                binding.uploadSpeedDescription.setText(R.string.detailed_report_upload_speed_fair);
                break;
            case WEAK:
                binding.uploadSpeedValue.setText(
                        getContext().getString(
                                R.string.detailed_report_upload_speed_value_fmt,
                                uploadSpeedValue,
                                getContext().getString(R.string.poor)
                        )
                );
                binding.uploadSpeedValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_error));
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                binding.uploadSpeedDescription.setText(R.string.detailed_report_upload_speed_poor);
                break;
        }
    }
}
