/*
 * Shows a back-camera preview on a SurfaceView, decodes QR codes from its frames and hands each
 * value to a listener on the UI thread. startPreview builds the detector and camera, starts the
 * camera on the surface holder, then resizes the surface to the aspect ratio of the preview size
 * the camera chose. stopPreview halts frames and releaseResources frees both objects. startPreview
 * reads the surface width, so the view must already be laid out.
 */
package com.normetra.mobile.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class QRScannerUtility {

    private static final String TAG = QRScannerUtility.class.getSimpleName();

    private FragmentActivity activity;
    private SurfaceView surfaceView;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;

    private QRScannedListener qrScannedListener;

    public QRScannerUtility(FragmentActivity activity, SurfaceView previewSurface,
                            QRScannedListener qrScannedListener) {
        this.activity = activity;
        this.surfaceView = previewSurface;
        this.qrScannedListener = qrScannedListener;
    }

    public void startPreview() {
        // The permission is only checked here, never requested; without it the method just logs.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                barcodeDetector = new BarcodeDetector.Builder(activity)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

                barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                    @Override
                    public void release() {
                        Log.d(TAG, "Camera Resource Released");
                    }

                    @Override
                    public void receiveDetections(Detector.Detections<Barcode> detections) {
                        final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                        // Only the first entry is used and empty batches are ignored; each frame
                        // that still shows a code yields a new batch, so the listener can get the
                        // same value repeatedly.
                        if (barcodes.size() > 0) {
                            final String value = barcodes.valueAt(0).rawValue;
                            if (value != null) {
                                Log.d(TAG, value);
                                surfaceView.post(() -> {
                                    // will be null when user exits the camera screen while scanning
                                    if (qrScannedListener != null) {
                                        qrScannedListener.onQRCodeScanned(value);
                                    }
                                });
                            } else {
                                Log.e(TAG, "Scanner Value null");
                            }
                        }
                    }
                });

                // preview setup
                int width = surfaceView.getWidth();
                cameraSource = new CameraSource.Builder(activity, barcodeDetector)
                        .setRequestedPreviewSize(width, (int)(width*1.33333333333333333))
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setAutoFocusEnabled(true)
                        .build();

                // An IOException here skips the resize and lands in the catch below.
                cameraSource.start(surfaceView.getHolder());

                // resize the preview screen to fit the camera's dimensions and aspect
                // ratio for the device
                Size size = cameraSource.getPreviewSize();
                if (size != null) {
                    int realWidth = size.getWidth();
                    int realHeight = size.getHeight();
                    // Camera sizes are landscape, so width/height serves as the portrait height
                    // factor: a 1920×1080 preview gives about 1.778, making a 1080-wide surface
                    // about 1080×1920.
                    double aspectRatio = realWidth * 1.0 / realHeight;

                    int correctWidth = width;
                    int correctHeight = (int)(width * aspectRatio);

                    // setFixedSize resizes the drawing buffer and the layout params resize the
                    // view; both run on the UI thread through post.
                    surfaceView.post(() -> {
                        surfaceView.getHolder().setFixedSize(correctWidth, correctHeight);
                        ViewGroup.LayoutParams surfaceLayoutParams = surfaceView.getLayoutParams();
                        surfaceLayoutParams.width = correctWidth;
                        surfaceLayoutParams.height = correctHeight;
                        surfaceView.setLayoutParams(surfaceLayoutParams);
                        surfaceView.invalidate();
                    });
                } else {
                    Log.e(TAG, "size object null");
                }
            } catch (IOException e) {
                Log.e(TAG, "startPreview: ", e);
            }
        } else {
            Log.e(TAG, "Camera permissions needed to start preview!");
        }
    }

    public void stopPreview() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void releaseResources() {
        // Either field being null counts as released, so repeated calls do nothing.
        if (cameraSource == null || barcodeDetector == null) {
            // already released
            return;
        }

        stopPreview();

        barcodeDetector.release();
        barcodeDetector = null;

        cameraSource.release();
        cameraSource = null;
    }

    public void setQRScannedListener(QRScannedListener qrScannedListener) {
        this.qrScannedListener = qrScannedListener;
    }

    public interface QRScannedListener {

        /**
         * Receives the raw text of the first QR code in a batch, on the UI thread, and never null.
         */
        void onQRCodeScanned(String qrCode);
    }
}
