/*
 * AsyncTask that extracts a downloaded archive on a background thread and gives the list of
 * extracted files to a callback on the main thread. setCallbackListener and setCancel must be
 * called before execute, because doInBackground reads cancelFlag and onPostExecute reads callback.
 * The params are positional: zip path, target directory, folder name, then an optional extension
 * and an optional Boolean that turns on the password.
 */
package com.bramerel.frame.download;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import archive.UnzipException;

import unzip.ZipUnpacker;

import util.AppUtils;

public class UnpackZipAsync extends AsyncTask<Object, Void, List<String>> {
	
	public interface UnpackZipCallback {
		public void onUnpackSuccess(List<String> unzippedFile);
		public void onUnpackFailure();
	}

	public UnpackZipCallback callback;
	/**
	 * Stays null unless setCancel is called, and is handed to the unzipper as it stands.
	 */
	public AtomicBoolean cancelFlag;
	
	@Override
	public List<String> doInBackground(Object... params) {
		String downloadedFileZipPath = (String) params[0];
		String unzipDirPath = (String) params[1];
		// The unzip directory and the folder name are joined with no separator. The directory path
		// must therefore end with one: "/data/x/" plus "pack" gives "/data/x/pack".
		String unzippedFolder = (String) params[2];
		String extension = null;
		if(params.length > 3) {
			extension = (String) params[3];
		}		
		
		boolean usePass = false;
		if(params.length > 4) {
			// The fifth param must be a Boolean, or this cast throws.
			usePass = (Boolean) params[4];
		}		
		
		List<String> extracedZipFiles = null;
		try {
			// A null or empty extension falls back to ".io", the extension used for downloaded zip
			// files.
			if(AppUtils.isEmpty(extension)) extension = DownloadConfigs.DOWNLOAD_ZIP_FILE_EXTENSION; 
			
			extracedZipFiles = ZipUnpacker.unzip(downloadedFileZipPath, unzipDirPath, new File(unzipDirPath + unzippedFolder), cancelFlag, extension, usePass, true);
		} catch (UnzipException e) {
			e.printStackTrace();
		}		
		return extracedZipFiles;
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();		
	}
	
	@Override
	public void onPostExecute(List<String> result) {
		super.onPostExecute(result);
		// With no callback set, the result is dropped silently.
		if(callback != null) {
			if(result == null) {
				callback.onUnpackFailure();
			} else 
				callback.onUnpackSuccess(result);
		}
	}
	
	/**
	 * Set Callback listener
	 */
	public void setCallbackListener(UnpackZipCallback callback) {
		this.callback = callback;
	}

	/**
	 * Sets the cancel flag passed to the unzipper.
	 */
	public void setCancel(AtomicBoolean mNeedStop) {
		this.cancelFlag = mNeedStop;
	}	
}
