/*
 * Static helpers for the app's views, grouped around a few tasks. One group enables or dims views
 * and checks that form fields are filled, marking empty ones. Another group builds dialogs:
 * getDialogBuilder gives each one a theme, and showAndStyleDialog shows it through
 * showPaddedDialog before styling its buttons. Further groups run slide and fade animations, draw
 * layouts into bitmaps and attach clickable link spans to text. The soft keyboard helpers share
 * one static flag, isKeyboardShown, which showKeyboard sets and hideKeyboard clears.
 */
package com.normetra.mobile.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.normetra.mobile.core.App;
import com.normetra.mobile.R;
import com.normetra.mobile.models.LinkGroup;

import java.util.List;

public class UiUtils {

    public static final float DIM_ALPHA = 0.3f;
    public static final float FULL_ALPHA = 1.0f;

    private static final int FADE_ANIMATION_DURATION = 200;
    private static final int SLIDE_ANIMATION_DURATION = 200;
    /**
     * Shared by every caller across the process; once set, it stays true until hideKeyboard finds
     * a focused view to hide from.
     */
    private static boolean isKeyboardShown = false;

    /**
     * A disabled view gets alpha 0.3, can't be clicked and is disabled, while an enabled one gets
     * alpha 1.0. A null varargs array is ignored, but a null element inside it throws.
     */
    public static void toggleActivation(boolean enable, View... views) {
        if (views == null) {
            return;
        }

        float alpha = enable ? FULL_ALPHA : DIM_ALPHA;

        for (View v : views) {
            v.setAlpha(alpha);
            v.setClickable(enable);
            v.setEnabled(enable);
        }

    }

    /**
     * Returns false for a null array or any null element; an empty array returns true, since
     * nothing in it is null.
     */
    public static boolean notNull(Object... objects) {
        if (objects == null) {
            return false;
        }

        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * The checks short-circuit in order, so a null context, resources or configuration gives false
     * instead of throwing.
     */
    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * getIdentifier returns 0 when the system has no such resource, so the id > 0 check keeps
     * getBoolean from being called with an unknown id.
     */
    private static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Returns the system navigation bar height in pixels, but only when the system enables
     * translucent decor and shows a navigation bar; every other case returns 0.
     */
    public static int padForNavigationKeys(Activity activity) {
        Resources resources = activity.getResources();

        int id = resources.getIdentifier("config_enableTranslucentDecor", "bool", "android");

        if (id == 0 || resources.getBoolean(id) == false) {
            return 0;
        }

        if (hasNavBar(resources)) {
            return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        } else {
            return 0;
        }
    }

    /**
     * Returns true when the field is empty and shows warnBg; otherwise it shows okBg. The field's
     * look always matches the returned result.
     */
    public static boolean checkIfTextFieldIsEmptyAndApplyBackground(EditText editText, Drawable okBg, Drawable warnBg) {
        if (checkIfTextFieldIsEmpty(editText)) {
            editText.setBackground(warnBg);
            return true;
        } else {
            editText.setBackground(okBg);
            return false;
        }
    }

    public static boolean checkIfTextFieldIsEmptyAndApplyActivationBackground(EditText editText) {
        if (checkIfTextFieldIsEmpty(editText)) {
            editText.setBackgroundResource(R.drawable.white_rectangle_with_red_stroke);
            return true;
        } else {
            editText.setBackgroundResource(R.drawable.white_rectangle_with_stroke);
            return false;
        }
    }

    /**
     * Position 0 counts as no selection: the first child, assumed to be a TextView, is turned red
     * and false is returned. A valid selection returns true but doesn't reset that color.
     */
    public static boolean checkIfSpinnerSelectionMadeAndApplyError(Spinner spinner) {
        if (spinner.getSelectedItemPosition() == 0) {
            ((TextView) spinner.getChildAt(0)).setTextColor(ContextCompat.getColor(App.getContext(), R.color.ss_red));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Trimming makes a field with only whitespace count as empty.
     */
    public static boolean checkIfTextFieldIsEmpty(EditText editText) {
        String text = editText.getText().toString().trim();

        return text.length() == 0;
    }


    /**************************************************************************
     * DIALOG
     **************************************************************************/

    public static AlertDialog.Builder getDialogBuilder(Context context) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.ssDialogTheme));
    }

