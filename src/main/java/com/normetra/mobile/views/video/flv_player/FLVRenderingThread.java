/*
 * Streams an FLV file over HTTP and plays it back: Speex audio goes to an AudioTrack, and H.264
 * video is decoded by MediaCodec onto a Surface. run() starts a short-lived audio thread that
 * creates and starts the AudioTrack. It then opens the stream, configures the decoder from the
 * stream's SPS/PPS and starts a video thread that drains and paces decoded frames. Finally it
 * reads tags, decoding audio inline and queueing video into the decoder. The threads share the
 * decoder, the track and three volatile flags: keepGoing ends tag reading, keepRendering ends the
 * video loop, and downloadDone lets the video thread release the decoder only after reading has
 * finished. Failures reach the UI as integer message codes on the Handler.
 */
package com.normetra.mobile.views.video.flv_player;

import android.accounts.NetworkErrorException;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.video.flv_player.data.FLVReader;
import com.normetra.mobile.features.media.video.flv_player.data.FLVTag;
import com.normetra.mobile.views.video.flv_player.data.FLVTagType;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

import org.xiph.speex.SpeexDecoder;

import trikita.log.Log;

/**
 * This handles downloading from the FLV URL, passing the compressed audio and video to the proper
 * decoder, and rendering the resulting uncompressed audio and video.
 */
public class FLVRenderingThread extends Thread {
    /**
     * Message of the SecurityException thrown for HTTP 401; run() compares against it with
     * equals() to choose message code 2.
     */
    private final String UNAUTHORIZED = "Http Request Unauthorized(401)";
    /**
     * Message of the exception thrown when dequeueInputBuffer returns a negative index other than
     * try-again; run() matches it to send code 4.
     */
    private final String INPUT_BUFFER_INDEX_OUT_OF_BOUNDS = "Input Buffer Index Out of Bounds";
    private static final String TAG = "FLVRenderingThread";

    private final String mAccessToken;
    private Surface mSurface;

    private String url;
    /**
     * Saved by downloadFLVStream so the NetworkErrorException handler can report the HTTP status
     * as arg1 of message 5.
     */
    private int responseCode;
    /**
     * Kept as a field so run() can disconnect it after the stream has been closed in the finally
     * block.
     */
    private HttpURLConnection conn = null;

    /**
     * Read-loop condition, cleared on end of stream, by stopRendering() and in the finally block.
     * renderVideoFrame also reads it to tell that no more input is coming.
     */
    private volatile boolean keepGoing = true;
    /**
     * Set only in run()'s finally block; the video thread spins on it so the decoder is not
     * released while the reader might still queue input.
     */
    private volatile boolean downloadDone = false;
    private volatile boolean keepRendering = true;

    /**
     * Pacing state: the PTS of the last rendered frame and the monotonic time in microseconds at
     * which it was due; mPrevMonoUsec of 0 means no frame has been paced yet.
     */
    private long previousFramePtsUs = 0;
    private long mPrevMonoUsec = 0;

    private MediaCodec.BufferInfo info;

    // Video size the decoder is configured for
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    // Output frame rate in frames per second
    private static final long FRAME_RATE = 25;

    /**
     * Sample rate of the audio track in Hz
     */
    private final int SAMPLE_RATE = 16000;

    /**
     * Size in bytes of one decoded Speex frame.
     */
    private final int DECODED_SPEEX_BUFFER_SIZE = 640;

    private static final boolean CHECK_SLEEP_TIME = false;

    /**
     * Created in run(), drained by the video thread, and released by that thread or, if it never
     * started, by the finally block.
     */
    private MediaCodec decoder = null;
    private SpeexDecoder speexDecoder = null;

    /**
     * Assigned on the audio thread, so audio tags read before it exists are decoded but not
     * played.
     */
    private AudioTrack audioTrack = null;

    private Thread videoRenderThread = null;

    private Handler uiHandler;
    /**
     * How far the X-frame-start header lies after requestTime, never negative; sent as arg1 of
     * message 0 when the first frame renders.
     */
    private long flvStartDelay;

    private long requestTime;
    private long endTime;

