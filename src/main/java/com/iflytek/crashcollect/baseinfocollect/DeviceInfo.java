/*
 * Holds a serializable snapshot of device hardware and OS facts that BaseEnvironmentCollectImpl
 * builds once and copies into each crash record. toJSONObject and fromJson convert it to and from
 * JSON. secondsSinceBoot, cpuabi and rom are neither written nor read by that conversion, so a
 * round trip leaves them at their defaults.
 */
package com.iflytek.crashcollect.baseinfocollect;

import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements Serializable {

	private static final String TAG = "crashcollector_DeviceInfo";

	public DeviceInfo(String deviceImei, String deviceMac, int deviceApiLevel, long deviceMemoryTotal, String deviceName, boolean deviceRooted, String deviceSystemVersion, long inneralSpaceTotal, long sdcardSpaceTotal) {
		this.deviceImei = deviceImei;
		this.deviceMac = deviceMac;
		this.deviceApiLevel = deviceApiLevel;
		this.deviceMemoryTotal = deviceMemoryTotal;
		this.deviceName = deviceName;
		this.deviceRooted = deviceRooted;
		this.deviceSystemVersion = deviceSystemVersion;
		this.inneralSpaceTotal = inneralSpaceTotal;
		this.sdcardSpaceTotal = sdcardSpaceTotal;
	}

	public String deviceImei;
	public String deviceMac;
	public int deviceApiLevel;
	public long deviceMemoryTotal;
	public String deviceName;
	public boolean deviceRooted;
	public String deviceSystemVersion;
	public long inneralSpaceTotal;
	public long sdcardSpaceTotal;
	public String heapGrowthLimit;
	public String heapSize; // dalvik.vm.heapsize
	public long secondsSinceBoot;
	public String cpuabi;
	/**
	 * This field is volatile because the collector may fill it in later on an instance shared
	 * across threads.
	 */
	public volatile String rom;
	public long maxCpuFreq;
	public int sdcardType;

	@Override
	public String toString() {
		return toJson();
	}

	/**
	 * putOpt skips null values, so null strings are absent from the output. An exception partway
	 * through returns the object with the keys added so far.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try{
			json = new JSONObject();
			json.putOpt("deviceImei", deviceImei);
			json.putOpt("deviceMac", deviceMac);
			json.putOpt("deviceApiLevel", deviceApiLevel);
			json.putOpt("deviceMemoryTotal", deviceMemoryTotal);
			json.putOpt("deviceName", deviceName);
			json.putOpt("deviceRooted", deviceRooted);
			json.putOpt("deviceSystemVersion", deviceSystemVersion);
			json.putOpt("inneralSpaceTotal", inneralSpaceTotal);
			json.putOpt("sdcardSpaceTotal", sdcardSpaceTotal);
			json.putOpt("heapGrowthLimit", heapGrowthLimit);
			json.putOpt("heapSize", heapSize);
			json.putOpt("maxCpuFreq", maxCpuFreq);
			json.putOpt("sdcardType", sdcardType);
		}catch(Exception e){
			if(DebugLog.isEnabled()) DebugLog.logWarnWithException(TAG, "toJSONObject error", e);
		}

		return json;
	}
	
	/**
	 * Returns "" when conversion fails.
	 */
	public String toJson(){
		String json = "";
		try{
			json = toJSONObject().toString();
		}catch(Exception e){
			if(DebugLog.isEnabled()) DebugLog.logWarnWithException(TAG, "toJson error", e);
		}
		
		return json;
	}
	
	/**
	 * Returns null for null, empty or malformed input. Missing keys fall back to the opt defaults:
	 * "" for strings, 0 for numbers and false for booleans. A string omitted as null therefore
	 * comes back as "" rather than null.
	 */
	public static DeviceInfo fromJson(String json){
		DeviceInfo deviceInfo = null;
		if(TextUtils.isEmpty(json)){
			return deviceInfo;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String deviceImei = jsonObject.optString("deviceImei");
			String deviceMac = jsonObject.optString("deviceMac");
			int deviceApiLevel = jsonObject.optInt("deviceApiLevel");
			long deviceMemoryTotal = jsonObject.optLong("deviceMemoryTotal");
			String deviceName = jsonObject.optString("deviceName");
			boolean deviceRooted = jsonObject.optBoolean("deviceRooted");
			String deviceSystemVersion = jsonObject.optString("deviceSystemVersion");
			long inneralSpaceTotal = jsonObject.optLong("inneralSpaceTotal");
			long sdcardSpaceTotal = jsonObject.optLong("sdcardSpaceTotal");
			String heapGrowthLimit = jsonObject.optString("heapGrowthLimit");
			String heapSize = jsonObject.optString("heapSize");
			int sdcardType = jsonObject.optInt("sdcardType");
			long maxCpuFreq = jsonObject.optLong("maxCpuFreq");

			deviceInfo = new DeviceInfo(deviceImei, deviceMac, deviceApiLevel, deviceMemoryTotal, deviceName, deviceRooted, deviceSystemVersion, inneralSpaceTotal, sdcardSpaceTotal);
			deviceInfo.heapGrowthLimit = heapGrowthLimit;
			deviceInfo.heapSize = heapSize;
			deviceInfo.maxCpuFreq = maxCpuFreq;
			deviceInfo.sdcardType = sdcardType;
		} catch (JSONException e) {
			if(DebugLog.isEnabled()) DebugLog.logWarnWithException(TAG, "toJson error", e);
		}

		return deviceInfo;
	}
}
