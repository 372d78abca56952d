package android.trentino.marketing.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * GET requests over one shared HTTP client.
 */
public class HttpRequest {

	private static HttpRequest instance;

	private final HttpClient client = HttpClients.createSystem();

	public static synchronized HttpRequest getInstance() {
		if (instance == null)
			instance = new HttpRequest();
		return instance;
	}

	/**
	 * @return the body of the answer
	 * @throws IOException when the request fails or the answer is not 200 OK
	 */
	public InputStream executeGETRequest(String url) throws IOException {
		HttpResponse response = client.execute(new HttpGet(url));
		byte[] body = EntityUtils.toByteArray(response.getEntity());
		if (response.getStatusLine().getStatusCode() != 200)
			throw new IOException(url + ": " + response.getStatusLine());
		return new ByteArrayInputStream(body);
	}
}
