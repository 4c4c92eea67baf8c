package com.normetra.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The placeholder art loads the way its callers read it: bitmap, font and animation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pngPlaceholderDecodesAsBitmap() {
        // MJPGPlayerSurface decodes this one with BitmapFactory while no frame has arrived.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mjpeg_placeholder);
        assertNotNull(bitmap);
        assertTrue(bitmap.getWidth() > 0);
        Drawable drawable = context.getDrawable(R.drawable.ic_alert);
        assertNotNull(drawable);
        assertTrue(drawable.getIntrinsicWidth() > 0);
    }

    @Test
    public void glanceFontLoads() {
        // GlanceText draws widget text with this font.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.simpli_sans_regular);
        assertNotNull(typeface);
    }

    @Test
    public void loadingBackgroundIsAnAnimationList() {
        // VideoLoadingView casts its background to AnimationDrawable.
        Drawable drawable = context.getDrawable(R.drawable.event_card_loading_animation);
        assertTrue(drawable instanceof AnimationDrawable);
        assertEquals(2, ((AnimationDrawable) drawable).getNumberOfFrames());
    }
}
