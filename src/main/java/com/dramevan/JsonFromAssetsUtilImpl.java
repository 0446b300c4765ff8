/*
 * Reads a text file either from the app's assets by path or from res/raw by resource name, and
 * returns it as a string or as a parsed JsonObject. Each reader joins the lines with their line
 * breaks removed and catches every exception itself. Failures therefore show up only as an empty
 * or partial string, or as a null result, never as a thrown error. The instance is created lazily
 * on the first initialize call and shared after that.
 */
package com.dramevan;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JsonFromAssetsUtilImpl {
    /**
     * Shared instance, set by the first initialize call.
     */
    private static JsonFromAssetsUtilImpl jsonFromAssetsUtil;

    public static JsonFromAssetsUtilImpl initialize() {
        if (jsonFromAssetsUtil == null) jsonFromAssetsUtil = new JsonFromAssetsUtilImpl();
        return jsonFromAssetsUtil;
    }

    /**
     * @return String
     * des 获取字符串格式
     */
    public String getStringAssets(Context mContext, String fileName) {
        StringBuilder Result = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine drops line terminators, so a file containing "a", a newline and "b" reads
            // as "ab".
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a missing asset or a read error this returns whatever was appended before the
        // failure, often an empty string.
        return Result.toString();
    }

    /**
     * @return
     * @throws Exception
     * @des 读取asset目录下文件。
     */
    public JsonObject getJsonFromAssets(Context mContext, String filename) throws Exception {
        JsonObject data = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(filename));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();
            // Parsing happens inside the try, so invalid JSON or JSON that is not an object is
            // logged and null is returned.
            data = new JsonParser().parse(builder.toString()).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @return
     * @throws Exception
     * @des 读取res/raw目录下文件。
     */
    public JsonObject getJsonFromRaw(Context mContext, String filename) throws Exception {
        JsonObject data = null;
        try {
            // getIdentifier returns 0 for an unknown name, which makes openRawResource throw, and
            // the catch then yields null. The name has no extension, e.g. "config" for
            // res/raw/config.json.
            int id = mContext.getResources().getIdentifier(filename, "raw", mContext.getPackageName());
            InputStreamReader inputReader = new InputStreamReader(mContext.getResources().openRawResource(id));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String jsonstring = "";
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                jsonstring += line;
            }
            bufReader.close();
            data = new JsonParser().parse(jsonstring).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
