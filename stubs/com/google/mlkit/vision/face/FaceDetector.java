// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served).
package com.google.mlkit.vision.face;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable, OptionalModuleApi {
    Task<List<Face>> process(InputImage image);

    @Override
    void close();
}
