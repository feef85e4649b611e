/*
 * Wraps DES encryption keyed by a string secret and adds hex conversion helpers. An instance
 * builds its key once from the secret bytes, and its encrypt and decrypt methods go through
 * uppercase hex strings. The static helpers create a fresh instance on every call, which rebuilds
 * the key each time. Failures are printed and become an empty string or a null array rather than
 * exceptions.
 */
package cn.gardario.service.log.d;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    SecretKey key;

    public DesCipher(String secret) {
        try {
            // DESKeySpec uses the first 8 bytes of the secret and throws if there are fewer; the
            // key then stays null and every later cipher init fails.
            DESKeySpec keySpec = new DESKeySpec(secret.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String src) {
        String result = "";
        try {
            // A null result from encryptBytes makes toHex throw, and the catch turns that into an
            // empty string.
            result = toHex(encryptBytes(src.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String decrypt(String msg) {
        String result = "";
        try {
            result = new String(decryptBytes(fromHex(msg.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private byte[] encryptBytes(byte[] messages) {
        byte[] result = null;
        try {
            // Plain "DES" takes the provider's default mode and padding, so the output is padded
            // up to a multiple of 8 bytes, for example 13 bytes become 16.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private byte[] decryptBytes(byte[] encryptData) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHex(byte[] buf) {
        String result = "";
        String unit;
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints as ff, not
            // ffffffff.
            unit = Integer.toHexString(buf[i] & 0xFF);
            if (unit.length() == 1) {
                result += "0" + unit;
            } else {
                result += unit;
            }
        }
        // Every byte gives exactly two digits, with 10 becoming 0a, so the result is twice the
        // input length.
        return result.toUpperCase();
    }

    public static byte[] fromHex(byte[] buf) {
        // Odd lengths are rejected because every byte needs two hex digits.
        if (buf.length % 2 != 0)
            throw new IllegalArgumentException("长度不是偶数");
        byte[] result = new byte[buf.length / 2];
        String nibble;
        for (int i = 0; i < buf.length; i += 2) {
            nibble = new String(buf, i, 2);
            // Two digits parse to a value from 0 to 255, and the cast keeps the low 8 bits, so FF
            // becomes -1.
            result[i / 2] = (byte) Integer.parseInt(nibble, 16);
        }
        return result;
    }

    public static String encrypt(String value, String secret) {
        return new DesCipher(secret).encrypt(value);
    }

    public static String decrypt(String msg, String secret) {
        return new DesCipher(secret).decrypt(msg);
    }

    public static byte[] encryptBytes(byte[] value, String secret) {
        return new DesCipher(secret).encryptBytes(value);
    }

    public static byte[] decryptBytes(byte[] msg, String secret) {
        return new DesCipher(secret).decryptBytes(msg);
    }

    /**
     * Round-trips a sample string through encrypt and decrypt and prints both results.
     */
    public static void selfTest(String[] args) {
        DesCipher cipher = new DesCipher("");
        String src = "中华人民共和国";
        String encrypted = cipher.encrypt(src);
        System.out.println(encrypted);
        String decrypted = cipher.decrypt(encrypted);
        System.out.println(decrypted);
    }

}
