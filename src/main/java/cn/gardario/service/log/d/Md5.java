/*
 * Hashes a string with MD5 into a 32-character lowercase hex string. It returns an empty string
 * for null or empty input, or when the algorithm is missing.
 */
package cn.gardario.service.log.d;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        // Signum 1 reads the bytes as unsigned, so a leading 0x80 does not produce a negative
        // number.
        BigInteger bi = new BigInteger(1, buf);
        String result = bi.toString(16);
        // BigInteger drops leading zeros, so padding restores them: a digest starting 0x0a gives
        // 31 digits, which are padded back to 32.
        return String.format("%32s", result).replace(' ', '0');
    }

    public static String md5(String input) {
        if (input == null || input.length() == 0) return "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md.update(input.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
