/*
 * Small stream helpers. readToString decodes a stream with the platform default charset by way of
 * copy. copy moves 4096-char chunks until end of stream and returns the number of chars copied.
 * closeQuietly closes any Closeable and ignores both null and any exception.
 */
package com.allefen.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class IoUtils {

	/**
	 * Reads the contents of the given {@link InputStream} into a string, using
	 * the default charset.
	 */
	public static String readToString(InputStream in) throws IOException {
		// The stream is not closed here, so closing it stays with the caller.
		Reader reader = new InputStreamReader(in);
		StringWriter writer = new StringWriter();

		IoUtils.copy(reader, writer);

		return writer.toString();
	}

	public static long copy(Reader in, Writer out) throws IOException {
		char[] buffer = new char[4096];
		long count = 0;
		int n = 0;

		while (-1 != (n = in.read(buffer))) {
			out.write(buffer, 0, n);
			count += n;
		}

		return count;
	}

	public static void closeQuietly(Closeable closeable) {
		if (null != closeable) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}
}
