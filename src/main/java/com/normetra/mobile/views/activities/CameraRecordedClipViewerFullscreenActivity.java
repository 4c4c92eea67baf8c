package com.normetra.mobile.views.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.interfaces.RecordedEventListClickedlistener;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.enums.ParentActivityType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.repositories.SsEventsRepository;
import com.normetra.mobile.network.manager.recording.download.DownloadRecordedVideoManager;
import com.normetra.mobile.network.manager.recording.share.ShareRecordedVideoManager;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.MessageBubble;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.features.media.video.recorded_history.DeleteVideoDialog;
import com.normetra.mobile.features.media.video.recorded_history.RecordedCameraEventListAdapter;
import com.normetra.mobile.views.video.recorded_history.RecordedEventList;
import com.normetra.mobile.features.media.video.recorded_history.RecordedEventListItem;
import com.normetra.mobile.features.media.video.recorded_player.RecordedPlayerViewModel;
import com.normetra.mobile.features.media.video.recorded_player.RemoveVideoState;

import java.io.File;

public class CameraRecordedClipViewerFullscreenActivity extends SSSettingsBaseActivity
        implements DeleteVideoDialog.Listener
{

  @BindView(R.id.recycleView_event_list)  protected RecordedEventList           recordedEventsContainer;
  @BindView(R.id.fullscreen_content)      protected ConstraintLayout            mContentView;
  @BindView(R.id.controls_bottom_bar)     protected View                        bottomBar;
  @BindView(R.id.event_image)             protected ImageView                   eventIcon;
  @BindView(R.id.event_short_desc)        protected TextView                    eventShortDesc;
  @BindView(R.id.event_start_time)        protected TextView                    eventStartTime;
  @BindView(R.id.camera_watch_live_icon)  protected MaterialButton              startLivePlayer;
  @BindView(R.id.share_tool_tip)          protected MessageBubble               shareTip;
  @BindView(R.id.video_removed_banner)    protected POIBannerView               videoRemovedBanner;

  private         int                         scrollPositionOnHistoryList        = -1;
  private         boolean                     mUsingFilteredList                = false;
  private         int                         mSsColorRed;
  private         Dialog                      menuPanelPortrait                 = null;
  private         Dialog                      menuPanelLandscape                = null;
  private         RecordedPlayerViewModel     mRecordedPlayerViewModel;
  private         OrientationEventListener    landscapeOrientationEventListener;
  private         OrientationEventListener    portraitOrientationEventListener;

  private final String                    TAG                               = getClass().getSimpleName();

  /**
   * This is created during construction on the main thread, so it is bound to the main looper. It
   * is shared with the event list for clip availability callbacks.
   */
  private final Handler eventClipAvailabilityHandler
          = new Handler();

  private final ShareRecordedVideoManager mShareRecordedVideoManager
          = new ShareRecordedVideoManager(
                  this,
                  this::onShareComplete
  );

  private final DownloadRecordedVideoManager  mDownloadRecordedVideoManager
          = new DownloadRecordedVideoManager(this);

  static {
    // Runs once when the class loads and enables vector drawables from resources for the whole
    // process.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override
  protected String getToolbarTitle()
  {
    return null;
  }

  /**
   * Logs the view-ended event and closes the activity when the
   * toolbar "close" action is clicked.
   */
  @Override
  protected void onClickClose() {
    // Log before finish() so the view-ended event is recorded for the close button as well as for
    // system back.
    logEvents();
    finish();
  }

  /**
   * Log events when user performs system back.
   */
  @Override
  public void onBackPressed() {
    // super.onBackPressed() only starts finishing, so the view model is still available for
    // logEvents afterwards.
    super.onBackPressed();
    logEvents();
  }

  public static Intent createWithEvent(
          SSSimpleBaseActivity activity,
          Event event,
          String cameraUuid,
          boolean useFilteredList
  ) {
    Intent intent
            = new Intent(activity, CameraRecordedClipViewerFullscreenActivity.class);
    activity.putNormeTraExtras(intent);
    intent.putExtra(activity.getString(R.string.EXTRA_EVENT), event);
    intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
    intent.putExtra(
            activity.getString(R.string.EXTRA_USE_FILTERED_LIST),
            useFilteredList);
    return intent;
  }

  public static Intent createWithEvent(
          SSSimpleBaseActivity activity,
          Event event,
          String cameraUuid,
          boolean useFilteredList,
          ParentActivityType originatingActivity,
          int listScrollPosition
  ) {
    Intent intent
            = createWithEvent(activity, event, cameraUuid, useFilteredList);
    intent.putExtra(
            activity.getString(R.string.EXTRA_PARENT_ACTIVITY),
            originatingActivity);
    intent.putExtra(
            activity.getString(R.string.EXTRA_SCROLL_POSITION),
            listScrollPosition
    );
    return intent;
  }

  /**
   * Called when a share has completed to restart the video. The shared
   * video cache is not deleted here; it is deleted upon activity creation.
   */
  private void onShareComplete()
  {
    mRecordedPlayerViewModel.startVideo();
  }

  /**
   * User clicks on the Live icon.
   * Display the live player.
   */
  @OnClick(R.id.camera_watch_live_icon)
  protected void onClickWatchLive() {
    startActivity(
            CameraLiveViewerFullscreenActivity
                    .createWithIndex(
                            this,
                            getSsUser().getLocationForSid(getCurrentSid())
                                    .getSystem().getCameras()
                                    .indexOf(mRecordedPlayerViewModel.getCamera()),
                            ParentActivityType.RECORDED_ACTIVITY
                    )
    );
    // This activity finishes so the live player replaces it instead of stacking on top of it.
    finishThis();
  }

  /**
   * User taps the screen.
   * Toggle the visibility of the player controls.
   */
  @OnClick(R.id.fullscreen_content)
  protected void onClickScreen() {
    mRecordedPlayerViewModel.toggleControlsVisibility();
  }

  /**
   * User clicks on the MeatBall icon.
   * Display the action menu panels.
   */
  @OnClick(R.id.button_meatball)
  protected void onClickMeatBallMenu() {
    showMeatBallMenu();
  }

  @OnClick(R.id.share)
  protected void onClickShare() {
    shareVideo(mRecordedPlayerViewModel.getEvent(), mRecordedPlayerViewModel.getCameraUuid());
  }

  @OnClick(R.id.download)
  protected void onClickDownload() {
    startDownload(mRecordedPlayerViewModel.getEvent(), mRecordedPlayerViewModel.getCameraUuid());
  }

  /**
   * Override Base Activity method handleEvent. If the incoming event has a clip
   * for the current camera, it is added to the top of the history list.
   *
   * @param event
   *          - The event being handled.
   */
  @Override
  public void handleEvent(Event event)
  {
    // Allow BaseActivity to handle any events first
    super.handleEvent(event);
    String cameraUuid = mRecordedPlayerViewModel.getCameraUuid();

    // Check if the event has a clip for the current camera
    if (event.hasVideo()) {
      // Without a camera uuid there is nothing to match against, so the event is ignored.
      if (cameraUuid != null) {
        if (event.getVideo().getClipByUuid(cameraUuid) != null) {
          addEventToTopOfHistoryList(event, mRecordedPlayerViewModel.getCamera());
        }
      }
    }
  }

  private void addEventToTopOfHistoryList(Event event, SsCamera camera) {
    SsEventsRepository.getInstance().appendEvent(event);
    // Events can arrive off the main thread, so the adapter insert at index 0 is posted to the UI
    // thread. The repository append happens on the calling thread.
    runOnUiThread(() ->
            recordedEventsContainer.getAdapter().addItem(event, camera, 0));
  }

  /**
   * User clicks on the expand/collapse icon.
   * Rotate the screen to match landscape or vice-versa.
   */
  @OnClick(R.id.expand_collapse)
  protected void onClickExpandCollapse() {

    switch (this.getResources().getConfiguration().orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        // Disable the opposite listener first, so only one listener at a time can reset the
        // requested orientation to SENSOR.
        portraitOrientationEventListener.disable();
        // Lock first and then request the target orientation: a lock set after the request would
        // pin the orientation the screen still has and replace the request. The fixed target
        // request keeps the sensor from rotating the screen straight back while the device is
        // still held the old way. The landscape listener enabled below hands orientation back to
        // the sensor once the device is physically turned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        landscapeOrientationEventListener.enable();
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        landscapeOrientationEventListener.disable();
        // Same sequence as the portrait case above, in the other direction: lock, force portrait,
        // and let the portrait listener hand orientation back to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        portraitOrientationEventListener.enable();
        break;
    }
  }

  /**
   * Instantiate two new OrientationEventListener objects that hand
   * orientation back to the sensor once the device reaches the
   * requested orientation.
   */
  private void instantiateOrientationListeners() {
    landscapeOrientationEventListener
            = new OrientationEventListener(this) {
      @Override
      public void onOrientationChanged(int orientation) {
        // Return control to the sensor only once the physical angle falls inside the landscape
        // band. The listener then disables itself, so this happens once for each expand or
        // collapse tap.
        if (isOrientationLandscape(orientation)) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          disable();
        }
      }
    };

    portraitOrientationEventListener
            = new OrientationEventListener(this) {
      @Override
      public void onOrientationChanged(int orientation) {
        // The value is ORIENTATION_UNKNOWN (-1) while the device lies flat. That value matches
        // neither band, so the fixed request stays in place and the listener stays enabled.
        if (isOrientationPortrait(orientation)) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          disable();
        }
      }
    };
  }

  /**
   * Shows the custom menu panel dependent on the device orientation.
   * In landscape orientation, the menu panel shows as a popup at the
   * top end of the screen. Otherwise, menu panel is displayed as a
   * traditional bottom panel.
   */
  private void showMeatBallMenu() {
    // Get the custom XML view
    View view
            = getLayoutInflater().inflate(R.layout.recorded_player_menu, null);

    // Determine orientation for display management
    switch (this.getResources().getConfiguration().orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        BottomPanelContentView portraitMenuContent
                = new BottomPanelContentView(this);
        portraitMenuContent.addView(view);
        menuPanelPortrait = UiUtils
                .getBottomPanelDialog(this, portraitMenuContent);
        menuPanelPortrait.show();
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        menuPanelLandscape = UiUtils
                .getCustomViewAlertDialog(this, view);

        // Set gravity to top end.
        menuPanelLandscape.getWindow().setGravity(
                Gravity.TOP | Gravity.END);

        // Display the popup.
        menuPanelLandscape.show();

        // Set dialog width to 50% of screen.
        WindowManager.LayoutParams layoutParams
                = new WindowManager.LayoutParams();
        // Start from the window's current attributes after show(), so that only the width changes
        // and gravity and the other settings are kept.
        layoutParams.copyFrom(
                menuPanelLandscape.getWindow().getAttributes());
        DisplayMetrics displayMetrics
                = getResources().getDisplayMetrics();
        // Half the screen width in pixels, truncated. For example, 2400 px gives a dialog 1200 px
        // wide.
        layoutParams.width = (int)(displayMetrics.widthPixels * 0.50);
        menuPanelLandscape.getWindow().setAttributes(layoutParams);

        break;
    }


    /* Set up the share row button listener.*/
    RowComponent shareRow = view.findViewById(R.id.share_row);
    shareRow.setOnClickListener(shareView -> {
      // Both panels are dismissed because this listener does not track which orientation opened
      // the menu. Dismissing a panel that is not showing has no effect, since both methods check
      // for null.
      dismissPortraitMenuPanel();
      dismissLandscapeMenuPanel();
      shareVideo(mRecordedPlayerViewModel.getEvent(),
              mRecordedPlayerViewModel.getCameraUuid());
    });

    /* Set up the download row button listener.*/
    RowComponent downloadRow = view.findViewById(R.id.download_row);
    downloadRow.setOnClickListener(downloadView -> {
      dismissPortraitMenuPanel();
      dismissLandscapeMenuPanel();
      startDownload(mRecordedPlayerViewModel.getEvent(),
              mRecordedPlayerViewModel.getCameraUuid());
    });

    /* Set up the delete row button listener.*/
    RowComponent deleteRow = view.findViewById(R.id.delete_row);
    ImageView iconImageView = deleteRow.getTitleImageView();
    iconImageView.setColorFilter(mSsColorRed);
    deleteRow.setOnClickListener(deleteView -> {
      dismissPortraitMenuPanel();
      dismissLandscapeMenuPanel();
      deleteVideo(mRecordedPlayerViewModel.getEvent(),
              mRecordedPlayerViewModel.getCameraUuid());
    });
  }


  /**
   *
   * @param savedInstanceState - The current saved instance state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_recorded_clip_viewer_fullscreen);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    ButterKnife.bind(this);
    mSsColorRed = ContextCompat.getColor(this, R.color.ss_red_base);
    final CameraRecordedClipViewerFullscreenActivity activity = this;

    mRecordedPlayerViewModel
            = new ViewModelProvider(this).get(RecordedPlayerViewModel.class);

    mRecordedPlayerViewModel.getOrientation().observe(this, obj -> {
      activity.setLayoutConfiguration((int) obj);
    });

    mRecordedPlayerViewModel.areControlsVisible()
      .observe(this, obj -> activity.onControlVisibilityUpdated((boolean)obj));

    mRecordedPlayerViewModel.getEventLiveData()
      .observe(this, obj -> {
      activity.initPlayerInfoBar((Event) obj);
    });

    // Pass a main-looper handler so the view model's control hiding is posted on the UI thread.
    mRecordedPlayerViewModel.setHideHandler(
        new Handler(Looper.getMainLooper()));

    /* Setup the static toolbar and it's elements. */
    this.setToolbarBackEnabled(false);
    this.displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.CLOSE, true);
    this.setToolbarActionButtonEnabled(true);
    // The tooltip shows once for each sid. It is shown for 5000 ms, and brought to the front so it
    // is not drawn under the list.
    if (!SharedPrefUtils.isShareToolTipShown(this, getCurrentSid())) {
      shareTip.show(5000);
      shareTip.bringToFront();
      SharedPrefUtils.saveShareToolTipShown(this, getCurrentSid());
    }

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      String cameraUuid = extras.getString(getString(R.string.EXTRA_CAMERA_UUID));
      Event event = (Event) extras.getSerializable(getString(R.string.EXTRA_EVENT));
      mUsingFilteredList
              = extras.getBoolean(getString(R.string.EXTRA_USE_FILTERED_LIST));
      // When the extra is missing this reads 0. Because the list only applies positions above 0,
      // position 0 and a missing position behave the same.
      scrollPositionOnHistoryList
              = extras.getInt(getString(R.string.EXTRA_SCROLL_POSITION));

      SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());

      // The activity cannot play anything without these values, so it fails immediately. This
      // check only runs when extras are present at all.
      if (cameraUuid == null
              || event == null
              || event.getVideo() == null
              || subscription == null
      ) {
        throw new RuntimeException("Must pass a valid uuid and event with video into CameraRecordedClipViewerFullscreenActivity intent.");
      }

      SsCamera camera = subscription.getCameraByUuid(cameraUuid);

      mRecordedPlayerViewModel.initWithData(
              event,
              cameraUuid,
              camera,
              false
      );

      showRecordedEvents(camera);
    }

    // Delete any share video cache dir left from an earlier view.
    deleteSharedCacheDir(new File(ShareRecordedVideoManager.getSharedVideoRootDirectory(this)));

    hideKeyboard();
    instantiateOrientationListeners();

    mRecordedPlayerViewModel.removeVideoState().observe(
            this,
            obj -> {
              activity.onRemoveVideoStateChanged(obj);
            }
    );
  }

  protected void startRecordedVideo(Event event, String cameraUuid) {
    SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());

    if (subscription != null) {
      SsCamera camera = subscription.getCameraByUuid(cameraUuid);

      mRecordedPlayerViewModel.initWithData(
              event,
              cameraUuid,
              camera,
              true
      );
    }
  }

  /**
   * Update the current UI based on the orientation.
   * @param orientation - The current device orientation.
   */
  private void setLayoutConfiguration(int orientation) {
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      ConstraintSet set = new ConstraintSet();
      // Clone the current constraints so that only the player's top anchor changes. The other menu
      // panel is dismissed because it was built for the old orientation.
      set.clone(mContentView);
      dismissLandscapeMenuPanel();
      set.clear(R.id.recorded_player_fragment, ConstraintSet.TOP);
      set.connect(
              R.id.recorded_player_fragment,
              ConstraintSet.TOP,
              R.id.toolbar,
              ConstraintSet.BOTTOM);
      bottomBar.setVisibility(View.VISIBLE);
      set.applyTo(mContentView);
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      ConstraintSet set = new ConstraintSet();
      set.clone(mContentView);
      dismissPortraitMenuPanel();
      set.clear(R.id.recorded_player_fragment, ConstraintSet.TOP);
      set.connect(
              R.id.recorded_player_fragment,
              ConstraintSet.TOP,
              ConstraintSet.PARENT_ID,
              ConstraintSet.TOP);
      bottomBar.setVisibility(View.GONE);
      set.applyTo(mContentView);
    }

  }

  /**
   * Initialize the player information elements below the playable
   * video player.
   * @param event - The event containing the information to populate
   *              the UI.
   */
  private void initPlayerInfoBar(Event event) {
    // Populate the bottom bar
    if (event.getPlayerIconResId() != 0) {
      eventIcon.setImageResource(event.getPlayerIconResId());
      eventIcon.setVisibility(View.VISIBLE);
    } else {
      // The icon is hidden when the event has none. A later event with an icon shows it again.
      eventIcon.setVisibility(View.GONE);
    }

    eventShortDesc.setText(event.getShortDescription());
    eventStartTime.setText(
            TimeUtility.getTimeInMinutesUpperCase(event.getTimestamp() * 1000L));
  }

  /**
   * Set the item click listener on the recorded event history list.
   */
  private void initListAdapter() {
    recordedEventsContainer.getAdapter().setItemClickListener(
            new RecordedEventListClickedlistener() {
              @Override
              public boolean removeNowPlaying(int index) {
                return recordedEventsContainer.videoFinishedPlaying(index);
              }
              @Override
              public void setScroll(int index) {
                // Set scroll
                recordedEventsContainer
                        .setNowPlayingScroll(index);
              }
              @Override
              public void onPlayClip(Event event, String cameraUuid) {
                startRecordedVideo(event, cameraUuid);
              }

              @Override public void onKebabMenuClicked(
                      Event event, String cameraUuid
              ) {
                showKebabMenu(event, cameraUuid);
              }
            });
  }

  /**
   * Display the kebab menu as a bottom panel for the provided event.
   * @param event The Event
   * @param cameraUuid The camera UUID that is linked to the event.
   */
  private void showKebabMenu(Event event, String cameraUuid) {
    // Get the custom XML view
    View view
            = getLayoutInflater().inflate(R.layout.recorded_player_menu, null);
    BottomPanelContentView menuContent
            = new BottomPanelContentView(this);
    menuContent.addView(view);
    // The kebab menu always uses the bottom panel, whatever the orientation, and reuses the
    // portrait panel field so that the portrait dismiss method can close it.
    menuPanelPortrait = UiUtils.getBottomPanelDialog(this, menuContent);
    menuPanelPortrait.show();

    /* Set up the share row button listener.*/
    RowComponent shareRow = view.findViewById(R.id.share_row);
    shareRow.setOnClickListener(shareView -> {
      dismissPortraitMenuPanel();
      shareVideo(event, cameraUuid);
    });

    /* Set up the download row button listener.*/
    RowComponent downloadRow = view.findViewById(R.id.download_row);
    downloadRow.setOnClickListener(downloadView -> {
      dismissPortraitMenuPanel();
      startDownload(event, cameraUuid);
    });

    /* Set up the delete row button listener.*/
    RowComponent deleteRow = view.findViewById(R.id.delete_row);
    ImageView iconImageView = deleteRow.getTitleImageView();
    iconImageView.setColorFilter(mSsColorRed);
    deleteRow.setOnClickListener(deleteView -> {
      dismissPortraitMenuPanel();
      deleteVideo(event, cameraUuid);
    });
  }

  /**
   * If there is a landscape menu panel currently showing,
   * dismiss it.
   */
  private void dismissLandscapeMenuPanel() {
    if (menuPanelLandscape != null) {
      menuPanelLandscape.dismiss();
      menuPanelLandscape = null;
    }
  }

  /**
   * If there is a portrait menu panel currently showing,
   * dismiss it.
   */
  private void dismissPortraitMenuPanel() {
    if (menuPanelPortrait != null) {
      menuPanelPortrait.dismiss();
      menuPanelPortrait = null;
    }
  }

  /**
   * Show the event history list based on the selected
   * filter.
   * @param camera - The camera for which we are retrieving
   *               the list of clips.
   */
  private void showRecordedEvents(SsCamera camera) {
    if (camera != null) {
      // Load list and show it
      recordedEventsContainer.showList();

      // Set the currently playing clip ID.
      // Pass the ID to the RecordedEventList so
      // that it can match & disable.
      recordedEventsContainer.setNowPlayingClipId(
              mRecordedPlayerViewModel.getClip().getClipId());
      // Set the scroll position in the history list.
      if (scrollPositionOnHistoryList > 0) {
        recordedEventsContainer
                .setScrollPositionOnHistoryList(scrollPositionOnHistoryList);
      }


      recordedEventsContainer.initMembers(
              this,
              camera,
              getCurrentSid(),
              eventClipAvailabilityHandler,
              ParentActivityType.RECORDED_ACTIVITY,
              mUsingFilteredList
      );
    }

    // List Item Click Listeners
    initListAdapter();

  }

  /**
   * Handle the result of permissions.
   * @param requestCode - The code that was launched for the originating
   *                    permission request.
   * @param permissions - The requested permissions.
   * @param grantResults - The result of the user's action, allow or deny.
   */
  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          @NonNull String[] permissions,
          @NonNull int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case 3188:
        // An empty results array, which occurs when the request is interrupted, is treated like a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          downloadClip();
        } else { // If the permission is denied, then the action can't be serviced.
          downloadCanceled();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Hand the selected clip to the download manager and start downloading it.
   * @param selectedEvent
   *          - The event on which the download action was initiated.
   */
  private void startDownload(Event selectedEvent, String cameraUuid) {
    // The manager is reset to the chosen event on every download, so a later download does not
    // reuse an earlier clip.
    mDownloadRecordedVideoManager.initWithEvent(selectedEvent, cameraUuid);
    downloadClip();
  }

  /**
   * Start downloading the selected video clip.
   */
  void downloadClip()
  {
    mDownloadRecordedVideoManager.downloadRecordedClip();
  }

  /**
   * Share the selected clip and stop the current video.
   * @param selectedEvent
   *          - The event that we're sharing.
   */
  private void shareVideo(Event selectedEvent, String cameraUuid)
  {
    mShareRecordedVideoManager.shareVideo(selectedEvent, cameraUuid);
    // Playback stops while sharing. onShareComplete restarts it once the share returns through
    // onActivityResult.
    mRecordedPlayerViewModel.stopVideo();
  }

  /**
   * Show the user a toast that says the download was canceled.
   */
  private void downloadCanceled()
  {
    Toast.makeText(this, getString(R.string.download_notification_title_canceled), Toast.LENGTH_SHORT).show();
  }

  /**
   * Launch a dialog to the user providing the ability to cancel the deletion request,
   * which will be passed into {@link #onDeleteVideoConfirmed(Event, String)}
   *
   * @param event Event with video that the user has requested to be deleted.
   */
  private void deleteVideo(Event event, String cameraUuid) {
    DeleteVideoDialog.newInstance(
            event, cameraUuid
    ).show(getSupportFragmentManager(), "delete-dialog");
  }


  /**
   * Delete the selected event's video clip.
   *
   * @param event - The event that's video is going to be deleted.
   */
  @Override
  public void onDeleteVideoConfirmed(
          Event event, String clipUuid) {
    mRecordedPlayerViewModel.removeVideo(event, clipUuid);
  }

  /**
   * Watch for changes in the delete video state. Update the UI accordingly.
   * @param state - The current deletion state.
   */
  private void onRemoveVideoStateChanged(RemoveVideoState state)
  {
    final RecordedCameraEventListAdapter adapter
            = recordedEventsContainer.getAdapter();

    if (state == RemoveVideoState.Idle.INSTANCE) {
      bottomBar.setVisibility(View.VISIBLE);
      videoRemovedBanner.setVisibility(View.GONE);

    } else if (state instanceof RemoveVideoState.Removing) {
      Clip clip = ((RemoveVideoState.Removing)state).clip();

      // The clip that is currently playing is not marked as removing in the list. When it is
      // removed, the banner branch below covers it instead.
      if (!mRecordedPlayerViewModel.isCurrentClip(clip)) {
        adapter.removingClip(clip, true);
      }

    } else if (state instanceof RemoveVideoState.Removed) {
      RemoveVideoState.Removed removed =
              (RemoveVideoState.Removed) state;
      Event event = removed.event();
      Clip clip = removed.clip();

      // The banner replaces the bottom bar only when the deleted clip is the one on screen. The
      // Idle state shows the bar again and hides the banner.
      if (mRecordedPlayerViewModel.isCurrentClip(clip)) {
        String bannerText = getString(
                R.string.video_removed_banner,
                event.getSensorName(),
                event.getShortDescription()
        );

        bottomBar.setVisibility(View.GONE);
        videoRemovedBanner.initBanner(
                DisplayLevel.ALERT,
                bannerText,
                null,
                null
        );
        videoRemovedBanner.setVisibility(View.VISIBLE);
      }

      // removeClip's return value is the item to select next, or null when there is none.
      // Selection waits until the view model reports Idle.
      selectItemWhenIdle(adapter.removeClip(clip));

    } else if (state instanceof RemoveVideoState.Failed) {
      RemoveVideoState.Failed failed = (RemoveVideoState.Failed) state;
      Clip clip = failed.clip();

      UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
              .setTitle(R.string.something_went_wrong)
              .setMessage(R.string.video_remove_failed)
              .setPositiveButton(R.string.ok, null)
              .create());
      // Clear the removing mark so the row goes back to its normal state after a failed delete.
      adapter.removingClip(clip, false);
    }
  }

  /**
   * When the video state switches back to the idle state
   * select a clip, or finish if the list is empty.
   * @param item - The clip list item to select.
   */
  private void selectItemWhenIdle(RecordedEventListItem item) {
    final RecordedCameraEventListAdapter adapter = recordedEventsContainer.getAdapter();
    final LiveData<RemoveVideoState> removeState = mRecordedPlayerViewModel.removeVideoState();

    // LiveData delivers its current value on observe. If the state is already Idle, the selection
    // or finish happens right away.
    removeState.observe(
            this,
            new Observer<RemoveVideoState>() {
              @Override
              public void onChanged(RemoveVideoState state) {
                if (state == RemoveVideoState.Idle.INSTANCE) {
                  if (item != null) {
                    adapter.recordedEventSelected(item);
                  } else if (adapter.getItemCount() == 0) {
                    finish();
                  }

                  // This is a one-shot observer. It detaches after the first Idle state, so later
                  // delete cycles do not reselect the item or finish again. States other than Idle
                  // leave it attached.
                  removeState.removeObserver(this);
                }
              }
            }
    );
  }

  /**
   * Notify the share manager when the share request returns.
   * @param requestCode  The code that was passed to startActivityForResult
   * @param resultCode   The resultCode returned from the activity
   * @param data         Intent data from the activity that was started for result.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 1:
        mShareRecordedVideoManager.onShareCompleted();
        break;
      default:
        break;
    }
  }

  /**
   * Make sure the specified directory in internal storage is deleted.
   * @param dir
   *            - The directory of which any files in it should be deleted.
   * @return
   *            - Was successfully deleted or not.
   */
  protected static boolean deleteSharedCacheDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      // Children are deleted first because File.delete fails on a directory that is not empty. The
      // loop stops at the first failure and leaves the rest.
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteSharedCacheDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }

      return dir.delete();
    } else if(dir != null && dir.isFile()) {
      return dir.delete();
    } else {
      // This returns false for null or for a path that does not exist.
      return false;
    }
  }

  /**
   * Log events based on camera model: doorbell or other.
   * When the stream was successful and the Firebase remote config value
   * for the event is enabled, the event is also sent to FeedbackUtility.
   */
  private void logEvents() {
    SsCamera camera = mRecordedPlayerViewModel.getCamera();
    if (camera != null) {
      AnalyticsEvent analyticsEvent = camera.getModel() == SsCameraModel.DOORBELL
              ?
              AnalyticsEvent.Doorbell_Camera_Recording_View_Ended : AnalyticsEvent.Indoor_Camera_Recording_View_Ended;
      String remoteConfigKey = camera.getModel() == SsCameraModel.DOORBELL
              ?
              "doorbell_camera_recording_view_ended" : "indoor_camera_recording_view_ended";

      Analytics.logEvent(analyticsEvent);

      boolean streamSuccessful = mRecordedPlayerViewModel.wasStreamSuccessful();
      boolean showQualitativePopup = streamSuccessful && FirebaseRemoteConfig.getInstance()
              .getBoolean(remoteConfigKey);

      // The feedback event is sent only when both the stream succeeded and the remote config key
      // for this camera model is true.
      if (streamSuccessful && showQualitativePopup) {
        FeedbackUtility.sendEvent(this,
                analyticsEvent.name(),
                getSsUser(),
                getCurrentSid());
      }
    }
  }

  /**
   * Begin playing the video shortly after creation.
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);

    // Start the video after a 100ms delay.
    final Handler mHandler = new Handler(Looper.getMainLooper());
    // Start playback 100 ms after creation on the main looper rather than directly in this
    // callback.
    mHandler.postDelayed(() ->
            mRecordedPlayerViewModel.startVideo(),
            100);
  }

  /**
   * Stop the video and the orientation listeners when the activity pauses.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    mRecordedPlayerViewModel.stopVideo();
    // Listeners enabled by the expand/collapse button must not keep receiving sensor updates while
    // the activity is not in the foreground.
    landscapeOrientationEventListener.disable();
    portraitOrientationEventListener.disable();
  }

  /**
   * Cancel the availability handler when the activity stops.
   */
  @Override
  public void onStop()
  {
    super.onStop();
    // Passing null removes every pending callback and message, so no clip availability check runs
    // after the activity stops.
    eventClipAvailabilityHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Pass the new orientation to the view model.
   * @param newConfig - The configuration corresponding to the
   *                  current orientation.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The view model decides on the layout change, which comes back through the orientation
    // observer into setLayoutConfiguration.
    mRecordedPlayerViewModel.onOrientationChanged(
            newConfig.orientation);
  }

  private void onControlVisibilityUpdated(boolean areVisible)
  {
    if (areVisible) {
      onShow();
    } else {
      onHide();
    }
  }

  public void onHide()
  {
    TransitionManager.beginDelayedTransition(toolbar);
    // The toolbar auto-hides only in landscape. In portrait it stays visible.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      toolbar.setVisibility(View.GONE);
    }
  }

  public void onShow()
  {
    TransitionManager.beginDelayedTransition(toolbar);
    toolbar.setVisibility(View.VISIBLE);

    // The live button is hidden in landscape, where the bottom bar is gone too.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      startLivePlayer.setVisibility(View.GONE);
    } else {
      startLivePlayer.setVisibility(View.VISIBLE);
    }
  }


  /**
   * Return true if the orientation of the device ranges from
   * 80 to 100 degrees or lies between 260 and 280 degrees.
   */
  private static boolean isOrientationLandscape(int orientation) {
    // Both ends of the first band are included (80 and 100 both match). The second band excludes
    // its ends, so it matches 261 through 279.
    return (orientation >= 80 && orientation <= 100) ||
            (orientation > 260 && orientation < 280);
  }

  /**
   * Return true if the orientation of the device ranges from
   * 350 to 360 degrees or 0 to 10 degrees.
   */
  private static boolean isOrientationPortrait(int orientation) {
    // OrientationEventListener reports 0 to 359, so this band covers readings within 10 degrees of
    // upright either side of 0. An input of -1 never matches.
    return (orientation >= 350 && orientation <= 360) ||
            (orientation >= 0 && orientation <= 10);
  }
}
