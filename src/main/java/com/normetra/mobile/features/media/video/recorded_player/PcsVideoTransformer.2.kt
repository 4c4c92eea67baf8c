package com.normetra.mobile.features.media.video.recorded_player

/**
 * Prefix for cached clip file names, so cached clips can be told apart from other cache files by
 * name alone.
 */
private const val PCS_CLIP_CACHE_PREFIX = "pcs_video_file_"
