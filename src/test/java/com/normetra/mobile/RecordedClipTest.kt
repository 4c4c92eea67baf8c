package com.normetra.mobile

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.IntSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.timeline.TimelineList
import com.normetra.mobile.features.dashboard.timeline.calendar.WeeklyCalendarView
import com.normetra.mobile.features.media.video.mjpg_player.MjpegPlayer
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The timeline and a camera's recorded clip: the list follows the camera filter and a day picked in the calendar; the
 * clip's expanded card plays its motion-JPEG preview, a tap opens the recorded clip viewer, whose player plays the
 * recording, and the viewer's menu (its rows titled) deletes the clip on the stand-in; with the paid plan the event-type filter
 * narrows the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35], qualifiers = "h1600dp") // a tall phone: the whole list on screen
class RecordedClipTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theTimelineFollowsItsDayAndCameraAndAClipPlaysAndIsDeleted(): Unit = with(steps) {
        server.state.setAlarmState("OFF") // the system disarmed at its keypad: an event of no camera
        server.state.setPaidPlan(true) // outdoor monitoring: the timeline's event-type filter
        signIn(StandInServer.DEFAULT_PASSWORD)
        val root = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity })
            .setup().get().window.decorView
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        // Remote Config (no server here: its values are the defaults) offers the timeline's camera filter.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.SHOW_CAMERAS_FILTER.key to true))
        click(await { node(root) { it.config.getOrNull(SemanticsProperties.TestTag) == "timeline" } })
        val disarmed = "System disarmed" // the stand-in event's message, which the timeline shows
        await { shows(root, disarmed) }
        assertTrue(server.recordClip("cam-0001"))
        // The timeline holds a new clip back for its first 22 s (while it is processed): the clock and the app's timers.
        repeat(230) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        await { card(root) }

        // The camera filter: the camera's events only; cleared, all again.
        await { root.findViewById<View>(R.id.filter_chip_camera_type)?.takeIf { it.isShown } }.performClick()
        click(await { sheet(root) { n -> SemanticsActions.OnClick in n.config && nodes(n).flatMap(::texts) == listOf("Kitchen") } })
        click(await { sheet(root, button(app.getString(R.string.event_type_filter_apply))) })
        await { card(root) != null && !shows(root, disarmed) }
        root.requireViewById<View>(R.id.filter_chip_camera_type).performClick()
        click(await { sheet(root, button(app.getString(R.string.event_type_filter_clear))) })
        await { card(root) != null && shows(root, disarmed) }
        // A day of the week before: the list holds that day's events, none; closing the calendar brings them back.
        root.requireViewById<View>(R.id.filter_chip_date).performClick()
        val week = await { root.findViewById<WeeklyCalendarView>(R.id.weekly_calendar_view)?.takeIf { it.isShown } }
        val before = week.currentPosition - 1
        week.scrollToPosition(before)
        await { week.layoutManager!!.findViewByPosition(before) }.requireViewById<View>(R.id.day_one_value).performClick()
        await { card(root) == null }
        root.requireViewById<View>(R.id.filter_chip_date).performClick()
        await { card(root) }

        click(await { card(root) })
        // The expanded card's player: the preview downloaded, a frame shown and played on.
        val clip = { node(root) { n -> n.config.contains(SemanticsActions.OnClick) && generateSequence(n.parent) { it.parent }.any { it.id == card(root)?.id } } }
        await { clip()?.let(::progress)?.takeIf { it.size == 2 && it[0] == 1f && it[1] > 0f } }
        assertTrue(nodes(clip()!!).let { n -> n.any { it.config.getOrNull(SemanticsProperties.Role) == Role.Image } && n.all { texts(it).isEmpty() } })
        click(clip()!!)

        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CameraRecordedClipViewerActivity::class.java.name } }
        val viewer = Robolectric.buildActivity(CameraRecordedClipViewerActivity::class.java, opened).setup().get()
        // The viewer's player leaves its loading state and plays the recording.
        await { viewer.findViewById<View>(R.id.video_loading)?.visibility == View.INVISIBLE &&
            viewer.findViewById<CompoundButton>(R.id.play_control_button)?.isChecked == true }
        shadowOf(Looper.getMainLooper()).idle()
        click(await { node(viewer.window.decorView) { n -> SemanticsActions.OnClick in n.config &&
            nodes(n).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Kebab menu") == true } } })
        val menu = listOf(R.id.delete_row, R.id.download_row, R.id.share_row).map { await { menuRow(it) } }
        assertEquals(listOf(R.string.delete_button_text, R.string.button_text_download, R.string.button_text_share).map(app::getString), menu.map { it.titleTextView.text.toString() })
        menu[0].performClick()
        click(await { node(null, button(app.getString(R.string.remove_video_confirmed))) })
        await { server.state.eventList(1, null, null, null, null, null)["events"].asJsonArray[0].asJsonObject["video"].asJsonObject.size() == 0 }
        // The event-type filter: no event here is of a person on property.
        root.requireViewById<View>(R.id.filter_chip_event_type).performClick()
        listOf(R.string.event_type_filter_person_on_property, R.string.event_type_filter_apply).forEach { click(await { sheet(root, button(app.getString(it))) }) }
        await { !shows(root, disarmed) } // cleared while it loads: the stand-in's answer, empty or refused, comes after
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        assertTrue(!shows(root, disarmed) && !shows(root, app.getString(R.string.load_timeline_error_title)))
        assertEquals(emptyList<String>(), server.unmatched)
    }

    @Test
    fun aFullyLoadedTimelineOfTwoDaysEndsWithOneHistoryCard(): Unit = with(steps) {
        val today = LocalDate.now()
        val days = listOf(today, today.minusDays(1)).associateWith { day ->
            listOf(Event(app, RemoteEvent(eventId = day.toEpochDay(), timestamp = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                messageBody = "Event of $day")))
        }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            SsTheme {
                TimelineList(groupedEvents = days, allEventsLoaded = true, onLoadMore = {}, onClipClick = { _, _ -> },
                    onClipUnavailableClick = {}, onExpandedEvent = { _, _ -> }, upsellCameraRecordings = false,
                    onTryRecordingsClicked = {}, localEvents = emptyList())
            }
        }
        await { shows(screen.window.decorView, "Event of ${today.minusDays(1)}") }
        val history = app.getString(R.string.timeline_history_title)
        assertEquals(1, composeRoots(screen.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .count { texts(it).contains(history) })
    }

    @Test
    fun aClipPreviewNotFoundOrRemovedEndsTheWaitForItsFrames() {
        val missing = streams { throw FileNotFoundException() }
        assertNull(frameAfterDownload(missing, RecordingType.TEP, 5)) // not found
        assertNull(frameAfterDownload(missing, RecordingType.KVS, 5)) // no preview link: removed
    }

    @Test
    fun aClipThatEndsBeforeItsEventAnswersTheFramesPastItsEnd() {
        // frames 0 to 10, each a byte and the JPEG end marker; a longer clip of the event plays on to 15
        val frames = ByteArray(33) { byteArrayOf(0, -1, -39)[it % 3] }
        assertNull(frameAfterDownload(streams { MediaStreamResponse.Success(ByteArrayInputStream(frames), 0) }, RecordingType.TEP, 15))
    }

    private fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun node(root: View?, pick: (SemanticsNode) -> Boolean) = (root?.let { steps.composeRoots(it) } ?: steps.composeRoots())
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(pick)

    private fun button(label: String) = { n: SemanticsNode -> SemanticsActions.OnClick in n.config && nodes(n).any { texts(it).contains(label) } }

    /** A node of the bottom sheet (its own window) over the dashboard. */
    private fun sheet(root: View, pick: (SemanticsNode) -> Boolean) = (steps.composeRoots() - steps.composeRoots(root).toSet())
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(pick)

    private fun shows(root: View, text: String) = node(root) { n -> texts(n).any { it.contains(text) } } != null

    /** The timeline card of the camera's motion event. */
    private fun card(root: View) = node(root) { n -> SemanticsActions.OnClick in n.config && nodes(n).any { c -> texts(c).any { it.startsWith("Motion detected") } } }

    /** A row of the menu's window. */
    private fun menuRow(id: Int): RowComponent? = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.firstNotNullOfOrNull { w.getRootView(it).findViewById(id) } }

    /** The clip's download and playback progress. */
    private fun progress(clip: SemanticsNode) = nodes(clip).mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }

    /** A media repository that answers every stream with [answer]. */
    private fun streams(answer: () -> MediaStreamResponse.Success) = object : MediaStreamRepository {
        override suspend fun downloadStream(url: String, requestTimestamp: Long) = answer()
        override suspend fun downloadBitmap(url: String, endTimestamp: Long, requestTimestamp: Long): Bitmap = throw FileNotFoundException(url)
        override suspend fun sendRecordedAudio(cameraUuid: String) = Unit
    }

    /** The frame asked of a clip from 0 to 10 before its download starts, answered once the download has ended. */
    private fun frameAfterDownload(repository: MediaStreamRepository, type: RecordingType, frame: Long): Bitmap? = runBlocking {
        val player = MjpegPlayer(repository, GlobalContext.get().get<EnvironmentRepository>().apiEnvironment).apply { dstSize = IntSize(640, 360) }
        val asked = async(start = CoroutineStart.UNDISPATCHED) { player.getBitmap(frame) }
        player.downloadClip(Clip("cam-0001", 1, 0, 10, "Kitchen", recordingType = type), 0, 10, File.createTempFile("clip", ".mjpg").apply { deleteOnExit() }).collect()
        withTimeout(5_000) { asked.await() }
    }
}
