/*
 * Gson helpers sharing one Gson instance: maps and objects are turned into JSON text, and a JSON
 * array string is parsed element by element into a list of the given class.
 */
package com.cydanix.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * json转换工具
 */
public class DataUtils {

    private static final Gson gson = new Gson();

    public static String mapToJson(HashMap<String, Object> map) {
        return gson.toJson(map);
    }

    public static String gsonObjectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // Throws if the text is not a JSON array, because getAsJsonArray does not accept other
        // elements.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
