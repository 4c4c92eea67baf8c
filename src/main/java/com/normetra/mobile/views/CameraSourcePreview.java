/*
 * Hosts a SurfaceView that a Mobile Vision CameraSource draws its preview into. The camera starts
 * only when a start has been requested and the surface exists. start() records the source and the
 * request, and both surfaceCreated and onLayout retry startIfReady, so whichever comes last starts
 * the camera. onLayout sizes every child to cover the view at the camera's aspect ratio, centred
 * and cropped. stop() halts the source, and release() frees it and drops the reference.
 */
package com.normetra.mobile.views;

import android.content.Context;
import androidx.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Preview the camera image in the screen.
 */
public class CameraSourcePreview extends ViewGroup {
  private static final String TAG = "CameraSourcePreview";

  private SurfaceView mSurfaceView;
  /**
   * Cleared once the camera actually starts, so a later layout pass or a re-created surface does
   * not start it again.
   */
  private boolean mStartRequested;
  private boolean mSurfaceAvailable;
  private CameraSource mCameraSource;

  public CameraSourcePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    mStartRequested = false;
    mSurfaceAvailable = false;

    mSurfaceView = new SurfaceView(context);
    mSurfaceView.getHolder().addCallback(new SurfaceCallback());
    addView(mSurfaceView);
  }

  @RequiresPermission(android.Manifest.permission.CAMERA)
  public void start(CameraSource cameraSource) throws IOException, SecurityException {
    if (cameraSource == null) {
      // A null source stops the current one, and the field is then overwritten with null, so
      // nothing is left to start.
      stop();
    }

    mCameraSource = cameraSource;

    if (mCameraSource != null) {
      mStartRequested = true;
      startIfReady();
    }
  }

  public void stop() {
    if (mCameraSource != null) {
      mCameraSource.stop();
    }
  }

  public void release() {
    if (mCameraSource != null) {
      mCameraSource.release();
      mCameraSource = null;
    }
  }

  @RequiresPermission(android.Manifest.permission.CAMERA)
  private void startIfReady() throws IOException, SecurityException {
    if (mStartRequested && mSurfaceAvailable) {
      mCameraSource.start(mSurfaceView.getHolder());
      // The return value is discarded; the call only logs the preview size.
      getCameraSize();
      mStartRequested = false;
    }
  }

  private class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder surface) {
      mSurfaceAvailable = true;
      try {
        startIfReady();
      } catch (SecurityException se) {
        Log.e(TAG,"Do not have permission to start the camera", se);
      } catch (IOException e) {
        Log.e(TAG, "Could not start camera source.", e);
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
      mSurfaceAvailable = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // 240x240 is used when there is no source or no preview size yet, which gives a square aspect.
    int width = 240;
    int height = 240;

    Size size = getCameraSize();
    if (size != null) {
      width = size.getWidth();
      height = size.getHeight();
    }

    final int layoutWidth = right - left;
    final int layoutHeight = bottom - top;

    float widthRatio = (float) layoutWidth / (float) width;
    float heightRatio = (float) layoutHeight / (float) height;

    // Scale the preview to fill the layout, centering it and cropping the overflowing side.
    int childWidth;
    int childHeight;
    int xOffset;
    int yOffset;
    // For example, a 1080x1920 layout with a 1280x720 preview gives ratios 0.84375 and 2.667, so
    // the else branch runs. childWidth becomes 3413, childHeight 1920 and xOffset (3413-1080)/2 =
    // 1166, so the child spans -1166 to 2247 horizontally.
    if (widthRatio > heightRatio) {
      childWidth = layoutWidth;
      childHeight = (int) ((float) height * widthRatio);
      xOffset = 0;
      yOffset = (childHeight - layoutHeight) / 2;
    } else {
      childWidth = (int) ((float) width * heightRatio);
      childHeight = layoutHeight;
      xOffset = (childWidth - layoutWidth) / 2;
      yOffset = 0;
    }

    for (int i = 0; i < getChildCount(); ++i) {
      getChildAt(i).layout(-xOffset, -yOffset, childWidth - xOffset, childHeight - yOffset);
    }

    try {
      // The surface may already exist at layout time, so an earlier request is attempted here too.
      // Failures are only logged.
      startIfReady();
    } catch (SecurityException se) {
      Log.e(TAG,"Do not have permission to start the camera", se);
    } catch (IOException e) {
      Log.e(TAG, "Could not start camera source.", e);
    }
  }

  private Size getCameraSize() {
    Size size = null;

    if (mCameraSource != null) {
      size = mCameraSource.getPreviewSize();
      if (size != null) {
        int w = size.getWidth();
        int h = size.getHeight();

        Log.d(TAG, "Camera preview is " + h + "x" + w);
      } else {
        Log.d(TAG, "Camera preview size was null.");
      }
    } else {
      Log.d(TAG, "Camera source was null.");
    }

    return size;
  }
}
