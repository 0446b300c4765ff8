/*
 * Joins strings with a separator and copies text to the system clipboard.
 */
package com.cydanix.baselibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;

public class StringUtils {

    public static String join(String[] str, String spaceStr){
        // A null or empty input gives an empty string, never a lone separator.
        if (str == null || str.length == 0) {
            return "";
        }
        // StringBuffer appends a null element or a null separator as the text null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            // The separator goes before every element but the first, empty ones too: {"","b"} with
            // "," gives ",b".
            if(i == 0) {
                sb.append(str[i]);
            } else {
                sb.append(spaceStr).append(str[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same joining rule as the array overload, applied to a list.
     */
    public static String join(ArrayList<String> str, String spaceStr){
        if (str == null || str.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.size(); i++) {
            if(i == 0) {
                sb.append(str.get(i));
            } else {
                sb.append(spaceStr).append(str.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Returns false if any exception is thrown while getting the clipboard service or setting the
     * clip, and true otherwise.
     */
    public static boolean copyStr(Context context,String copyStr){
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", copyStr));
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
