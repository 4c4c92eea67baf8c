/*
 * Streams an FLV over HTTP, decoding its H.264 video with MediaCodec onto a Surface and its Speex
 * audio into an AudioTrack, and reports each outcome to a UI Handler as a Vars.Messages code.
 * run() downloads the stream and reads the SPS and PPS to configure the decoder. It then starts an
 * audio thread that creates the AudioTrack and a video thread that drains decoder output. The
 * download loop feeds video NALUs into decoder input buffers and decodes audio packets inline,
 * while the video thread paces frames by presentation time. The volatile flags keepGoing,
 * keepRendering and downloadDone coordinate shutdown. The decoder is released by the video thread
 * once the download has finished, or by run() if no video thread was started.
 */
package com.normetra.mobile.features.media.video.flv_player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.normetra.mobile.features.media.video.common.RepositoryHelperKt;
import com.normetra.mobile.features.media.video.flv_player.data.FLVReader;
import com.normetra.mobile.features.media.video.flv_player.data.FLVTag;
import com.normetra.mobile.features.media.video.flv_player.data.FLVTagType;
import com.normetra.mobile.network.common.exceptions.HttpResponseException;
import com.normetra.mobile.network.mediastream.MediaStreamRepository;
import com.normetra.mobile.network.networkclient.MediaStreamResponse;
import com.normetra.mobile.utils.Vars;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import okhttp3.HttpUrl;

import org.koin.java.KoinJavaComponent;
import org.xiph.speex.SpeexDecoder;

import timber.log.Timber;

/**
 * Callers construct it, call start(), and later call stopRendering() to end both loops; as a
 * Thread it can be started only once.
 */
public class FLVRenderingThread extends Thread {

    private static final boolean CHECK_SLEEP_TIME = false;

    /**
     * Compared with a SecurityException's message in run() to choose VIDEO_UNAUTHORIZED over a
     * plain stack trace.
     */
    private final String UNAUTHORIZED = "Http Request Unauthorized(401)";
    /**
     * Thrown by the download loop and matched in its catch, so only this exception maps to
     * FLV_INPUT_BUFFER_UNAVAILABLE.
     */
    private final String INPUT_BUFFER_INDEX_OUT_OF_BOUNDS = "Input Buffer Index Out of Bounds";
    /**
     * Shared by the Speex decoder and the AudioTrack, so decoded samples play at the rate they
     * were decoded for.
     */
    private final int SAMPLE_RATE = 16000;
    /**
     * 640 bytes of 16-bit mono PCM is 320 samples, which is 20 ms at 16000 Hz.
     */
    private final int DECODED_SPEEX_BUFFER_SIZE = 640;

    /**
     * Microseconds, so each dequeue call waits at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    private static final long FRAME_RATE = 25; // FPS
    /**
     * The width and height also size KEY_MAX_INPUT_SIZE: 1280 * 720 = 921600 bytes.
     */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;

    /**
     * Condition of the download loop. It is cleared by stopRendering(), by an end-of-stream NALU
     * and in run()'s finally, and the video thread reads it to detect that the download ended.
     */
    private volatile boolean keepGoing = true;
    /**
     * Set only in run()'s finally; the video thread waits on it so the decoder is not released
     * while input may still be queued.
     */
    private volatile boolean downloadDone = false;
    /**
     * Condition of the video loop, cleared by stopRendering() or when renderVideoFrame detects an
     * early end.
     */
    private volatile boolean keepRendering = true;

    /**
     * Pacing state used only by the video thread; previousFramePtsUs is paired with mPrevMonoUsec.
     */
    private long previousFramePtsUs = 0; // Presentation time of previous frame
    /**
     * Zero marks that the next frame restarts the pacing clock.
     */
    private long mPrevMonoUsec = 0;      // system.nanos time when previous frame shown.
    private Surface mSurface;            // Surface to render to

    /**
     * Created in run() and then used by both the download thread (input) and the video thread
     * (output).
     */
    private MediaCodec decoder = null;
    private MediaCodec.BufferInfo info;
    private AudioTrack audioTrack = null;
    private SpeexDecoder speexDecoder = null;
    private Thread videoRenderThread = null;
    /**
     * Gap between the served frame start and the requested time, clamped at zero; it is sent as
     * arg1 of VIDEO_START.
     */
    private long flvStartDelay;

