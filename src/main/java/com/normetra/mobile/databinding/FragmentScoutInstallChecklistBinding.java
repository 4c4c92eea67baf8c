/*
 * Binds the views of the fragment_scout_install_checklist layout into one object holding a
 * page-layout root, seven bulleted text rows, an image and two text views. Callers either inflate
 * the layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated root to bind directly. bind looks up each view by id in a fixed order and fails on the
 * first one that is absent, so an instance exists only once every field has been found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BulletedTextView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScoutInstallChecklistBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed from View to
     * PageTemplateLayout so callers need no cast.
     */
    @NonNull
    private final PageTemplateLayout rootView;

    /**
     * Every public view field is final and set once in the constructor, which only bind calls and
     * never with null, so readers can use the fields without null checks.
     */
    @NonNull
    public final BulletedTextView bp1;

    @NonNull
    public final BulletedTextView bp2;

    @NonNull
    public final BulletedTextView bp21;

    @NonNull
    public final BulletedTextView bp22;

    @NonNull
    public final BulletedTextView bp3;

    @NonNull
    public final BulletedTextView bp4;

    @NonNull
    public final BulletedTextView bp5;

    @NonNull
    public final ImageView checklistImage;

    @NonNull
    public final TextView notIncluded;

    @NonNull
    public final TextView whatsInBox;

    private FragmentScoutInstallChecklistBinding(@NonNull PageTemplateLayout rootView,
            @NonNull BulletedTextView bp1, @NonNull BulletedTextView bp2,
            @NonNull BulletedTextView bp21, @NonNull BulletedTextView bp22,
            @NonNull BulletedTextView bp3, @NonNull BulletedTextView bp4,
            @NonNull BulletedTextView bp5, @NonNull ImageView checklistImage,
            @NonNull TextView notIncluded, @NonNull TextView whatsInBox) {
        this.rootView = rootView;
        this.bp1 = bp1;
        this.bp2 = bp2;
        this.bp21 = bp21;
        this.bp22 = bp22;
        this.bp3 = bp3;
        this.bp4 = bp4;
        this.bp5 = bp5;
        this.checklistImage = checklistImage;
        this.notIncluded = notIncluded;
        this.whatsInBox = whatsInBox;
    }

    @Override
    @NonNull
    public PageTemplateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoutInstallChecklistBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoutInstallChecklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters, while
        // attaching is left to the check below. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_scout_install_checklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoutInstallChecklistBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path below with id still
        // holding the id being searched. When every view is found, the return inside the block
        // leaves before that path.
        missingId: {
            id = R.id.bp_1;
            BulletedTextView bp1 = ViewBindings.findChildViewById(rootView, id);
            if (bp1 == null) {
                break missingId;
            }

            id = R.id.bp_2;
            BulletedTextView bp2 = ViewBindings.findChildViewById(rootView, id);
            if (bp2 == null) {
                break missingId;
            }

            id = R.id.bp_2_1;
            BulletedTextView bp21 = ViewBindings.findChildViewById(rootView, id);
            if (bp21 == null) {
                break missingId;
            }

            id = R.id.bp_2_2;
            BulletedTextView bp22 = ViewBindings.findChildViewById(rootView, id);
            if (bp22 == null) {
                break missingId;
            }

            id = R.id.bp_3;
            BulletedTextView bp3 = ViewBindings.findChildViewById(rootView, id);
            if (bp3 == null) {
                break missingId;
            }

            id = R.id.bp_4;
            BulletedTextView bp4 = ViewBindings.findChildViewById(rootView, id);
            if (bp4 == null) {
                break missingId;
            }

            id = R.id.bp_5;
            BulletedTextView bp5 = ViewBindings.findChildViewById(rootView, id);
            if (bp5 == null) {
                break missingId;
            }

            id = R.id.checklist_image;
            ImageView checklistImage = ViewBindings.findChildViewById(rootView, id);
            if (checklistImage == null) {
                break missingId;
            }

            id = R.id.not_included;
            TextView notIncluded = ViewBindings.findChildViewById(rootView, id);
            if (notIncluded == null) {
                break missingId;
            }

            id = R.id.whats_in_box;
            TextView whatsInBox = ViewBindings.findChildViewById(rootView, id);
            if (whatsInBox == null) {
                break missingId;
            }

            // The root is cast to PageTemplateLayout, so a root of another type throws
            // ClassCastException even when every child is present.
            return new FragmentScoutInstallChecklistBinding((PageTemplateLayout) rootView, bp1, bp2,
                    bp21, bp22, bp3, bp4, bp5, checklistImage, notIncluded, whatsInBox);
        }
        // Reached only through break, so id names the first view not found in lookup order. For
        // example, if bp_1 is found but bp_2 is not, id is R.id.bp_2 and its full resource name
        // goes into the message, and the lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
