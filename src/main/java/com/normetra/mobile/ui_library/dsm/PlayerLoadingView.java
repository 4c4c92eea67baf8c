/*
 * Shows a loading overlay on a dark background whose text steps through a list of messages, one
 * every mInterval seconds. A main-looper Handler runs mRunnable, which shows the current message,
 * advances mTextIndex and reposts itself until the list is used up, leaving the last message on
 * screen. Becoming visible, attaching to a window, or receiving a new list while visible resets
 * the index and restarts the timer. Hiding or detaching removes pending posts and clears the text.
 * The interval and list come from XML attributes or setters; setInterval rejects non-positive
 * values and the resource-based list setters reject empty lists.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.databinding.PlayerLoadingViewBinding;
import com.normetra.mobile.utils.DataConversionUtils;

import java.util.Arrays;
import java.util.List;

public class PlayerLoadingView extends ConstraintLayout {

    private static final int DEFAULT_INTERVAL = 5;

    private PlayerLoadingViewBinding mBinding;
    /**
     * Bound to the main looper, so text updates run on the UI thread.
     */
    @NonNull
    private final Handler mHandler;
    /**
     * Null until a list is set. updateVideoLoadingText does nothing while the list is null or
     * empty.
     */
    private List<String> mTextList;

    // Current position in the text list
    private int mTextIndex = 0;

    // Duration in seconds before we go to the next item in the text list
    private int mInterval = DEFAULT_INTERVAL;

    public PlayerLoadingView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());
        init();
        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.PlayerLoadingView, 0, 0);

        applyAttributes(attributes);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler(Looper.getMainLooper());
        init();
        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.PlayerLoadingView, defStyle, 0);

        applyAttributes(attributes);
    }

    private void init() {
        // Inflates the layout into this view. mBinding must exist before stopHandler or setIcon
        // run, because both use it.
        mBinding = PlayerLoadingViewBinding.inflate(LayoutInflater.from(getContext()), this);

        setBackgroundResource(com.normetra.mobile.compose_ui.R.color.ss_black_60);
    }

    private void applyAttributes(TypedArray attributes) {
        try {

            // The interval attribute may be a reference to an integer resource or a literal.
            // getResourceId gives 0 for a literal, in which case the getInt value is used, falling
            // back to DEFAULT_INTERVAL.
            final int intervalResId =
                    attributes.getResourceId(R.styleable.PlayerLoadingView_interval, 0);
            final int interval = attributes.getInt(R.styleable.PlayerLoadingView_interval, DEFAULT_INTERVAL);

            if (intervalResId != 0) {
                setIntervalRes(intervalResId);
            } else {
                // A literal interval of 0 or less in XML makes setInterval throw during inflation.
                setInterval(interval);
            }

            final CharSequence[] texts =
                    attributes.getTextArray(R.styleable.PlayerLoadingView_textList);

            if (texts != null) {
                setTextList(DataConversionUtils.convertToString(Arrays.asList(texts)));
            }
        } finally {
            attributes.recycle();
        }
    }

    public void setIntervalRes(@IntegerRes int intervalResId) {
        setInterval(getResources().getInteger(intervalResId));
    }

    public void setInterval(int interval) {
        // This guard rejects 0 and negatives, so mInterval, which starts at 5, is always positive
        // when a post is delayed by it.
        if (interval <= 0) {
            throw new IllegalArgumentException("Interval value should be greater than zero");
        }

        mInterval = interval;
    }

    public void setTextListResArray(@ArrayRes int textListResId) {

        String[] textArray = getContext().getResources().getStringArray(textListResId);

        // An empty array resource is rejected here, while setTextList itself accepts an empty
        // list.
        if (textArray == null || textArray.length == 0) {
            throw new IllegalArgumentException("List of Strings cannot be null or empty");
        }

        setTextList(Arrays.asList(textArray));
    }

    /*
     * Sets the text list from a list of String resource ids
     */
    public void setTextListRes(@NonNull List<Integer> textIds) {
        if (textIds.isEmpty()) {
            throw new IllegalArgumentException("List of Strings cannot be null or empty");
        }

        setTextList(DataConversionUtils.stringResIDsToStringsList(getContext(), textIds));
    }

    public void setTextList(List<String> textList) {
        // Replaces the list. When the view is visible, the sequence restarts at index 0; otherwise
        // it waits for the next VISIBLE call or attach.
        mTextList = textList;

        if (getVisibility() == View.VISIBLE) {
            restartTextListAnimation();
        }
    }

    public void setIcon(@NonNull ImageResource imageResource) {
        mBinding.spinner.init(mBinding.spinner.createImageComposable(imageResource));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarting on attach means a view re-attached after onDetachedFromWindow starts again
        // from the first message.
        if (getVisibility() == View.VISIBLE) {
            restartTextListAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopHandler();
    }

    @Override
    public void setVisibility(int visibility) {

        if (visibility == View.VISIBLE) {
            // mIsHandlerRunning stays true after the last message has been shown, so a repeated
            // VISIBLE call neither restarts nor clears the text. Only a stop resets the flag.
            if (!mIsHandlerRunning) {
                restartTextListAnimation();
            }
        } else {
            // Runs before super.setVisibility and clears the text and pending posts for both
            // INVISIBLE and GONE.
            stopHandler();
        }

        super.setVisibility(visibility);
    }

    /**
     * The same Runnable instance is reposted for each step. removeCallbacksAndMessages(null) in
     * stopHandler drops it together with anything else queued on this handler.
     */
    private final Runnable mRunnable = this::updateVideoLoadingText;
    private boolean mIsHandlerRunning = false;

    private void updateVideoLoadingText() {

        // Example with three messages: the first run shows item 0 and sets the index to 1, then
        // reposts. The second shows item 1 and sets the index to 2, then reposts. The third shows
        // item 2 and sets the index to 3, which equals the size, so nothing is reposted and item 2
        // stays on screen.
        if (mTextList != null && !mTextList.isEmpty() && mTextIndex < mTextList.size()) {
            mBinding.loadingTextView.setText(mTextList.get(mTextIndex++));

            if (mTextIndex < mTextList.size()) {
                mHandler.postDelayed(mRunnable, DataConversionUtils.secondsToMilliSeconds(mInterval));
            }
        }
    }

    private void restartTextListAnimation() {
        // The index is reset before restarting, so every restart begins from the first message.
        mTextIndex = 0;
        restartHandler();
    }

    private void restartHandler() {
        // Stopping first drops any pending post, so only one chain of reposts exists at a time.
        stopHandler();
        startHandler();
    }

    private void startHandler() {
        mIsHandlerRunning = true;
        // The first delay converts mInterval to milliseconds, as later items do.
        mHandler.postDelayed(mRunnable, DataConversionUtils.secondsToMilliSeconds(mInterval));
    }

    private void stopHandler() {
        mIsHandlerRunning = false;
        // Because the text is cleared here, the view shows no text during the first interval after
        // every restart.
        mBinding.loadingTextView.setText("");
        mHandler.removeCallbacksAndMessages(null);
    }
}
