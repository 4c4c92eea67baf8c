/*
 * Shows an instruction text, a looping video and a proceed button for an installation step.
 * onCreateView finds the views and, only when the host activity implements
 * InstallationVideoGuideParent, makes the button call proceedFromVideoGuide. The setters fill in
 * the text and video afterwards, so they must be called after the view has been created.
 */
package com.normetra.mobile.views.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.normetra.mobile.R;

public class InstallationVideoGuideFragment extends Fragment {
    private InstallationVideoGuideParent parent;
    private VideoView videoView;
    private TextView instructionsView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_installation_base_station_illustration, container, false);

        // If the host does not implement the interface, parent stays null and the button gets no
        // listener, so taps do nothing.
        if ((getActivity() != null) && (getActivity() instanceof InstallationVideoGuideParent)) {
            parent = (InstallationVideoGuideParent) getActivity();

            Button button = (Button) view.findViewById(R.id.button_installation_base_station_illustration);
            button.setOnClickListener((View v) -> {
                parent.proceedFromVideoGuide();
            });
        }

        videoView = (VideoView) view.findViewById(R.id.videoView_installation_base_station_illustration);
        instructionsView = (TextView) view.findViewById(R.id.textView_installation_base_station_illustration);

        return view;
    }

    public void setText(@StringRes int resId) {
        instructionsView.setText(resId);
    }

    /**
     * Only sets the source; unlike setVideoPath, it neither starts playback nor turns on looping.
     */
    public void setVideoUri(Uri videoUri) {
        videoView.setVideoURI(videoUri);
    }

    public void setVideoPath(String videoPath) {
        videoView.setVideoPath(videoPath);
        // Looping is set once the player is prepared, because the MediaPlayer is only available
        // through this callback; calling start beforehand lets the VideoView begin playing as soon
        // as it is ready.
        videoView.setOnPreparedListener((MediaPlayer mp) -> mp.setLooping(true));
        videoView.start();
    }

    /**
     * Implemented by the host activity so it learns when the user leaves the video step.
     */
    public interface InstallationVideoGuideParent {
        void proceedFromVideoGuide();
    }
}
