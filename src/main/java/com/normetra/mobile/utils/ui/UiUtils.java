package com.normetra.mobile.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.core.extensions.ToastExtensionsKt;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class UiUtils {

    public static final float DIM_ALPHA = 0.3f;
    public static final float FULL_ALPHA = 1.0f;
    private static final int FADE_ANIMATION_DURATION = 200;
    private static final int SLIDE_ANIMATION_DURATION = 200;

    /**
     * Changes views enable state and alpha
     *
     * @param isEnabled  boolean to set to
     * @param viewsToDim views to set enable state and alpha for
     */
    public static void toggleActivation(boolean isEnabled, @Nullable View... viewsToDim) {
        if (viewsToDim != null) {
            float alpha = isEnabled ? FULL_ALPHA : DIM_ALPHA;
            for (View v : viewsToDim) {
                v.setAlpha(alpha);
                v.setClickable(isEnabled);
                v.setEnabled(isEnabled);
            }
        }
    }

    /**
     * Convenience function to check if a given object is not null.
     *
     * @param test list of objects to check
     * @return false if any of the given objects are null
     */
    public static boolean notNull(Object... test) {
        // A null varargs array is treated like a null element, so notNull() with a null array
        // reference returns false rather than throwing.
        if (test == null) return false;
        for (Object o : test) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if current screen orientation is landscape, false otherwise
     */
    public static boolean isLandscape(final Context context) {
        return context != null
                && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean checkIfTextFieldIsEmpty(Editable text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean checkIfTextFieldIsEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Shows an error toast
     *
     * @param context used for showing the Toast. Can be activity context.
     */
    public static void showErrorToasts(@Nullable Context context) {
        if (context != null) {
            ToastExtensionsKt.showErrorToasts(context);
        }
    }

    /**
     * @return snackbar that shows an information :Snackbar
     */
    public static Snackbar showSnackbar(Context context,
                                        View viewContainer,
                                        @StringRes int message,
                                        @Nullable Integer btnText,
                                        View.OnClickListener clickListener,
                                        int duration) {
        return showSnackbar(context, viewContainer, null, message, btnText, clickListener, duration);
    }

    /**
     * @param context       - The context.
     * @param viewContainer - The view we want to lay the container on.
     * @param anchorView    - the view to be used to anchor the snackbar
     * @param message       - The message we want to show.
     * @param btnText       - The button text.
     * @param clickListener - The click listener for the button.
     * @param duration      - The snackbar duration.
     * @return Snackbar
     */
    public static Snackbar showSnackbar(Context context,
                                        View viewContainer,
                                        View anchorView,
                                        @StringRes int message,
                                        @Nullable Integer btnText,
                                        View.OnClickListener clickListener,
                                        int duration) {
        Snackbar snackbar = Snackbar.make(viewContainer, context.getString(message), duration);

        View view = snackbar.getView();

        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.textPrimaryInverted));
        view.setBackgroundColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.bgSurfaceHigh));
        snackbar.setActionTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.buttonPrimaryFg));

        // The action is added only when both the label and the listener are supplied.
        if (btnText != null && clickListener != null) {
            snackbar.setAction(context.getString(btnText), clickListener);
        }

        if (anchorView != null) {
            snackbar.setAnchorView(anchorView);
        }

        snackbar.show();

        return snackbar;
    }

    /**
     * @return device screen width
     */
    public static int getScreenWidth() {
        // Uses system resources, so this is the physical display size, not the app window; in
        // split screen it is wider than the app.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * @return device screen height
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    /**
     * Slide between two views.
     *
     * @param out view to slide out
     * @param in  view to slide in
     */
    public static void animatePageSlideForward(final View out, final View in) {
        final int screenWidth = getScreenWidth();

        // The outgoing view moves one full screen width to the left and is hidden only when the
        // animation ends, so it stays laid out and can receive touches until then.
        TranslateAnimation outAnimation = new TranslateAnimation(0f, -screenWidth, 0f, 0f);

        outAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        out.startAnimation(outAnimation);


        // New perspective comes in from right
        TranslateAnimation inAnimation = new TranslateAnimation(screenWidth, 0f, 0f, 0f);

        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The incoming view is made visible only when its animation starts; before that it
                // keeps whatever visibility it had.
                in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        in.startAnimation(inAnimation);

    }

    /**
     * Slide between two views.
     *
     * @param out view to slide out
     * @param in  view to slide in
     */
    public static void animatePageSlideBackward(final View out, final View in) {

        final int screenWidth = getScreenWidth();

        // Unlike the forward slide, the incoming view is shown before its animation is started.
        in.setVisibility(View.VISIBLE);

        TranslateAnimation inAnimation = new TranslateAnimation(-screenWidth, 0f, 0f, 0f);

        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        in.startAnimation(inAnimation);

        // Old perspective slides out to the right
        TranslateAnimation outAnimation = new TranslateAnimation(0f, screenWidth, 0f, 0f);

        outAnimation.setInterpolator(new DecelerateInterpolator());
        outAnimation.setDuration(SLIDE_ANIMATION_DURATION);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        out.startAnimation(outAnimation);
    }

    /**
     * Fade in a view from alpha 0% to 100%.
     *
     * @param v the view to fade in
     */
    public static void fadeIn(final View v) {
        // Only the end alpha is set, so a view already at alpha 1 shows no fade; the start action
        // makes a GONE view visible before it animates.
        v.animate()
                .alpha(1f)
                .setDuration(FADE_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withStartAction(() -> v.setVisibility(View.VISIBLE));
    }

    /**
     * Fade out a view to alpha 0%.
     *
     * @param v the view to fade out
     */
    public static void fadeOut(final View v) {
        // The view becomes GONE only after the fade finishes; a later fadeIn replaces this
        // animation and its end action.
        v.animate()
                .alpha(0f)
                .setDuration(FADE_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> v.setVisibility(View.GONE));
    }

    /**
     * Gets the base activity of the given view
     */
    @Nullable
    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    @Nullable
    private static Activity getActivity(Context context) {
        // Walks down the wrapper chain because a view's context may be a ContextThemeWrapper or
        // similar around the activity; returns null once a non-wrapper base is reached without
        // finding an Activity, such as when the view was inflated from the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return A rounded int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixels(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Creates a bitmap with a solid colour.
     */
    public static Bitmap createImage(int width, int height, int color) {
        // Width and height must be positive, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * Converts a vector drawable into a drawable the older API levels can understand.
     *
     * @param drawableResId int pointing to the drawable resource.
     */
    public static Drawable getCompatVectorDrawable(Context context, @DrawableRes int drawableResId) {
        // A resource id of 0 is never valid, so it returns null instead of letting the resource
        // lookup throw.
        if (context == null || drawableResId == 0) {
            return null;
        }
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    /**
     * Create a bitmap from a layout resource.
     *
     * @param layoutResource The layout resource.
     * @param width          The width to draw.
     * @param height         The height to draw.
     * @return The bitmap of the layout.
     */
    public static Bitmap createBitmapFromLayout(Context context, @LayoutRes int layoutResource, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(width, height);
        frameLayout.setLayoutParams(containerLayoutParams);
        if (inflater != null) {
            inflater.inflate(layoutResource, frameLayout, true);
        }
        // Measuring with UNSPECIFIED lets children take their natural size; the explicit layout
        // call below then forces the container to exactly width by height, so anything larger than
        // that is clipped in the bitmap.
        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frameLayout.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Create a bitmap from a layout resource with a bitmap placed in its image placeholder.
     *
     * @param layoutResource The layout resource.
     * @param rounded        The bitmap to put in the image placeholder.
     * @param width          The width to draw.
     * @param height         The height to draw.
     * @param placeBgAlpha   The alpha of the image placeholder.
     * @return The bitmap of the layout.
     */
    public static Bitmap createBitmapFromLayout(Context context,
                                                @LayoutRes int layoutResource,
                                                Bitmap rounded,
                                                int width,
                                                int height,
                                                float placeBgAlpha) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(width, height);
        frameLayout.setLayoutParams(containerLayoutParams);
        if (inflater != null) {
            inflater.inflate(layoutResource, frameLayout, true);
        }
        // Throws a NullPointerException if the inflated layout has no view with this id, or if the
        // inflater was unavailable and nothing was inflated.
        ImageView scaledRoundedBitmap = frameLayout.findViewById(com.normetra.mobile.R.id.image_placeholder); // ImageView for the rounded icon
        scaledRoundedBitmap.setImageBitmap(rounded); // push in the ImageView
        scaledRoundedBitmap.setAlpha(placeBgAlpha);
        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frameLayout.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Create a bitmap form SVG or PNG.
     *
     * @param width    The width of the drawable
     * @param height   The height of the drawable
     * @param drawable The Drawable from which to create the Bitmap.
     * @return The bit map from the drawable
     */
    public static Bitmap createBitmapFromSVGDrawable(int width, int height, Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sets text on the view with the first case-insensitive match of linkText made a link in the
     * given colour.
     */
    public static void addLinkedText(Context context, TextView textView, CharSequence text, CharSequence linkText, View.OnClickListener onClickLink, @ColorRes int linkColor) {
        textView.setText(new SpannableStringBuilder(context, text).addLinkedText(textView, linkText, linkColor, onClickLink).build());
    }

    /**
     * Shows the keyboard for the given context.
     *
     * @param context The context
     */
    public static void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // showing may hide it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Hides the keyboard for the given context.
     *
     * @param context The context
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Check if no view has focus:
        Activity activity = getActivity(context);
        View currentFocusedView = activity != null ? activity.getCurrentFocus() : null;
        if (currentFocusedView != null) {
            IBinder windowToken = currentFocusedView.getWindowToken();
            if (windowToken != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }


    /**
     * Builds out a biometric prompt.
     *
     * @return The biometric prompt
     */
    public static BiometricPrompt.PromptInfo buildBiometricPrompt(Context context, int negativeButtonStringResId) {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(com.normetra.mobile.R.string.biometric_prompt_title))
                .setSubtitle(context.getString(com.normetra.mobile.R.string.biometric_prompt_subtitle))
                .setNegativeButtonText(context.getString(negativeButtonStringResId))
                .build();
    }

    /**
     * Get correct image resource for signal strength.
     *
     * @param signalStrength Signal strength
     * @return drawable resource id
     */
    public static int getWifiSignalDrawable(int signalStrength) {
        switch (signalStrength) {
            case 0:
                return com.normetra.mobile.R.drawable.ic_wifi_signal_0;
            case 1:
                return com.normetra.mobile.R.drawable.ic_wifi_signal_1;
            case 2:
                return com.normetra.mobile.R.drawable.ic_wifi_signal_2;
            case 3:
                return com.normetra.mobile.R.drawable.ic_wifi_signal_3;
            // Values outside 0 to 3, including negatives, show the zero-signal icon.
            default:
                return com.normetra.mobile.R.drawable.ic_wifi_signal_0;
        }
    }

    /**
     * Converts dp to pixels for the device
     *
     * @param dp The dp to convert
     * @return The dp as pixels
     */
    public static int convertDpToPixel(int dp){
        // Truncates instead of rounding, so it can be one pixel smaller than convertDpToPixels;
        // for example 3 dp at density 1.5 gives 4 here but 5 there. It also uses system metrics,
        // not a given context's.
        return (int) ((dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void scrollTo(ScrollView scrollView, SectionViewGroup section, long delay) {
        // The bottom is read when the posted action runs, not when it is posted, so layout changes
        // during the delay are reflected.
        scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, section.getBottom()), delay);
    }

    /**************************************************************************
     * DIALOG: the older dialog calls, served by DialogUtils' Material dialogs
     **************************************************************************/

    public static androidx.appcompat.app.AlertDialog.Builder getDialogBuilder(Context context) {
        return new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
    }

    public static androidx.appcompat.app.AlertDialog getCustomViewAlertDialog(Context context, View view) {
        return getDialogBuilder(context).setView(view).create();
    }

    public static androidx.appcompat.app.AlertDialog createBlockerDialog(Context context, @LayoutRes int layoutRes) {
        return DialogUtils.createBlockerDialog(context, layoutRes, false);
    }

    public static androidx.appcompat.app.AlertDialog showAndStyleDialog(androidx.appcompat.app.AlertDialog dialog) {
        DialogUtils.show(dialog);
        return dialog;
    }
}
