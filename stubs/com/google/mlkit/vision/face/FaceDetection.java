// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served). A small working
// replacement: it hands the bitmap on to Android's own android.media.FaceDetector, which finds
// frontal faces by their eyes, and turns each into a bounding box (ML Kit's landmarks and
// classification are not reproduced).
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetection {
    private static final int MAX_FACES = 10;

    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return getClient(new FaceDetectorOptions.Builder().build());
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new AndroidFaceDetector();
    }

    private static final class AndroidFaceDetector implements FaceDetector {
        private volatile boolean closed;

        @Override
        public Task<List<Face>> process(InputImage image) {
            if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed"));
            try {
                return Tasks.forResult(detect(image));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        private static List<Face> detect(InputImage image) {
            Bitmap source = image.getBitmapInternal();
            if (image.getRotationDegrees() != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(image.getRotationDegrees());
                source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            }
            // android.media.FaceDetector takes RGB_565 bitmaps of even width
            int width = source.getWidth() & ~1;
            Bitmap rgb565 = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.RGB_565);
            new android.graphics.Canvas(rgb565).drawBitmap(source, 0, 0, null);

            android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
            int count = new android.media.FaceDetector(width, rgb565.getHeight(), MAX_FACES).findFaces(rgb565, found);
            List<Face> faces = new ArrayList<>(count);
            PointF mid = new PointF();
            for (int i = 0; i < count; i++) {
                found[i].getMidPoint(mid);
                float eyes = found[i].eyesDistance();
                // a face spans about two eye distances across and two and a half down
                faces.add(new Face(new Rect(
                        Math.round(mid.x - eyes), Math.round(mid.y - eyes),
                        Math.round(mid.x + eyes), Math.round(mid.y + 1.5f * eyes))));
            }
            return faces;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
