/*
 * Base observer for a WebRTC peer connection in which every callback only writes a debug line to
 * Timber. A subclass overrides just the events it acts on and keeps logging for the rest. An
 * override replaces the log line unless it calls super.
 */
package com.normetra.mobile.network.webrtc;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import timber.log.Timber;

/**
 * A PeerConnection.Observer that logs each callback; callers override what they act on.
 */
public class KinesisVideoPeerConnection implements PeerConnection.Observer {
    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Timber.d("onSignalingChange: %s", signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Timber.d("onIceConnectionChange: %s", iceConnectionState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Timber.d("onIceConnectionReceivingChange: %s", receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Timber.d("onIceGatheringChange: %s", iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Timber.d("onIceCandidate: %s", iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Timber.d("onIceCandidatesRemoved: %d", iceCandidates.length);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Timber.d("onAddStream: %s", mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Timber.d("onRemoveStream: %s", mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // Nothing here keeps the channel or registers an observer on it. A subclass that needs the
        // channel's messages must do both itself.
        Timber.d("onDataChannel: %s", dataChannel.label());
    }

    @Override
    public void onRenegotiationNeeded() {
        // The request is only logged. No new offer is created unless a subclass overrides this
        // method.
        Timber.d("onRenegotiationNeeded");
    }
}
