/*
 * Fills TextStyleComponentActivity's toolbar and twenty TextView fields by looking up their layout
 * ids, one lookup per field. It registers no listeners, so it stores no views of its own and the
 * constructor's target does not need to be final. unbind nulls every field it set and may be
 * called only once.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

/**
 * Generated from {@link com.normetra.mobile.debug_menu.TextStyleComponentActivity};
 * Binding for TextStyleComponentActivity
 */
public class TextStyleComponentActivity_ViewBinding implements Unbinder {
    /**
     * The only state kept: the activity being bound, or null after unbind.
     */
    private TextStyleComponentActivity target;

    public TextStyleComponentActivity_ViewBinding(TextStyleComponentActivity target) {
        // Binding from the decor view covers the whole window, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException carrying its quoted description if the id is
     * missing or is not of the requested type. Binding therefore stops at the first mismatch.
     */
    public TextStyleComponentActivity_ViewBinding(TextStyleComponentActivity target, View source) {
        this.target = target;

        // Toolbar here is the androidx.appcompat type; the layout view must be an instance of it
        // for the cast check to pass.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id-to-field pairs must match the @BindView annotations on the activity; a renamed id
        // has to be changed in both places.
        target.headlineOne = Utils.findRequiredViewAsType(source, R.id.headline_one, "field 'headlineOne'", TextView.class);
        target.headlineTwo = Utils.findRequiredViewAsType(source, R.id.headline_two, "field 'headlineTwo'", TextView.class);
        target.titleOne = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'titleOne'", TextView.class);
        target.titleTwo = Utils.findRequiredViewAsType(source, R.id.title_two, "field 'titleTwo'", TextView.class);
        target.titleThree = Utils.findRequiredViewAsType(source, R.id.title_three, "field 'titleThree'", TextView.class);
        target.titleFour = Utils.findRequiredViewAsType(source, R.id.title_four, "field 'titleFour'", TextView.class);
        target.bodyOne = Utils.findRequiredViewAsType(source, R.id.body_one, "field 'bodyOne'", TextView.class);
        target.bodyTwo = Utils.findRequiredViewAsType(source, R.id.body_two, "field 'bodyTwo'", TextView.class);
        target.bodyThree = Utils.findRequiredViewAsType(source, R.id.body_three, "field 'bodyThree'", TextView.class);
        target.bodyFour = Utils.findRequiredViewAsType(source, R.id.body_four, "field 'bodyFour'", TextView.class);
        target.labelOne = Utils.findRequiredViewAsType(source, R.id.label_one, "field 'labelOne'", TextView.class);
        target.labelTwo = Utils.findRequiredViewAsType(source, R.id.label_two, "field 'labelTwo'", TextView.class);
        target.labelThree = Utils.findRequiredViewAsType(source, R.id.label_three, "field 'labelThree'", TextView.class);
        target.labelFour = Utils.findRequiredViewAsType(source, R.id.label_four, "field 'labelFour'", TextView.class);
        target.messageOne = Utils.findRequiredViewAsType(source, R.id.message_one, "field 'messageOne'", TextView.class);
        target.messageTwo = Utils.findRequiredViewAsType(source, R.id.message_two, "field 'messageTwo'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.statusOne = Utils.findRequiredViewAsType(source, R.id.status_one, "field 'statusOne'", TextView.class);
        // The button_one id is bound as a TextView, so any TextView subclass in the layout
        // satisfies the check.
        target.buttonOne = Utils.findRequiredViewAsType(source, R.id.button_one, "field 'buttonOne'", TextView.class);
    }

    @Override
    public void unbind() {
        TextStyleComponentActivity target = this.target;
        // A second unbind fails fast instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means that even a partly completed unbind cannot be repeated.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity holds no view
        // references after unbind.
        target.toolbar = null;
        target.headlineOne = null;
        target.headlineTwo = null;
        target.titleOne = null;
        target.titleTwo = null;
        target.titleThree = null;
        target.titleFour = null;
        target.bodyOne = null;
        target.bodyTwo = null;
        target.bodyThree = null;
        target.bodyFour = null;
        target.labelOne = null;
        target.labelTwo = null;
        target.labelThree = null;
        target.labelFour = null;
        target.messageOne = null;
        target.messageTwo = null;
        target.header = null;
        target.hint = null;
        target.statusOne = null;
        target.buttonOne = null;
    }
}
