/*
 * Wraps an HTTP entity with a gzip-compressed body so that readers get the inflated bytes.
 */
package com.torletor.leaderboard2.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wrapper for gzipped responses
 */
public final class GzipHttpEntity extends HttpEntityWrapper
{
	public GzipHttpEntity(HttpEntity wrapped)
	{
		super(wrapped);
	}

	@Override
	public final InputStream getContent() throws IOException,
			IllegalStateException {
		// Each call wraps the inner entity's stream in a new GZIPInputStream.
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public final long getContentLength() {
		// -1 means the length is unknown, since the inflated size differs from the compressed one.
		return -1;
	}
}
