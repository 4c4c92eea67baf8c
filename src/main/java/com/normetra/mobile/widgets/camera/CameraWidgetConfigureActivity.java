/*
 * Configures a camera widget. It builds a location list screen. When a location is picked, it
 * opens a camera selection screen seeded with the widget's current hidden cameras. The selection
 * result comes back through an activity-result launcher, which stores the location sid and hidden
 * cameras for the widget id, returns RESULT_OK with that id to the host, logs an analytics event
 * and triggers a refresh of this widget. Picking no location refreshes all camera widgets and
 * closes without a result.
 */
package com.normetra.mobile.widgets.camera;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.glance.appwidget.GlanceAppWidgetManager;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.widgets.BaseWidgetConfigureActivity;
import com.normetra.mobile.widgets.camera.selection.CameraWidgetSelectionActivity;

public class CameraWidgetConfigureActivity extends BaseWidgetConfigureActivity {

    private SectionViewGroup sectionViewGroup;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. Only an OK result with data and a non-null location sid
     * saves anything; a cancelled or empty result leaves the screen open.
     */
    private final ActivityResultLauncher<Intent> selectCamerasLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent data = result.getData();
                    String sid = data.getStringExtra("extra_location_sid");
                    String hiddenCameras = data.getStringExtra("extra_hidden_cameras");
                    if (sid != null) {
                        saveWidget(sid, hiddenCameras);
                        logAnalytics();
                    }
                }
            }
    );

    @Override

    protected void checkOnlyOneLocation() {
        // initUI must run first because it creates sectionViewGroup, which addSectionRow writes
        // into.
        initUI();
        initLocationList();
    }

    private void initUI() {
        binding.mainBody.initHeadlineView(R.string.choose_a_camera_location);
        binding.mainBody.initBodyView(R.string.camera_widget_configure_helper_text);
        sectionViewGroup = new SectionViewGroup(this);
        binding.mainBody.addViewToCenterSection(sectionViewGroup);
    }

    @Override
    protected void onLocationSelected(String sid, String nickName) {
        if (sid != null) {
            // Get currently hidden cameras for this widget
            String currentHiddenCameras = CameraWidgetProvider.getHiddenCamerasSync(this, mAppWidgetId);
            
            // Passing the current hidden set lets the selection screen start from this widget's
            // existing choice instead of an empty one.
            Intent intent = CameraWidgetSelectionActivity.Companion.createIntent(this, sid, nickName, currentHiddenCameras);
            selectCamerasLauncher.launch(intent);
        } else {
            // A null sid means no location was chosen, so all camera widgets are refreshed and the
            // activity closes without setting a result.
            CameraWidgetProvider.updateAllWidgets(getApplicationContext());
            finish();
        }
    }

    @Override
    protected String getSelectedLocation(int widgetId) {
        return CameraWidgetProvider.getLocationSidSync(this, widgetId);
    }

    @Override
    protected void addSectionRow(LocationSummary locationInfo, RowComponent rowComponent) {
        sectionViewGroup.addSectionRow(rowComponent);
    }

    @Override
    protected void logAnalytics() {
        // Counts all camera widget ids the manager reports at logging time.
        int[] widgetIds = getManager().getAppWidgetIds(new ComponentName(this, CameraWidgetProvider.class));
        Bundle bundle = new Bundle();
        bundle.putString("Source", "Widget_Picker");
        bundle.putInt("Camera_Widget_Count", widgetIds.length);
        Analytics.logEvent(AnalyticsEvent.Camera_Widget_Added, bundle);
    }
    
    private void saveWidget(String sid, String hiddenCameras) {
        CameraWidgetProvider.saveLocationSid(this, mAppWidgetId, sid);
        // A null hidden-cameras extra leaves any previously stored value for this widget
        // untouched.
        if (hiddenCameras != null) {
            CameraWidgetProvider.saveHiddenCameras(this, mAppWidgetId, hiddenCameras);
        }
        
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        // finish() only schedules the close, so the update call below still runs; saving first
        // means the new sid and hidden cameras are stored before that update is triggered.
        finish();

        // Trigger update for this widget ID
        CameraWidgetProvider.updateAllWidgets(this, true, new GlanceAppWidgetManager(this).getGlanceIdBy(mAppWidgetId));
    }
}
