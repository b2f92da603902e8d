package com.school.itacschool.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonValidation {

    /**
     * True when the text is a JSON object or a JSON array. Null, the "null" that JsonGetData
     * returns on failure, and any other text give false.
     */
    public static boolean isJSONValid(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException objectError) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException arrayError) {
                return false;
            }
        }
    }
}
