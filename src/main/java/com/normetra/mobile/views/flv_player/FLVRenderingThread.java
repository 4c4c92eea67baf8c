/*
 * Streams an FLV feed over HTTP and plays it. The thread opens an authenticated GET and passes the
 * body to FLVReader. H.264 NAL units go into a MediaCodec that draws onto the Surface, and Speex
 * audio tags are decoded to PCM and written to an AudioTrack. Two helper threads share fields with
 * it: VideoRendererThread drains decoder output and paces frames by timestamp, and
 * AudioRenderThread creates and starts the AudioTrack. The volatile flags keepGoing, keepRendering
 * and downloadDone coordinate shutdown, and failures reach the UI as integer message codes on
 * uiHandler.
 */
package com.normetra.mobile.views.flv_player;

import android.accounts.NetworkErrorException;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.Vars;
import com.normetra.mobile.flv.FLVReader;
import com.normetra.mobile.features.media.video.flv_player.data.FLVTag;
import com.normetra.mobile.flv.FLVTagType;
import com.normetra.mobile.utils.Utility;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

import org.xiph.speex.SpeexDecoder;

import trikita.log.Log;

public class FLVRenderingThread extends Thread {

    private static final String TAG = "FLVRenderingThread";
    /**
     * Decoder output size, also used as the maximum size hint on KitKat and later.
     */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final long FRAME_RATE = 25;
    private static final boolean CHECK_SLEEP_TIME = false;
    /**
     * Timeout for each dequeue call in microseconds, so 10000 means 10 ms per attempt.
     */
    private static final long TIMEOUT_US = 10000;

    private Handler uiHandler;
    private long requestTime;
    private long endTime;

    /**
     * Thrown as exception messages and matched again by equals in run, so changing either text
     * changes which UI code is sent.
     */
    private final String UNAUTHORIZED = "Http Request Unauthorized(401)";
    private final String INPUT_BUFFER_INDEX_OUT_OF_BOUNDS = "Input Buffer Index Out of Bounds";

    private Surface mSurface;
    private final String mAccessToken;
    private String url;

    // FLV Reader
    private HttpURLConnection conn = null;
    /**
     * Cleared by stopRendering, by a null NAL unit or in run's finally block; the reader loop
     * checks it before each tag, and the renderer treats it as false plus an empty decoder as the
     * end of the stream.
     */
    private volatile boolean keepGoing = true;

    /**
     * Set only in run's finally block; the video thread waits for it so it releases the decoder
     * only after the reader loop has stopped queueing input.
     */
    private volatile boolean downloadDone = false;

    // Video playback
    private volatile boolean keepRendering = true;
    /**
     * Pacing state in microseconds: the PTS of the last frame shown and the monotonic time it was
     * due; mPrevMonoUsec of 0 means no frame has been shown yet.
     */
    private long previousFramePtsUs = 0;
    private long mPrevMonoUsec = 0;
    private MediaCodec decoder = null;
    private MediaCodec.BufferInfo info;
    /**
     * Milliseconds between the requested timestamp and the server's X-frame-start header, sent to
     * the UI with the first frame.
     */
    private long flvStartDelay;

    // Speex decoder
    private final int SAMPLE_RATE = 16000;
    /**
     * One decoded Speex frame: 640 bytes of 16-bit mono is 320 samples, or 20 ms at 16000 Hz.
     */
    private final int DECODED_SPEEX_BUFFER_SIZE = 640;
    private SpeexDecoder speexDecoder = null;

    // audio playback
    private AudioTrack audioTrack = null;

    private Thread videoRenderThread = null;

