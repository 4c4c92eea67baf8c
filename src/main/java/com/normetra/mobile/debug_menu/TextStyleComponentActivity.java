/*
 * Demo screen that shows every text style in the activity_text_style_component layout. After
 * inflating the layout, ButterKnife fills the toolbar and the TextView fields. The toolbar becomes
 * the action bar, and its back arrow finishes the activity. Each TextView then shows one shared
 * demo sentence formatted with the name of its style. Style names are placed by code, so a view's
 * text always identifies which style it demonstrates.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Activity class to show all the designs for {@link R.layout#activity_text_style_component} view.
 */
public class TextStyleComponentActivity extends AppCompatActivity {

    /**
     * Fields are assigned by the generated binding during ButterKnife.bind and stay null until
     * then.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.headline_one)
    protected TextView headlineOne;

    @BindView(R.id.headline_two)
    protected TextView headlineTwo;

    @BindView(R.id.title_one)
    protected TextView titleOne;

    @BindView(R.id.title_two)
    protected TextView titleTwo;

    @BindView(R.id.title_three)
    protected TextView titleThree;

    @BindView(R.id.title_four)
    protected TextView titleFour;

    /**
     * Body, label, message and the remaining fields follow the same pattern: one TextView per
     * style id in the layout.
     */
    @BindView(R.id.body_one)
    protected TextView bodyOne;

    @BindView(R.id.body_two)
    protected TextView bodyTwo;

    @BindView(R.id.body_three)
    protected TextView bodyThree;

    @BindView(R.id.body_four)
    protected TextView bodyFour;

    @BindView(R.id.label_one)
    protected TextView labelOne;

    @BindView(R.id.label_two)
    protected TextView labelTwo;

    @BindView(R.id.label_three)
    protected TextView labelThree;

    @BindView(R.id.label_four)
    protected TextView labelFour;

    @BindView(R.id.message_one)
    protected TextView messageOne;

    @BindView(R.id.message_two)
    protected TextView messageTwo;

    @BindView(R.id.header)
    protected TextView header;

    @BindView(R.id.hint)
    protected TextView hint;

    @BindView(R.id.status_one)
    protected TextView statusOne;

    @BindView(R.id.button_one)
    protected TextView buttonOne;

    /**
     * Order matters here: the layout is set, then the views are bound, then the bound fields are
     * used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_style_component);

        // ButterKnife
        ButterKnife.bind(this);

        // Making the toolbar the support action bar has to happen after binding, because toolbar
        // is null before that.
        setSupportActionBar(toolbar);
        // The navigation icon comes from UiUtils.getCompatVectorDrawable using the base context.
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        // The back arrow only finishes the activity; it sets no result.
        toolbar.setNavigationOnClickListener(view -> finish());

        // Prepare labels for views
        String label = getString(R.string.text_style_demo_sentence);

        // String.format substitutes the style name into the demo sentence's format specifier. If
        // the sentence has no specifier, the extra argument is ignored.
        headlineOne.setText(String.format(label, "Headline 1"));
        headlineTwo.setText(String.format(label, "Headline 2"));
        titleOne.setText(String.format(label, "Title 1"));
        titleTwo.setText(String.format(label, "Title 2"));
        titleThree.setText(String.format(label, "Title 3"));
        titleFour.setText(String.format(label, "Title 4"));
        bodyOne.setText(String.format(label, "Body 1"));
        bodyTwo.setText(String.format(label, "Body 2"));
        bodyThree.setText(String.format(label, "Body 3"));
        bodyFour.setText(String.format(label, "Body 4"));
        labelOne.setText(String.format(label, "Label 1"));
        labelTwo.setText(String.format(label, "Label 2"));
        labelThree.setText(String.format(label, "Label 3"));
        labelFour.setText(String.format(label, "Label 4"));
        messageOne.setText(String.format(label, "Message 1"));
        messageTwo.setText(String.format(label, "Message 2"));
        header.setText(String.format(label, "Header"));
        hint.setText(String.format(label, "Hint"));
        statusOne.setText(String.format(label, "Status 1"));
        // The button style is also demonstrated on a TextView, not on a Button.
        buttonOne.setText(String.format(label, "Button 1"));
    }
}
