/*
 * Binds the views of a layout holding two images and two text views, so callers get typed
 * references instead of repeated lookups. inflate places the layout's views inside the given
 * parent and then binds against that parent, so the parent itself becomes the binding root. bind
 * looks up four ids in a fixed order and either returns a binding holding all four views or
 * throws, naming the first id it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

import java.util.Objects;

public final class WaitingForActivationViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView blueCircle;

    @NonNull
    public final ImageView imageViewBaseStationIllustration;

    @NonNull
    public final TextView textViewWaitingForActivationInstructions;

    @NonNull
    public final TextView textViewWaitingForActivationTitle;

    private WaitingForActivationViewBinding(@NonNull View rootView, @NonNull ImageView blueCircle,
            @NonNull ImageView imageViewBaseStationIllustration,
            @NonNull TextView textViewWaitingForActivationInstructions,
            @NonNull TextView textViewWaitingForActivationTitle) {
        this.rootView = rootView;
        this.blueCircle = blueCircle;
        this.imageViewBaseStationIllustration = imageViewBaseStationIllustration;
        this.textViewWaitingForActivationInstructions = textViewWaitingForActivationInstructions;
        this.textViewWaitingForActivationTitle = textViewWaitingForActivationTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitingForActivationViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached into parent and parent becomes the root, so a null parent has
        // nothing to attach to; it fails here with the message "parent" instead of failing inside
        // the inflater.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this two-argument inflate attaches the new views to parent, so its
        // return value is not needed and the lookups below search parent.
        inflater.inflate(R.layout.waiting_for_activation_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WaitingForActivationViewBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id that
        // failed, so the code after the block runs only when a view is missing. For example, if
        // the illustration image is absent, id is left at its id and the first two checks are the
        // only ones that ran.
        missingId: {
            id = R.id.blue_circle;
            ImageView blueCircle = (ImageView) rootView.findViewById(id);
            if (blueCircle == null) {
                break missingId;
            }

            id = R.id.imageView_base_station_illustration;
            ImageView imageViewBaseStationIllustration = (ImageView) rootView.findViewById(id);
            if (imageViewBaseStationIllustration == null) {
                break missingId;
            }

            id = R.id.textView_waiting_for_activation_instructions;
            TextView textViewWaitingForActivationInstructions = (TextView) rootView.findViewById(id);
            if (textViewWaitingForActivationInstructions == null) {
                break missingId;
            }

            id = R.id.textView_waiting_for_activation_title;
            TextView textViewWaitingForActivationTitle = (TextView) rootView.findViewById(id);
            if (textViewWaitingForActivationTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view, so every field of the binding is
            // non-null.
            return new WaitingForActivationViewBinding(rootView, blueCircle, imageViewBaseStationIllustration,
                    textViewWaitingForActivationInstructions, textViewWaitingForActivationTitle);
        }
        // getResourceName turns the failing numeric id into its resource name, so the exception
        // message names the view rather than printing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
