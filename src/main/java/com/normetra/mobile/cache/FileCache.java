package com.normetra.mobile.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.normetra.mobile.core.utils.FileCacheInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class FileCache implements FileCacheInterface {

    public interface OnBitmapDrawableCallback {
        void getBitmapDrawable(BitmapDrawable drawable);
    }

    private File cacheDir;
    private final String CACHE_DIR_NAME = "sscache";
    private static final int REQUIRED_IMAGE_SIZE = 70;
    private WeakReference<Context> mWeakRefContext;

    public FileCache(Context context){
        initCacheDir(context);
    }

    /**
     * Only this constructor sets the weak context; asyncGetLarge on an instance built with a plain
     * Context would dereference a null reference.
     */
    public FileCache(WeakReference<Context> weakRef){
        mWeakRefContext = weakRef;
        Context context = mWeakRefContext.get();
        initCacheDir(context);
    }

    /**
     * init cache directory
     * @param context the context related
     */
    private void initCacheDir(Context context){
        // With no context cacheDir stays null, and getFile, clear and deleteFile then fail on
        // null.
        if (context == null)
            return;
        cacheDir=new File(context.getCacheDir(), CACHE_DIR_NAME);
        if(!cacheDir.mkdirs()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * write the bitmap to the cache as JPEG
     * @param key the key related
     * @param bitmap the bitmap related
     */
    @Override
    public void put(String key, Bitmap bitmap){
        Timber.v("put key: %s", key);
        FileOutputStream fos = null;
        File f = getFile(key);
        try {
            fos = new FileOutputStream(f);
            // Stored at full quality with no encryption, unlike the thumbnail disk cache.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    @Override
    public Bitmap get(String key) {
        File f = getFile(key);
        return BitmapFactory.decodeFile(f.getPath());
    }


    /**
     * get large bitmap async
     * @param key the key related
     * @param width the width related
     * @param height the height related
     */
    public void  asyncGetLarge(String key, final int width, final int height, OnBitmapDrawableCallback callback){
        // The constructor's parameters are declared height first, so height is passed before
        // width.
        final DecodeFileAsyncTask asyncTask = new DecodeFileAsyncTask(key, height, width, mWeakRefContext, callback);
        asyncTask.execute();
    }


    private class DecodeFileAsyncTask extends AsyncTask<Void, Void, BitmapDrawable> {

        private final String mKey;
        private int mHeight;
        private int mWidth;
        private final OnBitmapDrawableCallback mCallback;
        private final WeakReference<Context> mWeakRefContext;

        public DecodeFileAsyncTask(String key, int height, int width, WeakReference<Context> weakRef, OnBitmapDrawableCallback callback){
            mKey = key;
            mHeight = height;
            mWidth = width;
            mCallback = callback;
            mWeakRefContext = weakRef;
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {

            BitmapDrawable drawable = null;
            Context context = mWeakRefContext.get();
            // Returning null still reaches onPostExecute, so the callback is told of a missing
            // image with a null drawable.
            if (mKey == null || mCallback == null || context == null)
                return null;

            File f = getFile(mKey);

            // A zero or negative size would give an invalid scaled bitmap, so 800x450 is used
            // instead.
            if(mHeight<1 || mWidth<1){
                //set default value
                mHeight=450;
                mWidth=800;
            }

            //decode file
            Bitmap b = decodeFile(f, mHeight, mWidth);
            if (b == null || b.isRecycled())
                return null;

            //scale the bitmap
            Bitmap bScaled = Bitmap.createScaledBitmap(b, mWidth, mHeight, true);
            if(bScaled != null && !bScaled.isRecycled()){
                drawable=new BitmapDrawable(context.getResources(), bScaled);
            }

            return drawable;
        }


        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            if (mCallback != null ){
                mCallback.getBitmapDrawable(drawable);
            }else {
                Timber.e("no bitmap drawable or callback...");
            }
        }
    }




    /**
     * remove all files in the cache directory, this method should be called in a background thread
     */
    public void clear(){
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for(File f:files)
                f.delete();
        }
    }


    public File getFile(String key){
        // Files are named by the key's hashCode, so two keys with the same hash share one file and
        // overwrite each other.
        String filename=String.valueOf(key.hashCode());
        return new File(cacheDir, filename);
    }

    /**
     * remove the file which name is fileName
     * @param fileName the name related
     * @return the result of removing
     */
    public boolean deleteFile(String fileName){
        // fileName is compared to the on-disk name, which is the key's hash string rather than the
        // key itself.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return false;
        }else {
            for(File f:files) {
                if (fileName.equals(f.getName())) {
                    return f.delete();
                }
            }
            return false;
        }
    }


    /**
     * decode file into bitmap
     * @param f the file related
     * @param height the height related
     * @param width the width related
     * @return bitmap
     */
    private Bitmap decodeFile(File f, int height, int width){
        Bitmap bitmap = null;
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale = 1;
            // Halves until the next halving would fall below the target. Example: 3200x1800 toward
            // 800x450 gives scale 4 (1600x900, then 800x450).
            while(true){
                if(width_tmp/2 < width || height_tmp/2 < height) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize shrinks the decode by the found power of two, so the bitmap loaded into
            // memory stays near the requested size.
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();

        } catch (FileNotFoundException e) {
            Timber.i("File not found in storage");
        }catch (IOException e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }


    /**
     * get file path using key
     * @param key the key related
     * @return filepath
     */
    @Override
    public String getFilePath(String key) {
        String filename=String.valueOf(key.hashCode());
        File file = new File(cacheDir, filename);
        // A missing file has length 0, so null covers both an absent entry and an empty file.
        if (file.length() > 0) {
            return file.getPath();
        }
        else
            return null;
    }
}
