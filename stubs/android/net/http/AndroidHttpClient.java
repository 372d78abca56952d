/*
 * Stand-in for android.net.http.AndroidHttpClient, which later Android versions no longer hold:
 * it hands each request on to the real Apache HttpClient.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public final class AndroidHttpClient {

	private final CloseableHttpClient client;

	private AndroidHttpClient(String userAgent) {
		// the path is sent as given, empty segments too, as Android's client did
		client = HttpClients.custom().setUserAgent(userAgent)
				.setDefaultRequestConfig(RequestConfig.custom().setNormalizeUri(false).build()).build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		// Android's client throws when called on the main thread; this stub sends requests from
		// any thread.
		return client.execute(request);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
