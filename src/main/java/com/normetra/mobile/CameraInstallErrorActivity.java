/*
 * Shows an error screen about installing a named camera. create builds the launch intent from the
 * caller's own extras and adds the camera name. onCreate puts the quoted name into the title's
 * format string, or the word "this" when no name is given. The close menu item returns to
 * Dashboard, removing screens above it.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.utils.AppLockPinUtility;

public class CameraInstallErrorActivity extends SSSimpleBaseActivity {
    @BindView(R.id.camera_install_error_title)
    protected TextView title;

    public static Intent create(SSSimpleBaseActivity caller, String cameraName) {
        // Starts from the intent returned by the caller's putNormeTraExtras, then adds the camera
        // name under the shared extra key.
        Intent intent = caller.putNormeTraExtras(new Intent(caller, CameraInstallErrorActivity.class));
        intent.putExtra(caller.getString(R.string.EXTRA_CAMERA_NAME), cameraName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_install_error);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Fallback word used when the extra is missing or null. A name such as Cam1 becomes "Cam1"
        // in quotes.
        String s = "this";
        if(extras != null && getIntent().hasExtra(getString(R.string.EXTRA_CAMERA_NAME))){
            String name = extras.getString(getString(R.string.EXTRA_CAMERA_NAME));
            // Wraps a non-null name in quotes; a null name keeps the fallback word.
            if(name != null){
                s = "\"" + name + "\"";
            }
        }

        // The chosen word fills the placeholder of the title string resource.
        title.setText(getString(R.string.camera_install_error_title, s));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports leaving this screen to the app-lock utility.
        AppLockPinUtility.leavingActivity();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_simplicam_setup);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_only_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_close:
                Intent dashboard = new Intent(getApplicationContext(), Dashboard.class);
                // Removes any screens stacked above an existing Dashboard. This screen is then
                // finished.
                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
