/*
 * Signing and request helpers: SHA-1 digests as uppercase hex, a parameter-map signature, a
 * charset re-decoder, random UUIDs and a URL builder. The map signature sorts the keys, drops
 * excluded ones and wraps the joined key=value pairs in the token before hashing. Both sides must
 * sort and exclude keys the same way for the signatures to match. Hashing errors are printed and
 * give an empty string.
 */
package cn.gardario.service.log.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @description 提供与平台进行通信过程中相关的签名方法或工具
 */
public class SignUtil {

    public static String sign(Map<String, String> oriMap, String token) {
        return sign(oriMap, null, token);
    }

    public static String sign(Map<String, String> oriMap, List<String> excludeList, String token) {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            // Copying the keys lets excluded ones be removed without changing the caller's map.
            List<String> params = new ArrayList<String>(oriMap.size());
            params.addAll(oriMap.keySet());
            if (excludeList != null && excludeList.size() > 0) {
                for (String field : excludeList) {
                    params.remove(field);
                }
            }
            // Natural String order makes the signature independent of the map's iteration order.
            Collections.sort(params);
            sb.append(token).append("&");
            for (String key : params) {
                // Every pair, including the last, ends with &, so with token t and map {b=2, a=1}
                // the hashed text is t&a=1&b=2&t.
                sb.append(key).append("=").append(oriMap.get(key)).append("&");
            }
            sb.append(token);

            byte[] sha1 = sha1Bytes(sb.toString());

            result = toHex(sha1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String sha1(String content) {
        String result = "";
        try {
            result = toHex(sha1Bytes(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转换编码
     */
    public static String convertCharset(String value, String charset) {
        try {
            // Encodes the value in the given charset, then decodes those bytes as UTF-8; an
            // unknown charset name becomes IllegalArgumentException.
            return new String(value.getBytes(charset), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] sha1Bytes(String content) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // Hashing UTF-8 bytes gives the same digest on every platform, unlike the default charset
        // used in Md5.
        return md.digest(content.getBytes("UTF-8"));
    }

    private static String toHex(byte msgBytes[]) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < msgBytes.length; i++) {
            String hex = Integer.toHexString(msgBytes[i] & 0xFF);
            // Single digits are padded, so byte 5 becomes 05 and every byte yields two characters.
            if (hex.length() == 1) {
                result.append("0");
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    public static String buildUrl(String baseUrl, Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("?");
        String separator = "";
        // Parameters follow the map's iteration order; only values are URL-encoded, while keys are
        // appended as they are.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            sb.append(separator);
            sb.append(entry.getKey());
            sb.append("=");
            try {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("");
            }
            // The separator becomes & only after the first pair, so the map {a=x y} gives
            // base?a=x+y, and an empty map gives just base?.
            separator = "&";
        }
        return sb.toString();
    }

}
