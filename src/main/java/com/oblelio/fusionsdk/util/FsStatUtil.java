/*
 * Static getters that read from Build, the Context's package data, telephony, secure settings and
 * the network interfaces. The getters that can throw catch the exception, log a warning through
 * JyLog and return "" instead.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and package facts for the statistics fields; a value that Android refuses is "".
 */
public final class FsStatUtil {

	public static String getFacNo(Context context) {
		return Build.MANUFACTURER;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getDeviceInfo() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the device id needs the phone-state permission; a SecurityException is
			// caught below and gives "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			JyLog.w("imei: " + e.getMessage(), e);
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		// Settings may return null, which becomes "".
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The first IPv4 address that is not a loopback address.
	 */
	public static String getIpAddress(Context context) {
		try {
			// Interfaces and their addresses are walked in the order the system lists them, so
			// with several active networks that order decides the result. IPv6 addresses are
			// skipped, and no match or an exception gives "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			JyLog.w("ip: " + e.getMessage(), e);
		}
		return "";
	}

	public static String getAppName(Context context) {
		// The app label lookup is left to JyUtil, given this package's own name.
		return JyUtil.getAppName(context, context.getPackageName());
	}

	public static String getPackageVersion(Context context) {
		try {
			// Flags 0 asks for no extra package details; a null versionName becomes "", and a
			// failed lookup is caught and also gives "".
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (Exception e) {
			JyLog.w("version: " + e.getMessage(), e);
			return "";
		}
	}
}
