/*
 * Downloads a URL into a file taken from the FileCache on a background AsyncTask and reports the
 * start, percentage progress, and success or failure to a listener. onPreExecute signals the
 * start, doInBackground runs download, publishProgress drives onProgressUpdate, and onPostExecute
 * picks the finish or failure callback from download's boolean. The URL and file name come from
 * the constructor, not from the execute arguments.
 */
package com.normetra.mobile.network;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.cache.FileCache;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends AsyncTask<String, Integer, Boolean> {
    private final String TAG = getClass().getSimpleName();

    private final FileCache fileCache;
	private DownloadFileListener downloadFileListener;
	private String downloadUrlString, filename;

	public interface DownloadFileListener {
        void onDownloadProgressUpdate(Integer integer);
        void onFinishDownload(String filename);
        void onDownloadFailed();
        void onPreDownload();
    }

	public DownloadFile(FileCache fileCache, String filename, String downloadUrl, DownloadFileListener downloadFileListener) {
        this.fileCache = fileCache;
		this.filename = filename;
		downloadUrlString = downloadUrl;
		this.downloadFileListener = downloadFileListener;
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		super.onProgressUpdate(values);
		Log.v(TAG, "Progress: " + values[0] + " -> " + filename);
		downloadFileListener.onDownloadProgressUpdate(values[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.v(TAG, "Start: " + downloadUrlString + " -> " + filename);
		downloadFileListener.onPreDownload();
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		return download(filename, downloadUrlString);
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);
		if (success) {
			Log.d(TAG, "Download Finished: " + downloadUrlString + " -> " + filename);
			downloadFileListener.onFinishDownload(filename);
        } else {
			Log.e(TAG, "Download Failed: " + downloadUrlString);
			downloadFileListener.onDownloadFailed();
		}
	}

	private boolean download(final String filename, final String downloadUrlString) {
		InputStream is = null;
		FileOutputStream fos = null;
		File outputFile = null;
		try {
			URL url = new URL(downloadUrlString);

			/* Open a connection to that URL. */
			URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			// The length is read from this instrumented connection, while the bytes come from a
			// separate stream opened on the same URL below.
			Log.i(TAG, "Content-Length: " + ucon.getContentLength());
			// The length is -1 when the server sends no Content-Length, so no percentage is
			// published then.
			int lengthOfFile = ucon.getContentLength();

			is = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));

			outputFile = fileCache.getFile(filename);

			fos = new FileOutputStream(outputFile);

			byte data[] = new byte[1024];
			// A long running total keeps total * 100 from overflowing an int on large files; for
			// example, 512 bytes of 2048 publishes 512 * 100 / 2048 = 25.
			long total = 0;
			int count = 0;
			while ((count = is.read(data)) != -1) {
				// a cancelled download stops early but still closes the file and reports success
				if (isCancelled()) {
					break;
				}
				total += count;
				if (lengthOfFile > 0) {
					publishProgress((int) (total * 100 / lengthOfFile));
				}
				// Each chunk is counted and its progress published before it is written, and only
				// count bytes of the 1024-byte buffer are written.
				fos.write(data, 0, count);
			}
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// An exception mid-copy closes the output stream and removes the partial file from the cache.
			if (fos != null) {
				// Only reached once the output file was opened, so outputFile is set here; a
				// failure before that, such as in getFile, just returns false.
				closeQuietly(fos);
				outputFile.delete();
			}
			return false;
		} finally {
			// The input stream is closed on both the success and the failure path.
			closeQuietly(is);
		}

		return true;
	}

	/**
	 * Closes a stream, ignoring a null argument and any IOException from close.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