    /**
     * The dialog must be shown before styling, because AlertDialog creates its buttons only when
     * it is shown; the null checks skip any button the dialog doesn't define.
     */
    public static AlertDialog showAndStyleDialog(final AlertDialog dialog) {
        AlertDialog alertDialog = showPaddedDialog(dialog);

        if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            //STYLE POSITIVE BUTTON
            styleButton(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), R.color.ss_white, R.drawable.rectangle_green_rounded_corners, false);
        }

        if (alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            //STYLE NEGATIVE BUTTON
            styleButton(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE), R.color.ss_white, R.drawable.rectangle_gray_rounded_corners, false);
        }

        return alertDialog;
    }

    /**
     * Shows the dialog, then sets top and bottom padding on its content view. The padding is
     * applied only when the dialog has an owner activity that isn't finishing and a window exists.
     */
    public static AlertDialog showPaddedDialog(final AlertDialog dialog) {
        // Apply padding to the dialog's edges
        Context ctx = dialog.getContext();
        int topPadding = ctx.getResources().getDimensionPixelSize(R.dimen.pins_section_dialog_top_padding);
        int bottomPadding = ctx.getResources().getDimensionPixelSize(R.dimen.pins_section_dialog_bottom_padding);

        dialog.show();

        Activity ownerActivity = dialog.getOwnerActivity();
        if (ownerActivity != null && !ownerActivity.isFinishing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                View contentLayout = window.findViewById(android.R.id.content);
                contentLayout.setPadding(
                        contentLayout.getPaddingLeft(), topPadding,
                        contentLayout.getPaddingRight(), bottomPadding);
            }
        }

        return dialog;
    }

    /**
     * Expects the button's layout params to be LinearLayout.LayoutParams, or the cast throws. It
     * adds the same left and right margin so side-by-side buttons are spaced apart. Passing -1 for
     * color or drawable leaves that attribute unchanged.
     */
    public static void styleButton(Button button, @ColorRes int color, @DrawableRes int drawable, boolean isAllCaps) {
        Context ctx = button.getContext();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        int spaceBetweenButtons = ctx.getResources().getDimensionPixelSize(R.dimen.pins_section_dialog_button_margin);
        params.setMargins(spaceBetweenButtons, 0, spaceBetweenButtons, 0);
        button.setLayoutParams(params);

        // View elevation exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setElevation(ctx.getResources().getDimension(R.dimen.elevation_material));
        }

        if (drawable != -1) {
            button.setBackgroundResource(drawable);
        }

        if (color != -1) {
            button.setTextColor(ContextCompat.getColor(ctx, color));
        }

        button.setAllCaps(isAllCaps);
    }

    /**
     * Offers to call customer support on the positive button; the negative button cancels the
     * dialog, so any cancel listener would run.
     */
    public static void showGenericError(final Activity activity) {
        AlertDialog.Builder builder = getDialogBuilder(activity);
        builder.setTitle(R.string.unexpected_error_title);
        Resources res = activity.getResources();
        builder.setMessage(res.getString(R.string.call_normetra_error, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));
        builder.setPositiveButton(R.string.contact_button_label, (dialog, which) -> Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT));
        builder.setNegativeButton(R.string.button_text_dismiss, (dialog, which) -> dialog.cancel());

        UiUtils.showAndStyleDialog(builder.create());
    }

    /**
     * Toasts are queued, so the second message appears after the first has been shown.
     */
    public static void showErrorToasts(final Context context) {
        Toast.makeText(context, context.getString(R.string.network_request_error_message_1), Toast.LENGTH_SHORT).show();
        Toast.makeText(context, context.getString(R.string.network_request_error_message_2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a styled dialog at once and returns it. A null negative listener still lets the Cancel
     * button close the dialog. The cancel listener, which runs on back press or outside touch, is
     * set only when it is given.
     */
    public static AlertDialog showRetryDialog(final Context context,
                                              @StringRes int message,
                                              DialogInterface.OnClickListener positiveOnClick,
                                              @Nullable DialogInterface.OnClickListener negativeOnClick,
                                              @Nullable DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = getDialogBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.retry, positiveOnClick);
        builder.setNegativeButton(R.string.button_text_cancel, negativeOnClick);
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        return UiUtils.showAndStyleDialog(builder.create());
    }

    /**
     * Non-cancelable dialog with the default blocker layout; it is returned unshown, so the caller
     * must show and dismiss it.
     */
    public static AlertDialog createBlockerDialog(final Context context) {
        AlertDialog.Builder builder = getDialogBuilder(context);
        builder.setCancelable(false);
        builder.setView(R.layout.blocker_dialog_layout);
        return builder.create();
    }

    /**
     * A layoutRes of 0 falls back to the default blocker layout, so this gives the same result as
     * the one-argument form.
     */
    public static AlertDialog createBlockerDialog(final Context context, @LayoutRes int layoutRes) {
        AlertDialog.Builder builder = getDialogBuilder(context);

        builder.setCancelable(false);

        if (layoutRes == 0) {
            builder.setView(R.layout.blocker_dialog_layout);
        } else {
            builder.setView(layoutRes);
        }

        return builder.create();
    }

    /**
     * Spinner progress dialog with no progress value that back press can't cancel. A null title or
     * message is left unset instead of shown blank.
     */
    public static ProgressDialog createBlockerDialog(final Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.ssDialogTheme);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        if (title != null) {
            dialog.setTitle(title);
        }

        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * A title or message of 0 is left out. Both buttons have null listeners, so either one just
     * closes the dialog unless the caller replaces their click handling after showing it.
     */
    public static AlertDialog getEditDialog(final Context context, @StringRes int title,
                                            @StringRes int message, @LayoutRes int layoutRes) {
        AlertDialog.Builder builder = getDialogBuilder(context);
        if (title != 0) {
            builder.setTitle(title);
        }
        if (message != 0) {
            builder.setMessage(message);
        }
        builder.setView(layoutRes);
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.button_text_cancel, null);

        return builder.create();
    }

    /**
     * The title is always set, even when null, while the message is added only when it is non-null
     * and non-empty.
     */
    public static AlertDialog getEditDialog(final Context context, String title, String message, @LayoutRes int layoutRes) {
        AlertDialog.Builder builder = getDialogBuilder(context);
        builder.setTitle(title);
        if (message != null && !message.isEmpty()) {
            builder.setMessage(message);
        }
        builder.setView(layoutRes);
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.button_text_cancel, null);

        return builder.create();
    }

    /**
     * Reads the system display metrics, so the value is the full display width in pixels and not
     * the width of the app window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the screen width as the distance: with width 1080, out moves from 0 to -1080 (left) and
     * in moves from 1080 to 0, both in 200 ms. in becomes visible when its animation starts and
     * out becomes GONE when its animation ends, so both show during the slide.
     */
    public static void animatePageSlideForward(final View out, final View in) {

        int width = getScreenWidth();

        Animation animationOut = new TranslateAnimation(0, -width, 0, 0);
        animationOut.setInterpolator(new DecelerateInterpolator());
        animationOut.setDuration(SLIDE_ANIMATION_DURATION);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        out.startAnimation(animationOut);

        Animation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(SLIDE_ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        in.startAnimation(animation);
    }

    /**
     * Mirror of the forward slide: in is made visible at once and enters from -width, while out
     * leaves toward +width and becomes GONE at the end.
     */
    public static void animatePageSlideBackward(final View out, final View in) {

        int width = getScreenWidth();

        in.setVisibility(View.VISIBLE);

        Animation animation = new TranslateAnimation(-width, 0, 0, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(SLIDE_ANIMATION_DURATION);
        in.startAnimation(animation);

        Animation animationOut = new TranslateAnimation(0, width, 0, 0);
        animationOut.setInterpolator(new DecelerateInterpolator());
        animationOut.setDuration(SLIDE_ANIMATION_DURATION);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        out.startAnimation(animationOut);
    }

    /**
     * The view becomes VISIBLE at the start of the animation. Alpha is not reset to 0 first, so a
     * view already at alpha 1 just becomes visible without any fade.
     */
    public static void fadeIn(final View v) {
        v.animate()
                .alpha(1.0f)
                .setDuration(FADE_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withStartAction(() -> v.setVisibility(View.VISIBLE));
    }

    /**
     * Fades alpha to 0 over 200 ms, then sets the view to GONE so it no longer takes part in
     * layout.
     */
    public static void fadeOut(final View v) {
        v.animate()
                .alpha(0.0f)
                .setDuration(FADE_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> v.setVisibility(View.GONE));
    }

    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    /**
     * Follows the chain of ContextWrapper base contexts until it finds an Activity; it returns
     * null if the chain ends first, for example with an application context.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Multiplies by the display density and rounds: at density 2.0, 16 dp gives 32 px; at 1.5, 15
     * dp gives 22.5, which rounds to 23.
     */
    public static int convertDpToPixels(Context context, int dpValue) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Builds the dialog directly with the theme and shows it, without the padding and button
     * styling that showAndStyleDialog applies.
     */
    public static void showAudioErrorDialog(Context context) {
        new AlertDialog.Builder(context, R.style.ssDialogTheme)
                .setTitle(R.string.audio_error_title)
                .setMessage(R.string.audio_error_message)
                .setPositiveButton(R.string.audio_error_button_text, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @SuppressWarnings("unused")
    public static Bitmap createImage(int width, int height, @ColorInt int color) {
        // ARGB_8888 uses 4 bytes per pixel; the rectangle covers the whole bitmap, so every pixel
        // gets the given color.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    /**
     * Returns null for a null context. From API 21, Resources.getDrawable is used; older devices
     * go through AppCompatResources, which can load vector drawables there.
     */
    public static Drawable getCompatVectorDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? context.getResources().getDrawable(resId)
                : AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Inflates the layout into a FrameLayout of the given size, then measures, lays out and draws
     * it into a new ARGB bitmap. Measure must come before layout and draw; if no inflater is
     * found, the bitmap is empty.
     */
    public static Bitmap createBitmapFromLayout(Context context, @LayoutRes int layout, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        if (inflater != null) {
            inflater.inflate(layout, frameLayout, true);
        }

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frameLayout.measure(measuredWidth, measuredHeight);

        frameLayout.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * Same steps as the other overload, plus putting graphic into the layout's image_placeholder
     * view. The layout must contain that ImageView, or findViewById returns null and
     * setImageBitmap throws.
     */
    public static Bitmap createBitmapFromLayout(Context context, @LayoutRes int layout, Bitmap graphic, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        if (inflater != null) {
            inflater.inflate(layout, frameLayout, true);
        }

        ImageView imageHolder = (ImageView) frameLayout.findViewById(R.id.image_placeholder);
        imageHolder.setImageBitmap(graphic);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frameLayout.measure(measuredWidth, measuredHeight);

        frameLayout.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * Matches without regard to case and links only the first match. For example, with text "Read
     * our Terms" and linkText "terms", the span covers indexes 9 to 14. If there is no match, the
     * text view is left as it was. The link is drawn blue and bold, with no underline.
     */
    public static void addLinkedText(final Context context, final TextView textView, CharSequence text, CharSequence linkText, @Nullable final View.OnClickListener onClickLink) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onClickLink != null) {
                    onClickLink.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.ss_blue));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
                textView.invalidate();
            }
        };

        // Indexes of the char sequence of interest
        int startIndex = text.toString().toLowerCase().indexOf(linkText.toString().toLowerCase());
        int endIndex = startIndex + linkText.toString().length();

        // Apply the link to the text
        if (startIndex >= 0) {
            SpannableString spannableString = new SpannableString(text);

            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
            // Without LinkMovementMethod, touches on the text never reach the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Each group links only the first match of its text, ignoring case, and groups with no match
     * are skipped. The text is always set, even when no group matches. The click listener is read
     * from the group when the link is clicked, not when the span is built.
     */
    public static void addLinkedText(final Context context, final TextView textView, CharSequence text, List<LinkGroup> linkGroups) {
        SpannableString spannableString = new SpannableString(text);

        for (final LinkGroup linkGroup : linkGroups) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    linkGroup.getLinkClickListener().onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.ss_blue));
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
                    textView.invalidate();
                }
            };

            String linkText = linkGroup.getLinkText().toString();

            // Indexes of the char sequence of interest
            int startIndex = text.toString().toLowerCase().indexOf(linkText.toLowerCase());
            int endIndex = startIndex + linkText.length();

            // Apply the link to the text
            if (startIndex >= 0) {
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * toggleSoftInput would hide a keyboard that is already showing, so the flag keeps a second
     * call from reversing the first.
     */
    public static void showKeyboard(final Context context) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && !isKeyboardShown) {
            manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            isKeyboardShown = true;
        }
    }

    /**
     * A context without an Activity has no focused view, so nothing is hidden. The flag is cleared
     * only when a focused view with a window token exists.
     */
    public static void hideKeyboard(final Context context) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Activity activity = getActivity(context);
        final View currentFocus = activity != null ? activity.getCurrentFocus() : null;
        if (currentFocus != null) {
            final IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null && manager != null) {
                // Flags of 0 hide the keyboard no matter how it was shown.
                manager.hideSoftInputFromWindow(windowToken, 0);
                isKeyboardShown = false;
            }
        }
    }
}
