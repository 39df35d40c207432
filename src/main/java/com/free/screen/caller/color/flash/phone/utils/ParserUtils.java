/*
 * Parses a JSON array string into a list of clazz objects with Gson, one element at a time.
 */
package com.free.screen.caller.color.flash.phone.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class ParserUtils {

    public static <T> ArrayList<T> parseJson(String jsondata, Class<T> clazz) {
        ArrayList<T> resultList = new ArrayList<>();

        try {
            Gson gson = new Gson();
            JsonParser jp = new JsonParser();
            // Only JsonSyntaxException is caught. A valid non-array root makes getAsJsonArray
            // throw IllegalStateException, which reaches the caller. A syntax error in a later
            // element keeps the elements already added, so the list can be partial.
            JsonElement je = jp.parse(jsondata);

            JsonArray jsonArray = je.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                T t = gson.fromJson(element, clazz);
                resultList.add(t);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
