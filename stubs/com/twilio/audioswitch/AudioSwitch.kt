// Stand-in for Twilio's AudioSwitch as forked for LiveKit (com.github.davidliu:audioswitch, asked
// for by io.livekit:livekit-android and served by no reachable registry). A plain stand-in for the
// device's audio routing: it offers the speakerphone and earpiece, selects the first preferred one,
// and reports the choice to the listener; it leaves the AudioManager alone.
package com.twilio.audioswitch

import android.content.Context
import android.media.AudioManager

/**
 * start never offers a headset; it sorts its two devices by their class's index in
 * preferredDeviceList, unlisted classes last in their given order, selects the first and calls the
 * listener, so an empty list selects Speakerphone and [Earpiece] selects Earpiece. selectDevice
 * accepts null or an offered class; stop clears everything.
 */
sealed class AudioDevice(val name: String) {
    class BluetoothHeadset(name: String = "Bluetooth") : AudioDevice(name)
    class WiredHeadset(name: String = "Wired Headset") : AudioDevice(name)
    class Earpiece(name: String = "Earpiece") : AudioDevice(name)
    class Speakerphone(name: String = "Speakerphone") : AudioDevice(name)

    override fun toString(): String = name
}

typealias AudioDeviceChangeListener = (audioDevices: List<AudioDevice>, selectedAudioDevice: AudioDevice?) -> Unit

abstract class AbstractAudioSwitch(
    protected val context: Context,
    protected val loggingEnabled: Boolean,
    protected val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    protected val preferredDeviceList: List<Class<out AudioDevice>>,
) {
    var audioMode: Int = AudioManager.MODE_IN_COMMUNICATION
    var focusMode: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
    var audioStreamType: Int = AudioManager.STREAM_VOICE_CALL
    var audioAttributeUsageType: Int = 2 // AudioAttributes.USAGE_VOICE_COMMUNICATION
    var audioAttributeContentType: Int = 1 // AudioAttributes.CONTENT_TYPE_SPEECH
    var manageAudioFocus: Boolean = true
    var forceHandleAudioRouting: Boolean = false

    var availableAudioDevices: List<AudioDevice> = emptyList()
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set
    private var listener: AudioDeviceChangeListener? = null

    fun start(listener: AudioDeviceChangeListener) {
        this.listener = listener
        val devices = listOf<AudioDevice>(AudioDevice.Speakerphone(), AudioDevice.Earpiece())
        availableAudioDevices = devices.sortedBy { device ->
            preferredDeviceList.indexOf(device.javaClass).let { if (it < 0) Int.MAX_VALUE else it }
        }
        selectedAudioDevice = availableAudioDevices.firstOrNull()
        listener(availableAudioDevices, selectedAudioDevice)
    }

    fun activate() = Unit

    fun selectDevice(audioDevice: AudioDevice?) {
        if (audioDevice == null || availableAudioDevices.any { it.javaClass == audioDevice.javaClass }) {
            selectedAudioDevice = audioDevice
            listener?.invoke(availableAudioDevices, selectedAudioDevice)
        }
    }

    fun stop() {
        listener = null
        selectedAudioDevice = null
        availableAudioDevices = emptyList()
    }
}

class AudioSwitch(
    context: Context,
    loggingEnabled: Boolean = false,
    audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { },
    preferredDeviceList: List<Class<out AudioDevice>> = emptyList(),
) : AbstractAudioSwitch(context, loggingEnabled, audioFocusChangeListener, preferredDeviceList)

class LegacyAudioSwitch(
    context: Context,
    loggingEnabled: Boolean = false,
    audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { },
    preferredDeviceList: List<Class<out AudioDevice>> = emptyList(),
) : AbstractAudioSwitch(context, loggingEnabled, audioFocusChangeListener, preferredDeviceList)
