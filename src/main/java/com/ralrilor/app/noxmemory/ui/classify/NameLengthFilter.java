/*
 * Input filter that caps a text field at maxLength units, counting each character in the CJK range
 * U+4E00 to U+9FA5 as two and any other character as one. An insertion that would go over the cap
 * is shortened from its end until it fits.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本过滤
 * 最大长度，其中中文占2个字符
 */
public class NameLengthFilter implements InputFilter {

    public int maxLength;

    public NameLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //获取当前已输入的字符长度
        int destl = dest.toString().length();

        //获取当前已输入的中文字符因子长度
        destl += countChineseChars(dest.toString());

        //如果输入后大于最大字符长度

        if (destl + source.toString().length() + countChineseChars(source.toString()) > maxLength) {
            //只保留可以输入的部分
            String text = "";
            // Example with maxLength 12: existing text of five CJK characters weighs 10, and
            // inserting two CJK characters would make 14. At i=1 one character is kept, 10+2=12
            // fits, and that is returned. If even the empty prefix does not fit, the empty string
            // is returned and nothing is inserted.
            if (source.length() > 0) {
                //从末尾逐个去掉字符，直到长度符合要求
                int length = source.length() - 1;

                for (int i = length; i >= 0; i--) {
                    text = source.toString().substring(0, i);
                    int tempStrLength = text.length();
                    tempStrLength += countChineseChars(text);
                    if (tempStrLength + destl <= maxLength) {
                        return text;
                    }
                }
            }
            return text;

        }
        //在允许范围内则按照默认的输入
        return source;
    }

    public final int countChineseChars(String str) {
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }
}
