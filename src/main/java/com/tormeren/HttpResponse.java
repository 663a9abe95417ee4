/*
 * A plain holder for one response's body, status code and header map, filled in by its only
 * constructor.
 */
package com.tormeren;

import android.support.annotation.NonNull;

import java.util.HashMap;

public final class HttpResponse
{

	@NonNull public byte[] body = new byte[0];
	public int statusCode = 0;
	@NonNull private HashMap<String, String> headers = new HashMap<String, String>();


	public HttpResponse(@NonNull byte[] body, int statusCode, @NonNull HashMap<String, String> headers)
	{
		this.body = body;
		this.statusCode = statusCode;
		this.headers = headers;
	}
}