    private String url;
    private Handler uiHandler;
    private long requestTime;
    private long endTime;
    private boolean mIsMuted;
    private final MediaStreamRepository mRepository;

    /**
     *
     * @param surface   surface to draw to
     * @param url       url of flv
     * @param requestTime       Time of requested flv (for playback)  -1 for live
     * @param endTime           Time of end of requested  (for playback)    -1 for live
     * @param uiHandler         handler to talk back to UI thread
     * @param isMuted           initial mute state
     */
    public FLVRenderingThread(
              Surface surface,
              HttpUrl url,
              long requestTime,
              long endTime,
              Handler uiHandler,
              boolean isMuted) {
        mSurface = surface;
        // A requestTime of -1 means live, so the URL is used unchanged.
        if (requestTime != -1) {
            HttpUrl.Builder urlBuilder = url.newBuilder()
                    .addQueryParameter("ts", String.valueOf(requestTime));

            if (endTime > requestTime) {
                // The duration covers the requested span plus 2; for example requestTime 1000 and
                // endTime 1010 give duration=12.
                urlBuilder.addQueryParameter("duration", String.valueOf(endTime - requestTime + 2));
            }

            this.url = urlBuilder.build().toString();
        }
        else {
            this.url = url.toString();
        }
        this.uiHandler = uiHandler;
        this.requestTime = requestTime;
        this.endTime = endTime;
        // The repository comes from the Koin container rather than a constructor argument.
        this.mRepository = (MediaStreamRepository) KoinJavaComponent.get(MediaStreamRepository.class);
        this.mIsMuted = isMuted;
    }

