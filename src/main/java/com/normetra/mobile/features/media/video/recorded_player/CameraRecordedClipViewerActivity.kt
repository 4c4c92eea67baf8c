/*
 * Plays one recorded camera clip full screen, with a recordings info panel under the toolbar in
 * portrait and share, download and delete menus. onCreate inflates the layout, sets up the
 * orientation listeners and LiveData observers, then reads the intent extras to load the selected
 * event into RecordedPlayerViewModel. Playback starts shortly after onPostCreate. Rotation reaches
 * the layout through RecordedPlayerViewModel.orientation, which drives setLayoutConfiguration. The
 * open menu dialog is kept in menuPanelLandscape or menuPanelPortrait so that rotation or a row
 * click can dismiss it, and video removal is driven by RemoveVideoState emissions.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.ProfileDetailsContract
import com.normetra.mobile.core.ProfileDetailsInput
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.data.models.local.enums.ParentActivityType
import com.normetra.mobile.data.network.manager.recording.download.DownloadRecordedVideoManager
import com.normetra.mobile.data.network.manager.recording.share.ShareRecordedVideoManager
import com.normetra.mobile.data.repositories.SsDevicesRepository
import com.normetra.mobile.databinding.ActivityCameraRecordedClipViewerFullscreenBinding
import com.normetra.mobile.di.MEDIA_SCOPE
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity
import com.normetra.mobile.features.media.video.recorded_history.DeleteVideoDialog
import com.normetra.mobile.features.media.video.recorded_player.agent_response.AgentResponseViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.analytics.registerOdmAnalyticsSource
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.getNetworkClient
import com.normetra.mobile.utils.ui.DialogUtils
import java.io.File
import java.time.Duration
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Implements DeleteVideoDialog.Listener, so a confirmed delete from showDeleteVideoDialog comes
 * back through onDeleteVideoConfirmed. As an AndroidScopeComponent, it exposes the Koin scope
 * below.
 */
