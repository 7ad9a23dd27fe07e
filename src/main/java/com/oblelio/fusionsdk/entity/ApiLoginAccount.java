/*
 * Serializable account record: a name plus an optional detail map flattened into a JSON string,
 * filled only through the constructors.
 */
package com.oblelio.fusionsdk.entity;

import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.FormattedJsonObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class ApiLoginAccount implements Serializable {
	public String accountName = null;
	public String accountDetail = null;
	public ApiLoginAccount(){
	}
	public ApiLoginAccount(String accountName){
		this.accountName = accountName;
	}
	/**
	 * Each map entry goes into a FormattedJsonObject under its key, and the object's string form
	 * is kept; a null map, or a JSONException that is only logged, leaves accountDetail null.
	 */
	public ApiLoginAccount(String accountName, Map accountDetail){
		this.accountName = accountName;
		if(accountDetail != null){
			try {
				FormattedJsonObject jsonDetail = new FormattedJsonObject();
				Iterator<String> iter = accountDetail.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object value = accountDetail.get(key);
					jsonDetail.put(key, value);
				}
				this.accountDetail = jsonDetail.toString();
			} catch (JSONException e) {
				JyLog.e(e.getMessage(), e);
			}
		}

	}
}
