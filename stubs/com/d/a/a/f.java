// Stand-in for the response-handler base of the HTTP library the app was built with (kept only
// under its obfuscated name com.d.a.a, which no registry serves). send() makes one HTTP request on
// a background thread and hands the reply back on the sender's looper: its body to a() when the
// server answered 2xx, else to b() (null when no answer came).
package com.d.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class f {
	public void a(byte[] body) {
	}

	public void b(byte[] body) {
	}

	/** A GET when body is null, else a POST of body as JSON. */
	public final void send(final String url, final byte[] body) {
		final Handler sender = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				byte[] reply = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					if (body != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json");
						OutputStream out = connection.getOutputStream();
						out.write(body);
						out.close();
					}
					status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					if (in != null) {
						reply = in.readAllBytes();
						in.close();
					}
				} catch (IOException e) {
					status = 0;
				}
				final boolean ok = status / 100 == 2;
				final byte[] result = reply;
				sender.post(new Runnable() {
					@Override
					public void run() {
						if (ok)
							a(result);
						else
							b(result);
					}
				});
			}
		}).start();
	}
}
