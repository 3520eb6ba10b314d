/*
 * Keeps one shared AsyncHttpClient for GET downloads. Requests are tied to the caller's Context,
 * so cancelDownload can stop all requests started with that context.
 */
package com.bramerel.frame.download;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import util.AppLog;

public class RestClient {

	/**
	 * The field is public and non-final, so it can be replaced or nulled. downloadFile builds a
	 * new client when it finds null.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * Cancels the requests started with the given context.
	 */
	public static void cancelDownload(Context context) {
		// The true argument lets requests that are already running be interrupted, not only queued
		// ones.
		client.cancelRequests(context, true);
	}

	public static void downloadFile(Context context, String url, RequestParams params, AsyncHttpResponseHandler response) {
		if (client == null) {
			client = new AsyncHttpClient();
			AppLog.log("null client");
		}
		
		// With a null context, no request is made and the response handler is never called.
		if(null != context)
			client.get(context, url, params, response);
	}
	
}
