/*
 * Tag strings placed in the tp field of each stored record.
 */
package cn.gardario.service.log.model;

public class LogTypes {
    public static final String TAG_SDK = "SDK";
    public static final String TAG_INSTALL = "INSTALL";
    public static final String TAG_DEV = "DEV";
    public static final String TAG_CHANNEL_ID = "CHANNILE_ID";
}
