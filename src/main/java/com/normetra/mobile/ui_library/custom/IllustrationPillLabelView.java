/*
 * Shows a single-line, centred white label on a pill-shaped background and fades between labels
 * when the text changes. init sets the background and registers a view factory that builds each
 * child TextView. It also installs the fade-in and fade-out animations. setText then swaps the
 * visible child and empties the one that is leaving.
 */
package com.normetra.mobile.ui_library.custom;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;

/**
 * TextSwitcher for the bottom of Illustration View
 */
public class IllustrationPillLabelView extends TextSwitcher {

    public IllustrationPillLabelView(Context context) {
        super(context);
        init();
    }

    public IllustrationPillLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutTransition transition = new LayoutTransition();
        setLayoutTransition(transition);
        setBackgroundResource(R.drawable.bg_label_pill);
        initViewFactory();
        initAnimations();
    }

    @Override
    public void setText(CharSequence text) {
        // TextSwitcher.setText writes the text to the hidden child and shows that child. After the
        // switch, getNextView returns the child that was showing, so clearing it makes the old
        // label vanish instead of fading out with its text.
        super.setText(text);
        ((TextView) getNextView()).setText("");
    }

    private void initViewFactory() {
        // ViewSwitcher calls this factory once per child, so both children get the same style,
        // color, padding, single-line limit and centred layout.
        setFactory(() -> {
            TextView textView = ComponentUtility.getNewTextView(getContext(), this, SsTextStyle.LABEL_ONE);
            textView.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_white));
            textView.setGravity(Gravity.CENTER);
            int topPadding = getResources().getDimensionPixelSize(R.dimen.padding_10);
            textView.setPadding(textView.getPaddingStart(), topPadding, textView.getPaddingEnd(), topPadding);
            LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            textView.setMaxLines(1);

            return textView;
        });
    }

    private void initAnimations() {
        setInAnimation(getContext(), R.anim.fade_in);
        setOutAnimation(getContext(), R.anim.fade_out);
    }

}
