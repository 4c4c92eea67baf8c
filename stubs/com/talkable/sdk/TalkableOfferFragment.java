// Stand-in for Talkable's offer screen (com.talkable.sdk, not served): a plain fragment that shows
// the offer code it was made for; offerClose() leaves the screen.
package com.talkable.sdk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows the code from newInstance as centred full-size text, empty without arguments; offerClose
 * sends a back press through the activity's dispatcher, skipped when detached.
 */
public class TalkableOfferFragment extends Fragment {
    public static final String ARG_OFFER_CODE = "offer_code";

    public static TalkableOfferFragment newInstance(String offerCode) {
        TalkableOfferFragment fragment = new TalkableOfferFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_OFFER_CODE, offerCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        Bundle arguments = getArguments();
        view.setText(arguments == null ? "" : arguments.getString(ARG_OFFER_CODE, ""));
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void offerClose() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
