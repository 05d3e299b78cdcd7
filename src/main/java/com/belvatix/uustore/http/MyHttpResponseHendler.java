/*
 * Base JSON response handler tied to the requesting activity. Success is ignored unless a subclass
 * overrides onSuccess. Both failure forms, one with a JSON error body and one with a text body,
 * log the status and the exception under the activity's simple class name.
 */
package com.belvatix.uustore.http;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 请求回调, made with the screen that sent the request; failures are logged under its name.
 */
public class MyHttpResponseHendler extends JsonHttpResponseHandler {

	private Activity activity;

	public MyHttpResponseHendler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.e(activity.getClass().getSimpleName(), "request failed: " + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e(activity.getClass().getSimpleName(), "request failed: " + statusCode + " " + responseString, throwable);
	}
}
