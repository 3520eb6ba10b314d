package com.bramerel.frame.download;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a_2;
import com.loopj.android.http.c_2;

import util.AppLog;

public class RestClient {

	public static a_2 client = new a_2();
	
	/**
	 * Cancels the requests started with the given context.
	 */
	public static void cancelDownload(Context context) {
		client.b(context, true);
	}

	public static void downloadFile(Context context, String url, RequestParams params, c_2 response) {
		// Recreates the shared client if the public static field has been set to null.
		if (client == null) {
			client = new a_2();
			AppLog.log("null client");
		}
		
		// With a null context the request is dropped and response is never called.
		if(null != context)
			client.e(context, url, params, response);
	}
	
}
