package cn.gardario.service.log.d;

/**
 * Escapes text as the inside of a JSON string value, so that a hand-built row stays valid JSON.
 * Characters outside printable ASCII become \\uXXXX, so the row's bytes are the same in any charset.
 */
public class StringEncoder {

    public static String encode(String str) {
        // A null string gives an empty result, not the text null.
        if (str == null)
            return "";
        StringBuilder result = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"' || c == '\\') {
                result.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                result.append(String.format("\\u%04x", (int) c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
