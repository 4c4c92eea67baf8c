/*
 * Troubleshooting panel for one device type: it inflates its layout into itself, binds the child
 * views, and forwards back and call-us clicks to an ActionListener. The caller sets the listener
 * and then calls one initView overload to fill in and reveal the parts it needs.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * When the user clicks the having trouble button a new view is displayed within a bottom panel. That view is
 * implemented here.
 */

public class HavingTroublePanelView extends FrameLayout {

    @BindView(R.id.back_button)
    protected MaterialButton backButton;
    @BindView(R.id.need_help_text)
    protected TextView needHelpTextView;

    @BindView(R.id.main_icon)
    protected ImageView mainImageView;
    @BindView(R.id.bullet_number_one)
    protected TextView bulletNumberOne;
    @BindView(R.id.bullet_one_text)
    protected TextView bulletOneTextView;
    @BindView(R.id.bullet_number_two)
    protected TextView bulletNumberTwo;
    @BindView(R.id.bullet_two_text)
    protected TextView bulletTwoTextView;
    @BindView(R.id.bullet_two_image)
    protected ImageView bulletTwoImageView;
    @BindView(R.id.bullet_two_description)
    protected TextView bulletTwoDescription;

    /**
     * The click handlers read this field at click time, so it only has to be set before the user
     * taps, not before init.
     */
    private ActionListener listener;

    public HavingTroublePanelView(Context context) {
        super(context);
        init();
    }

    public HavingTroublePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views to this frame, so the bind
        // call right after can find them.
        inflate(getContext(), R.layout.add_device_having_trouble_panel_view, this);
        ButterKnife.bind(this);

        backButton.setOnClickListener(view -> listener.onBackClicked());
        initNeedHelpText();
    }

    private void initNeedHelpText() {
        String needHelpBaseText = getContext().getString(R.string.need_help_call_us);
        String clickableText = getContext().getString(R.string.call_us);

        // The "need help" sentence gets a clickable call-us part that reports to the listener.
        UiUtils.addLinkedText(getContext(), needHelpTextView, needHelpBaseText, clickableText, v -> {
            listener.onCallUsClicked();
        });
    }

    /**
     * Short form: reveals the top image and the first bullet's text only. The bullet numbers and
     * the second bullet keep whatever visibility the layout gives them.
     */
    public void initView(int topImageResource, int bulletOneTextResource) {
        mainImageView.setImageResource(topImageResource);
        mainImageView.setVisibility(VISIBLE);
        bulletOneTextView.setText(bulletOneTextResource);
        bulletOneTextView.setVisibility(VISIBLE);
    }

    /**
     * Full form: reveals both numbered bullets, the second bullet's image and its description,
     * along with the top image.
     */
    public void initView(int topImageResource, int bulletOneTextResource, int bulletTwoTextResource,
                            int bulletTwoImageResource, int bulletTwoDescriptionResource) {
        mainImageView.setImageResource(topImageResource);
        mainImageView.setVisibility(VISIBLE);

        bulletNumberOne.setVisibility(VISIBLE);
        bulletOneTextView.setText(bulletOneTextResource);
        bulletOneTextView.setVisibility(VISIBLE);

        bulletNumberTwo.setVisibility(VISIBLE);
        bulletTwoTextView.setText(bulletTwoTextResource);
        bulletTwoTextView.setVisibility(VISIBLE);

        bulletTwoImageView.setImageResource(bulletTwoImageResource);
        bulletTwoImageView.setVisibility(VISIBLE);

        bulletTwoDescription.setText(bulletTwoDescriptionResource);
        bulletTwoDescription.setVisibility(VISIBLE);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onBackClicked();
        void onCallUsClicked();
    }
}
