/*
 * A horizontal row view that inflates its own layout and shows one of four title and visibility
 * variants chosen by the Type enum. Construction inflates the layout and, outside the layout
 * editor, binds the child views and sets padding and background; initViewsForType then sets the
 * title text and shows or hides the thirty-day label and the relative layout for the chosen
 * variant. Setting a non-null click listener also reveals the arrow image.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class ActivityMonitoringTest extends LinearLayout {

    /**
     * Ids 0 to 3 follow the declaration order, so each id equals the constant's ordinal.
     */
    public enum Type {
        CONTROL(0), VARIATIONONE(1), VARIATIONTWO(2), VARIATIONTHREE(3);

        final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

    }

    @BindView(R.id.info_title_text)
    protected TextView titleView;

    @BindView(R.id.thirty_day_text)
    protected TextView thirtyDayTextView;

    @BindView(R.id.relativeLayout)
    protected RelativeLayout relativeLayout;

    @BindView(R.id.info_action_button)
    protected Button actionButtonView;

    @BindView(R.id.info_value_text)
    protected TextView valueView;

    @BindView(R.id.info_arrow)
    protected ImageView arrowView;

    /**
     * Leaves every child view at its layout defaults; call initViewsForType afterwards to apply a
     * variant.
     */
    public ActivityMonitoringTest(Context context) {
        super(context);
        init();
    }

    /**
     * The variant is applied right after init because initViewsForType writes to the bound fields,
     * which init fills only outside edit mode.
     */
    public ActivityMonitoringTest(Context context, Type type) {
        super(context);
        init();
        initViewsForType(type);
    }

    /**
     * inflate attaches the layout under this view, so binding has to come after it for the ids to
     * be found.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_monitoring_test, this);

        // In the layout editor binding, padding and the theme lookup are skipped, and only the
        // inflated layout is shown.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            //ensure uniform padding
            int padding = (int)getResources().getDimension(R.dimen.settings_card_padding);
            setPadding(padding, padding, padding, padding);

            TypedValue outValue = new TypedValue();
            // Resolving the theme's selectable background gives the row the platform touch
            // feedback; resourceId is used because the attribute resolves to a drawable resource.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setBackgroundResource(outValue.resourceId);

            setOrientation(HORIZONTAL);
        }
    }

    /**
     * Fonts are reset before every variant. CONTROL never touches thirtyDayTextView, so a view
     * switched from VARIATIONONE to CONTROL keeps the thirty-day label visible.
     */
    public void initViewsForType(Type type) {
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        valueView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        switch (type) {
            case CONTROL:
                relativeLayout.setVisibility(View.GONE);
                titleView.setText(R.string.activate_monitoring);
                break;
            case VARIATIONONE:
                titleView.setText(R.string.activate_monitoring);
                relativeLayout.setVisibility(View.GONE);
                thirtyDayTextView.setVisibility(View.VISIBLE);
                thirtyDayTextView.setText(R.string.thirty_days_free);
                break;
            case VARIATIONTWO:
                relativeLayout.setVisibility(View.GONE);
                titleView.setText(R.string.start_your_30_day_trial);
                thirtyDayTextView.setVisibility(View.GONE);
                break;
            case VARIATIONTHREE:
                relativeLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.activate_monitoring);
                thirtyDayTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is passed on even when it is null, but null does not hide the arrow again, so
     * once shown it stays visible.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (listener != null) {
            arrowView.setVisibility(View.VISIBLE);
        }
        super.setOnClickListener(listener);
    }
}
