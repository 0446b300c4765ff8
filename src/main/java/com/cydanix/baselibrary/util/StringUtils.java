package com.cydanix.baselibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;

public class StringUtils {

    /**
     * Null or empty input gives "". Elements are joined in order, so {"a","b"} with "," gives
     * "a,b".
     */
    public static String join(String[] str, String spaceStr){
        if (str == null || str.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String s : str) {
            // A leading empty element leaves the buffer empty, so no separator is written before
            // the next one: {"","b"} with "," gives "b".
            if(sb.length() == 0) {
                sb.append(s);
            } else {
                sb.append(spaceStr).append(s);
            }
        }
        return sb.toString();
    }

    public static String join(ArrayList<String> str, String spaceStr){
        if (str == null || str.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String s : str) {
            if(sb.length() == 0) {
                sb.append(s);
            } else {
                sb.append(spaceStr).append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Returns false instead of throwing when the clipboard cannot be reached or written.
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
