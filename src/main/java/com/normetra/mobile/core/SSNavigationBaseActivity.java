package com.normetra.mobile.core;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Stack;

@Deprecated
public abstract class SSNavigationBaseActivity extends SSSimpleBaseActivity {

    static {
        // Vector drawables can be loaded from resources through compat wrappers on older
        // platforms. This is set once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /////////////////////////////////////////////////////////////////////////
    /// CLASS MEMBERS ///////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private Stack<View> history = new Stack<>();

    private View currentScreen;

    private long screenViewStartTime;


    /////////////////////////////////////////////////////////////////////////
    /// LIFECYCLE METHODS ///////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();
        screenViewStartTime = System.currentTimeMillis();
    }

    @Override protected void onPause() {
        super.onPause();
        // This can pass a null screen if setCurrentScreen was never called.
        SSNavigationBaseActivity.this.logScreenDurationEvent(currentScreen, "App backgrounded");
    }


    /////////////////////////////////////////////////////////////////////////
    /// TOOLBAR LISTENERS AND METHODS ///////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void configureToolbar(View view) {
        super.configureToolbar(view);

        // Change title text color
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textPrimary));
    }


    /////////////////////////////////////////////////////////////////////////
    /// NAVIGATION METHODS //////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /*
     * This allows for backward sliding animation if user hits phone's back button or uses
     * the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        // Screens go back through the history first. Only an empty history falls through to the
        // default back behaviour, which may finish the activity.
        if (!history.empty()) {
            View previousScreen = history.pop();
            goBackToScreen(previousScreen);
        } else {
            super.onBackPressed();
        }

        // This logs after the screen has changed, so it reports the screen now showing.
        SSNavigationBaseActivity.this.logScreenDurationEvent(currentScreen, "Back button tapped");
    }

    @Override
    public void setToolbarBackEnabled(boolean enable) {
        if (enable) {
            // The icon is loaded with a compat helper so vector resources work on every supported
            // platform.
            toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), com.normetra.mobile.R.drawable.ic_arrow_left_light_gray_32dp));
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    protected View getCurrentScreen() { return currentScreen; }

    protected boolean isHistoryEmpty() { return history.empty(); }

    protected void popHistory() {
        if (!history.empty()) history.pop();
    }

    protected void setCurrentScreen(View screen) {
        currentScreen = screen;
        if (currentScreen != null) currentScreen.setVisibility(View.VISIBLE);
    }

    /*
     * This cleans up a history stream to a desired point by pushing off things until another
     * particular screen is found on the back button stack.
     */
    protected void clearStackBy(View desiredPreviousScreen) {
        // This stops with the desired screen left on top, so the next back press lands on it. If
        // that screen is absent, the whole history is cleared.
        while (!history.empty() && history.peek() != desiredPreviousScreen) {
            history.pop();
        }
    }

    /*
     * This supports forward sliding animation and back stack functionality.
     */
    protected void goForwardToScreen(View newScreen) {
        View currentScreenToUse = currentScreen;

        // Nothing happens for a null screen, when there is no current screen, or when the new
        // screen is already showing. In those cases nothing is pushed and nothing is logged.
        if (newScreen != null && currentScreenToUse != null && newScreen != currentScreenToUse) {
            UiUtils.animatePageSlideForward(currentScreenToUse, newScreen);
            SSNavigationBaseActivity.this.logScreenViewedEvent(newScreen); // Self detected

            // Prepare to handle new screen stats when user backgrounds
            screenViewStartTime = System.currentTimeMillis();

            // The outgoing screen is pushed before currentScreen is replaced, so back returns to
            // it.
            history.push(currentScreen);

            currentScreen = newScreen;
        }
    }

    /*
     * This works with the forward sliding animation to create a backward sliding animation.
     */
    protected void goBackToScreen(View newScreen) {
        View currentScreenToUse = currentScreen;
        // Going back never changes the history. The caller pops it beforehand.
        if (newScreen != null && currentScreenToUse != null && newScreen != currentScreenToUse) {
            UiUtils.animatePageSlideBackward(currentScreenToUse, newScreen);

            // Prepare to handle new screen stats when user backgrounds
            screenViewStartTime = System.currentTimeMillis();

            currentScreen = newScreen;
        }
    }

    public long getScreenViewStartTime() {
        return screenViewStartTime;
    }

    protected void logScreenViewedEvent(View screen) {
        // Override this to control your own logging
    }

    protected void logScreenDurationEvent(View screen, String returnTrigger) {
        // Override this to control your own logging
    }
}
