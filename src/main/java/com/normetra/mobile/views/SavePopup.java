/*
 * Bottom popup with three mutually exclusive panels: a save prompt, a saving indicator and a saved
 * confirmation. show switches panels by PopupState: SAVE_OPTION slides the prompt up, the save
 * button moves to SAVING and runs the callback, SAVED shows the confirmation and schedules a slide
 * down two seconds later, and NONE slides down at once. Panels are hidden only when the slide-down
 * ends, and isVisible reads their visibility. isSlidingDown lets a new prompt interrupt a
 * slide-down still running.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

public class SavePopup extends FrameLayout{

    public enum PopupState {
        NONE,
        SAVE_OPTION,
        SAVING,
        SAVED
    }

    Context context;

    /**
     * Reads slideDown when it runs, so it uses the animation built later in init; posted from
     * SAVED and removed when a new prompt is shown so a pending dismissal cannot hide it.
     */
    Runnable dismissPopup = () -> startAnimation(this.slideDown);

    Animation slideUp, slideDown;
    /**
     * True only while slideDown runs; its end and slideUp's start both reset it.
     */
    private boolean isSlidingDown = false;

    @BindView(R.id.save_button) protected Button saveButton;
    @BindView(R.id.save_option_view) protected LinearLayout saveView;
    @BindView(R.id.saving_view) protected LinearLayout savingView;
    @BindView(R.id.saved_view) protected LinearLayout savedView;

    /**
     * Optional; when null the save button only switches to SAVING.
     */
    private OnClickSaveCallback mClickCallback;

    public SavePopup(Context context) {
        super(context);
        init(context);
    }

    public SavePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are applied after init because applyAttributes writes into the views that
        // init binds.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SavePopup, 0, 0);
        applyAttributes(a);
    }

    public SavePopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SavePopup, defStyleAttr, 0);
        applyAttributes(a);
    }

    private void init(Context context) {
        inflate(context, R.layout.save_popup, this);
        ButterKnife.bind(this);

        this.context = context;
        // Both animations move the popup by the prompt height: up from that offset to its place,
        // and down by the same amount.
        float position = getResources().getDimension(R.dimen.camera_settings_save_prompt_height);
        slideUp = new TranslateAnimation(0, 0, position, 0);
        slideUp.setInterpolator(new DecelerateInterpolator());
        slideUp.setDuration(500);
        slideUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isSlidingDown = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Empty
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty
            }
        });

        slideDown = new TranslateAnimation(0, 0, 0, position);
        slideDown.setInterpolator(new DecelerateInterpolator());
        slideDown.setDuration(500);
        slideDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isSlidingDown = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isSlidingDown = false;
                // Hiding the panels only after the slide-down ends keeps them visible while they
                // move.
                hideAll();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty
            }
        });
    }

    @OnClick(R.id.save_button)
    protected void OnClickSaveButton() {
        show(PopupState.SAVING);
        if (mClickCallback != null) {
            mClickCallback.onClick();
        }
    }

    private void applyAttributes(TypedArray a) {
        try {
            int showSavePopup = View.VISIBLE;
            // savePopupHide hides only the prompt's text view, not the whole popup.
            if (a.getBoolean(R.styleable.SavePopup_savePopupHide, false)) { showSavePopup = View.GONE; }
            TextView saveOptionTextView = saveView.findViewById(R.id.textView_save_option);
            saveOptionTextView.setVisibility(showSavePopup);

            CharSequence saveOptionSeq = a.getText(R.styleable.SavePopup_savePopupTextSaveOption);
            if (saveOptionSeq != null) { saveOptionTextView.setText(saveOptionSeq); }

            CharSequence savingSeq = a.getText(R.styleable.SavePopup_savePopupSavingText);
            if (savingSeq != null) {
                TextView savingTextView = savingView.findViewById(R.id.textView_saving);
                savingTextView.setText(savingSeq);
            }

            CharSequence savedSeq = a.getText(R.styleable.SavePopup_savePopupSavedText);
            if (savedSeq != null) {
                TextView savedTextView = savedView.findViewById(R.id.text_view_saved);
                savedTextView.setText(savedSeq);
            }

            CharSequence saveSeq = a.getText(R.styleable.SavePopup_savePopupTextSave);
            if (saveSeq != null) {
                saveButton.setText(saveSeq);
            }
        } finally {
            // finally recycles the TypedArray even if a lookup throws.
            a.recycle();
        }
    }

    private void hideAll() {
        saveView.setVisibility(GONE);
        savingView.setVisibility(GONE);
        savedView.setVisibility(GONE);
    }

    public void show(PopupState popupState) {
        switch (popupState) {
            case NONE:
                startAnimation(slideDown);
                break;
            case SAVE_OPTION:
                savedView.setVisibility(GONE);
                savingView.setVisibility(GONE);
                // Skips the animation when the prompt is already up and not leaving, so repeated
                // calls do not replay it; a prompt caught mid slide-down is slid back up.
                if (saveView.getVisibility() != VISIBLE || isSlidingDown) {
                    removeCallbacks(dismissPopup);
                    saveView.setVisibility(VISIBLE);
                    startAnimation(slideUp);
                }
                break;
            case SAVING:
                savedView.setVisibility(GONE);
                saveView.setVisibility(GONE);
                savingView.setVisibility(VISIBLE);
                break;
            case SAVED:
                saveView.setVisibility(GONE);
                savingView.setVisibility(GONE);
                savedView.setVisibility(VISIBLE);
                // This delayed dismissal is removed only by a later SAVE_OPTION that slides the
                // prompt up, not by SAVING or NONE.
                postDelayed(dismissPopup, 2000);
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Changes only the save button, not this view's own enabled state, and recolors it blue
        // when enabled and light gray when not.
        saveButton.setEnabled(enabled);
        if (enabled) {
            saveButton.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_blue_base));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_light_gray));
        }
    }

    public boolean isVisible() {
        // True while any panel is not GONE, including during a slide-down, since the panels are
        // hidden only when it ends.
        return saveView.getVisibility() != GONE || savedView.getVisibility() != GONE || savingView.getVisibility() != GONE;
    }

    public void dismissIfVisible() {
        // Slides down when something shows; otherwise hideAll makes sure every panel is GONE
        // without animating.
        if (isVisible()) {
            show(PopupState.NONE);
        } else {
            hideAll();
        }
    }

    public void setClickCallback(OnClickSaveCallback callback) {
        mClickCallback = callback;
    }

    public interface OnClickSaveCallback {
        void onClick();
    }
}
