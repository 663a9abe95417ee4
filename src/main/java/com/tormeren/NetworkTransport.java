/*
 * Carries out a SecureRequest over HttpURLConnection. It copies the request headers, writes the
 * encrypted body and reads the status and headers. It then reads the whole response, decrypts it
 * and returns it as an HttpResponse. Any failure is rethrown unchanged through sneakyThrow, though
 * RequestExecutor declares no checked exceptions.
 */
package com.tormeren;

import android.net.TrafficStats;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworkTransport implements RequestExecutor
{

	@Override
	public HttpResponse execute(@NonNull SecureRequest request)
	{
		try
		{
			// This tags the socket traffic for TrafficStats accounting, keyed by the current
			// thread's hash code.
			TrafficStats.setThreadStatsTag(Thread.currentThread().hashCode());
			HttpURLConnection urlConnection = (HttpURLConnection)request.getUrl().openConnection();
			HashMap<String, String> headers = request.getHeaders();
			for (Map.Entry<String, String> header : headers.entrySet())
			{
				urlConnection.addRequestProperty(header.getKey(), header.getValue());
			}
			urlConnection.setRequestMethod(request.getMethod());
			urlConnection.setUseCaches(false);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);

			// The body is always encrypted and written, even when the request body is empty.
			byte[] requestBody = request.encrypt(request.getBody());
			urlConnection.getOutputStream().write(requestBody);
			urlConnection.getOutputStream().close();

			int statusCode = urlConnection.getResponseCode();

			Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
			HashMap<String, String> responseHeadersMap = new HashMap<String, String>();
			// getHeaderField returns the last value for a name, so a header that repeats keeps
			// only one value in the map.
			for (String h : responseHeaders.keySet())
				responseHeadersMap.put(h, urlConnection.getHeaderField(h));
			
			// HttpURLConnection throws IOException here for error statuses (400 and up). Those
			// responses reach the caller as exceptions, not as an HttpResponse.
			InputStream is = urlConnection.getInputStream();
			byte[] bytes;
			try
			{
				bytes = request.decrypt(readFully(is));
			}
			finally
			{
				if (null != is) is.close();
			}
			return new HttpResponse(bytes, statusCode, responseHeadersMap);
		}
		catch (Throwable t)
		{
			// This catches every Throwable, including Errors, and throws it again without
			// wrapping.
			throw sneakyThrow(t);
		}
	}

	private static byte[] readFully(InputStream in) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int bytesRead;
		// read returns -1 only at end of stream, and a zero-byte read just loops again.
		while ((bytesRead = in.read(chunk)) >= 0)
		{
			buffer.write(chunk, 0, bytesRead);
		}
		return buffer.toByteArray();
	}

	/**
	 * Rethrows any throwable, checked ones included, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so nothing is checked at run time. At the call site T is
		// inferred as RuntimeException, which lets a checked exception escape undeclared. The
		// return type lets callers write throw.
		throw (T) thrown;
	}
}
