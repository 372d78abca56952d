package android.trentino.marketing.viewfactory;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A factory over a "key:value|key:value" text: each key, in the order of its first appearance,
 * with the values given for it.
 */
public abstract class StringParserViewFactory extends ViewFactory {
	protected LayoutInflater inflater;
	protected Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
	protected Iterator<String> keys;

	public StringParserViewFactory(LayoutInflater inflater, String txt) {
		this.inflater = inflater;
		StringTokenizer pipeTokenizer = new StringTokenizer(txt == null ? "" : txt, "|");
		while (pipeTokenizer.hasMoreTokens()) {
			String token = pipeTokenizer.nextToken();
			int colon = token.indexOf(':');
			String key = colon < 0 ? token : token.substring(0, colon);
			if (key.equals(""))
				continue;
			List<String> vals = map.get(key);
			if (vals == null) {
				vals = new ArrayList<String>();
				map.put(key, vals);
			}
			if (colon >= 0 && colon < token.length() - 1)
				vals.add(token.substring(colon + 1));
		}
		reset();
	}

	@Override
	public void reset() {
		keys = map.keySet().iterator();
	}

	@Override
	public boolean hasNext() {
		return keys.hasNext();
	}
}
