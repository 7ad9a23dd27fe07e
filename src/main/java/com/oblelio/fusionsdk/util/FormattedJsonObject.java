package com.oblelio.fusionsdk.util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化json对象 .</br>
 * 
 */
public final class FormattedJsonObject extends JSONObject {
	@Override
	public JSONObject put(String key, double value) throws JSONException {
		// Doubles become two-decimal strings with a decimal point, e.g. 3.14159 gives "3.14".
		return super.put(key, String.format(Locale.US, "%.2f", value));
	}
}
