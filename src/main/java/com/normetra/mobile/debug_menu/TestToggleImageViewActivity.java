/*
 * Shows five toggle image views, each given a different kind of image source, so their behaviour
 * can be checked by eye. Some views receive lists of drawable resource ids and others receive
 * already loaded drawables. Single-item lists are also included, and one view gets a custom toggle
 * icon.
 */
package com.normetra.mobile.debug_menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.ActivityTestToggleImageViewBinding;

import java.util.ArrayList;

public class TestToggleImageViewActivity extends AppCompatActivity {

    /**
     * View binding for the layout; it is assigned in onCreate before setUpExamples reads it.
     */
    ActivityTestToggleImageViewBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root must become the content view before any bound view is configured.
        mBinding = ActivityTestToggleImageViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setUpExamples();
    }


    private void setUpExamples() {
        // Each list uses double-brace initialization, which creates an anonymous ArrayList
        // subclass holding a reference to this activity.
        mBinding.toggleImageViewResourceIDs.setDrawablesResIDs(new ArrayList<Integer>() {{
            add(R.drawable.scene_door_closed);
            add(232);
            add(R.drawable.scene_door_open);
            add(R.drawable.scene_drawer_closed);
            add(R.drawable.scene_drawer_open);
        }});

        mBinding.toggleImageViewDrawables.setDrawables(new ArrayList<Drawable>() {{
            // ContextCompat resolves each drawable against this activity's context and theme.
            add(ContextCompat.getDrawable(TestToggleImageViewActivity.this, R.drawable.scene_door_closed));
            add(ContextCompat.getDrawable(TestToggleImageViewActivity.this, R.drawable.scene_door_open));
            add(ContextCompat.getDrawable(TestToggleImageViewActivity.this, R.drawable.scene_drawer_closed));
            add(ContextCompat.getDrawable(TestToggleImageViewActivity.this, R.drawable.scene_drawer_open));
        }});

        // One-element lists exercise the views with only one image to toggle.
        mBinding.toggleImageViewSingleID.setDrawablesResIDs(new ArrayList<Integer>() {{
            add(R.drawable.scene_door_closed);
        }});

        mBinding.toggleImageViewSingleDrawable.setDrawables(new ArrayList<Drawable>() {{
            add(ContextCompat.getDrawable(TestToggleImageViewActivity.this, R.drawable.scene_door_open));
        }});

        mBinding.toggleImageViewCustomIcon.setDrawablesResIDs(new ArrayList<Integer>() {{
            add(R.drawable.scene_door_closed);
            add(R.drawable.scene_door_open);
            add(R.drawable.scene_drawer_closed);
            add(R.drawable.scene_drawer_open);
        }});
        // The custom toggle icon is set after the drawable list on the same view.
        mBinding.toggleImageViewCustomIcon.setToggleIcon(R.drawable.ic_ss3_base_station_36dp);
    }
}
