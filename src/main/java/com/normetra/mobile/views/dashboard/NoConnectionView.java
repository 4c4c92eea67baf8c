/*
 * Inflates a settings-info page into this frame and fills its PageTemplateLayout with a label, a
 * logout button, an icon and a spinning logo. initForError must then be called to pick the
 * headline and body, and to decide whether the icon or the spinner is visible. The binding and
 * spinner are kept in fields, so initForError can change the page after construction. The logout
 * button finishes the hosting activity after logout, so the context must be an Activity.
 */
package com.normetra.mobile.views.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.spinner.SpinnerView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;

import java.util.concurrent.TimeUnit;

/**
 * A view shown when a user is disconnected from the internet or cannot reach our servers.
 */
public class NoConnectionView extends FrameLayout {

    /**
     * Equal to 2000 ms, converted from two seconds through TimeUnit.
     */
    private static final long ANIMATION_DURATION = TimeUnit.SECONDS.toMillis(2);
    /**
     * Number of dots drawn around the spinner's ring.
     */
    private static final int SPINNER_DOTS = 40;

    /**
     * Kept so initForError can toggle its visibility. It is created and started in the second init
     * overload.
     */
    private SpinnerView mSpinner;
    /**
     * Assigned before the second init overload runs, because that overload and initForError both
     * reach the page template through it.
     */
    private FragmentSettingsInfoPageBinding mBinding;

    public NoConnectionView(Context context) {
        super(context);
        init(context);
    }

    public NoConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ss_cool_gray));
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToParent is false, so the root is added below with its own MATCH_PARENT params and
        // vertical margins instead of the inflated ones.
        mBinding = FragmentSettingsInfoPageBinding.inflate(inflater, this, false);
        init(context, mBinding.settingsInfoPage);

        FrameLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Top and bottom margins are both padding_60, which leaves the cool-gray background
        // visible above and below the page.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_60);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.padding_60);
        addView(mBinding.getRoot(), params);
    }

    /**
     * Only the secondary button is initialized, so only logout has a visible action. Until
     * initForError runs, no headline or body is set.
     */
    private void init(Context context, PageTemplateLayout pageTemplate) {
        pageTemplate.initLabelView(R.string.no_connection_label, DisplayLevel.ALERT);
        pageTemplate.initSecondaryActionButton(R.string.no_connection_logout, SsButtonStyle.TERTIARY);
        pageTemplate.initMainIcon(R.drawable.ic_no_network);

        Resources res = context.getResources();
        mSpinner = new SpinnerView(context);
        mSpinner.setDotColor(ContextCompat.getColor(context, R.color.ss_blue_base));
        mSpinner.setDotRadius(res.getDimensionPixelSize(R.dimen.padding_2));
        mSpinner.setNumberOfDots(SPINNER_DOTS);
        mSpinner.setAnimationDuration(ANIMATION_DURATION);
        mSpinner.setIcon(R.drawable.ic_logo_normetra_large);
        mSpinner.setIconSize(res.getDimensionPixelSize(R.dimen.no_connection_spinner_logo_size));
        // The spinner starts animating at construction, even though INTERNET mode hides it later.
        mSpinner.start();
        int spinnerSize = res.getDimensionPixelSize(R.dimen.no_connection_spinner_size);
        // The spinner is square, with spinnerSize pixels on each side, and centered horizontally
        // in the center section.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(spinnerSize, spinnerSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        pageTemplate.addViewToCenterSection(mSpinner, params);

        // null goes to the primary slot, which was never initialized. The logout callback casts
        // the context to Activity and finishes it.
        pageTemplate.setActionButtonClickListeners(null, view -> {
            Utility.logoutWithActivity(context, ((Activity) context)::finish);
        });
    }

    /**
     * SERVER shows the spinner and hides the main icon. INTERNET does the reverse and shows the
     * no-network icon. It can be called again to switch modes, because each branch sets both
     * visibilities.
     */
    public void initForError(ErrorType type) {
        PageTemplateLayout pageTemplate = mBinding.settingsInfoPage;
        if (type == ErrorType.SERVER) {
            pageTemplate.initHeadlineView(R.string.no_connection_headline);
            pageTemplate.initBodyView(R.string.no_connection_body);
            pageTemplate.getMainIcon().setVisibility(GONE);
            mSpinner.setVisibility(VISIBLE);
        } else if (type == ErrorType.INTERNET) {
            pageTemplate.initHeadlineView(R.string.no_network_headline);
            pageTemplate.initBodyView(R.string.no_network_body);
            pageTemplate.getMainIcon().setVisibility(VISIBLE);
            mSpinner.setVisibility(GONE);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public enum ErrorType {
        INTERNET,
        SERVER
    }

}
