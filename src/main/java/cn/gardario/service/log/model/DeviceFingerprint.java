package cn.gardario.service.log.model;

import cn.gardario.service.log.d.Md5;

public class DeviceFingerprint {
	/**
	 * MD5 of six fields concatenated in this order. appVersion and sdkVersion are left out. A null
	 * field contributes "null".
	 */
	protected String computeFingerprint() {
		return Md5.md5(deviceModel + buildId + macAddress + imei + osVersion
				+ packageName);
	}

	public String deviceModel;
	public String macAddress;
	public String imei;
	public String buildId;
	public String osVersion;
	public String packageName;
	public String appVersion;
	public String sdkVersion;
}
