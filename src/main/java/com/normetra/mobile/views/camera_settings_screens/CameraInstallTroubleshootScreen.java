/*
 * Shows camera-install troubleshooting. The constructor inflates the layout, binds its views, sets
 * blinking red and yellow light backgrounds, and turns parts of three text blurbs into links.
 * Retry and call-support taps are forwarded to a ClickAction supplied by the owner. The shop link
 * logs an analytics event and opens a browser at a URL chosen for the user's country. initWithData
 * chooses the title texts by camera model, and setVisibility starts the light animations while the
 * screen is shown and stops them otherwise.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.UiUtils;

public class CameraInstallTroubleshootScreen extends ScrollView {

  @BindView(R.id.page_header) protected TextView pageHeader;

  @BindView(R.id.light_states_title) protected TextView lightStatesTitle;
  @BindView(R.id.red_light_icon) protected ImageView redLightIcon;
  @BindView(R.id.retry_connecting_blurb) protected TextView redBlinkBullet1;

  @BindView(R.id.wifi_extender_blurb1) protected TextView wifiExtenderBlurb1;
  @BindView(R.id.wifi_extender_blurb2) protected TextView wifiExtenderBlurb2;

  @BindView(R.id.yellow_light_icon) protected ImageView callSupportBlinker;
  @BindView(R.id.contact_normetra_link) protected Button callSupportButton;

  /**
   * Set through setClickAction. While it is null, retry and call-support taps are ignored.
   */
  private ClickAction mClickAction;

  /**
   * Taken from the icon backgrounds in init. They stay null in edit mode, because init skips that
   * setup.
   */
  private AnimationDrawable blinkYellowAnimation;
  private AnimationDrawable blinkRedAnimation;

  public interface ClickAction {
    void onRetryWifi();

    void onCallSupport();
  }

  public CameraInstallTroubleshootScreen(Context context) {
    super(context);
    init();
  }

  public CameraInstallTroubleshootScreen(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CameraInstallTroubleshootScreen(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Every constructor calls this, so every instance inflates the same layout into itself before
   * binding.
   */
  private void init() {
    inflate(getContext(), R.layout.camera_install_troubleshoot, this);

    // Do not execute the following in edit mode.
    if (!isInEditMode()) {
      ButterKnife.bind(this);

      callSupportBlinker.setBackgroundResource(R.drawable.blinking_light_yellow);
      redLightIcon.setBackgroundResource(R.drawable.blinking_light_red);

      // The casts depend on the backgrounds set just above. If those drawables were not
      // animations, these lines would throw ClassCastException.
      blinkYellowAnimation = (AnimationDrawable) callSupportBlinker.getBackground();
      blinkRedAnimation = (AnimationDrawable) redLightIcon.getBackground();

      final String checkPasswordAndRetryText = getResources().getString(R.string.check_password_and_retry_text);
      final String retryConnecting = getResources().getString(R.string.retry_connecting);
      // mClickAction is checked when the link is tapped, not when it is created, so an action set
      // after construction still receives the tap.
      UiUtils.addLinkedText(getContext(), redBlinkBullet1, checkPasswordAndRetryText, retryConnecting, v -> {
        if (mClickAction != null) {
          mClickAction.onRetryWifi();
        }
      });

      final String wifiExtenderMayHelpText = getResources().getString(R.string.wifi_extender_may_help_shop_text);
      final String shopNow = getResources().getString(R.string.shop_now);
      // One listener serves both blurbs. The country lookup and the URL are evaluated on each tap.
      final OnClickListener openBrowserToLink = v -> {
        Analytics.logEvent(AnalyticsEvent.Troubleshoot_Shop_Wifi_Extender);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(RegionUtility.getShopWifiExtenderUrl(RegionUtility.getUserCountry())));
        getContext().startActivity(browserIntent);
      };
      UiUtils.addLinkedText(getContext(), wifiExtenderBlurb1, wifiExtenderMayHelpText, shopNow, openBrowserToLink);
      UiUtils.addLinkedText(getContext(), wifiExtenderBlurb2, wifiExtenderMayHelpText, shopNow, openBrowserToLink);

      callSupportButton.setOnClickListener(v -> {
        if (mClickAction != null) {
          mClickAction.onCallSupport();
        }
      });
    }
  }

  /**
   * Any model other than DOORBELL, including null, gets the simplicam texts. This relies on the
   * views bound in init.
   */
  public void initWithData(SsCameraModel cameraModel) {
    if (cameraModel == SsCameraModel.DOORBELL) {
      pageHeader.setText(R.string.camera_install_troubleshoot_doorbell_title);
      lightStatesTitle.setText(R.string.camera_install_troubleshoot_doorbell_light_states);
    } else {
      pageHeader.setText(R.string.camera_install_troubleshoot_simplicam_title);
      lightStatesTitle.setText(R.string.camera_install_troubleshoot_simplicam_light_states);
    }
  }

  /**
   * Only direct calls to this method drive the animations. A hidden parent does not call it, so
   * the animations keep running in that case.
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // INVISIBLE and GONE both stop the animations.
    if (visibility == VISIBLE) {
      blinkYellowAnimation.start();
      blinkRedAnimation.start();
    } else {
      blinkYellowAnimation.stop();
      blinkRedAnimation.stop();
    }
  }

  /**
   * Replaces any previous action. Passing null stops forwarding.
   */
  public void setClickAction(ClickAction clickAction) {
    mClickAction = clickAction;
  }
}
