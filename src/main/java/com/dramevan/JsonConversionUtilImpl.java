/*
 * Converts between JSON text, Gson tree objects and plain Java maps and lists, using a lazily
 * created shared instance obtained through initialize. Text is parsed into a JsonObject, then
 * toMap and toList call each other recursively, so nested objects become maps and nested arrays
 * become lists. The reverse direction serializes a map to text with Gson and parses that text back
 * into a JsonObject.
 */
package com.dramevan;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * des  json转换
 */

public class JsonConversionUtilImpl {

    /**
     * Created on the first initialize call and returned again by every later call.
     */
    private static JsonConversionUtilImpl jsonConversionUtil;

    public static JsonConversionUtilImpl initialize() {
        if (jsonConversionUtil == null) jsonConversionUtil = new JsonConversionUtilImpl();

        return jsonConversionUtil;
    }

    /**
     * 原样返回参数
     *
     * @param str
     * @return
     */
    public String httpTeshuChuli(String str) {
        return str;
    }


    /**
     * 将json字符串转为jsonobject对象
     *
     * @param str
     * @return
     * @throws Exception
     */
    public JsonObject parseJson(String str) throws Exception {
        JsonParser parser = new JsonParser();
        // getAsJsonObject throws IllegalStateException when the text parses to an array or a
        // primitive, so only JSON objects are accepted here.
        return parser.parse(str).getAsJsonObject();
    }


    public Map<String, Object> toMap(String str) throws Exception {
        return toMap(parseJson(str));
    }

    /**
     * json对象转hashMap
     *
     * @param jsonObject
     * @return
     */
    public Map<String, Object> toMap(JsonObject jsonObject) throws Exception {
        Map<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        // 遍历jsonObject数据，添加到Map对象
        for (Iterator<Map.Entry<String, JsonElement>> it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonElement> entry = it.next();
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            // JSON null values are stored as an empty string rather than null, so {"a":null} gives
            // a map entry "a" -> "".
            if (!value.isJsonNull()) {
                // Primitives are flattened to text by getAsString, so {"n":1,"b":true} yields the
                // strings "1" and "true".
                if (value instanceof JsonArray)
                    map.put(key, toList((JsonArray) value));
                else if (value instanceof JsonObject)
                    map.put(key, toMap((JsonObject) value));
                else
                    map.put(key, value.getAsString());
            } else {
                map.put(key, "");
            }
        }
        return map;
    }


    /**
     * json array转 list
     *
     * @param array
     * @return
     */
    public List<Object> toList(JsonArray array) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement value = array.get(i);
            if (value instanceof JsonArray) {
                list.add(toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.add(toMap((JsonObject) value));
            } else {
                // Unlike toMap, primitives and nulls inside arrays are kept as the original
                // JsonElement, so [1,null] gives a JsonPrimitive and a JsonNull rather than
                // strings.
                list.add(value);
            }
        }
        return list;
    }


    public List<Object> toList(String jsonarray) throws Exception {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<Object> type for Gson. For Object
        // elements Gson returns maps for objects, lists for arrays and Double for numbers, so [1]
        // yields 1.0.
        return gson.fromJson(jsonarray, new TypeToken<List<Object>>() {
        }.getType());
    }

    /**
     * map 转换为jsonobject
     *
     * @param map
     * @return
     * @throws Exception
     */
    public JsonObject toJson(Map<String, Object> map) throws Exception {
        // A null map yields an empty object instead of failing.
        if (map == null)
            return new JsonObject();
        JsonParser parser = new JsonParser();
        // The tree is built by serializing to a string and reparsing it, so nested maps and lists
        // in the values come out as nested JSON.
        return parser.parse(toJsonString(map)).getAsJsonObject();
    }

    /**
     * @param listMap
     * @return jsonArray
     * @throws Exception
     * des 将list<map>转换为jsonArray
     */
    public JsonArray toJson(ArrayList<Map<String, Object>> listMap) throws Exception {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < listMap.size(); i++)
            try {
                // A null element becomes {} through the null-map branch of toJson. An element
                // whose conversion throws is logged and skipped, so the array can be shorter than
                // the list.
                jsonArray.add(toJson(listMap.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return jsonArray;
    }

    /**
     * By default Gson leaves out map entries whose value is null, so they are also missing from
     * toJson results.
     */
    public String toJsonString(Map<String, Object> map) throws Exception {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

}
