/*
 * Retrofit callback that reads a raw response body as text, parses it as a JSON array and passes
 * the outcome to UpdateDataHelper's static notify methods. It passes no helper and no context, so
 * no listener is told. notifySuccess gets needUnobscureData false, so ad-id processing is skipped.
 */
package com.bramerel.frame.download;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import stream.StreamUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RawResponseCallback implements Callback<ResponseBody> {

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        UpdateDataHelper.notifyFailure(null, null, t);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String jsonRawDownloaded = StreamUtil.readStream(response.body().byteStream(), false);
            JSONArray json = null;
            try {
                json = new JSONArray(jsonRawDownloaded);
            } catch (JSONException e) {
                UpdateDataHelper.notifyFailure(null, null, e);
                return;
            }

            UpdateDataHelper.notifySuccess(null, null, json, false, 0);
        } else {
            // A non-2xx status lands here; a network error goes to onFailure instead.
            UpdateDataHelper.notifyFailure(null, null, new Throwable("Response -> failure"));
        }
    }

}
