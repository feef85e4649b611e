/*
 * Holds the SDK version string that LogService.getVersion returns; main prints it.
 */
package cn.gardario.service.log;

public class VersionInfo {
	public static final String VERSION = "1.5";

	public static void main(String[] args) {
		System.out.print(VERSION);
	}

}