    @Override
    public void run() {
        Timber.d("Thread Started");
        InputStream in = null;
        this.setName("FLVRenderingThread");


        this.setPriority(Thread.MAX_PRIORITY);

        // Both flags are reset here, so a stopRendering() call made before run() begins is
        // overwritten.
        keepGoing = true;
        keepRendering = true;
        speexDecoder = new SpeexDecoder();
        // The arguments are mode 1, 16000 Hz, one channel and no perceptual enhancement.
        speexDecoder.init(1, SAMPLE_RATE, 1, false);

        // The AudioTrack is created asynchronously on this thread, so audio packets read before it
        // exists are decoded and dropped.
        AudioRenderThread audioRenderer = new AudioRenderThread();
        audioRenderer.execute();

        try {
            //Open up a connection
            Timber.d("Connecting to server");
            in = new BufferedInputStream(downloadFLVStream());

            //Start reading
            Timber.d("Parsing video stream");
            FLVReader reader = new FLVReader(in);
            // Must run before getSPS() and getPPS(), which supply the decoder's codec-specific
            // data.
            reader.readParameters();

            //Configure the Codec information
            decoder = configureVideoDecoder(reader.getSPS(), reader.getPPS());
            info = new MediaCodec.BufferInfo();
            // Fetched once; each index returned by dequeueInputBuffer selects a buffer from this
            // array.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();

            // Started only after the decoder is configured, because the video thread dequeues
            // output straight away.
            if (videoRenderThread == null) {
                videoRenderThread = new Thread(new VideoRendererThread());
                videoRenderThread.start();
            }

            //Continue decoding incoming flv packets
            while (keepGoing) {

                FLVTag tag = reader.readTag();
                // A null tag ends the loop without an error message; cleanup then happens in
                // finally.
                if (tag == null) {
                    break;
                }

                if (tag.getType() == FLVTagType.VIDEO_TAG_TYPE) {
                    // A null NALU is treated as end of stream further down.
                    byte[] nalu = tag.nextNalu();

                    // Waiting for a free input buffer is retried while the download continues, so
                    // a stop is noticed. A stop while waiting ends the loop; any other negative
                    // index means a codec error. It is reported to the UI as message 4.
                    int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    while (inputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER && keepGoing) {
                        inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    // After the retry loop this value can remain only if keepGoing was cleared, so
                    // leaving quietly is a requested stop.
                    if (inputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                    if (inputBufIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputBufIndex];
                        buffer.clear();

                        if (nalu != null) {
                            buffer.put(nalu);
                            // FLV timestamps are milliseconds and MediaCodec expects microseconds;
                            // for example a timestamp of 40 becomes 40000.
                            decoder.queueInputBuffer(inputBufIndex, 0, nalu.length,
                                    tag.getTimestamp() * 1000L, 0);
                        } else {
                            // An empty buffer carrying END_OF_STREAM tells the decoder no more
                            // input follows, and clearing keepGoing ends this loop.
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            keepGoing = false;
                        }
                    } else {
                        Timber.e("Input buffer is < 0.");
                        throw new IndexOutOfBoundsException(INPUT_BUFFER_INDEX_OUT_OF_BOUNDS);
                    }
                } else if (tag.getType() == FLVTagType.AUDIO_TAG_TYPE) {

                    byte[] encodedSpeexPacket = tag.getSoundData();
                    // A fresh buffer per packet, filled by getProcessedData with the decoded PCM.
                    byte[] decodedSpeexPacket = new byte[DECODED_SPEEX_BUFFER_SIZE];
                    speexDecoder.processData(encodedSpeexPacket, 0, encodedSpeexPacket.length);
                    speexDecoder.getProcessedData(decodedSpeexPacket, 0);

                    if (this.audioTrack != null) {
                        // Flushing first discards any audio still pending, so the track plays only
                        // the newest packet and latency stays low.
                        this.audioTrack.flush();
                        this.audioTrack.write(decodedSpeexPacket, 0, DECODED_SPEEX_BUFFER_SIZE);
                    }
                }
            }
        } catch (SecurityException e) {
            // TODO this is not good to tie to the text of the exception.
            Timber.e(e, "Exception in run");
            if (UNAUTHORIZED.equals(e.getMessage())) uiHandler.sendEmptyMessage(Vars.Messages.VIDEO_UNAUTHORIZED);
            else e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "Exception in run");
            if (INPUT_BUFFER_INDEX_OUT_OF_BOUNDS.equals(e.getMessage())) uiHandler.sendEmptyMessage(Vars.Messages.FLV_INPUT_BUFFER_UNAVAILABLE);
            else e.printStackTrace();
        } catch (EOFException e) {
            //Our supplied input stream has reached its end
            Timber.e(e, "Exception in run");
            uiHandler.sendEmptyMessage(Vars.Messages.FLV_END_OF_FILE);
        } catch (FileNotFoundException e) {
            Timber.e(e, "Exception in run");
            uiHandler.sendEmptyMessage(Vars.Messages.FLV_VIDEO_NOT_FOUND);
        } catch (HttpResponseException e) {
            Timber.e(e, "Exception in run");
            // The HTTP status code travels as arg1 so the UI can tell failures apart.
            Message msg = Message.obtain();
            msg.what = Vars.Messages.FLV_UNABLE_TO_CONNECT_TO_SERVER;
            msg.arg1 = e.getStatusCode();
            uiHandler.sendMessage(msg);
        } catch (MediaCodec.CodecException e) {
            Timber.e(e, "Exception in run");
            Timber.e("MediaCodec CodecException found");
            uiHandler.sendEmptyMessage(Vars.Messages.FLV_MEDIA_CODEC_EXCEPTION);
        } catch (Exception e) {
            Timber.e(e, "Download of %s failed", url);
            e.printStackTrace();
            uiHandler.sendEmptyMessage(Vars.Messages.FLV_UNABLE_TO_CONNECT_TO_SERVER);
        } finally {
            if (in != null) {
                Timber.d("Input Stream closed");
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Setting downloadDone lets the video thread, which may be waiting, go on to release
            // the decoder.
            keepGoing = false;
            downloadDone = true;

            Timber.d("SpeexDecoder stopped");
            this.speexDecoder = null;

            // audioRenderer is joined before the audio track is released, so a track created by
            // the audio thread is released here.
            audioRenderer.stop();
            if (this.audioTrack != null) {
                this.audioTrack.flush();
                this.audioTrack.stop();
                this.audioTrack.release();
            }
            this.audioTrack = null;

            try {
                // join() returns only after keepRendering turns false (by stopRendering(),
                // early-end detection or a surface error) and the decoder has been released on
                // that thread.
                if (videoRenderThread != null) {
                    videoRenderThread.join();
                } else {
                    // With no video thread the decoder may still be configured, for example when
                    // the failure came after configureVideoDecoder but before the thread started,
                    // so it is released here.
                    releaseDecoder();
                }
                videoRenderThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Timber.d("Stopped queueing video frames");
        }
    }

    /**
     * Signals the download and render loops to stop.
     */
    public void stopRendering() {
        // Only sets flags; the threads notice them on their next loop check or dequeue timeout.
        keepGoing = false;
        keepRendering = false;
    }

    public boolean isPlaying() {
        // True only while both the download and the rendering are still running.
        return keepGoing && keepRendering;
    }

    /**
     * Called either by the video thread after downloadDone or by run()'s finally when no video
     * thread exists, and it nulls decoder afterwards.
     */
    private void releaseDecoder() {
        if(decoder != null){
            Timber.d("Decoder stopped");

            // Stop and release may throw if the decoder has already been released.
            try {
                decoder.stop();
                decoder.release();
            } catch (IllegalStateException ise){
                Timber.e(ise, "Trying to stop decoder, instance of MediaCoder, which has already been released.");
            }

            decoder = null;
        }
    }

    /**
     * Attempt to download the FLV stream from the server
     */
    private InputStream downloadFLVStream() throws Exception {
        MediaStreamResponse.Success response = RepositoryHelperKt.downloadStreamBlocking(mRepository, url, 0);

        // The range check is made only for playback with a real range; in live mode both times are
        // -1.
        if (endTime > requestTime) {
            // If a previous request had determined a frame end time for this stream
            // then ensure that the frame's stream start time is within range. If it is not, throw
            // FileNotFoundException.
            long frameStart = response.getFrameStart();
            // The stream is closed before throwing, because the caller never receives it; run()
            // maps the exception to FLV_VIDEO_NOT_FOUND.
            if (frameStart > endTime) {
                try {
                    response.getInputStream().close();
                } catch (IOException e) {
                    //Ignore
                }

                throw new FileNotFoundException("X-frame-start out of range");
            }
        }
        // For example frameStart 5000 and requestTime 3000 give 2000, and a frameStart before
        // requestTime gives 0.
        flvStartDelay = (int) Math.max(0, (response.getFrameStart() - requestTime));
        Timber.d("flvStartDelay: %d", flvStartDelay);
        return response.getInputStream();
    }

    /**
     * Initialize the video decoder
     *
     * @throws IOException
     */
    private MediaCodec configureVideoDecoder(byte[] sps, byte[] pps) throws IOException {

        String MIME_TYPE = "video/avc"; // video/avc = h.264

        MediaFormat mMediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, WIDTH, HEIGHT);
        // For AVC, csd-0 carries the SPS and csd-1 the PPS that the decoder needs before any
        // frame.
        mMediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        mMediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));

        mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, (int) FRAME_RATE);
        mMediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, WIDTH);
        mMediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, HEIGHT);
        mMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, WIDTH * HEIGHT);

        MediaCodec mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        // Configuring with the surface is what lets releaseOutputBuffer(index, true) draw frames
        // directly.
        mCodec.configure(mMediaFormat, mSurface, null, 0);
        mCodec.start();

        return mCodec;
    }

    /**
     * The stored state is applied when the audio thread creates its track; if a track already
     * exists, the volume changes at once.
     */
    public void mute(boolean isMuted) {
        mIsMuted = isMuted;

        if (audioTrack != null) {
            final float volume = isMuted ? AudioTrack.getMinVolume() : AudioTrack.getMaxVolume();
            audioTrack.setVolume(volume);
        }
    }

    // -------------- Inner Classes -------------- //

    public class AudioRenderThread implements Runnable {
        private String TAG = "AudioRenderThread";
        private Thread mThread;

        /**
         * The thread is only created here; execute() starts it and stop() joins it.
         */
        AudioRenderThread() {
            mThread = new Thread(this, TAG);
        }

        /**
         * Creates the track, applies the stored mute state and starts playback, then returns; the
         * download loop writes into the track afterwards.
         */
        @Override
        public void run() {
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_AUDIO);

            Timber.i("Started");

            // The smallest buffer the platform accepts for 16 kHz mono 16-bit streaming.
            int bufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize,
                    AudioTrack.MODE_STREAM);

            // Initialize mute state.
            mute(mIsMuted);

            try {
                // A failure to play is reported as FLV_AUDIO_ERROR, but audioTrack stays set, so
                // later writes still go to it.
                audioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
                uiHandler.sendEmptyMessage(Vars.Messages.FLV_AUDIO_ERROR);
            }
        }

        public void execute() {
            mThread.start();
        }

        /**
         * Because run() only sets up the track, the join waits at most for that setup.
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
     * Drains decoder output on its own thread so frame pacing sleeps never block the download
     * loop.
     */
    public class VideoRendererThread implements Runnable {

        private String TAG = "VideoRenderThread";

        @Override
        public void run() {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            int count = 0;
            Timber.tag(TAG).i("started");

            while (keepRendering) {
                // The count carries across calls so renderVideoFrame knows which frame is first.
                count = renderVideoFrame(count);
            }

            Timber.tag(TAG).d("Stopped rendering");
            // Polls every 10 ms until run()'s finally sets downloadDone, so the decoder is not
            // released while input may still be queued.
            while (!downloadDone) {
                Timber.tag(TAG).d("waiting for download done");
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            releaseDecoder();
        }
    }


    /**
     * @param count Frame count so far. Used to determine if this is the first frame
     * @return new frame count.
     */
    private int renderVideoFrame(int count) {
        try {
            // Waits up to TIMEOUT_US; a non-negative index is a decoded frame ready to render.
            int outputIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // A timeout after the download loop has ended, while still rendering, is treated
                // as a lost connection; clearing keepRendering then ends the video loop.
                if (!keepGoing && keepRendering) {
                    Timber.tag("VideoRenderThread").e("thinking that FLV ended early");
                    uiHandler.sendEmptyMessage(Vars.Messages.FLV_DOWNLOAD_CONNECTION_LOST);
                    // Checking keepRendering here should prevent us sending the same msg twice
                    keepRendering = false;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                decoder.getOutputFormat();
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Nothing to do
            } else if (outputIndex < 0) {
                throw new RuntimeException(
                        "Unexpected result from decoder dequeueOuputBuffer, " + outputIndex);
            } else {
                // The first frame notifies the UI that playback began, passing the start delay.
                if (count == 0) {
                    Timber.tag("VideoRenderThread").i("Frame 0 is being rendered");
                    Message msg = Message.obtain();
                    msg.what = Vars.Messages.VIDEO_START;
                    msg.arg1 = (int) flvStartDelay;
                    uiHandler.sendMessage(msg);
                }

                // We use a very simple clock to keep the video FPS, or the video
                // plays to fast
                long pts = info.presentationTimeUs;
                long before = 0;
                // The first frame is shown at once and anchors the clock with its wall time and
                // pts.
                if (mPrevMonoUsec == 0) {
                    mPrevMonoUsec = System.nanoTime() / 1000;
                    previousFramePtsUs = pts;
                } else {
                    // Use a tight loop to approximately wait the right time before showing the frame.
                    long mDesiredUsec = mPrevMonoUsec + (pts - previousFramePtsUs);

                    long nowUsec = System.nanoTime() / 1000;
                    // The wait ends within 100 µs of the target.
                    while (nowUsec < mDesiredUsec - 100) {        // fudge
                        long sleepTimeUsec = mDesiredUsec - nowUsec;
                        // Each sleep is capped at 0.5 s, so a large pts jump is waited out in
                        // steps.
                        if (sleepTimeUsec > 500000) {             // never sleep
                            sleepTimeUsec = 500000;
                        }                           // for more than 500ms
                        if (sleepTimeUsec < 0) {                  // don't underflow
                            sleepTimeUsec = 0;
                        }

                        before = System.nanoTime() / 1000;

                        try {
                            // Splits microseconds into milliseconds and nanoseconds; for example
                            // 1500 µs sleeps 1 ms plus 500000 ns.
                            Thread.sleep(
                                    sleepTimeUsec / 1000,
                                    (int) (sleepTimeUsec % 1000) * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        nowUsec = System.nanoTime() / 1000;
                    }

                    // This records the time after the last sleep, so the next frame's target is
                    // measured from that point. If the loop never slept, before is still 0, so the
                    // next frame is handled as a first frame and its clock is reset.
                    mPrevMonoUsec = before == 0 ? 0 : nowUsec;
                    previousFramePtsUs = pts;
                }
                // Passing true renders the buffer to the configured surface and returns it to the
                // decoder.
                decoder.releaseOutputBuffer(outputIndex, true);

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Timber.tag("VideoRenderThread").d("BUFFER_FLAG_END_OF_STREAM found");
                }
                count++;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Timber.tag("VideoRenderThread").e("Illegal state exception in renderVideoFrame");
            uiHandler.sendEmptyMessage(Vars.Messages.FLV_SURFACE_ILLEGAL_STATE_EXCEPTION);
            // An illegal state, such as an invalid surface, stops both loops after the UI is told.
            stopRendering();
        }
        return count;
    }
}
