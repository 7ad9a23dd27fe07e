/*
 * Loads the SDK's key-value configuration from the fssdk_config asset and serves it as strings.
 * setSdkConfig reads the asset bytes, decrypts them with DataCipher, parses the JSON and copies
 * every field of the first top-level object into sdkConfig. getSdkParam and the typed getters read
 * that map, and getSdkParam returns null while the map is unset. Only getPlatformTag loads the
 * config on demand, so other readers rely on setSdkConfig having been called first.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.content.res.AssetManager;

import com.oblelio.fusionsdk.util.DataCipher;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置文件读取类
 */
public class FusionConfigHelper {
	private static FusionConfigHelper instance = null;
	private HashMap sdkConfig = null;

	private FusionConfigHelper() {
	}

	public static FusionConfigHelper getInstance() {
		if (instance == null) {
			instance = new FusionConfigHelper();
		}
		return instance;
	}
	
	public boolean setSdkConfig(Context context) {
		boolean flag = false;
		
		byte[] configs = getBytesFromAssets(context, "fssdk_config");
		// A map already in place short-circuits to true without parsing the bytes just read.
		if(sdkConfig != null) {
			flag = true;
		}
		else if (configs == null) {
			flag = false;
		} 
		else {
			configs = DataCipher.decrypt(configs, "YOUR_CONFIG_KEY".getBytes());

			// The map exists before parsing; a parse error sets it back to null, so a later call
			// loads the asset again.
			sdkConfig = new HashMap();
			
			try {
				JSONObject jsonObject = new JSONObject(new String(configs));
				JSONArray ja = jsonObject.names();
				// When this branch or the one below logs an error, flag stays false but the empty
				// map remains assigned, so a later call returns true without rereading the asset.
				if(ja.length() == 0) {
					JyLog.e("SDK配置文件错误！内容为空！");
				}
				else {
					// Only the object under the first name returned by names() is read; any
					// further top-level entries are ignored.
					JSONObject config = jsonObject.getJSONObject(ja.getString(0));
					
					if (config != null) {
						Iterator<String> ki = config.keys();
						while (ki.hasNext()) {
							String key = ki.next();
							// optString stores every value as a string, so numbers and booleans
							// arrive in text form, e.g. 123 becomes "123".
							sdkConfig.put(key, config.optString(key));
						}
						flag = true;
					} 
					else {
						JyLog.e("SDK配置文件错误！配置项为空！");
					}
				}
			} catch (Exception e) {
				JyLog.e(e.getMessage(), e);
				sdkConfig = null;
			}
		}
		
		return flag;
	}
	
	public String getSdkName(){
		return this.getSdkParam("sdk_name");
	}

	/** 读取platformTag信息 **/
	public String getPlatformTag(Context context) {
		if (this.sdkConfig == null) {
			instance.setSdkConfig(context);
		}
		return this.getSdkParam("platform_tag");
	}
	
	
	/** 读取FS_APP_ID信息 **/
	public int getFsAppID() {
		String appId = this.getSdkParam("fs_app_id");
		// Throws NumberFormatException when fs_app_id is absent or not a decimal integer; "1001"
		// gives 1001.
		return Integer.valueOf(appId);
	}

	/** 读取FS_APP_KEY信息 **/
	public String getFsAppKey() {
		return this.getSdkParam("fs_app_key");
	}
	
	/** 改变config属性值 **/
	public void setSdkParam(String key,String value) {
		// Does nothing until a config is loaded; the key is stored unchanged, while getSdkParam
		// lowercases its lookup key.
		if (instance == null || this.sdkConfig == null) {
			return;
		}
		this.sdkConfig.put(key, value);
	}
	
	/** 读取config属性值 **/
	public String getSdkParam(String key) {
		if (instance == null || this.sdkConfig == null) {
			return null;
		}
		// Lowercasing means getSdkParam("SDK_NAME") finds the entry sdk_name, but an entry stored
		// with uppercase letters is never found.
		return (String) this.sdkConfig.get(key.toLowerCase());
	}
	
	/**
	 * Copies the whole asset through a 1024-byte buffer into memory and returns null on any
	 * failure, such as a missing file.
	 */
	public byte[] getBytesFromAssets(Context context, String fileName) {
		byte[] buf = null;
		BufferedInputStream bin = null;
		ByteArrayOutputStream out = null;
		try {
			AssetManager assetManager = context.getResources().getAssets();
			// 获取assets目录下的文件
			bin = new BufferedInputStream(assetManager.open(fileName));
			out = new ByteArrayOutputStream();
			buf = new byte[1024];
			int len;
			while (-1 != (len = bin.read(buf))) {
				out.write(buf, 0, len);
			}
			buf = out.toByteArray();
			bin.close();
			out.close();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
			JyLog.e("getBytesFromAssets error!!!!!! fileName = "+fileName);
			buf = null;
		}
		return buf;
	}


	/**
	 * Joins lines without separators, so a two-line file "a" and "b" yields "ab"; an empty asset
	 * gives "" and a failure gives null.
	 */
	public String getFromAssets(Context context, String fileName) {
		String Result = "";
		try {
			AssetManager assetManager = context.getResources().getAssets(); // 获得assets资源管理器
			InputStreamReader inputReader = new InputStreamReader(assetManager.open(fileName));// 使用IO流读取文件内容
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";

			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
			bufReader.close();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
			Result = null;
		}
		return Result;
	}
	
}
