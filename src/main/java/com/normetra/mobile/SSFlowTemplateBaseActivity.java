/*
 * Base activity for flows that switch between Views inside one activity. goForwardToScreen
 * animates forward and pushes the previous screen onto history. Back pops that stack, or falls
 * back to the default back behavior when it is empty. screenViewStartTime resets on resume and on
 * each transition, and the logging hooks are empty for subclasses to override. The toolbar's close
 * item routes to the abstract onClickX.
 */
package com.normetra.mobile;

import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.normetra.mobile.utils.UiUtils;

import java.util.Stack;

public abstract class SSFlowTemplateBaseActivity extends SSSimpleBaseActivity {

  // Track screens that the user has visited
  private Stack<View> history = new Stack<>();
  // Track view that is currently visible
  private View currentScreen;
  // Time in millis when the current screen was made visible
  private long screenViewStartTime;

  static {
    // Process-wide AppCompat flag, set once when the class loads, that lets vector drawables be
    // loaded from resources on older platforms.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  //~ Activity Lifecycle Methods

  @Override
  protected void onResume ( ) {
    super.onResume();

    // Restarts the current screen's timer each time the activity returns to the foreground.
    screenViewStartTime = System.currentTimeMillis();
  }

  @Override
  protected void onPause ( ) {
    super.onPause();

    // Log when the user switches out of the app
    logScreenDurationEvent(currentScreen, "App backgrounded");
  }

  /**
   * Hook called on forward navigation only; goBackToScreen does not call it.
   */
  protected void logScreenViewedEvent(final View screenToLog) {
    // Empty implementation
  }

  protected void logScreenDurationEvent(final View screenToLog,
                                        final String reason) {
    // Default implementation does nothing
  }

  @Override
  public void onBackPressed ( ) {
    // Pops the previous screen; goBackToScreen does not push, so repeated back presses walk the
    // stack down to the first screen.
    if (!history.empty()) {
      goBackToScreen(history.pop());
    } else {
      super.onBackPressed();
    }

    // Track when this happens.
    logScreenDurationEvent(currentScreen, "Back button tapped");
  }

  @Override
  public boolean onCreateOptionsMenu (final Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_only_x_light_gray, menu);
    return true;
  }

  @Override
  public void setToolbarBackEnabled(boolean backEnabled) {
    if (backEnabled) {
      toolbar.setNavigationIcon(
          UiUtils.getCompatVectorDrawable(getBaseContext(),
                                          R.drawable.ic_arrow_left_light_gray_32dp));
      // The toolbar arrow behaves exactly like the hardware back button.
      toolbar.setNavigationOnClickListener((View v) -> onBackPressed());
    } else {
      toolbar.setNavigationIcon(null);
      toolbar.setNavigationOnClickListener(null);
    }
  }

  abstract protected void onClickX ( );

  @Override
  public boolean onOptionsItemSelected (final MenuItem item) {
    final int id = item.getItemId();
    switch (id) {
      case R.id.action_close:
        onClickX();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected String getToolbarTitle ( ) {
    return "";
  }

  protected View getCurrentScreen ( ) {
    return currentScreen;
  }

  protected void setCurrentScreen (final View screenToShow) {
    currentScreen = screenToShow;
    if (currentScreen != null) {
      currentScreen.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Ignores a null target, a missing current screen or the same screen, leaving history untouched.
   * Otherwise it animates, logs, resets the timer and records the old screen before switching.
   */
  protected void goForwardToScreen (final View target) {
    final View source = this.currentScreen;
    if (target != null
        && source != null
        && target != source) {
      UiUtils.animatePageSlideForward(source,
                                      target);
      logScreenViewedEvent(target);

      screenViewStartTime = System.currentTimeMillis();

      history.push(currentScreen);
      currentScreen = target;
    }
  }

  /**
   * Moves to the target without touching history; the caller has already popped it.
   */
  protected void goBackToScreen (final View target) {
    final View source = this.currentScreen;
    if (target != null
        && source != null
        && target != source) {

      UiUtils.animatePageSlideBackward(source,
                                       target);

      screenViewStartTime = System.currentTimeMillis();

      currentScreen = target;
    }
  }

  public long getScreenViewStartTime() {
    return screenViewStartTime;
  }
}
