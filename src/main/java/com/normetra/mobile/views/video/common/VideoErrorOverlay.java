/*
 * Builds an overlay that shows video error and status states, each made of an icon, a title, an
 * optional message and up to two buttons. The constructors inflate the layout and bind the child
 * views. The two constructors that take attributes then read a title from the XML. Each public
 * state method swaps the icon and the texts and may set up the help button. The help and retry
 * visibility goes through resetDividerVisibility, so the divider appears only when both buttons
 * show. A state method changes only what it touches, so any button, text or color it leaves alone
 * stays as the previous state set it.
 */
package com.normetra.mobile.views.video.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.ui.UiUtils;

public class VideoErrorOverlay extends ConstraintLayout {
    /**
     * These fields are filled by ButterKnife.bind in init. In edit mode the bind step is skipped
     * and they stay null.
     */
    @BindView(R.id.video_error_iv) protected ImageView errorIconView;
    @BindView(R.id.divider) protected View divider;
    @BindView(R.id.video_error_title) protected TextView errorTitle;
    @BindView(R.id.video_error_message) protected TextView errorMessage;
    @BindView(R.id.retry_button) protected MaterialButton retryButton;
    @BindView(R.id.help_button) protected MaterialButton helpButton;

    public VideoErrorOverlay(Context context) {
        super(context);
        init();
    }

    /**
     * Unlike the one-argument constructor, this constructor applies the XML attributes, so a title
     * set in the layout takes effect.
     */
    public VideoErrorOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.VideoErrorOverlay, 0, 0);

        applyAttributes(typedArray);
    }

    public VideoErrorOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // Passing defStyleAttr lets a theme style supply the title when the XML omits it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.VideoErrorOverlay, defStyleAttr, 0);

        applyAttributes(typedArray);
    }

    private void init() {
        // The layout must be inflated into this view before binding, because binding looks up the
        // child ids inside it.
        inflate(getContext(), R.layout.video_error_overlay, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void applyAttributes(TypedArray typedArray) {
        try {
            // index 0 holds the error title attribute
            String title = typedArray.getString(0);

            // getString returns null when the attribute is absent. In edit mode the title view is
            // unbound, so setting the text there would fail.
            if (title != null && !isInEditMode()) {
                setErrorTitle(title);
            }
        } finally {
            // The TypedArray is recycled in the finally block, so it is released even if setting
            // the title throws.
            typedArray.recycle();
        }
    }

    public void setErrorTitle(CharSequence text) {
        errorTitle.setText(text);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
        // A null listener hides the retry button. A non-null listener shows it. Either way, the
        // divider is recalculated.
        retryButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        resetDividerVisibility();
    }

    /**
     * This works like the retry setter, but it is private and is only reached through the
     * error-state methods.
     */
    private void setHelpButtonClickListener(OnClickListener listener) {
        helpButton.setOnClickListener(listener);
        helpButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        resetDividerVisibility();
    }

    private void resetDividerVisibility() {
        // Example: retry visible and help gone gives a divider of GONE. The divider shows only
        // when both buttons are VISIBLE.
        divider.setVisibility(retryButton.getVisibility() == View.VISIBLE && helpButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * The buttons and the help label are not touched here, so they keep the state left by the
     * previous call.
     */
    public void videoIsProcessingUI() {
        Drawable videoProcessingIcon = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_video_processing);
        errorIconView.setImageDrawable(videoProcessingIcon);
        String error = getContext().getString(R.string.processing);

        String message = getContext().getString(R.string.video_processing_message);
        setErrorTexts(error, message);
    }

    /**
     * Set UI for the no video error.
     *
     * @param listener help button listener
     */
    public void noVideoUI(OnClickListener listener, boolean hideErrorMessage) {
        // The help button is set up before the texts. When the message is hidden, the message view
        // is hidden as well.
        setHelpButtonClickListener(listener);
        // The title is set directly instead of through setErrorTexts, so the message visibility
        // below follows hideErrorMessage. setErrorTexts would always make the message visible.
        Drawable cameraOffIconDrawable = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_no_video);
        errorIconView.setImageDrawable(cameraOffIconDrawable);
        errorTitle.setText(getContext().getString(R.string.no_video));

        if (!hideErrorMessage) {
            errorMessage.setText(getContext().getString(R.string.no_video_message));
            errorMessage.setVisibility(View.VISIBLE);
        } else {
            // When the message is hidden, its old text stays in the view and shows again the next
            // time setErrorTexts runs.
            errorMessage.setVisibility(View.GONE);
        }
    }

    public void unableToStreamVideoUI(OnClickListener listener) {
        // The help button is configured before the texts. The order has no effect, because
        // setErrorTexts does not touch the buttons.
        setHelpButtonClickListener(listener);
        Drawable unableToStreamDrawable = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_unable_stream_video);
        errorIconView.setImageDrawable(unableToStreamDrawable);
        String title = getContext().getString(R.string.unable_to_stream_video);
        String message = getContext().getString(R.string.unable_stream_video_message);
        setErrorTexts(title, message);
    }

    /**
     * Set UI for the camera disconnected error.
     *
     * @param listener help button listener
     */
    public void cameraDisconnectedUI(OnClickListener listener) {
        // This label stays on the help button for any later state, because no other method here
        // resets it.
        helpButton.setText(R.string.underline_troubleshoot);

        String error = getContext().getString(R.string.camera_disconnected);
        String errorMessage = getContext().getString(R.string.camera_disconnected_from_internet);
        setErrorTexts(error, errorMessage);
        setHelpButtonClickListener(listener);

        Drawable cameraDisconnectedIcon = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_red_error_triangle);
        errorIconView.setImageDrawable(cameraDisconnectedIcon);
    }

    /**
     * Set UI for the camera connection dropped error.
     *
     * @param cameraType camera model: doorbell, battery outdoor or indoor
     * @param listener   help button listener
     */
    public void cameraConnectionDroppedUI(SsCameraModel cameraType, OnClickListener listener) {

        // Any model other than doorbell or battery outdoor, null included, gets the indoor icon.
        if (cameraType == SsCameraModel.DOORBELL) {
            errorIconView.setImageResource(R.drawable.ic_doorbell_camera_error);
        } else if (cameraType == SsCameraModel.BATTERY_OUTDOOR) {
            errorIconView.setImageResource(R.drawable.ic_battery_outdoor_camera_error);
        } else {
            errorIconView.setImageResource(R.drawable.ic_indoor_camera_error);
        }

        String error = getContext().getString(R.string.camera_connection_dropped);
        String errorMessage = getContext().getString(R.string.camera_disconnected_from_internet);
        setErrorTexts(error, errorMessage);
        setHelpButtonClickListener(listener);
    }

    /**
     * This is the only state that changes the background color, and nothing here restores it
     * afterwards.
     */
    public void videoRemoved() {
        errorIconView.setImageResource(R.drawable.ic_removed);
        Context context = getContext();
        Resources resources = context.getResources();
        setBackgroundColor(ContextCompat.getColor(context, R.color.ss_video_player_background));
        String title = resources.getString(R.string.video_removed_title);
        // Passing null clears the message text, but setErrorTexts still makes the message view
        // visible with no text.
        setErrorTexts(title, null);
    }

    /**
     * The message view is always made visible here, which undoes a hidden message left by
     * noVideoUI.
     */
    private void setErrorTexts(String error, String message) {
        errorTitle.setText(error);
        errorMessage.setText(message);
        errorMessage.setVisibility(View.VISIBLE);
    }
}
