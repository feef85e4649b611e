/*
 * Collects log text into an in-memory zip archive with a single entry, stamped with app and device
 * fields copied from AppInfo, DeviceInfo and VersionInfo when the object is built. A caller opens
 * the archive and writes strings or bytes until isFull reports that the uncompressed total has
 * passed the limit. It then takes the archive bytes, DES-encrypted with the channel as key, for
 * upload. The copied fields are snapshots, so those static holders must be filled before
 * construction.
 */
package cn.gardario.service.log.c;

import android.text.TextUtils;

import cn.gardario.service.log.VersionInfo;
import cn.gardario.service.log.model.DeviceFingerprint;
import cn.gardario.service.log.d.AppInfo;
import cn.gardario.service.log.d.DesCipher;
import cn.gardario.service.log.d.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressedLogData extends DeviceFingerprint {

    public long logId = 0;

    /**
     * The limit applies to uncompressed bytes written, not to the compressed buffer size.
     */
    private static final int MAX_SIZE = 1024 * 128;// 128kb

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    ZipOutputStream zipStream;

    ZipEntry zipEntry;

    /**
     * Counts uncompressed bytes written since the last open; isFull compares this count against
     * MAX_SIZE.
     */
    int written = 0;

    public CompressedLogData() {
        deviceId = DeviceInfo.deviceId;
        appKey = AppInfo.appKey;
        channel = AppInfo.channel;
        osName = DeviceInfo.osName;
        packageName = AppInfo.packageName;
        sdkVersion = VersionInfo.VERSION;
        appVersion = AppInfo.versionName;
    }

    public void open(){
        // Closing first finishes any previous archive before the buffer is reset, so a re-open
        // starts from empty bytes.
        close();
        buffer.reset();
        zipStream = new ZipOutputStream(buffer);
        zipEntry = new ZipEntry("log");
        written = 0;
        try {
            zipStream.putNextEntry(zipEntry);
        } catch (IOException e) {
            e.printStackTrace();
            close();
        }
    }

    public void close(){
        if (zipStream != null) {
            try {
                zipStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            zipStream = null;
        }
    }

    public int write(String str) {
        if (TextUtils.isEmpty(str))
            return 0;
        return write(str.getBytes());
    }

    public int write(byte[] data) {
        // Returns -1 when open was never called, when putting its entry failed, or after close has
        // run.
        if (zipStream == null) return -1;
        try {
            zipStream.write(data, 0, data.length);
            written += data.length;
            return data.length;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean isFull(){
        // The comparison is strict: exactly 131072 bytes is not full, while 131073 is.
        return written > MAX_SIZE;
    }

    /**
     * Reports the compressed bytes so far; the deflater may still hold data that only reaches the
     * buffer on close.
     */
    public int size(){
        return buffer.size();
    }

    /**
     * Only bytes already in the buffer are encrypted; ZipOutputStream writes its closing records
     * on close, so calling this before close yields a truncated archive.
     */
    public byte[] getEncryptedBytes() {
        return DesCipher.encryptBytes(buffer.toByteArray(), this.channel);
    }

}
