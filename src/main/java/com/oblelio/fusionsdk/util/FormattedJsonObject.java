package com.oblelio.fusionsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化json对象 .</br>
 * 
 */
public final class FormattedJsonObject extends JSONObject {
	@Override
	public JSONObject put(String key, double value) throws JSONException {
		// Doubles become two-decimal strings in the default locale, e.g. 3.14159 gives "3.14".
		return super.put(key, String.format("%.2f", value));
	}
}
