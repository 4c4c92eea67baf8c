// Stand-in for media3-transformer's ExperimentalFrameExtractor (androidx.media3:media3-transformer
// 1.9.x, not served; the served 1.11.1 no longer has it). A small working replacement that hands the
// decoding on to Android's MediaMetadataRetriever: getFrame decodes the frame closest to a position;
// past the end of the media it answers the last frame again, as the media3 extractor does.
package androidx.media3.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.media3.common.Effect;
import androidx.media3.common.MediaItem;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.concurrent.Executors;

public final class ExperimentalFrameExtractor {

    public static final class Configuration {
        private Configuration() {
        }

        public static final class Builder {
            public Configuration build() {
                return new Configuration();
            }
        }
    }

    public static final class Frame {
        public final long presentationTimeMs;
        public final Bitmap bitmap;

        Frame(long presentationTimeMs, Bitmap bitmap) {
            this.presentationTimeMs = presentationTimeMs;
            this.bitmap = bitmap;
        }
    }

    private final Context context;
    private final ListeningExecutorService executor =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    private MediaMetadataRetriever retriever;
    private long durationMs;
    private Frame lastFrame;

    /**
     * The configuration is ignored in this stub; media3's extractor takes its settings, such as
     * seek parameters, from it.
     */
    public ExperimentalFrameExtractor(Context context, Configuration configuration) {
        this.context = context.getApplicationContext();
    }

    /** Effects are not applied by this replacement. */
    public void setMediaItem(MediaItem mediaItem, List<Effect> effects) {
        executor.execute(() -> {
            releaseRetriever();
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, mediaItem.localConfiguration.uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? 0 : Long.parseLong(duration);
            lastFrame = null;
        });
    }

    public ListenableFuture<Frame> getFrame(long positionMs) {
        return executor.submit(() -> {
            if (retriever == null) throw new IllegalStateException("setMediaItem was not called");
            if (lastFrame != null && positionMs > durationMs) return lastFrame;
            long timeMs = Math.min(Math.max(0, positionMs), durationMs);
            Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (bitmap == null) {
                if (lastFrame != null) return lastFrame;
                throw new IllegalStateException("No frame at " + positionMs + " ms");
            }
            // presentationTimeMs here is the clamped requested position, not the timestamp of the
            // decoded frame that media3 reports.
            lastFrame = new Frame(timeMs, bitmap);
            return lastFrame;
        });
    }

    public void release() {
        executor.execute(this::releaseRetriever);
        executor.shutdown();
    }

    private void releaseRetriever() {
        if (retriever == null) return;
        try {
            retriever.release();
        } catch (Exception ignored) {
            // release() declares IOException from API 29 on
        }
        retriever = null;
    }
}
