// Stand-in for QRGen's Android QRCode (net.glxn.qrgen:android, not served). A small working
// replacement that hands the encoding on to ZXing (com.google.zxing:core, served) and draws the
// matrix into a black-on-white Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * bitmap defaults the character set hint to UTF-8, turns a WriterException into
 * IllegalStateException, and takes its size from ZXing's matrix, which can exceed the asked size
 * (125 by 125 until withSize).
 */
public class QRCode {
    private final String text;
    private int width = 125;
    private int height = 125;
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

    protected QRCode(String text) {
        this.text = text;
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public QRCode withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public QRCode withHint(EncodeHintType hintType, Object value) {
        hints.put(hintType, value);
        return this;
    }

    public Bitmap bitmap() {
        hints.putIfAbsent(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalStateException("Failed to create QR image from text", e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
