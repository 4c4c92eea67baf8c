/*
 * Demo screen for MessageBubble tooltips, with one bubble on each side: top, bottom, left and
 * right. Each bubble has a button that shows it, with click handlers wired by @OnClick. onCreate
 * inflates the layout, binds the views and handlers, and sets up a toolbar whose back arrow closes
 * the screen.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.MessageBubble;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Activity class to show all the designs for {@link MessageBubble} view.
 */
public class ToolTipComponentActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before then.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tooltip_top_demo_btn)
    protected Button toolTipTopButton;

    @BindView(R.id.tooltip_bottom_demo_btn)
    protected Button toolTipBottomButton;

    @BindView(R.id.tooltip_left_demo_btn)
    protected Button toolTipLeftButton;

    @BindView(R.id.tooltip_right_demo_btn)
    protected Button toolTipRightButton;

    /**
     * Bubbles are declared in the layout and only shown on demand by the button handlers.
     */
    @BindView(R.id.tooltip_top)
    protected MessageBubble toolTipTop;

    @BindView(R.id.tooltip_bottom)
    protected MessageBubble toolTipBottom;

    @BindView(R.id.tooltip_left)
    protected MessageBubble toolTipLeft;

    @BindView(R.id.tooltip_right)
    protected MessageBubble toolTipRight;

    /**
     * ButterKnife attaches this handler during bind, and it runs only after onCreate has bound
     * toolTipTop.
     */
    @OnClick(R.id.tooltip_top_demo_btn)
    protected void showToolTipTopDemo() {
        // All four handlers pass the same argument, 1000, to show.
        toolTipTop.show(1000);
    }

    @OnClick(R.id.tooltip_bottom_demo_btn)
    protected void showToolTipBottomDemo() {
        toolTipBottom.show(1000);
    }

    @OnClick(R.id.tooltip_left_demo_btn)
    protected void showToolTipLeftDemo() {
        toolTipLeft.show(1000);
    }

    @OnClick(R.id.tooltip_right_demo_btn)
    protected void showToolTipRightDemo() {
        toolTipRight.show(1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tooltipdemo);

        // ButterKnife
        ButterKnife.bind(this);

        // The toolbar setup depends on bind having run, because toolbar is assigned there.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