class CameraRecordedClipViewerActivity :
    SSSimpleBaseActivity(),
    DeleteVideoDialog.Listener,
    AndroidScopeComponent {

    /**
     * Koin scope with a fixed id under MEDIA_SCOPE, created with this activity as its owner
     * through the createLifecycleScope extension. It is built during construction, before onCreate
     * runs.
     */
    override val scope: Scope = getKoin().createLifecycleScope("media-scope-id", MEDIA_SCOPE, this)

    /**
     * Assigned in onCreate before any other setup step, because every later step reads views
     * through it.
     */
    private lateinit var binding: ActivityCameraRecordedClipViewerFullscreenBinding
    /**
     * Both listeners are assigned in initOrientationListeners during onCreate, which must happen
     * before onPause or onClickExpandCollapse touch them.
     */
    private lateinit var landscapeOrientationEventListener: OrientationEventListener
    private lateinit var portraitOrientationEventListener: OrientationEventListener

    // AlertDialog for the MeatBallMenu and BottomSheetDialog for the BottomSheetMenu
    private var menuPanelLandscape: Dialog? = null
    /**
     * Each field holds the currently shown dialog of that kind, or null; the dismiss helpers
     * dismiss it and reset the field to null.
     */
    private var menuPanelPortrait: Dialog? = null
    /**
     * The activity relays the current event id from recordedPlayerViewModel to detectionViewModel
     * and agentResponseViewModel, so these stay on the same clip.
     */
    private val viewModel: CameraRecordedClipViewerViewModel by viewModel()
    private val recordedPlayerViewModel: RecordedPlayerViewModel by viewModel()
    private val detectionViewModel: RecordedEventAiDetectionListViewModel by viewModel()
    private val agentResponseViewModel: AgentResponseViewModel by viewModel()
    /**
     * Built at construction time with this activity and a callback; onShareComplete restarts the
     * playback that shareVideo stopped.
     */
    private val shareRecordedVideoManager = ShareRecordedVideoManager(
        this,
        getNetworkClient(),
        ::onShareComplete,
    )
    /**
     * Needs initWithEvent before downloadRecordedClip, which is the order startDownload uses.
     */
    private val downloadRecordedVideoManager = DownloadRecordedVideoManager(this)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. A null profile id is ignored, and only a returned id reaches
     * detectionViewModel.
     */
    private val profileDetailsLauncher =
        registerForActivityResult(
            ProfileDetailsContract(),
        ) { profileId: String? ->
            if (profileId != null) {
                detectionViewModel.onProfileCreated(profileId)
            }
        }

    init {
        // Forces night mode for this activity only, whatever the app-wide setting is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order of the steps below matters. Observers are attached before
        // getExtrasAndInitEventList loads the event, and that call throws if the extras are
        // invalid, which stops creation.
        binding = ActivityCameraRecordedClipViewerFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the system pick the orientation; onClickExpandCollapse later overrides this and the
        // listeners hand it back to the sensor.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        initToolbar()
        initOrientationListeners()
        observeRecordedPlayerEvents()
        getExtrasAndInitEventList()
        // Removes the shared-video root directory and everything in it, which clears files left
        // from earlier shares. The boolean result is not checked.
        deleteSharedCacheDir(
            File(ShareRecordedVideoManager.getSharedVideoRootDirectory(this)),
        )
        handleToolTip()
        initAnalytics()
    }

    private fun initAnalytics() {
        // Resolves the analytics instance from the Koin scope with no qualifier and no parameters,
        // then registers it with the Player source.
        val analytics: OutdoorMonitoringAnalytics = getKoinScope().get(null, null)
        this.registerOdmAnalyticsSource(
            analytics,
            OutdoorMonitoringAnalytics.Source.Player,
        )
    }

    @Suppress("MagicNumber")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Start playback after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({ recordedPlayerViewModel.startVideo() }, 100)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback and turns off both listeners. They are only enabled again by
        // onClickExpandCollapse, not on resume.
        recordedPlayerViewModel.stopVideo()
        landscapeOrientationEventListener.disable()
        portraitOrientationEventListener.disable()
    }

    @Suppress("Deprecation")
    override fun onBackPressed() {
        super.onBackPressed()
        // Logs close analytics after the default back handling has run.
        logEvents()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The view model republishes the orientation on its orientation LiveData, which
        // setLayoutConfiguration observes to rearrange the layout.
        recordedPlayerViewModel.onOrientationChanged(newConfig.orientation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success is logged and the manager is notified whenever the request code matches,
        // whatever resultCode or data is.
        if (requestCode == ShareRecordedVideoManager.SHARE_REQUEST) { // Share action completed
            Analytics.logEvent(AnalyticsEvent.Video_Share_Success)
            shareRecordedVideoManager.onShareCompleted()
        }
    }

    override fun onDeleteVideoConfirmed(eventId: Long, uuid: String) {
        // If the event id is unknown to viewModel, nothing is removed.
        viewModel.getEvent(eventId)?.let { recordedPlayerViewModel.removeVideo(it, uuid) }
    }

    @Suppress("MagicNumber")
    private fun initOrientationListeners() {
        // Once enabled, each listener waits for the device to physically reach its target
        // orientation, hands rotation back to the sensor, and disables itself. For example, after
        // the user collapses to portrait, the screen stays portrait until the device reports 0 to
        // 10 or 350 to 360 degrees.
        landscapeOrientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(rotation: Int) {
                if (isOrientationLandscape(rotation)) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    disable()
                }
            }
        }
        portraitOrientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(rotation: Int) {
                if (isOrientationPortrait(rotation)) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    disable()
                }
            }
        }
    }

    private fun initToolbar() {
        // The close icon handles exit instead of the base toolbar back button.
        setToolbarBackEnabled(false)
        binding.ivCameraRecordedViewerClose.setOnClickListener { onClickClose() }
        // When no live stream is available the icon is hidden and gets no click listener;
        // onShowControls also leaves it hidden in that case.
        if (viewModel.liveStreamAvailable()) {
            binding.cameraWatchLiveIcon.setOnClickListener { onClickWatchLive() }
        } else {
            binding.cameraWatchLiveIcon.visibility = View.GONE
        }
    }

    private fun onClickClose() {
        logEvents()
        finish()
    }

    private fun observeRecordedPlayerEvents() {
        recordedPlayerViewModel.orientation.observe(this) {
            setLayoutConfiguration(it)
        }

        // Toggles toolbar and live icon visibility as the player shows or hides its controls.
        recordedPlayerViewModel.areControlsVisible().observe(this) {
            onControlsVisibilityUpdated(it)
        }

        recordedPlayerViewModel.eventLiveData.observe(this) {
            // Each new player event updates both the detection list and the agent response to the
            // same event id.
            detectionViewModel.setSelectedEvent(it.eventId)
            agentResponseViewModel.setSelectedEvent(it.eventId)
        }

        // Sets up the recordings panel before getExtrasAndInitEventList loads the event; its
        // getArgs callback reads player state only when it is invoked.
        initRecordingsInfo()

        recordedPlayerViewModel.removeVideoState().observe(this) {
            onRemoveVideoStateChanged(it)
        }

        recordedPlayerViewModel.onPlayerButtonClickLiveData.observe(this) { button ->
            when (button) {
                // MeatBallMenu opens the orientation-dependent menu for the clip that is playing,
                // while ExpandCollapsePlayer toggles orientation.
                RecordedPlayerButton.MeatBallMenu -> showMeatBallMenu()
                RecordedPlayerButton.ExpandCollapsePlayer -> onClickExpandCollapse()
            }
        }

        // PlayClip reloads the player with another event from the list, and ShowKebabMenu opens
        // the bottom sheet for the event the list item supplied.
        viewModel.clipViewerUiState.observe(this) { clipViewerState ->
            when (clipViewerState) {
                is ClipViewerState.PlayClip -> startRecordedVideo(
                    event = clipViewerState.event,
                    uuid = clipViewerState.uuid,
                )

                is ClipViewerState.ShowKebabMenu -> showKebabMenu(
                    event = clipViewerState.event,
                    uuid = clipViewerState.uuid,
                )
            }
        }
    }

    private fun getExtrasAndInitEventList() {
        // The uuid is null when there are no extras or no uuid entry.
        val uuid = intent.extras?.getString(getString(R.string.EXTRA_CAMERA_UUID))
        // Falls back to -1 only when the intent has no extras at all; when the bundle exists but
        // the key is missing, getLong returns 0.
        val eventId = intent.extras?.getLong(getString(R.string.EXTRA_EVENT)) ?: -1L

        val selectedEvent = viewModel.getEvent(eventId)

        // Uses the typed getSerializableExtra on API 33 and above, and a safe cast below that, so
        // a value of the wrong type gives null.
        val source: RecordedClipLaunchSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                getString(R.string.EXTRA_SOURCE),
                RecordedClipLaunchSource::class.java,
            )
        } else {
            intent.getSerializableExtra(getString(R.string.EXTRA_SOURCE)) as? RecordedClipLaunchSource
        }
        // A missing uuid, an unknown event or an event without video throws, so the activity
        // cannot run without a playable clip.
        if (uuid == null || selectedEvent == null || selectedEvent.video == null) {
            throw RuntimeException(
                "Must pass a valid uuid and event with video into CameraRecordedClipViewerFullscreenActivity intent.",
            )
        }

        recordedPlayerViewModel.setHideHandler(Handler(Looper.getMainLooper()))
        // Passes false as the last flag here, while startRecordedVideo passes true when switching
        // to another clip.
        recordedPlayerViewModel.initWithData(
            selectedEvent,
            uuid,
            SsDevicesRepository.getInstance(),
            false,
        )
        // The source may be null when the extra is absent or has the wrong type.
        recordedPlayerViewModel.onPlayerViewed(source)
        detectionViewModel.setCameraUuid(uuid)
    }

    @Suppress("Deprecation")
    private fun getEventsListArguments(): Bundle {
        // Uses the Boolean extra when one is present. create stores null when the caller gave no
        // value, and a missing or null entry falls back to viewModel.eventsFiltered().
        val shouldUseFiltered = intent.extras?.get(getString(R.string.EXTRA_USE_FILTERED_LIST)) as? Boolean
            ?: viewModel.eventsFiltered()

        // The now-playing id and the camera name are read from the player when the panel asks, so
        // they match the current clip rather than the launch clip.
        return bundleOf(
            getString(R.string.EXTRA_CAMERA_UUID) to recordedPlayerViewModel.cameraUuid,
            getString(R.string.EXTRA_RECORDED_EVENTS_LIST_NOW_PLAYING_ID) to recordedPlayerViewModel.clip.clipId,
            getString(R.string.EXTRA_RECORDED_EVENTS_LIST_IS_FILTERED) to shouldUseFiltered,
            "com.normetra.extra.camera_name" to recordedPlayerViewModel.cameraName.value,
        )
    }

    private fun handleToolTip() {
        // The tooltip is shown once per id returned by getCurrentSid, and the shown flag is saved
        // straight after showing it.
        if (!SharedPrefUtils.isShareToolTipShown(this, getCurrentSid())) {
            binding.cameraRecordingsInfo.showOnboardingTooltip()
            SharedPrefUtils.saveShareToolTipShown(this, getCurrentSid())
        }
    }

    private fun onClickWatchLive() {
        // Opens the live viewer for the same camera index and finishes this activity, so back does
        // not return to the recording.
        startActivity(
            CameraLiveViewerFullscreenActivity.createWithIndex(
                this,
                null,
                recordedPlayerViewModel.cameraIndex,
                ParentActivityType.RECORDED_ACTIVITY,
            ),
        )
        finish()
    }

    private fun onClickExpandCollapse() {
        // Toggles against the current configuration. In landscape it requests portrait, sets
        // LOCKED, and enables the portrait listener so the lock is released once the device is
        // held upright. In portrait it does the mirror image with landscape.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                landscapeOrientationEventListener.disable()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // LOCKED is set straight after the target orientation, which keeps the sensor from
                // rotating back until the matching listener restores SCREEN_ORIENTATION_SENSOR.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                portraitOrientationEventListener.enable()
            }

            else -> {
                portraitOrientationEventListener.disable()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                landscapeOrientationEventListener.enable()
            }
        }
    }

    /**
     * Only the landscape and portrait values change the layout; any other orientation value leaves
     * it as it is.
     */
    private fun setLayoutConfiguration(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val mainSet = ConstraintSet()
                // Cloning copies the current constraints, so only the player's top edge is changed
                // when the set is applied.
                mainSet.clone(binding.fullscreenContent)
                // The portrait bottom sheet is closed when moving to landscape, and the landscape
                // dropdown is closed in the portrait branch below.
                dismissPortraitMenuPanel()
                // undo player under toolbar sizing
                mainSet.clear(R.id.recorded_player_fragment, ConstraintSet.TOP)
                // make the player fill the screen
                mainSet.connect(
                    R.id.recorded_player_fragment,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
                binding.cameraRecordingsInfo.visibility = View.GONE
                binding.toolbar.visibility = View.GONE
                mainSet.applyTo(binding.fullscreenContent)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val mainSet = ConstraintSet()
                mainSet.clone(binding.fullscreenContent)
                dismissLandscapeMenuPanel()
                // The old top constraint is cleared before connecting the new one, so the player
                // has a single top anchor.
                mainSet.clear(R.id.recorded_player_fragment, ConstraintSet.TOP)
                mainSet.connect(
                    R.id.recorded_player_fragment,
                    ConstraintSet.TOP,
                    R.id.toolbar,
                    ConstraintSet.BOTTOM,
                )
                binding.cameraRecordingsInfo.visibility = View.VISIBLE
                binding.toolbar.visibility = View.VISIBLE
                mainSet.applyTo(binding.fullscreenContent)
            }
        }
    }

    private fun startRecordedVideo(event: Event, uuid: String) {
        // The player is reloaded only when the view model has current location details; otherwise
        // the request is ignored.
        viewModel.getCurrentLocationDetails()?.let {
            recordedPlayerViewModel.initWithData(
                event,
                uuid,
                SsDevicesRepository.getInstance(),
                true,
            )
        }
    }

    /**
     * Picks the panel by the current orientation, which matches the one showMeatBallMenu created
     * as long as the device has not rotated. setLayoutConfiguration also clears the other panel on
     * rotation.
     */
    private fun dismissCurrentPanel() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismissPortraitMenuPanel()
        } else {
            dismissLandscapeMenuPanel()
        }
    }

    private fun dismissLandscapeMenuPanel() {
        menuPanelLandscape?.let { panel ->
            panel.dismiss()
            menuPanelLandscape = null
        }
    }

    private fun dismissPortraitMenuPanel() {
        menuPanelPortrait?.let { panel ->
            panel.dismiss()
            menuPanelPortrait = null
        }
    }

    private fun onControlsVisibilityUpdated(areControlsVisible: Boolean) {
        if (areControlsVisible) {
            onShowControls()
        } else {
            onHideControls()
        }
    }

    /**
     * Hides the toolbar only in landscape; in portrait it stays visible above the player.
     */
    @Suppress("Deprecation")
    private fun onHideControls() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Starts a transition on the toolbar so the visibility change below is animated.
            TransitionManager.beginDelayedTransition(binding.toolbar as ViewGroup)
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * Always shows the toolbar again. The live icon is shown only in portrait and only when a live
     * stream exists; otherwise it keeps the GONE set in initToolbar.
     */
    @Suppress("Deprecation")
    private fun onShowControls() {
        TransitionManager.beginDelayedTransition(binding.toolbar as ViewGroup)
        binding.toolbar.visibility = View.VISIBLE
        if (viewModel.liveStreamAvailable()) {
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> binding.cameraWatchLiveIcon.visibility =
                    View.GONE

                else -> binding.cameraWatchLiveIcon.visibility = View.VISIBLE
            }
        }
    }

    private fun initRecordingsInfo() {
        // Connects the recordings panel to the detection view model and to the player. Its clicks
        // seek the player, open profile screens or ask for the kebab menu.
        binding.cameraRecordingsInfo.initialize(
            detectionViewModel = detectionViewModel,
            fragmentManager = supportFragmentManager,
            getArgs = ::getEventsListArguments,
            onClipClick = { _, metaData ->
                metaData.ptsSeconds?.let {
                    // Converts seconds to milliseconds; for example, a ptsSeconds of 12 seeks to
                    // 12000 ms. A null ptsSeconds does nothing.
                    recordedPlayerViewModel.seekTo(
                        Duration.ofMillis((it * 1000).toLong()),
                    )
                }
            },
            onCreateNewProfile = { event, classification ->
                profileDetailsLauncher.launch(
                    ProfileDetailsInput.CreateProfile(event.eventId.toString(), classification.id, classification.imagePath!!, OutdoorMonitoringAnalytics.Source.Player),
                )
            },
            onViewProfile = {
                profileDetailsLauncher.launch(
                    ProfileDetailsInput.ViewProfile(it.personId!!, OutdoorMonitoringAnalytics.Source.Player),
                )
            },
            onKebabMenuClicked = {
                val event = recordedPlayerViewModel.event
                val uuid = recordedPlayerViewModel.cameraUuid

                viewModel.onKebabMenuClicked(event, uuid)
            },
            isRecordingManagerFeatureAvailable = viewModel.isAppFeatureAvailable(AppFeature.MANAGE_RECORDINGS),
            startAtAgentResponse = startAtAgentResponse(),
        )
    }

    /**
     * True only when the launch source is RECENT_EVENT_CARD. A missing source gives false, and any
     * exception while reading the extra is logged and treated as false.
     */
    private fun startAtAgentResponse() = try {
        val source: RecordedClipLaunchSource? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    getString(R.string.EXTRA_SOURCE),
                    RecordedClipLaunchSource::class.java,
                )
            } else {
                intent.getSerializableExtra(getString(R.string.EXTRA_SOURCE)) as? RecordedClipLaunchSource
            }
        source == RecordedClipLaunchSource.RECENT_EVENT_CARD
    } catch (e: Exception) {
        Timber.e(e, "Unable to get launch source")
        false
    }

    private fun onRemoveVideoStateChanged(state: RemoveVideoState) {
        when (state) {
            RemoveVideoState.Idle.INSTANCE -> {
                // A null banner text clears any removal banner.
                binding.cameraRecordingsInfo.videoRemovedBanner(null)
            }

            is RemoveVideoState.Removing -> {
                val clip = state.clip()
                // When the clip being removed is not the one playing, the list is told it is in
                // the removing state; the clip that is playing gets no such flag here.
                if (!recordedPlayerViewModel.isCurrentClip(clip)) {
                    viewModel.onRemovingClip(clip, true)
                }
            }

            is RemoveVideoState.Removed -> {
                val event = state.event()
                // The banner appears only when the removed clip is the one playing. The clip is
                // dropped from the list in every case, and the next item is chosen once the state
                // goes back to Idle.
                if (recordedPlayerViewModel.isCurrentClip(state.clip())) {
                    binding.cameraRecordingsInfo.videoRemovedBanner(
                        getString(
                            R.string.video_removed_banner,
                            event.sensorName,
                            event.shortDescription,
                        ),
                    )
                }

                viewModel.removeClip(state.clip())
                selectItemWhenIdle()
            }

            is RemoveVideoState.Failed -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.something_went_wrong)
                    .setMessage(R.string.video_remove_failed)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show()
                // Clears the removing flag on the clip after the failure dialog, so the list shows
                // it as normal again.
                viewModel.onRemovingClip(state.clip(), false)
            }
        }
    }

    /**
     * One-shot observer. LiveData sends the current value as soon as the owner is active, so if
     * the state is already Idle the next item is selected at once. The observer then removes
     * itself, so a later Idle does not select again.
     */
    private fun selectItemWhenIdle() {
        val removeState = recordedPlayerViewModel.removeVideoState()
        removeState.observe(
            this,
            object : Observer<RemoveVideoState> {
                override fun onChanged(state: RemoveVideoState) {
                    if (state == RemoveVideoState.Idle.INSTANCE) {
                        viewModel.selectNextItem()
                        removeState.removeObserver(this)
                    }
                }
            },
        )
    }

    /**
     * The menu acts on the event and uuid passed in from the list, which may differ from the clip
     * playing. It is always stored as menuPanelPortrait, whatever the orientation.
     */
    private fun showKebabMenu(event: Event, uuid: String) {
        Analytics.logEvent(AnalyticsEvent.Video_Share_Open)

        val sheetView = BottomPanelContentView(this)
        // With attachToRoot set to true, inflate returns sheetView itself, so the lookups below
        // search the whole panel.
        val layout = layoutInflater.inflate(R.layout.recorded_player_menu, sheetView, true)
        menuPanelPortrait = DialogUtils.createBottomPanelDialog(this, sheetView)
        menuPanelPortrait?.show()

        // Share action
        val shareRow = layout.requireViewById<RowComponent>(R.id.share_row)
        shareRow.setOnClickListener {
            dismissPortraitMenuPanel()
            shareVideo(event, uuid)
        }

        val downloadRow = layout.requireViewById<RowComponent>(R.id.download_row)
        downloadRow.setOnClickListener {
            dismissPortraitMenuPanel()
            startDownload(event, uuid)
        }

        // Delete action
        val deleteVideoRow = layout.requireViewById<RowComponent>(R.id.delete_row)
        // manually set the color filter
        deleteVideoRow.titleImageView.setColorFilter(
            ContextCompat.getColor(this, com.normetra.mobile.compose_ui.R.color.ss_red_base),
        )
        deleteVideoRow.setOnClickListener {
            dismissPortraitMenuPanel()
            showDeleteVideoDialog(event, uuid)
        }

        // The delete row is enabled only while no removal is in progress. The observer is removed
        // when the sheet is dismissed, so repeated opens do not pile up observers.
        val observer = Observer<RemoveVideoState> { state ->
            deleteVideoRow.isEnabled = state == RemoveVideoState.Idle.INSTANCE
        }

        recordedPlayerViewModel.removeVideoState().observe(this, observer)

        menuPanelPortrait?.setOnDismissListener {
            recordedPlayerViewModel.removeVideoState().removeObserver(observer)
        }
    }

    private fun showMeatBallMenu() {
        Analytics.logEvent(AnalyticsEvent.Video_Share_Open)
        // Inflated without a parent so it can go into either the landscape dialog or the portrait
        // sheet chosen next.
        val layout = layoutInflater.inflate(R.layout.recorded_player_menu, null)
        val meatBallMenu = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            createMeatBallLandscapeDialog(layout)
        } else {
            createMeatBallPortraitDialog(layout)
        }

        // Share action
        val shareRowBtn: RowComponent = layout.requireViewById(R.id.share_row)
        shareRowBtn.setOnClickListener {
            dismissCurrentPanel()
            // Each row reads the player's event and uuid at click time, so it acts on whatever
            // clip is playing then.
            val event = recordedPlayerViewModel.event
            val uuid = recordedPlayerViewModel.cameraUuid
            shareVideo(event, uuid)
        }

        val downloadRowBtn = layout.requireViewById<RowComponent>(R.id.download_row)
        downloadRowBtn.setOnClickListener {
            dismissCurrentPanel()

            val event = recordedPlayerViewModel.event
            val uuid = recordedPlayerViewModel.cameraUuid
            startDownload(event, uuid)
        }

        // Delete action
        val deleteVideoRow = layout.requireViewById<RowComponent>(R.id.delete_row)
        // manually set the color filter
        deleteVideoRow.titleImageView.setColorFilter(
            ContextCompat.getColor(this, com.normetra.mobile.compose_ui.R.color.ss_red_base),
        )
        deleteVideoRow.setOnClickListener {
            dismissCurrentPanel()
            val event = recordedPlayerViewModel.event
            val uuid = recordedPlayerViewModel.cameraUuid
            showDeleteVideoDialog(event, uuid)
        }

        val observer = Observer<RemoveVideoState> { state ->
            deleteVideoRow.isEnabled = state == RemoveVideoState.Idle.INSTANCE
        }

        // Same rule as the kebab menu: delete is enabled only in the Idle state, and the observer
        // lives only as long as this dialog.
        recordedPlayerViewModel.removeVideoState().observe(this, observer)

        meatBallMenu.setOnDismissListener {
            recordedPlayerViewModel.removeVideoState().removeObserver(observer)
        }
    }

    /**
     * This method creates and returns a custom dialog that looks like a dropdown menu anchored to the top corner
     *
     * @param dialogView the view to go into the dialog. This will probably be inflated custom layout.
     * @return the shown dialog
     */
    private fun createMeatBallLandscapeDialog(dialogView: View): Dialog {
        // The dialog is shown before its window attributes are copied and resized, and it is
        // recorded as menuPanelLandscape so dismissLandscapeMenuPanel can close it.
        val dialog = MaterialAlertDialogBuilder(this).setView(dialogView).create()
        dialog.window?.setGravity(Gravity.TOP or Gravity.END)
        dialog.show()
        menuPanelLandscape = dialog

        /** change the width of the dialog to 50% of original screen size */
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(menuPanelLandscape?.window?.attributes)
        // For example, a display 2400 px wide gives a dialog 1200 px wide.
        layoutParams.width = (this.resources.displayMetrics.widthPixels * 0.5).toInt()
        menuPanelLandscape?.window?.attributes = layoutParams
        return dialog
    }

    private fun createMeatBallPortraitDialog(dialogView: View): Dialog {
        val sheetView = BottomPanelContentView(this)
        sheetView.addView(dialogView)
        menuPanelPortrait = DialogUtils.createBottomPanelDialog(this, sheetView)
        menuPanelPortrait?.show()
        // The !! reads the value assigned and shown just above.
        return menuPanelPortrait!!
    }

    private fun shareVideo(event: Event, uuid: String) {
        Analytics.logEvent(AnalyticsEvent.Video_Share)
        // Playback is stopped after handing the clip to the share manager; onShareComplete starts
        // it again.
        shareRecordedVideoManager.shareVideo(event, uuid)
        recordedPlayerViewModel.stopVideo()
    }

    private fun onShareComplete() {
        recordedPlayerViewModel.startVideo()
    }

    private fun startDownload(event: Event, uuid: String) {
        // Sets the target event before downloadClip runs, because the manager downloads whatever
        // it was last given.
        downloadRecordedVideoManager.initWithEvent(event, uuid)
        downloadClip()
    }

    private fun downloadClip() {
        Analytics.logEvent(AnalyticsEvent.Video_Download)
        downloadRecordedVideoManager.downloadRecordedClip()
    }

    private fun showDeleteVideoDialog(event: Event, uuid: String) {
        Analytics.logEvent(AnalyticsEvent.Video_Deletion_Popup_Viewed)
        // The confirmation comes back through onDeleteVideoConfirmed with the same event id and
        // uuid.
        DeleteVideoDialog.newInstance(
            event.eventId,
            uuid,
        ).show(supportFragmentManager, "delete-dialog")
    }

    /**
     * Deletes depth first. Each child is removed before its directory, and the walk stops with
     * false at the first failure, leaving the rest in place. A null path or one that is neither a
     * file nor a directory, for example a path that does not exist, returns false.
     */
    private fun deleteSharedCacheDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (child in children) {
                    val success = deleteSharedCacheDir(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
            }
            return dir.delete()
        } else if (dir != null && dir.isFile) {
            return dir.delete()
        }
        return false
    }

    private fun logEvents() {
        // Close analytics are sent only when the player has a camera loaded.
        recordedPlayerViewModel.camera?.let {
            recordedPlayerViewModel.onCloseAnalytic()
        }
    }

    /**
     * Gives the base activity no title text; this screen shows its own close and live icons.
     */
    override fun getToolbarTitle(): String? = null

    @Suppress("MagicNumber")
    private fun isOrientationLandscape(rotation: Int): Boolean {
        // Accepts 80 to 100 degrees inclusive, or 261 to 279. So 90 and 270 match, while 260 and
        // 280 do not. The listener's unknown value of -1, reported when the device lies flat,
        // matches neither range.
        return (rotation >= 80 && rotation <= 100) || (rotation > 260 && rotation < 280)
    }

    @Suppress("MagicNumber")
    private fun isOrientationPortrait(rotation: Int): Boolean {
        // Accepts 0 to 10 or 350 to 360 degrees. For example, 5 and 355 match, 20 does not, and -1
        // (unknown) does not.
        return (rotation >= 350 && rotation <= 360) || (rotation >= 0 && rotation <= 10)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            cameraUuid: String,
            eventId: Long,
            launchSource: RecordedClipLaunchSource,
            isUsingFilteredList: Boolean? = null,
            scrollToPosition: Int? = null,
        ): Intent {
            return Intent(
                context,
                CameraRecordedClipViewerActivity::class.java,
            ).apply {
                putExtra(context.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid)
                // Stored as a Long, matching the getLong read in getExtrasAndInitEventList.
                putExtra(context.getString(R.string.EXTRA_EVENT), eventId)
                putExtra(context.getString(R.string.EXTRA_USE_FILTERED_LIST), isUsingFilteredList)
                putExtra(context.getString(R.string.EXTRA_SCROLL_POSITION), scrollToPosition)
                // The launch source is stored as a Serializable and read back with
                // getSerializableExtra in getExtrasAndInitEventList and startAtAgentResponse.
                putExtra(context.getString(R.string.EXTRA_SOURCE), launchSource)
            }
        }
    }
}
