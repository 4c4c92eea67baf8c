/*
 * ButterKnife binding for the install guide activity: the constructor looks up the three page
 * layouts in the given view and assigns them to the activity's fields, and unbind clears them.
 * findRequiredViewAsType throws if an id is missing or the view is not a PageTemplateLayout, so a
 * layout change surfaces at bind time.
 */
package com.normetra.mobile.views;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class OutdoorCameraInstallGuideActivity_ViewBinding implements Unbinder {
    private OutdoorCameraInstallGuideActivity target;

    public OutdoorCameraInstallGuideActivity_ViewBinding(OutdoorCameraInstallGuideActivity target) {
        // The decor view holds the whole window's hierarchy, so ids from the content layout can be
        // found in it.
        this(target, target.getWindow().getDecorView());
    }

    public OutdoorCameraInstallGuideActivity_ViewBinding(OutdoorCameraInstallGuideActivity target, View source) {
        this.target = target;

        target.guideMountingScrewPage = Utils.findRequiredViewAsType(source, R.id.outdoor_camera_install_guide_mounting_screw, "field 'guideMountingScrewPage'", PageTemplateLayout.class);
        target.guideMountingTwistPage = Utils.findRequiredViewAsType(source, R.id.outdoor_camera_install_guide_mounting_twist, "field 'guideMountingTwistPage'", PageTemplateLayout.class);
        target.guideAttachCameraPage = Utils.findRequiredViewAsType(source, R.id.outdoor_camera_install_guide_attach_camera, "field 'guideAttachCameraPage'", PageTemplateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OutdoorCameraInstallGuideActivity target = this.target;
        // A second unbind throws, because the first call already set target to null before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideMountingScrewPage = null;
        target.guideMountingTwistPage = null;
        target.guideAttachCameraPage = null;
    }
}
