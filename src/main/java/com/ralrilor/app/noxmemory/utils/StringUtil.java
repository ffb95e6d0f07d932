/*
 * Small string helpers: resource lookup, parsing a string resource as HTML, lower-case hex MD5,
 * and whitespace stripping.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static Spanned getHtmlStr(Context context, int resId) {
        return Html.fromHtml(context.getString(resId));
    }

    /**
     * 根据key得到md5密文
     */
    public static String getMd5(String key) {
        // Each digest byte becomes two lower-case hex chars, high nibble first, so MD5's 16 bytes
        // give 32 chars; e.g. byte 0xAB (-85) gives >>> 4 & 0xf = 10 → 'a' and & 0xf = 11 → 'b'.
        // The key is encoded with the platform default charset, and a null key throws inside the
        // try, so null is returned.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // 关联算法
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            // 更新摘要
            mdTemp.update(key.getBytes());
            // 完成哈希值的计算
            byte[] md = mdTemp.digest();
            // 进行字符串转换
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去掉字符串中的空格、回车、换行符、制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches empty runs, so replaceAll removes every whitespace character: "a
            // b\n" becomes "ab". Null input yields "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
