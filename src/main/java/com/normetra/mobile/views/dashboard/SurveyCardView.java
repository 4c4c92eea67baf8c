/*
 * Dashboard survey card that switches between an idle state, with its prompt text and an arrow,
 * and a loading state, with loading text and a progress bar. setLoading updates both the views and
 * the isLoading flag, and making the card visible always returns it to idle.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class SurveyCardView extends FrameLayout {

    @BindView(R.id.main_text) protected TextView mainText;
    @BindView(R.id.arrow) protected View arrow;
    @BindView(R.id.progress_bar) protected View progressBar;

    private boolean isLoading = false;


    public SurveyCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public SurveyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurveyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.survey_card_view, this);
        // In the layout editor's preview no binding is done and the fields stay null, so
        // setLoading is skipped too.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setLoading(false);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any call with VISIBLE clears loading first; for example, a card left loading, then
        // hidden and shown again, shows the idle text.
        if (visibility == VISIBLE) {
            setLoading(false);
        }
        super.setVisibility(visibility);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            mainText.setText(R.string.dashboard_survey_loading_text);
            arrow.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            mainText.setText(R.string.dashboard_survey_card_text);
            arrow.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
        isLoading = loading;
    }
}
