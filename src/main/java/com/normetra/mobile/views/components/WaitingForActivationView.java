/*
 * Panel shown while waiting for activation. It inflates its layout, keeps references to a loading
 * image and to a text and an image button for each of Wi-Fi and camera setup, and forwards their
 * clicks to a ClickListener. Its loading animation runs only while the view is set visible.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.normetra.mobile.R;

public class WaitingForActivationView extends ConstraintLayout {

    //VIEWS
    private ImageView connectionView;
    private Button setupWiFiTextButton;
    private ImageButton setupWiFiImageButton;
    private Button setupCameraTextButton;
    private ImageButton setupCameraImageButton;

    public WaitingForActivationView(Context context) {
        super(context);
        init(context);
    }

    public WaitingForActivationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaitingForActivationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.waiting_for_activation_view, this);

        // The image's drawable must be an AnimationDrawable, because setVisibility casts it.
        connectionView = findViewById(R.id.imageView_loading_animation);
        setupWiFiTextButton = findViewById(R.id.button_set_up_wifi);
        setupWiFiImageButton = findViewById(R.id.imageButton_set_up_wifi);
        setupCameraTextButton = findViewById(R.id.button_set_up_camera);
        setupCameraImageButton = findViewById(R.id.imageButton_set_up_camera);
    }

    /**
     * The text and image button of each pair call the same method. Call this after inflation with
     * a non-null listener, because evaluating a method reference on null throws
     * NullPointerException.
     */
    public void initView(ClickListener listener) {
        setupWiFiTextButton.setOnClickListener(listener::launchWiFiSetup);
        setupWiFiImageButton.setOnClickListener(listener::launchWiFiSetup);
        setupCameraTextButton.setOnClickListener(listener::launchCameraSetup);
        setupCameraImageButton.setOnClickListener(listener::launchCameraSetup);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE stops the animation.
        if (visibility == View.VISIBLE) {
            ((AnimationDrawable) connectionView.getDrawable()).start();
        } else {
            ((AnimationDrawable) connectionView.getDrawable()).stop();
        }

        super.setVisibility(visibility);
    }

    public interface ClickListener {

        /**
         * Each callback receives the clicked button, so a caller can tell the text button from the
         * image button.
         */
        void launchWiFiSetup(View view);

        void launchCameraSetup(View view);

    }
}
