/*
 * Runs a back-camera QR scanner that draws its preview into a given SurfaceView and reports
 * decoded payloads to a listener. startPreview builds a QR-only barcode detector and gives it a
 * processor that forwards the first code of each detection batch to the UI thread. It then starts
 * a camera source on the view's surface holder and resizes the view to the preview's aspect ratio.
 * stopPreview halts the camera but keeps both objects, while releaseResources stops and frees
 * them.
 */
package com.normetra.mobile.tools;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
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

import timber.log.Timber;

public class QRScanner {

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;

    private FragmentActivity activity;
    private SurfaceView surfaceView;
    private QRScannedListener qrScannedListener;

    public QRScanner(FragmentActivity activity, SurfaceView surfaceView, QRScannedListener qrScannedListener) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.qrScannedListener = qrScannedListener;
    }

    /**
     * Needs the CAMERA permission to be granted already, otherwise it only logs. Call it after the
     * surface view is laid out, because the requested preview size and the final view size both
     * come from getWidth().
     */
    @SuppressLint("MissingPermission")
    public void startPreview() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PERMISSION_GRANTED) {
            try {
                barcodeDetector = new BarcodeDetector.Builder(activity).setBarcodeFormats(Barcode.QR_CODE).build();
                barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                    @Override
                    public void release() {
                        Timber.d("Camera Resource Released");
                    }

                    @Override
                    public void receiveDetections(Detector.Detections<Barcode> detections) {
                        SparseArray<Barcode> barcodes = detections.getDetectedItems();
                        if (barcodes.size() > 0) {
                            // Only the first code in the batch is used. Every batch holding a code
                            // calls the listener again, so the same payload can arrive many times
                            // while the code stays in view.
                            String scannerValue = barcodes.valueAt(0).rawValue;
                            if (scannerValue != null) {
                                Timber.d(scannerValue);
                                // Posted to the view so the listener runs on the UI thread. The
                                // null check happens at delivery time, so clearing the listener
                                // drops results still pending.
                                surfaceView.post(() -> {
                                    if(qrScannedListener != null) qrScannedListener.onQRCodeScanned(scannerValue);
                                });
                            } else {
                                Timber.e("Scanner Value null");
                            }
                        }
                    }
                });
                int width = surfaceView.getWidth();
                // Asks for a portrait 3:4 preview matching the view width; for example, width 720
                // requests 720 x 960. The camera may still pick another size.
                cameraSource = new CameraSource.Builder(activity, barcodeDetector)
                        .setRequestedPreviewSize(width, (int) (4.0 / 3.0 * width))
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setAutoFocusEnabled(true)
                        .build();
                cameraSource.start(surfaceView.getHolder());
                Size size = cameraSource.getPreviewSize();
                if (size != null) {
                    // Scales the view height by the chosen preview's width/height ratio. A 1280 x
                    // 960 preview gives 1.333, so a 720 px wide view becomes 960 px tall.
                    double resultRatio = size.getWidth() * 1.0 / size.getHeight();
                    int resultHeight = (int) (resultRatio * width);
                    surfaceView.post(() -> {
                        surfaceView.getHolder().setFixedSize(width, resultHeight);
                        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = resultHeight;
                        surfaceView.setLayoutParams(layoutParams);
                        surfaceView.invalidate();
                    });
                } else {
                    Timber.e("size object null");
                }
            } catch (IOException ie) {
                Timber.e(ie, "startPreview");
            }
        } else {
            Timber.e("Camera permissions needed to start preview!");
        }
    }

    public void stopPreview() {
        if (cameraSource != null) cameraSource.stop();
    }

    public void releaseResources() {
        // Acts only when both objects exist. Nulling them afterwards makes a repeat call do
        // nothing.
        if (cameraSource != null && barcodeDetector != null) {
            stopPreview();
            barcodeDetector.release();
            barcodeDetector = null;
            cameraSource.release();
            cameraSource = null;
        }
    }



    public interface QRScannedListener {
        void onQRCodeScanned(String payload);
    }

    public void setQRScannedListener(QRScannedListener qrScannedListener) {
        this.qrScannedListener = qrScannedListener;
    }
}
