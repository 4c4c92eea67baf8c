/*
 * Binds the live player and the zone grid of CameraSettingsActivityZonesSection to views found by
 * id, and sets both fields back to null on unbind.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ActivityZonesGrid;
import com.normetra.mobile.views.video.live_player.CameraLivePlayerComponent;

public class CameraSettingsActivityZonesSection_ViewBinding implements Unbinder {
  private CameraSettingsActivityZonesSection target;

  public CameraSettingsActivityZonesSection_ViewBinding(CameraSettingsActivityZonesSection target) {
    // With no separate source given, the section itself is used as the root that the lookups
    // search.
    this(target, target);
  }

  public CameraSettingsActivityZonesSection_ViewBinding(CameraSettingsActivityZonesSection target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent, so a layout
    // without these views breaks binding at once.
    target.activityZonesLiveViewer = Utils.findRequiredViewAsType(source, R.id.camera_settings_activity_zones_live_viewer, "field 'activityZonesLiveViewer'", CameraLivePlayerComponent.class);
    target.activityZonesSelectionGrid = Utils.findRequiredViewAsType(source, R.id.camera_settings_activity_zones_selection_grid, "field 'activityZonesSelectionGrid'", ActivityZonesGrid.class);
  }

  @Override
  public void unbind() {
    CameraSettingsActivityZonesSection target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityZonesLiveViewer = null;
    target.activityZonesSelectionGrid = null;
  }
}
