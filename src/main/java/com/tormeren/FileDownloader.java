/*
 * Downloads a URL with a blocking GET and streams the response into a file. It returns true only
 * when the status is 200 and the copy finishes without an exception.
 */
package com.tormeren;

import android.support.annotation.WorkerThread;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader
{

	@WorkerThread
	public static boolean downloadFile(String fileUrl, String filePath)
	{

		// BUFFER_SIZE sizes the BufferedInputStream, and the copy loop reads through a separate 1
		// KB array. Both timeouts are in milliseconds.
		int BUFFER_SIZE = 8192;
		int READ_TIMEOUT = 5000;
		int CONNECTION_TIMEOUT = 5000;
		boolean responseValue = false;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{

			URL url = new URL(fileUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
			httpURLConnection.setReadTimeout(READ_TIMEOUT);

			// inject properties to defeat caching
			httpURLConnection.setUseCaches(false);
			// Response caching is turned off, so each call fetches fresh from the server.
			httpURLConnection.setDefaultUseCaches(false);

			// Any status other than 200 returns false before the output file is opened, so no file
			// is created.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				responseValue = true;
			}
			else
			{
				// Returning here still runs the finally block, where both streams are still null.
				return false;
			}

			inputStream = new BufferedInputStream(httpURLConnection.getInputStream(), BUFFER_SIZE);
			outputStream = new FileOutputStream(filePath);
			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			while ((bufferLength = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, bufferLength);
			}
			outputStream.flush();
		}
		catch (Exception e)
		{
			// Any exception, including a failed read partway through, makes the result false.
			// Bytes already written stay in the file at filePath.
			responseValue = false;
		}
		finally
		{
			try
			{
				if (inputStream != null)
					inputStream.close();
			}
			catch (IOException ignored)
			{
			}
			try
			{
				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
			}
		}
		return responseValue;
	}
}
