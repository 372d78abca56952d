/*
 * Stand-in for the bit.ly client library: asks the bit.ly shortening API (v3 shorten, text
 * answer) for the short form of a link. Without network the request throws, and the callers
 * fall back on their own.
 */
package android.trentino.marketing.external.bitly;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class BitlyAndroid {

	private static final String SHORTEN_URL = "http://api.bit.ly/v3/shorten";

	private static final int TIMEOUT = 15000;

	private final String login;
	private final String apiKey;

	public BitlyAndroid(String login, String apiKey) {
		this.login = login;
		this.apiKey = apiKey;
	}

	public String getShortUrl(String longUrl) throws IOException {
		URL url = new URL(SHORTEN_URL + "?format=txt&login=" + URLEncoder.encode(login, "UTF-8")
				+ "&apiKey=" + URLEncoder.encode(apiKey, "UTF-8")
				+ "&longUrl=" + URLEncoder.encode(longUrl, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("bit.ly answered " + conn.getResponseCode());
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String shortUrl = in.readLine();
			in.close();
			if (shortUrl == null || shortUrl.trim().length() == 0)
				throw new IOException("bit.ly gave no short url");
			return shortUrl.trim();
		} finally {
			conn.disconnect();
		}
	}
}