    /**
     * Builds the request URL. A requestTime of -1 adds no query. For example, requestTime 1000 and
     * endTime 1010 give "?ts=1000&duration=12". If endTime is not after requestTime, only ts is
     * added.
     */
    public FLVRenderingThread(String accessToken, Surface surface, String cameraUuid, long requestTime, long endTime, Handler uiHandler){
        mAccessToken = accessToken;
        mSurface = surface;
        String url = Vars.MEDIA_BASE_URL + "/" + cameraUuid + "/flv";
        if (requestTime != -1) {
            url += "?ts=" + requestTime;
            if(endTime > requestTime) {
                url +="&duration=" + (endTime - requestTime + 2);
            }
        }
        this.url = url;
        this.uiHandler = uiHandler;
        this.requestTime = requestTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        Log.d(TAG, "Thread Started");
        this.setName("FLVRenderingThread");
        this.setPriority(Thread.MAX_PRIORITY);

        // Both flags are set again here, so a stopRendering call made before run starts is
        // overridden.
        keepGoing = true;
        keepRendering = true;
        speexDecoder = new SpeexDecoder();
        speexDecoder.init(1, SAMPLE_RATE, 1, false);

        // Started before connecting; until its thread has created audioTrack, decoded audio is
        // dropped by the null check in the loop.
        AudioRenderThread audioRenderThread = new AudioRenderThread();
        audioRenderThread.execute();

        // Open a connection to the stream, FLV reader will parse the tags for us.
        InputStream videoSteram = null;
        try {
            Log.d(TAG, "Connecting to server");
            videoSteram = downloadFLVStream();
            Log.d(TAG, "Parsing video stream");
            FLVReader reader = new FLVReader(videoSteram);
            // readParameters must run before getSPS and getPPS, whose values become the decoder's
            // codec-specific data.
            reader.readParameters();
            decoder = configureVideoDecoder(reader.getSPS(), reader.getPPS());
            info = new MediaCodec.BufferInfo();
            // Indexed by the values that dequeueInputBuffer returns.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();

            // Started only after decoder and info are set, because renderVideoFrame dereferences
            // both.
            if(videoRenderThread == null) {
                videoRenderThread = new Thread(new VideoRendererThread());
                videoRenderThread.start();
            }

            // FLVReader parses the tags for us.
            while (keepGoing) {
                FLVTag tag = reader.readTag();
                if (tag == null) {
                    // End of stream.
                    break;
                } else if (tag.getType() == FLVTagType.VIDEO_TAG_TYPE) {
                    // Video frame, add encoded NALU to the MediaCodec input queue.
                    byte[] nal = tag.nextNalu();
                    // Waits for a free input buffer until one is free or keepGoing is cleared, so a
                    // negative index is not expected here otherwise.
                    int inputIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    // Keeps retrying in 10 ms steps while the codec has no free input buffer.
                    while (inputIndex < 0 && keepGoing) {
                        inputIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    // Reached only when stopRendering cleared keepGoing while waiting; the loop
                    // ends and the finally block shuts down.
                    if (inputIndex < 0) {
                        break;
                    }
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputIndex];
                        inputBuffer.clear();
                        // A null NAL unit is treated as the end of the video: an end-of-stream
                        // buffer is queued and the loop stops.
                        if(nal != null) {
                            inputBuffer.put(nal);
                            // FLV timestamps are milliseconds and MediaCodec wants microseconds; a
                            // tag at 40 ms gets PTS 40000.
                            decoder.queueInputBuffer(inputIndex, 0, nal.length, tag.getTimestamp() * 1000L, 0);
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            keepGoing = false;
                        }
                    } else {
                        Log.e(TAG, "Input buffer is < 0.");
                        throw new IndexOutOfBoundsException(INPUT_BUFFER_INDEX_OUT_OF_BOUNDS);
                    }
                } else if (tag.getType() == FLVTagType.AUDIO_TAG_TYPE) {
                    // Each audio tag is decoded into exactly one 640-byte frame.
                    byte[] speexEncodedData = tag.getSoundData();
                    byte[] decodedAudioData = new byte[DECODED_SPEEX_BUFFER_SIZE];
                    speexDecoder.processData(speexEncodedData, 0, speexEncodedData.length);
                    speexDecoder.getProcessedData(decodedAudioData, 0);
                    if(audioTrack != null) {
                        // flush drops samples not yet played before the new frame is written.
                        audioTrack.flush();
                        audioTrack.write(decodedAudioData, 0, decodedAudioData.length);
                    }
                }
            }
        } catch (NetworkErrorException e) {
            // Thrown for HTTP status 500 and above; reported as code 5.
            Log.e(TAG, "Exception in run: " + e);
            uiHandler.sendEmptyMessage(5);
        } catch (SecurityException e) {
            Log.e(TAG, "Exception in run: " + e);
            // Only the 401 case from downloadFLVStream sends code 2.
            if(e.getMessage().equals(UNAUTHORIZED)) {
                uiHandler.sendEmptyMessage(2);
            } else {
                e.printStackTrace();
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Exception in run: " + e);
            if(e.getMessage().equals(INPUT_BUFFER_INDEX_OUT_OF_BOUNDS)) {
                uiHandler.sendEmptyMessage(5);
            } else {
                e.printStackTrace();
            }
        } catch (EOFException e) {
            Log.e(TAG, "Exception in run: " + e);
            // An EOFException from the reader is reported as code 11, the same code the renderer
            // sends when output runs dry after input has stopped.
            uiHandler.sendEmptyMessage(11);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception in run: " + e);
            // Sent for 404 and for an X-frame-start past the requested end.
            uiHandler.sendEmptyMessage(3);
        } catch(Exception e) {
            Log.e(TAG, "Exception in run: " + e);
            // CodecException exists only from API 21, so the version check guards the instanceof.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && e instanceof MediaCodec.CodecException) {
                Log.e(TAG, "MediaCodec CodecException found");
                uiHandler.sendEmptyMessage(5);
            } else {
                Log.e(TAG, "Download of " + url + " failed: " + e);
                e.printStackTrace();
                uiHandler.sendEmptyMessage(5);
            }
        } finally {
            if (videoSteram != null) {
                try {
                    Log.d(TAG, "Input Stream closed");
                    videoSteram.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            keepGoing = false;
            // Lets VideoRendererThread leave its wait loop and release the decoder.
            downloadDone = true;
            Log.d(TAG, "SpeexDecoder stopped");
            speexDecoder = null;
            // Joins the audio thread so audioTrack is no longer being created when it is released
            // below.
            audioRenderThread.stop();

            if(audioTrack != null) {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = null;

            try {
                // The video thread ends once keepRendering is cleared, either by stopRendering or
                // when the decoder has no output after input stopped. It then releases the decoder
                // itself; if that thread was never started, the decoder, possibly null, is
                // released here.
                if (videoRenderThread != null) {
                    videoRenderThread.join();
                } else {
                    releaseDecoder();
                }
                videoRenderThread = null;
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "Stopped queueing video frames");
        }
        // Disconnects after the stream has been closed and both helper threads have finished.
        if(conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Called from another thread; the reader loop and the render loop exit at their next flag
     * check.
     */
    public void stopRendering(){
        keepGoing = false;
        keepRendering = false;
    }

    /**
     * Method frees the MediaCodecs, and sets to null
     */
    private void releaseDecoder() {
        // May run on either thread; an IllegalStateException from a codec in the wrong state is
        // logged and ignored, and the field is cleared in both cases.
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
     * Method opens a connection to the FLV stream and returns its input stream.
     */
    private InputStream downloadFLVStream() throws Exception {
        // Create an HTTP connection to the stream.
        URL url = new URL(this.url);
        Log.i(TAG, "Requesting video from url  "+ this.url);
        conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        conn.setDoInput(true);
        conn.setRequestProperty("Authorization", "Bearer " + mAccessToken);
        conn.setRequestProperty("User-Agent", Utility.getUserAgent());
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod("GET");
        conn.connect();

        int responseCode = conn.getResponseCode();
        Log.v(TAG, "Request returned with status code " + responseCode);

        // Status mapping: 200 returns the body, 401 gives SecurityException, 404 gives
        // FileNotFoundException, 500 and above give NetworkErrorException, and anything else gives
        // a plain Exception.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String frameStart = conn.getHeaderField("X-frame-start");

            Log.i(TAG, "X-frame-start: " + frameStart);
            if(frameStart != null) {
                long startTime = Long.parseLong(frameStart);
                // The range check applies only when a duration was requested. With requestTime
                // 1000 and endTime 1010, a frame start of 1015 is out of range. A start of 1005
                // gives a delay of 5, and a start of 990 gives 0.
                if(endTime > requestTime && startTime > endTime){
                    throw new FileNotFoundException("X-frame-start out of range");
                }
                flvStartDelay = (int) Math.max(0, startTime - requestTime);
                Log.d(TAG, "flvStartDelay:" + flvStartDelay);
            }
            return conn.getInputStream();
        } else if (responseCode ==  HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new SecurityException(UNAUTHORIZED);
        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new FileNotFoundException("404 Not Found");
        } else if(responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR){
            throw new NetworkErrorException("Internal Server Error");
        } else {
            throw new Exception("GET " + this.url + " failed with status code " + responseCode);
        }
    }

    /**
     * Method that configures MediaCodecs for Decoding
     */
    private MediaCodec configureVideoDecoder(byte[] sps, byte[] pps) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) FRAME_RATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            format.setInteger("max-width", WIDTH);
            format.setInteger("max-height", HEIGHT);
        }
        // 921600 equals WIDTH × HEIGHT, the largest input buffer the codec is asked to accept.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 921600);

        MediaCodec decoder = MediaCodec.createDecoderByType("video/avc");
        // Configured with the Surface, so output buffers are drawn directly when released with
        // render set to true.
        decoder.configure(format, mSurface, null, 0);
        decoder.start();
        return decoder;
    }

    /**
     * Renders the video.
     */
    private int renderVideoFrame(int frameCount){
        try {
            int outputIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            // No output within the timeout. If input has stopped, this is taken as the end: code
            // 11 is sent once and the render loop is stopped.
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // No output available yet
                if (!keepGoing && keepRendering) {
                    Log.e("VideoRenderThread", "thinking that FLV ended early");
                    uiHandler.sendEmptyMessage(11);
                    keepRendering = false;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Something changed in the configuration, grab the new format.
                decoder.getOutputFormat();
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Irrelevant for surface output.
            } else if (outputIndex < 0) {
                // Unexpected result from dequeueOutputBuffer.
                throw new RuntimeException("Unexpected result from decoder dequeueOuputBuffer, " + outputIndex);
            } else {
                // Message 0 carries flvStartDelay in arg1 and is sent once, before the first frame
                // is shown.
                if (frameCount == 0) {
                    // Tell the media player that we are about to play the first frame
                    Log.i("VideoRenderThread", "Frame 0 is being rendered");
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = (int) flvStartDelay;
                    uiHandler.sendMessage(message);
                }

                // Manage frame rate. To keep things simple we use System.nanoTime to track
                // timestamps and manage sleeping in the rendering thread.
                long ptsUsec = info.presentationTimeUs;
                // A zero baseline marks the first frame. Its PTS
                // is taken as the reference and it is not delayed.
                if (mPrevMonoUsec == 0) {
                    // First frame.
                    mPrevMonoUsec = System.nanoTime() / 1000;
                    previousFramePtsUs = ptsUsec;
                } else {
                    // manage frame timing
                    long frameDelta = ptsUsec - previousFramePtsUs;
                    // Example: the previous PTS was 1000000 and this one is 1040000, so frameDelta
                    // is 40000 and the frame is due 40 ms after the previous due time.
                    long desiredUsec = mPrevMonoUsec + frameDelta; // when the frame should be shown
                    long nowUsec = System.nanoTime() / 1000;
                    // Time at which the last sleep began; stays 0 if no sleep was needed.
                    long lastSleepStartUsec = 0;
                    // Sleeps until within 100 µs of the due time, at most 500 ms per sleep,
                    // rechecking the clock after each wake.
                    while (nowUsec < (desiredUsec - 100)) {
                        long sleepForUsec = desiredUsec - nowUsec;
                        if (sleepForUsec > 500000) {
                            sleepForUsec = 500000;
                        }
                        if (sleepForUsec < 0) {
                            sleepForUsec = 0;
                        }
                        lastSleepStartUsec = System.nanoTime() / 1000;

                        try {
                            // Splits microseconds into milliseconds and nanoseconds; 12345 µs
                            // becomes sleep(12, 345000).
                            Thread.sleep(sleepForUsec / 1000, (int) (sleepForUsec % 1000) * 1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        nowUsec = System.nanoTime() / 1000;
                    }
                    // The due time becomes the next frame's baseline for pacing.
                    mPrevMonoUsec = desiredUsec;
                    previousFramePtsUs = ptsUsec;
                }

                decoder.releaseOutputBuffer(outputIndex, true);

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d("VideoRenderThread", "BUFFER_FLAG_END_OF_STREAM found");
                }
                // Only the local copy changes; the caller keeps the count through the return
                // value.
                frameCount++;
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Log.e("VideoRenderThread", "Illegal state exception in renderVideoFrame");
            // Reports code 5 and returns the count unchanged; the render loop keeps calling while
            // keepRendering stays true.
            uiHandler.sendEmptyMessage(5);
        }
        return frameCount;
    }

    /**
     * class to render video frames
     */
    public class VideoRendererThread implements Runnable {
        private String TAG = "VideoRenderThread";

        @Override
        public void run() {
            FLVRenderingThread.this.setPriority(Thread.MAX_PRIORITY);
            Log.i(TAG, "started");
            int frameCount = 0;
            // Runs until keepRendering is cleared by stopRendering or by renderVideoFrame
            // detecting the end.
            while (keepRendering) {
                frameCount = renderVideoFrame(frameCount);
            }
            Log.d(TAG, "Stopped rendering");
            // Polls every 10 ms until run's finally block has set downloadDone, so the decoder is
            // not released while input may still be queued.
            while (downloadDone != true) {
                Log.d(TAG, "waiting for download done");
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
     * class to render audio frames
     */
    public class AudioRenderThread implements Runnable {
        private String TAG = "AudioRenderThread";
        private Thread mThread;
        /**
         * The thread is created here but started only by execute.
         */
        AudioRenderThread() {
            mThread = new Thread(this, TAG);
        }

        @Override
        public void run() {
            // Applies to the thread running this method, which is mThread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Log.i(TAG, "Started");
            // The smallest buffer the platform allows for 16 kHz mono 16-bit PCM.
            int audioBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);
            try {
                // If playback cannot start, the UI gets code 7; audioTrack stays set, and run's
                // finally block releases it.
                audioTrack.play();
            } catch(Exception e) {
                e.printStackTrace();
                uiHandler.sendEmptyMessage(7);
            }
        }

        public void execute() {
            mThread.start();
        }

        /**
         * run returns right after starting playback, so this join waits only for AudioTrack setup,
         * not for the audio itself.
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
}
