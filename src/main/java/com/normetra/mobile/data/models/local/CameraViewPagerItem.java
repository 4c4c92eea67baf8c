package com.normetra.mobile.data.models.local;

import com.normetra.mobile.network.common.responses.SsCamera;

/**
 * One page of the live viewer's camera pager: the camera and whether its page is shown.
 */
public class CameraViewPagerItem {

    private final SsCamera camera;
    private boolean visible = true;

    public CameraViewPagerItem(SsCamera camera) {
        this.camera = camera;
    }

    public SsCamera getCamera() {
        return camera;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
