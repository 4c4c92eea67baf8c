package com.normetra.mobile.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;
import com.normetra.mobile.tools.Crypto;
import com.normetra.mobile.utils.SharedPrefUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Class handling caching system for HD pictures based on DiskLruCache
 * Synchronize your viewholder(or another class) bitmap calls when using DiskLruImageCache
 * This will prevent multiple disk hits while the cache is being loaded.
 *
 * Usage:
 *
 * // initialize class
 * DiskLruImageCache diskCache = new DiskLruImageCache(context, crypto);
 *
 * // download/create your bitmap
 *              ...
 *
 * // save bitmaps once it is downloaded from server
 * diskCache.put(event.getEventId(), bitmap);
 *
 * // getSnapShotBitmap
 * diskCache.getBitmap(event.getEventId());
 */

public class DiskLruImageCache {

    /**
     * Opened once in the constructor; stays null if opening the folder throws, and put and
     * getBitmap then fail on first use.
     */
    private DiskLruCache mDiskCache;
    private final int DISK_CACHE_SIZE = 1024 * 1024 * 10;   // 10mb
    private final int IO_BUFFER_SIZE = 8*1024;              // 8 kb
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;
    private final String FOLDER_NAME = "thumbnails";
    private final int COMPRESS_QUALITY = 70;
    private Crypto mCrypto;
    private Context mContext;


    public DiskLruImageCache(Context context, Crypto crypto){
        try {
            mCrypto = crypto;
            mContext = context;
            // VALUE_COUNT of 1 means each key holds a single stream, which is why both read and
            // write use index 0.
            mDiskCache = DiskLruCache.open( getDiskCacheFolder(context),
                    APP_VERSION,
                    VALUE_COUNT,
                    DISK_CACHE_SIZE);
        } catch (IOException e) {
            Timber.e(e);
        }
    }


    private boolean writeBitmapToFile(Bitmap bitmap, DiskLruCache.Editor editor) {
        try (OutputStream out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE)){
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, arrayOutputStream);
            // The stored bytes are the IV and the encrypted JPEG, so anything reading the cache
            // folder directly sees ciphertext.
            byte[] encryptedRecord = mCrypto.encryptByteArray(arrayOutputStream.toByteArray(), SharedPrefUtils.getAESIv(mContext, "recorded_video_thumbnails_aes_iv"));
            out.write(encryptedRecord);
        } catch (final IOException e) {
            Timber.e(e, "writeBitmapToFile");
            return false;
        }
        return true;
    }

    private File getDiskCacheFolder(Context context) {
        return context.getDir(FOLDER_NAME, 0);
    }


    /**
     * Adds a new key-value mapping to the DiskCache.
     * @param key - SnapShot File name
     * @param bitmap - Ideally a BitmapFactory.decodeFile(File)
     */
    public void put(String key, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another editor holds this key, so a concurrent put is
            // silently dropped.
            editor = mDiskCache.edit(key);
            if (editor == null) {
                return;
            }

            // Commit only after a full write; on failure the editor is aborted so a half-written
            // entry never becomes readable.
            if (writeBitmapToFile(bitmap, editor)) {
                mDiskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            Timber.e(e);
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
                Timber.e(ignored);
            }
        }
    }


    /**
     * Reads and decrypts a cached bitmap.
     * @param key - SnapShot File name
     * @return Bitmap, or null if not cached
     */
    public Bitmap getBitmap(String key){

        Bitmap bitmap = null;
        try(DiskLruCache.Snapshot snapshot = mDiskCache.get(key);) {
            if (snapshot == null) {
                return null;
            }

            InputStream in = snapshot.getInputStream(0);

            // A null stream means decryption produced nothing, and getBitmap then returns null,
            // the same as a cache miss.
            InputStream decryptedInputStream = mCrypto.decryptByteArray(in, SharedPrefUtils.getAESIv(mContext, "recorded_video_thumbnails_aes_iv"));

            if (decryptedInputStream != null) {
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(decryptedInputStream, IO_BUFFER_SIZE));
            }
        } catch (IOException e){
            Timber.e(e);
        }
        return bitmap;
    }
}
