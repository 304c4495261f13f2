/*
 * Swaps the bytes of a string one for one using two equal-length tables, temp and key. Encryption
 * maps temp to key and decryption maps key back to temp, both through the same getMap lookup. Each
 * byte not found in the table is copied unchanged. When the map cannot be built or a step fails,
 * the methods print a trace and return the empty string instead of throwing.
 */
package mellavan.com.pointsexchange.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 换位加密与解密
 */

public class TranspositionEncryptDecrypt {

    public final static String key = "lC0FeA3K1g752GtSPqYaocTyEmBUhJwpRZVOf9dsNzuj4WQkiLxrbDvnXM8IH6";
    public final static String temp = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * 换位加密
     * @param context 需要处理的字符串
     * @return 换位后的
     */
    public static String transpositionEncrypt(String context) {
        Map<Object, Object> contextPassword = null;

        try {
            // If getMap throws, the map stays null, so the loop below fails on its first lookup
            // and the method returns the empty string.
            contextPassword = getMap(temp, key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String str = "";
        try {
            Byte b;
            byte[] text = context.getBytes();
            // This local array hides the static temp table inside the loop.
            byte[] temp = new byte[text.length];
            for (int a = 0; a < text.length; a++) {
                // text[a] is boxed to Byte, which matches the Byte keys that getMap stores. A byte
                // at index i of temp becomes the byte at index i of key.
                b = (Byte) contextPassword.get(text[a]);
                if (b != null)
                    temp[a] = b;
                else
                    temp[a] = text[a];
            }
            str = new String(temp);
        } catch (Exception e) {
            try {
                throw new Exception("换位加密解密异常");
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 换位解密
     * @param context 需要处理的字符串
     * @return 换位后的
     */
    public static String transpositionDecrypt(String context) {
        Map<Object, Object> contextPassword = null;
        try {
            // The arguments are swapped against transpositionEncrypt, so a key byte maps back to
            // the temp byte at the same index and undoes the encryption.
            contextPassword = getMap(key, temp);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String str = "";

        try {
            Byte b;
            // getBytes uses the platform default charset, so bytes from characters outside the
            // tables pass through unchanged.
            byte[] text = context.getBytes();
            byte[] temp = new byte[text.length];
            for (int a = 0; a < text.length; a++) {
                b = (Byte) contextPassword.get(text[a]);
                if (b != null)
                    temp[a] = b;
                else
                    temp[a] = text[a];
            }
            str = new String(temp);
        } catch (Exception e) {
            try {
                throw new Exception("换位加密解密异常");
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }

        return str;
    }


    /**
     * 获得密钥内容映射map
     *
     * @param temp 密钥内容需要一一对应
     * @param key  密钥内容一一对应的内容
     * @return 对应map
     */
    public static Map<Object, Object> getMap(String temp, String key) throws Exception {
        Map<Object, Object> mapPassword = new HashMap<Object, Object>();
        try {
            byte[] keyByte = key.getBytes();
            byte[] tempByte = temp.getBytes();
            int len = tempByte.length;
            // Tables of different lengths would leave some bytes with no partner.
            if (keyByte.length != tempByte.length)
                throw new Exception("密钥和原字符长度不一致！");
            for (int s = 0; s < len; s++) {
                mapPassword.put(tempByte[s], keyByte[s]);
            }
            // A repeated byte in the first argument overwrites an earlier entry, so the map
            // shrinks below len. For example, "AAB" gives two entries, not three.
            if (mapPassword.size() != len)
                throw new Exception("密钥内有重复字符！");
        } catch (Exception e) {
            // Every failure, including the two checks above, surfaces as this single message.
            throw new Exception("换位加密解密map生成异常");
        }
        return mapPassword;
    }

}
