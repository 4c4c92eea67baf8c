package com.normetra.mobile.widgets.glance.camera.ui

// Stable item id for the lazy grid, derived from the camera's uuid
internal class CameraGridItemKey(
    private val items: List<CameraUiModel>
) : (Int) -> Long {
    /**
     * Index must be within items; the key changes only when the camera's uuid hash changes.
     */
    override fun invoke(index: Int): Long {
        return items[index].uuid.hashCode().toLong()
    }
}
