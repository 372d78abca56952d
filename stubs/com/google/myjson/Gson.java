/*
 * Stand-in for the repackaged Gson (com.google.myjson) that the app was built with: hands each
 * call on to the real Gson (com.google.code.gson).
 */
package com.google.myjson;

import java.io.Reader;

public class Gson {

	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	public <T> T fromJson(Reader json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
