/*
 * A RowComponent variant for rows on dark backgrounds. Its background is transparent, and every
 * text view and title image it sets up is coloured with textWhiteFixed. Each override calls the
 * RowComponent version first and then applies the colour, so the fixed white replaces any colour
 * the superclass set in that call.
 */
package com.normetra.mobile.ui_library.dsm.row_item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class WhiteTextRowComponent extends RowComponent {

    public WhiteTextRowComponent(Context context) {
        super(context);
    }

    public WhiteTextRowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteTextRowComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // This runs after RowComponent.init, so the transparent colour overrides any row
        // background colour set there.
        setRowBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_transparent));
    }

    @Override
    public void initTitleTextView(int titleRes, Section section, SsTextStyle textStyle) {
        super.initTitleTextView(titleRes, section, textStyle);
        // Both overloads of each text setter apply the same colour, so text given as a resource id
        // and text given as a CharSequence end up looking alike.
        getTitleTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initTitleTextView(CharSequence title, Section section, SsTextStyle textStyle) {
        super.initTitleTextView(title, section, textStyle);
        getTitleTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initDetailTextView(int detailRes, Section section, SsTextStyle textStyle) {
        super.initDetailTextView(detailRes, section, textStyle);
        getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initDetailTextView(CharSequence detail, Section section, SsTextStyle textStyle) {
        super.initDetailTextView(detail, section, textStyle);
        getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initValueTextView(int valueRes, Section section, SsTextStyle textStyle) {
        super.initValueTextView(valueRes, section, textStyle);
        getValueTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initValueTextView(CharSequence value, Section section, SsTextStyle textStyle) {
        super.initValueTextView(value, section, textStyle);
        getValueTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initTitleImage(int imageRes) {
        super.initTitleImage(imageRes);
        // setColorFilter with a plain colour tints every opaque pixel of the icon while keeping
        // its transparency, so any icon renders as a solid white-fixed shape.
        getTitleImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    public void initTitleImage(Drawable imageDrawable) {
        super.initTitleImage(imageDrawable);
        getTitleImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.textWhiteFixed));
    }

    @Override
    protected int getNavigationIcon() {
        // The imported R belongs to compose_ui, so this drawable from the app module's R has to be
        // fully qualified. It is returned in place of RowComponent's navigation icon.
        return com.normetra.mobile.R.drawable.ic_arrow_right_white;
    }
}
