package com.normetra.mobile.widgets.glance.camera

private const val CAMERA_WIDGET_WORKER_ID = "camera_widget_worker_id"
private const val TARGET_GLANCE_ID = "target_glance_id"
/**
 * Caps how many times a missing user account is retried before the worker stops retrying.
 */
private const val MAX_USER_ACCOUNT_RETRY_ATTEMPTS = 2
private const val FORCE_CAMERAS_REFRESH = "force_cameras_refresh"
