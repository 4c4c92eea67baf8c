/*
 * Shows a speed-test result screen built from three connection-strength ratings and passes user
 * taps to a single ActionListener. Each constructor inflates the layout and wires the help icon
 * and detailed-report row. The caller then calls initViewForState, which sets the condition text,
 * the two indicator icons, one of nine summary texts, the tips card when there are tips, and the
 * two bottom buttons. Click lambdas read the listener field only when tapped, so setActionListener
 * must be called before any tap.
 */
package com.normetra.mobile.features.speed_test;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength;
import com.normetra.mobile.databinding.SpeedTestResultsSummaryViewBinding;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingCardView;

import java.util.List;

public class ResultsSummaryView extends CoordinatorLayout {

    /**
     * The last three callbacks depend on which button pair initButtons set up.
     */
    public interface ActionListener {
        void onHelpIconClicked();
        void onDetailedReportItemClicked();
        void onCardPrimaryButtonClicked();

        void onContinueClicked();
        void onRetryTestClicked();
        void onUseThisConnectionClicked();
    }

    /**
     * Null until setActionListener is called, so a tap before that throws NullPointerException.
     */
    private ActionListener listener;
    /**
     * Assigned in init, which every constructor calls, so the other methods can rely on it.
     */
    private SpeedTestResultsSummaryViewBinding binding;

    public ResultsSummaryView(Context context) {
        super(context);
        init();
    }

    public ResultsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultsSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated views directly as children of this
        // layout.
        binding = SpeedTestResultsSummaryViewBinding
                .inflate(LayoutInflater.from(getContext()), this);

        binding.helpIcon.setOnClickListener(view -> listener.onHelpIconClicked());
        binding.detailedReportRow
                .setOnClickListener(view -> listener.onDetailedReportItemClicked());
    }

    public void initViewForState(CameraConnectionStrength overallStrength, CameraConnectionStrength signalStrength, CameraConnectionStrength uploadStrength, List<HelpSectionRowItem> rowItems) {
        // A null rating makes any of these switches throw NullPointerException; the condition
        // strings go through Html.fromHtml, so their markup is rendered as styled text.
        switch (overallStrength) {
            case STRONG:
                binding.conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_good)));
                break;
            case MODERATE:
                binding.conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_fair)));
                break;
            case WEAK:
                binding.conditionLabelAndValue.setText(Html.fromHtml(getContext().getString(R.string.conditions_poor)));
                break;
        }

        switch (signalStrength) {
            case STRONG:
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_good);
                break;
            case MODERATE:
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                break;
            case WEAK:
                binding.signalStrengthIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                break;
        }

        switch (uploadStrength) {
            case STRONG:
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_good);
                break;
            case MODERATE:
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_fair);
                break;
            case WEAK:
                binding.uploadSpeedIndicator.setImageResource(R.drawable.ic_speed_test_poor);
                break;
        }

        // Selects one of nine summary strings from the signal and upload pair; for example,
        // MODERATE signal with WEAK upload gives summary_fair_signal_poor_upload.
        switch (signalStrength) {
            case STRONG:
                switch (uploadStrength) {
                    case STRONG:
                        binding.summaryBody.setText(R.string.summary_good_signal_good_upload);
                        break;
                    case MODERATE:
                        binding.summaryBody.setText(R.string.summary_good_signal_fair_upload);
                        break;
                    case WEAK:
                        binding.summaryBody.setText(R.string.summary_good_signal_poor_upload);
                        break;
                }
                break;
            case MODERATE:
                switch (uploadStrength) {
                    case STRONG:
                        binding.summaryBody.setText(R.string.summary_fair_signal_good_upload);
                        break;
                    case MODERATE:
                        binding.summaryBody.setText(R.string.summary_fair_signal_fair_upload);
                        break;
                    case WEAK:
                        binding.summaryBody.setText(R.string.summary_fair_signal_poor_upload);
                        break;
                }
                break;
            case WEAK:
                switch (uploadStrength) {
                    case STRONG:
                        binding.summaryBody.setText(R.string.summary_poor_signal_good_upload);
                        break;
                    case MODERATE:
                        binding.summaryBody.setText(R.string.summary_poor_signal_fair_upload);
                        break;
                    case WEAK:
                        binding.summaryBody.setText(R.string.summary_poor_signal_poor_upload);
                        break;
                }
                break;
        }

        // The card is shown only when rowItems is non-empty. Passing tips with a STRONG overall
        // rating makes initCard throw IllegalStateException.
        if (!rowItems.isEmpty()) initCard(overallStrength);

        initButtons(signalStrength, uploadStrength);
    }

    private void initButtons(CameraConnectionStrength signalStrength, CameraConnectionStrength uploadStrength) {
        // Continue is offered only when both ratings are STRONG. Any weaker pair, such as STRONG
        // signal with MODERATE upload, makes Retry the primary button and Use this connection the
        // secondary one.
        if (signalStrength == CameraConnectionStrength.STRONG && uploadStrength == CameraConnectionStrength.STRONG) {
            binding.resultSummaryPageTemplate.initPrimaryActionButton(R.string.speed_test_continue);
            binding.resultSummaryPageTemplate.initSecondaryActionButton(R.string.speed_test_retry_test);
            // The first lambda handles the primary button and the second handles the secondary
            // one.
            binding.resultSummaryPageTemplate.setActionButtonClickListeners(view -> onContinueClick(), view -> onRetryTestClick());
        } else {
            binding.resultSummaryPageTemplate.initPrimaryActionButton(R.string.speed_test_retry_test);
            binding.resultSummaryPageTemplate.initSecondaryActionButton(R.string.speed_test_use_this_connection);
            binding.resultSummaryPageTemplate.setActionButtonClickListeners(view -> onRetryTestClick(), view -> onUseThisConnectionClick());
        }
    }

    private void onContinueClick() {
        listener.onContinueClicked();
    }

    private void onRetryTestClick() {
        listener.onRetryTestClicked();
    }

    private void onUseThisConnectionClick() {
        listener.onUseThisConnectionClicked();
    }

    private void initCard(CameraConnectionStrength overallStrength) {
        // The bar colour follows the overall rating: MODERATE gives WARNING and WEAK gives
        // ALERT_ERROR.
        switch (overallStrength) {
            case MODERATE:
                binding.resultsSummaryTipsCard.setBarColor(OnboardingCardView.BarColor.WARNING);
                break;
            case WEAK:
                binding.resultsSummaryTipsCard.setBarColor(OnboardingCardView.BarColor.ALERT_ERROR);
                break;
            case STRONG:
            default:
                throw new IllegalStateException("There should be no tips with Strong conditions");
        }

        binding.resultsSummaryTipsCard
                .setPrimaryButtonClickListener(view -> listener.onCardPrimaryButtonClicked());

        // This only shows the card; nothing in this class hides it again.
        binding.resultsSummaryTipsCard.setVisibility(VISIBLE);
    }

    /**
     * Replaces any earlier listener, and taps that follow go to the new one.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
