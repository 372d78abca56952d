package android.trentino.marketing.sharing.connector.twitter;

import java.net.URLDecoder;

/**
 * Reads the parameters of a query string such as "a=1&b=2".
 */
public class QueryStringParser {

	private String query;

	public QueryStringParser(String query) {
		this.query = query;
	}

	/** The decoded value of the first parameter with this name, or null. */
	@SuppressWarnings("deprecation")
	public String getQueryParamValue(String name) {
		for (String param : query.split("&")) {
			String[] pair = param.split("=", 2);
			if (pair[0].equals(name))
				return pair.length > 1 ? URLDecoder.decode(pair[1]) : "";
		}
		return null;
	}
}
