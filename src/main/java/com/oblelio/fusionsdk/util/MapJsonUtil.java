/*
 * Converts between maps and text: a HashMap becomes a URL query string, and a JSON object string
 * becomes a flat HashMap of its top-level keys. Both methods log exceptions instead of throwing
 * them.
 */
package com.oblelio.fusionsdk.util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * json和map的转换处理. </br>
 * 
 */
public final class MapJsonUtil {

	/**
	 * HashMap转url参数.</br>
	 * 
	 * @param paramMap
	 * @param charset 编码
	 * @return URL参数
	 */
	public static StringBuffer toUrlParams(final HashMap paramMap, String charset) {
		StringBuffer url = new StringBuffer();
		try {
			logMap(paramMap);
			Set<Map.Entry<String, Object>> paramEntrySet = paramMap.entrySet();
			for (Map.Entry<String, Object> paramEntry : paramEntrySet) {
				// Only values are URL-encoded; keys are appended as they are. A null value throws
				// here, and the catch returns the buffer built so far.
				String value = URLEncoder.encode(paramEntry.getValue().toString(), charset);
				url.append(paramEntry.getKey()).append("=").append(value)
						.append("&");
			}
			// Drops the trailing '&' from the loop, e.g. {a=1, b=2} builds "a=1&b=2&" and becomes
			// "a=1&b=2"; pair order follows HashMap iteration.
			if (paramMap.size() > 0) {
				url.deleteCharAt(url.length() - 1);
			}
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
		return url;
	}

	private static void logMap(final HashMap paramMap)
	{
		Set<Map.Entry<String, Object>> paramEntrySet = paramMap.entrySet();
		for (Map.Entry<String, Object> paramEntry : paramEntrySet) {
			JyLog.i("key=" + paramEntry.getKey() + ",val=" + paramEntry.getValue());
		}
	}

	/**
	 * JSON字符串转Map对象.</br>
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static HashMap<String, Object> jsonToMap(final String jsonStr)
	{
		HashMap<String, Object> paramMap = null;
		try
		{
			JSONObject jsonParams=new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonParams.keys();
			paramMap = new HashMap();
			while (keyIter.hasNext())
			{
				String key = keyIter.next();
				// Values keep their org.json types, so nested objects and arrays stay JSONObject
				// and JSONArray.
				paramMap.put(key, jsonParams.get(key));
			}
		}
		catch(Exception ex)
		{
			JyLog.e("jsonStr="+jsonStr);
			JyLog.e("getMapForJson:" + ex.getMessage(), ex);
			// Invalid JSON gives null, while "{}" gives an empty map.
			paramMap = null;
		}
		return paramMap;
	}

}
