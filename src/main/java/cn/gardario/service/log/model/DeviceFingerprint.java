package cn.gardario.service.log.model;

import cn.gardario.service.log.d.Md5;

public class DeviceFingerprint {
	/**
	 * MD5 of six fields concatenated in this order. networkType and channel are left out. A null
	 * field contributes "null".
	 */
	protected String computeFingerprint() {
		return Md5.md5(deviceId + appKey + sdkVersion + packageName + osName
				+ appVersion);
	}

	public String deviceId;
	public String sdkVersion;
	public String packageName;
	public String appKey;
	public String osName;
	public String appVersion;
	public String networkType;
	public String channel;
}
