/*
 * Decompresses a gzip byte array fully in memory, returning an empty array when the input can't be
 * read as gzip.
 */
package com.tormeren;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils
{

	/**
	 * Decompress the bytes
	 *
	 * @param data
	 *            bytes to decompress
	 * @return decompressed bytes
	 */
	public static byte[] gunzip(byte[] data)
	{
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		GZIPInputStream gzipis = null;
		try
		{
			bais = new ByteArrayInputStream(data);
			baos = new ByteArrayOutputStream();
			gzipis = new GZIPInputStream(bais);
			byte[] buf = new byte[1024];
			int len;
			while ((len = gzipis.read(buf)) != -1)
			{
				baos.write(buf, 0, len);
			}
			data = baos.toByteArray();
		}
		catch (IOException e)
		{
			// Bad or truncated input gives an empty array, not an exception.
			data = new byte[0];
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// gzipis is null when the GZIPInputStream constructor rejects the header. With
				// assertions off, the close throws a NullPointerException that is caught below.
				// The streams left open are in-memory only.
				assert gzipis != null;
				gzipis.close();
				baos.close();
				bais.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}

}
