package com.normetra.mobile.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Helper methods dealing with the clipboard.
 */
public class ClipboardUtils {

    /**
     * Copies the text to the clipboard, with the given label for the text.
     *
     * @return True if able to copy to the clipboard.
     */
    public static boolean copy(Context context, CharSequence label, CharSequence text) {
        // Uses the application context so no activity is held by the clipboard service.
        context = context.getApplicationContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * Returns the text contained in the clipboard.
     *
     * @return Text from the clipboard, null if no text.
     */
    public static CharSequence paste(Context context) {
        context = context.getApplicationContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();  // Gets the primary clip data.
            // An empty or missing clip returns null, the same as no clipboard service.
            if (clipData == null || clipData.getItemCount() == 0) {
                return null;
            }
            ClipData.Item item = clipData.getItemAt(0);  // Gets the first data item in the clip.

            // Only the first item is read; non-text content is converted to text where possible.
            return item.coerceToText(context);
        }
        return null;
    }

}
