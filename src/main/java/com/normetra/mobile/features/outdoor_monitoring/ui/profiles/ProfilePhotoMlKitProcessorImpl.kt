/*
 * Turns a photo URI into an upright bitmap, finds faces in it with ML Kit, and sizes the bitmap
 * and face boxes for a given screen area. processPhoto runs the steps in order: it decodes and
 * rotates the bitmap on the IO dispatcher, awaits the face-model install, runs the shared
 * faceDetector, then scales the bitmap and boxes. The lazily started install Deferred is shared
 * state: prepare starts it early, processPhoto awaits it, and a cancelled one is replaced so a
 * later call retries. getDetection crops a face from the unscaled bitmap, and closeResources
 * closes the detector.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * An implementation of [ProfilePhotoMlKitProcessor], that prepares and processes photo for creating a profile.
 */
internal class ProfilePhotoMlKitProcessorImpl(
    private val appContext: Context,
    private val coroutineScope: CoroutineScope,
) : ProfilePhotoMlKitProcessor {

    /**
     * Face detection requires installation of model files, which we do in the background.
     * It is started lazily, when "processPhoto" or "prepare" is called for the first time.
     */
    private var moduleInstallDeferred = coroutineScope.async(start = CoroutineStart.LAZY) {
        // The lazy start matters: installModules reads faceDetector, which is initialized after
        // this property, so the body must not run while the constructor is still running.
        installModules()
    }

    /**
     * One detector instance serves both the module install request and every detection call.
     */
    private val faceDetector: FaceDetector = configureFaceDetection()

    override fun prepare() {
        // Starting a Deferred that has already started or finished has no effect, so repeated
        // prepare calls are harmless.
        moduleInstallDeferred.start()
    }

    /**
     * Process a photo, detect faces and prepare bitmaps to be displayed in the camera screen.
     * @param photoUri URI of the photo to be processed.
     * @param width The available width for showing the camera screen and photo instructions.
     * @param height The available height for showing the camera screen and photo instructions.
     * @return [Bitmap] for displaying a preview and processing result if processing was successful.
     */
    override suspend fun processPhoto(
        photoUri: Uri,
        width: Float,
        height: Float,
    ): ProfilePhotoMlKitProcessorResult {

        // First task: loading the bitmap from the provided photo URI
        val originalBitmap = loadBitmap(photoUri)

        // Wait for the module install
        // And then process face detection
        val validFaces = try {
            // Starts the install if prepare was never called, suspends until it finishes, and
            // rethrows its failure.
            moduleInstallDeferred.await()

            // Rotation 0 is correct because processBitmap has already rotated the pixels upright.
            val inputImage = InputImage.fromBitmap(originalBitmap, 0)

            // Boxes that reach outside the bitmap are dropped because getDetection crops with
            // these exact coordinates. A box with left = -5 is therefore discarded.
            faceDetector
                .processAwait(inputImage)
                .filter { face ->
                    face.boundingBox.left >= 0 &&
                            face.boundingBox.right <= originalBitmap.width &&
                            face.boundingBox.top >= 0 && face.boundingBox.bottom <= originalBitmap.height
                }

        } catch (isolate: CancellationException) {
            // Cancellation is rethrown as is, so it is never reported as an install failure.
            throw isolate
        } catch (error: Exception) {
            // isCancelled is also true for a Deferred that completed with an exception, so a
            // failed install is swapped for a new lazy one and the next call tries again.
            if (moduleInstallDeferred.isCancelled) {
                moduleInstallDeferred = coroutineScope.async(start = CoroutineStart.LAZY) {
                    installModules()
                }
            }
            // Errors from detection itself also reach this branch and are reported as
            // ModuleInstallFailed.
            throw ProfilePhotoMlKitProcessorException.ModuleInstallFailed(error)
        }

        // If list of faces is empty then the photo is not suitable for profile creation
        if (validFaces.isEmpty()) throw ProfilePhotoMlKitProcessorException.NoFacesDetected(
            originalBitmap = originalBitmap,
        )

        // Now we can scale the bitmap to meet the available size
        val scaledBitmap = scaleBitmap(
            original = originalBitmap,
            imageWidth = width,
            imageHeight = height,
        )

        // Also for drawing we need to get the scaled size of the bounding boxes of each of the faces
        val allBoundingBoxes = validFaces.map { it to scaleBoundingBox(
            originalBitmap = originalBitmap,
            scaledBitmap = scaledBitmap,
            boundingBox = it.boundingBox,
        ) }

        // The original bitmap is returned with the result because getDetection crops with the
        // unscaled boxes, while the scaled boxes are only used for drawing.
        return ProfilePhotoMlKitProcessorResult(
            originalBitmap = originalBitmap,
            scaledBitmap = scaledBitmap,
            faces = allBoundingBoxes,
        )
    }

    private suspend fun loadBitmap(photoUri: Uri): Bitmap = withContext(Dispatchers.IO) {
        try {
            // Failures in decoding or in reading the orientation are all wrapped as
            // PhotoNotReadable.
            photoUri.processBitmap()
        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Exception) {
            throw ProfilePhotoMlKitProcessorException.PhotoNotReadable(ex)
        }
    }

    /**
     * Landscape photos fill the available width, while portrait and square photos are capped at
     * 90% of the available height. For example, 4000x3000 in 1080x1920 gives an aspect of 1.333
     * and a size of 1080x810. A 3000x4000 photo in 1440x1600 gives min(1440, 4000) = 1440 high and
     * 0.75 * 1440 = 1080 wide.
     */
    private fun scaleBitmap(original: Bitmap, imageWidth: Float, imageHeight: Float): Bitmap {
        // no scaling required if all dimensions of the bitmap are smaller than the available ones
        if (original.width <= imageWidth && original.height <= imageHeight)
            // The same instance is returned, so scaleBoundingBox gets a factor of 1 on both axes.
            return original

        val (newWidth, newHeight) = (original.width.toFloat() / original.height).let { aspectRatio ->
            val maxHeightBounded =
                min(imageHeight * .90f, original.height.toFloat())
            // An aspect of exactly 1 takes the height-bounded branch.
            if (aspectRatio > 1) {
                imageWidth.toInt() to (imageWidth / aspectRatio).toInt()
            } else {
                (aspectRatio * maxHeightBounded).toInt() to maxHeightBounded.toInt()
            }
        }

        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true)
    }

    private fun scaleBoundingBox(originalBitmap: Bitmap, scaledBitmap: Bitmap, boundingBox: Rect): Rect {
        // Each axis has its own factor, and toInt truncates. With 4000 scaled to 1080 the factor
        // is 0.27, so left = 1000 becomes 270.
        val scaleWidth = scaledBitmap.width.toFloat() / originalBitmap.width
        val scaleHeight = scaledBitmap.height.toFloat() / originalBitmap.height

        val left = (boundingBox.left * scaleWidth).toInt()
        val top = (boundingBox.top * scaleHeight).toInt()
        val right = (boundingBox.right * scaleWidth).toInt()
        val bottom = (boundingBox.bottom * scaleHeight).toInt()

        return Rect(left, top, right, bottom)
    }

    private suspend fun Uri.processBitmap(): Bitmap = withContext(Dispatchers.IO) {
        // A null stream or a failed decode, which makes decodeStream return null, both end in
        // error() and become PhotoNotReadable.
        val bitmap = appContext.contentResolver.openInputStream(this@processBitmap)?.use {
            BitmapFactory.decodeStream(it)
        } ?: error("Could not read bitmap")

        // The MediaStore column is tried first and EXIF is the fallback. getExifOrientation gives
        // 0f when the tag is absent, so this error only fires when neither source can open the
        // URI.
        val orientation = getOrientation(this@processBitmap) ?: getExifOrientation(this@processBitmap) ?: error("Could not read photo orientation")

        // Rotating through a Matrix creates a new bitmap in the upright orientation, and filtering
        // smooths the resampled pixels.
        if (orientation != 0) {
            val matrix =
                Matrix().apply { preRotate(orientation.toFloat()) }

            Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width,
                bitmap.height, matrix, true
            )
        } else bitmap
    }

    private suspend fun getOrientation(photoUri: Uri): Int? = withContext(Dispatchers.IO) {
        // A null projection asks the provider for all of its columns.
        val cursor = appContext.contentResolver.query(
            photoUri,
            null,
            null,
            null,
            null,
        )

        cursor?.use {
            it.moveToFirst()
            // getColumnIndex returns -1 when the provider has no orientation column, which leads
            // to the log and then to null.
            it.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION).takeIf { columnIndex ->
                columnIndex >= 0
            }?.let { columnIndex ->
                return@withContext it.getInt(columnIndex)
            } ?: Timber.w("Could not get photo orientation")
        }

        // Null lets processBitmap fall back to reading EXIF.
        return@withContext null
    }

    private suspend fun getExifOrientation(photoUri: Uri): Float? = withContext(Dispatchers.IO) {
        appContext.contentResolver.openInputStream(photoUri)?.use {
            // The EXIF orientation is stored as a numeric string, which is parsed here.
            val exifOrientation = ExifInterface(it).getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt()
            when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                ExifInterface.ORIENTATION_TRANSVERSE -> -90f
                ExifInterface.ORIENTATION_TRANSPOSE -> -270f
                // A missing tag counts as no rotation.
                null -> 0f
                else -> 0f
            }
        }
    }

    override suspend fun getDetection(original: Bitmap, face: Face): Bitmap = withContext(Dispatchers.IO) {
        try {
            // These coordinates are in original-bitmap space, and processPhoto has already
            // filtered them to fit inside it.
            Bitmap.createBitmap(
                original,
                face.boundingBox.left,
                face.boundingBox.top,
                face.boundingBox.width(),
                face.boundingBox.height(),
            ).apply {
                // On Android 14 and later, the gain map copied into the crop is removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    setGainmap(null)
                }
                return@withContext this
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Exception) {
            throw ProfilePhotoMlKitProcessorException.PhotoNotReadable(ex)
        }
    }

    /**
     * suspendCoroutine bridges the Task without cancellation support, so a cancelled caller still
     * waits for the listener. A null face list becomes an empty list.
     */
    private suspend fun FaceDetector.processAwait(inputImage: InputImage): List<Face> = suspendCoroutine { continuation ->
        process(inputImage)
            .addOnSuccessListener { faces ->
                continuation.resume(faces ?: emptyList())
            }
            .addOnFailureListener {
                continuation.resumeWithException(it)
            }
    }

    private suspend fun installModules() {
        // The face detector is passed as the optional API whose model must be present before
        // detection.
        ModuleInstall.getClient(appContext)
            .installModulesAwait(
                ModuleInstallRequest
                    .newBuilder()
                    .addApi(faceDetector)
                    .build()
            )
    }

    /**
     * Accurate mode, with every landmark and classification, trades speed for better detection.
     */
    private fun configureFaceDetection(): FaceDetector {
        // High-accuracy landmark detection and face classification
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()

        return FaceDetection.getClient(options)
    }

    private suspend fun ModuleInstallClient.installModulesAwait(moduleInstallRequest: ModuleInstallRequest) {
        suspendCoroutine { continuation ->
            installModules(moduleInstallRequest)
                .addOnSuccessListener {
                    // This is logged only; the call succeeds either way.
                    if (it.areModulesAlreadyInstalled())
                        Timber.d("Modules already installed")

                    continuation.resume(Unit)
                }
                .addOnFailureListener {
                    Timber.w(it, "Modules not installed")
                    continuation.resumeWithException(it)
                }
        }
    }

    override fun closeResources() {
        // Releases the detector's native resources; it is not reopened afterwards.
        faceDetector.close()
    }
}
