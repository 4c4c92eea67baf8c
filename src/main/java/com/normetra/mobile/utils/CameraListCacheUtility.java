package com.normetra.mobile.utils;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SsUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Utility class to capture and store a cached version of the UUIDs of Camera's the
 * user has linked to their account(s). This can be used to detect the addition
 * of a Camera since the cache was taken.
 */
public class CameraListCacheUtility {

    /**
     * Eagerly created singleton; all state lives in this one instance and is guarded by its
     * monitor through the synchronized methods.
     */
    private static final CameraListCacheUtility INSTANCE = new CameraListCacheUtility();

    // UUIDs of the cached Camera's
    private final HashMap<String, Boolean> CAMERA_UUID_MAP_CACHE = new HashMap<>();

    // Is the current Map cache active and populated
    private boolean cameraUuidMapCacheActive = false;

    /**
     * Private so getInstance is the only way to reach the shared cache.
     */
    private CameraListCacheUtility() {
        // intentionally blank
    }

    /**
     * Get an instance of the CameraListCacheUtility.
     *
     * @return Instance of CameraListCacheUtility
     */
    @NonNull
    public static CameraListCacheUtility getInstance() {
        return INSTANCE;
    }

    /**
     * Store a cache of the List of Camera's held by the SsDevicesRepository.
     *
     * @param user        Not used; Camera's are read from the SsDevicesRepository
     */
    public synchronized void cacheCameraUuidMap(@NonNull SsUser user) {
        // Replaces any earlier snapshot rather than merging, so removed cameras do not linger.
        if (!CAMERA_UUID_MAP_CACHE.isEmpty()) {
            CAMERA_UUID_MAP_CACHE.clear();
        }

        for (SsCamera camera : SsDevicesRepository.getInstance().getCameras()) {
            CAMERA_UUID_MAP_CACHE.put(camera.getUuid(), true);
        }

        // Set only after the snapshot is filled, letting getCacheDiff tell an empty snapshot apart
        // from no snapshot.
        cameraUuidMapCacheActive = true;
    }

    /**
     * Get the Camera's that are in the current list but not in the previous cache.
     *
     * @param user        Not used; Camera's are read from the SsDevicesRepository
     * @return            The difference; empty if no cache is stored
     */
    @NonNull
    public synchronized List<SsCamera> getCacheDiff(@NonNull SsUser user) {
        List<SsCamera> diffCameras = new ArrayList<>();

        // Without a snapshot every camera would look new, so an empty list is returned instead.
        if (!cameraUuidMapCacheActive) {
            Timber.w("No existing cache currently stored.");
        } else {
            // check for the diff from current cache
            for (SsCamera camera : SsDevicesRepository.getInstance().getCameras()) {
                // Any camera whose UUID was absent at snapshot time counts as added; cameras
                // removed since then are not reported.
                if (CAMERA_UUID_MAP_CACHE.get(camera.getUuid()) == null) {
                    diffCameras.add(camera);
                }
            }
        }

        return diffCameras;
    }

    /**
     * Clear the cache.
     */
    public synchronized void clearCache() {
        CAMERA_UUID_MAP_CACHE.clear();
        // Reset so the next getCacheDiff reports nothing until a new snapshot is taken.
        cameraUuidMapCacheActive = false;
    }
}
