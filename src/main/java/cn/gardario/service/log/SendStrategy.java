/*
 * Integer codes for upload scheduling that LogConfig stores and switches on.
 */
package cn.gardario.service.log;

public class SendStrategy {
	public static final int APP_START = 0;
	public static final int ONCE_A_DAY = 1;
	public static final int TIME_INTERVAL = 2;
}