    /**
     * Microseconds to wait for processing in MediaCodec.dequeueOutputBuffer()
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Constructor
     *
     * @param mSurface Surface which output video will be rendered on
     * @param url      path segment of the requested media, appended to the media base URL
     * @param handler  Handler of UI thread
     */
    public FLVRenderingThread(String accessToken, Surface mSurface, String url, long requestTime, long endTime, Handler handler) {
        this.mAccessToken = accessToken;
        this.mSurface = mSurface;

        // Builds base/url/flv, adding ?ts= only when requestTime is not -1, and &duration= only
        // when endTime is later; e.g. requestTime 1000, endTime 1010 gives "?ts=1000&duration=12".
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(UrlUtils.Urls.MEDIA_BASE_URL).append("/").append(url).append("/").append("flv");
        if (requestTime != -1) {
            requestUrl.append("?ts=").append(requestTime);
            if (endTime > requestTime) {
                requestUrl.append("&duration=").append(endTime - requestTime + 2);
            }
        }
        this.url = requestUrl.toString();
        this.uiHandler = handler;

        this.requestTime = requestTime;
        this.endTime = endTime;
    }

    /**
     * Main worker method.
     */
    @Override
    public void run() {
        Log.d(TAG, "Thread Started");
        setName(TAG);
        setPriority(Thread.MAX_PRIORITY);
        // Flags are reset here, so a stopRendering() call made before the thread starts has no
        // effect.
        keepGoing = true;
        keepRendering = true;

        speexDecoder = new SpeexDecoder();
        // Speex decoder set up for mono audio at SAMPLE_RATE with perceptual enhancement off.
        speexDecoder.init(1, SAMPLE_RATE, 1, false);


        InputStream networkIn = null;
        FLVReader reader;


        // Audio and video are rendered on separate threads.
        final AudioRenderThread audioThread = new AudioRenderThread();
        // The audio thread creates the AudioTrack asynchronously, so audioTrack may still be null
        // for the first audio tags.
        audioThread.execute();

        try {
            Log.d(TAG, "Connecting to server");

            // Throws a distinct exception type per HTTP outcome; each is mapped to a UI message
            // code by the catch blocks below.
            networkIn = downloadFLVStream();
            Log.d(TAG, "Parsing video stream");
            reader = new FLVReader(networkIn);

            // Must precede getSPS/getPPS, because the decoder cannot be configured without this
            // codec-specific data.
            reader.readParameters();

            decoder = configureVideoDecoder(reader.getSPS(), reader.getPPS());

            info = new MediaCodec.BufferInfo();

            // Prepare the buffer for facilitating passing of data to the Video Decoder
            final ByteBuffer[] inputBuffers = decoder.getInputBuffers();

            // Started only after decoder and info exist, since renderVideoFrame dereferences both.
            if (videoRenderThread == null) {
                videoRenderThread = new Thread(new VideoRendererThread());
                videoRenderThread.start();
            }

            while (keepGoing) {
                FLVTag nextTag = reader.readTag();

                // A null tag ends reading without queueing an end-of-stream buffer; the video
                // thread then stops once keepGoing is false and the decoder yields nothing within
                // the timeout.
                if (nextTag == null) {
                    break;
                }

                if (nextTag.getType() == FLVTagType.AUDIO_TAG_TYPE) {
                    byte[] encodedAudioData = nextTag.getSoundData();

                    // Create a new buffer for each iteration for storing decoded audio
                    byte[] decodedAudioData = new byte[DECODED_SPEEX_BUFFER_SIZE];

                    // Each audio tag yields one 640-byte frame: 320 16-bit mono samples, i.e. 20
                    // ms at 16000 Hz.
                    speexDecoder.processData(encodedAudioData, 0, encodedAudioData.length);
                    speexDecoder.getProcessedData(decodedAudioData, 0);

                    if (audioTrack != null) {
                        // flush() drops audio already queued but not yet played before each new
                        // frame is written.
                        audioTrack.flush();
                        audioTrack.write(decodedAudioData, 0, DECODED_SPEEX_BUFFER_SIZE);
                    }

                } else if (nextTag.getType() == FLVTagType.VIDEO_TAG_TYPE) {
                    // A null NAL unit is treated as the end of the file.
                    byte[] nalu = nextTag.nextNalu();

                    // Queue the video frame to the H.264/AVC decoder

                    int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    // Retries every TIMEOUT_US (10 ms) until the video thread frees a buffer or
                    // stopRendering() clears keepRendering.
                    while (inputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER && keepRendering) {
                        inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    if (inputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // Rendering has stopped, so no input buffer will be freed.
                        break;
                    }

                    if (inputBufIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        if (nalu != null) {
                            inputBuffer.put(nalu);
                            // The tag timestamp is scaled by 1000 to microseconds, e.g. 40 becomes
                            // 40000.
                            final long presentationTimeUs = nextTag.getTimestamp() * 1000;
                            decoder.queueInputBuffer(
                                    inputBufIndex /* index */,
                                    0 /* offset */,
                                    nalu.length /* size */,
                                    presentationTimeUs /* presentationTimeUs */,
                                    0 /* flags */);
                        } else {
                            // This is the last frame of the file.
                            decoder.queueInputBuffer(
                                    inputBufIndex /* index */,
                                    0 /* offset */,
                                    0 /* size */,
                                    0 /* presentationTimeUs */,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM /* flags */);
                            keepGoing = false;
                        }
                    } else {
                        // No input buffer available; stop with an error.
                        Log.e(TAG, "Input buffer is < 0.");
                        // Caught below and reported to the UI as message 4.
                        throw new IndexOutOfBoundsException(INPUT_BUFFER_INDEX_OUT_OF_BOUNDS);
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Exception in run: " + e);
            // A 401 becomes message 2; other SecurityExceptions are only printed.
            if (e.getMessage().equals(UNAUTHORIZED)) {
                uiHandler.sendEmptyMessage(2);
            } else {
                e.printStackTrace();
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Exception in run: " + e);
            if (e.getMessage().equals(INPUT_BUFFER_INDEX_OUT_OF_BOUNDS)) {
                uiHandler.sendEmptyMessage(4);
            } else {
                e.printStackTrace();
            }
        } catch (EOFException e) {
            Log.e(TAG, "Exception in run: " + e);
            // Stream ended mid-read: message 11.
            uiHandler.sendEmptyMessage(11);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception in run: " + e);
            // HTTP 404 or an X-frame-start beyond the requested end: message 3.
            uiHandler.sendEmptyMessage(3);
        } catch (NetworkErrorException e) {
            Log.e(TAG, "Exception in run: " + e);
            Message message = Message.obtain();
            // HTTP 5xx: message 5 with the status code in arg1; other failures also send 5, and
            // codec errors send 6.
            message.what = 5;
            message.arg1 = responseCode;
            uiHandler.sendMessage(message);
        } catch (Exception e) {
            Log.e(TAG, "Exception in run: " + e);

            if (e instanceof MediaCodec.CodecException) {
                Log.e(TAG, "MediaCodec CodecException found");
                uiHandler.sendEmptyMessage(6);
            } else {
                Log.e(TAG, "Download of " + url + " failed: " + e);
                e.printStackTrace();
                uiHandler.sendEmptyMessage(5);
            }
        } finally {
            if (networkIn != null) {
                try {
                    Log.d(TAG, "Input Stream closed");
                    networkIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Teardown order: stop reading, signal downloadDone so the video thread may release
            // the decoder, join the audio thread before releasing the track it created, then join
            // the video thread.
            keepGoing = false;
            downloadDone = true;
            Log.d(TAG, "SpeexDecoder stopped");
            if (speexDecoder != null) {
                speexDecoder = null;
            }
            audioThread.stop();
            if (audioTrack != null) {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = null;

            try {
                if (videoRenderThread != null) {
                    videoRenderThread.join();
                } else {
                    // No video thread was started, so the decoder (if any) is released here
                    // instead.
                    releaseDecoder();
                }
                videoRenderThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "Stopped queueing video frames");
        }

        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Callable from any thread; the volatile flags end both the read loop and the render loop.
     */
    public void stopRendering() {
        keepGoing = false;
        keepRendering = false;
    }

    /**
     * Frees resources allocated to the decoder
     */
    private void releaseDecoder() {
        // Reached from the video thread or from run()'s finally block; clearing the field makes a
        // second call a no-op.
        if (decoder != null) {
            Log.d(TAG, "Decoder stopped");
            try {
                decoder.stop();
                decoder.release();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Trying to stop decoder, instance of MediaCoder, which has already been released. ", e);
            }
            decoder = null;
        }
    }

    /**
     * Downloads an FLV stream from the URL
     *
     * @return InputStream containing an FLV data stream
     * @throws Exception There was an error downloading or connecting to the URL
     */
    private InputStream downloadFLVStream() throws Exception {
        // Only 200 returns a stream; 401, 404, 5xx and any other status each throw a different
        // exception type.
        URL u = new URL(url);

        InputStream stream;
        Log.i(TAG, "Requesting video from url  " + url);

        conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
        conn.setDoInput(true);
        conn.setRequestProperty("Authorization", "Bearer " + this.mAccessToken);
        conn.setRequestProperty("User-Agent", Utility.getUserAgent());
        conn.setRequestProperty("Content-Type", "application/json");

        conn.setRequestMethod("GET");
        conn.connect();

        responseCode = conn.getResponseCode();
        Log.v(TAG, "Request returned with status code " + responseCode);

        if (responseCode == HttpURLConnection.HTTP_OK) {
            // A non-numeric header value makes parseLong throw, which run() reports as message 5.
            String xFrameStart = conn.getHeaderField("X-frame-start");

            Log.i(TAG, "X-frame-start: " + String.valueOf(xFrameStart));
            if (xFrameStart != null) {
                long flvStart = Long.parseLong(xFrameStart);
                // Applies only when a time range was requested and the stream starts after its
                // end.
                if (endTime > requestTime && flvStart > endTime) {
                    throw new FileNotFoundException("X-frame-start out of range");
                }
                // E.g. requestTime 1000 and header 1003 give 3; a header before requestTime gives
                // 0.
                flvStartDelay = Math.max(0, flvStart - requestTime);
                flvStartDelay = (int) flvStartDelay;
                Log.d(TAG, "flvStartDelay:" + flvStartDelay);
            }
            stream = conn.getInputStream();
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new SecurityException(UNAUTHORIZED);
        } else if (responseCode == 404) {
            throw new FileNotFoundException("404 Not Found");
        } else if (responseCode >= 500) {
            throw new NetworkErrorException("Internal Server Error");
        } else {
            throw new Exception("GET " + url + " failed with status code " + responseCode);
        }
        return stream;
    }

    /**
     * Creates and starts an H.264/AVC decoder that renders to the provided surface
     *
     * @param sps Sequence Parameter Sets
     * @param pps Picture Parameter Sets
     * @return MediaCodec H.264/AVC decoder
     * @throws IOException if the decoder cannot be created
     */
    private MediaCodec configureVideoDecoder(byte[] sps, byte[] pps) throws IOException {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);
        // csd-0 and csd-1 carry the SPS and PPS that an AVC decoder needs before the first frame.
        mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));

        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, (int) FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, WIDTH);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, HEIGHT);

        // One byte per pixel of a WIDTH x HEIGHT frame
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, WIDTH * HEIGHT);

        MediaCodec decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        // Output is rendered straight to mSurface; no crypto, flags 0 for decoding.
        decoder.configure(mediaFormat, mSurface, null, 0);
        decoder.start();

        return decoder;
    }

    /**
     * Renders a single frame of decoded video.
     *
     * @param frameCount Current frame count
     * @return Updated frameCount after rendering
     */
    private int renderVideoFrame(int frameCount) {
        try {
            // Exactly one dequeue per call, blocking at most TIMEOUT_US, so the render loop polls
            // roughly every 10 ms when idle.
            int outputBufIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);

            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // If keepRendering is still set to true and we receive the TRY_AGAIN_LATER message,
                // that is an indicator that the encoded video is smaller than expected.
                if (!keepGoing && keepRendering) {
                    Log.e("VideoRenderThread", "thinking that FLV ended early");
                    uiHandler.sendEmptyMessage(12);
                    keepRendering = false;
                }
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                decoder.getOutputFormat();
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            } else if (outputBufIndex < 0) {
                // Any other negative index is unexpected.
                throw new RuntimeException(
                        "Unexpected result from decoder dequeueOuputBuffer, " + outputBufIndex);
            } else {
                // The first rendered frame tells the UI playback has begun, with flvStartDelay in
                // arg1.
                if (frameCount == 0) {
                    Log.i("VideoRenderThread", "Frame 0 is being rendered");
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = (int) flvStartDelay;
                    uiHandler.sendMessage(message);
                }
                long newSleepTime = info.presentationTimeUs;
                // The first frame anchors the clock; each later frame is due at the previous due
                // time plus its PTS gap.
                if (mPrevMonoUsec == 0) {
                    // Initial condition
                    mPrevMonoUsec = System.nanoTime() / 1000;
                    previousFramePtsUs = newSleepTime;
                } else {
                    // Compute the time in the future when we wish to render this frame.
                    long frameDelta = newSleepTime - previousFramePtsUs;
                    long desiredUsec = mPrevMonoUsec + frameDelta;

                    // Check to see if we are ahead of time. If we are, give up some CPU time!
                    long nowUsec = System.nanoTime() / 1000;
                    long lastSleepStartUsec = 0;
                    // E.g. PTS gap 40000 µs: sleeps until within 100 µs of the due time, in chunks
                    // of at most 500000 µs; late frames render at once.
                    while (nowUsec < (desiredUsec - 100)) {
                        long desiredDelta = (desiredUsec - nowUsec);
                        // Sleep at most half a second at a time.
                        if (desiredDelta > (500000)) {
                            desiredDelta = (500000);
                        }
                        if (desiredDelta < 0) {
                            desiredDelta = 0;
                        }

                        lastSleepStartUsec = System.nanoTime() / 1000;
                        try {
                            // Splits microseconds into ms and ns, e.g. 1500 µs becomes 1 ms plus
                            // 500000 ns.
                            Thread.sleep(desiredDelta / 1000,
                                    (int) (desiredDelta % 1000) * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        nowUsec = System.nanoTime() / 1000;
                    }

                    // The due time becomes the next frame's baseline for pacing.
                    mPrevMonoUsec = desiredUsec;
                    // Using the due time rather than the actual wake time keeps the schedule tied
                    // to the first frame, so sleep overshoot does not add up.
                    previousFramePtsUs = newSleepTime;
                }

                // Render the decoded frame to the surface.
                decoder.releaseOutputBuffer(outputBufIndex, true);

                // End of stream is only logged; the loop still ends through keepRendering.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d("VideoRenderThread", "BUFFER_FLAG_END_OF_STREAM found");
                }

                frameCount++;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("VideoRenderThread", "Illegal state exception in renderVideoFrame");
            // A decoder in the wrong state (e.g. already released) sends message 8 and stops both
            // loops.
            uiHandler.sendEmptyMessage(8);
            stopRendering();
        }
        return frameCount;
    }

    /**
     * Owns its own Thread; run() only creates and starts the AudioTrack, then returns, so stop()
     * waits for setup alone.
     */
    public class AudioRenderThread implements Runnable {

        private String TAG = "AudioRenderThread";
        private Thread mThread;

        AudioRenderThread() {
            mThread = new Thread(this, TAG);
        }

        @Override
        public void run() {

            // Use audio priority for this thread
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            Log.i(TAG, "Started");

            // The track buffer is the platform minimum for 16 kHz mono 16-bit PCM.
            int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

            try {
                audioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
                // If play() fails, message 7 is sent but audioTrack stays assigned, so writes
                // continue.
                uiHandler.sendEmptyMessage(7);
            }
        }

        public void execute() {
            mThread.start();
        }

        /**
         * Joins the setup thread, so audioTrack is assigned by the time run()'s finally block
         * checks it.
         */
        public void stop() {
            try {
                mThread.join();
                mThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drains and paces frames until keepRendering is cleared, then waits for downloadDone before
     * releasing the decoder, so the reader never queues into a released codec.
     */
    public class VideoRendererThread implements Runnable {

        private String TAG = "VideoRenderThread";

        @Override
        public void run() {
            // Raises the priority of the enclosing FLV thread to the max
            setPriority(Thread.MAX_PRIORITY);
            Log.i(TAG, "started");

            int frameCount = 0;

            while (keepRendering) {
                frameCount = renderVideoFrame(frameCount);
            }

            Log.d(TAG, "Stopped rendering");

            while (!downloadDone) {
                Log.d(TAG, "waiting for download done");
                try {
                    // Polls every 10 ms until run()'s finally block sets downloadDone.
                    Thread.sleep(10); // Wait for a clean download to finish
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            releaseDecoder();
        }
    }

    /**
     * Has no effect if called before the audio thread has created the track.
     */
    public void mute() {
        if (audioTrack != null) {
            audioTrack.setVolume(0);
        }
    }
}
