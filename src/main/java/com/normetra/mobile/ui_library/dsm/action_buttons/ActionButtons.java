/*
 * Base layout holding a primary and a secondary MaterialButton, with their placement left to
 * subclasses. The constructor calls init and then applyAttributes with the ActionButtons styled
 * attributes, so a subclass sets its orientation before it builds buttons from XML. The subclass
 * owns that TypedArray and must recycle it. Styling a button creates a new MaterialButton through
 * ComponentUtility, carries over the text and click listener of the button it replaces, and hands
 * it to the subclass's add method to swap into its slot.
 */
package com.normetra.mobile.ui_library.dsm.action_buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;

public abstract class ActionButtons extends LinearLayout {

    /**
     * Maps integer ids from attributes to an orientation. getById returns VERTICAL for any unknown
     * id, e.g. 5.
     */
    public enum ActionButtonsOrientation{
        VERTICAL(0),
        HORIZONTAL(1);

        final int id;

        ActionButtonsOrientation(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ActionButtonsOrientation getById(int id){

            for(ActionButtonsOrientation orientation: ActionButtonsOrientation.values()){
                if(orientation.getId() == id) return orientation;
            }

            return VERTICAL;
        }
    }

    protected MaterialButton primaryButton;
    protected MaterialButton secondaryButton;
    /**
     * Listeners are kept so that a restyled button receives the same click handling as the one it
     * replaces.
     */
    protected OnClickListener primaryButtonListener;
    protected OnClickListener secondaryButtonListener;

    public ActionButtons(Context context) {
        this(context, null);
    }

    public ActionButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The abstract hooks run inside this constructor, before any subclass field initializers would
     * run.
     */
    public ActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionButtons, defStyleAttr, 0));
    }

    public MaterialButton getPrimaryButton() {
        return primaryButton;
    }

    public MaterialButton getSecondaryButton() {
        return secondaryButton;
    }

    /**
     * Only the text and the listener carry over; icon, visibility and enabled state do not. On the
     * first call there is no old button, so the text is null.
     */
    public final void setPrimaryButtonStyle(SsButtonStyle primaryButtonStyle) {
        CharSequence text = primaryButton != null ? primaryButton.getText() : null;
        primaryButton = ComponentUtility.getNewMaterialButton(getContext(), this, primaryButtonStyle);
        // Each replacement gets the same id, so lookups by R.id.primary_btn find the current
        // button.
        primaryButton.setId(R.id.primary_btn);
        setPrimaryButtonText(text);
        setPrimaryButtonOnClickListener(primaryButtonListener);
        addPrimaryButtonToLayout();
    }

    public final void setSecondaryButtonStyle(SsButtonStyle secondaryButtonStyle) {
        CharSequence text = secondaryButton != null ? secondaryButton.getText() : null;
        secondaryButton = ComponentUtility.getNewMaterialButton(getContext(), this, secondaryButtonStyle);
        secondaryButton.setId(R.id.secondary_btn);
        setSecondaryButtonText(text);
        setSecondaryButtonOnClickListener(secondaryButtonListener);
        addSecondaryButtonToLayout();
    }


    protected abstract void init();

    protected abstract void applyAttributes(TypedArray attrs);

    protected abstract void addPrimaryButtonToLayout();

    protected abstract void addSecondaryButtonToLayout();

    /**
     * This and the other button setters dereference the button, so its style must be set first.
     * Both shown subclasses do that in applyAttributes.
     */
    public void setPrimaryButtonOnClickListener(OnClickListener onClickListener){
        primaryButtonListener = onClickListener;
        primaryButton.setOnClickListener(onClickListener);
    }

    public void setPrimaryButtonText(CharSequence text){
        primaryButton.setText(text);
    }

    public void setPrimaryButtonText(@StringRes int textResource){
        primaryButton.setText(textResource);
    }

    public void setPrimaryButtonIcon(Drawable icon){
        primaryButton.setIcon(icon);
    }

    public void setPrimaryButtonVisibility(int visibility){
        primaryButton.setVisibility(visibility);
    }

    public void setPrimaryEnabled(boolean isEnabled){
        primaryButton.setEnabled(isEnabled);
    }

    public void setSecondaryButtonOnClickListener(OnClickListener onClickListener){
        secondaryButtonListener = onClickListener;
        secondaryButton.setOnClickListener(onClickListener);
    }

    public void setSecondaryButtonText(CharSequence text){
        secondaryButton.setText(text);
    }

    public void setSecondaryButtonText(@StringRes int textResource){
        secondaryButton.setText(textResource);
    }

    public void setSecondaryButtonIcon(Drawable icon){
        secondaryButton.setIcon(icon);
    }

    public void setSecondaryButtonVisibility(int visibility){
        secondaryButton.setVisibility(visibility);
    }

    public void setSecondaryEnabled(boolean isEnabled){
        secondaryButton.setEnabled(isEnabled);
    }
}
