/*
 * Turns a JSON array into a list of the given class, where each element holds a JSON object stored
 * as a string under a given key; it returns null if any step fails.
 */
package com.talrito.stock.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityParser {

	public static <T> List<T> parserJSON(String content, String head,
			Class<T> clazz) {
		List<T> list_Strategys = null;
		try {
			JSONArray jsonArray = new JSONArray(content);
			List<JSONObject> list_jsonobject = new ArrayList<JSONObject>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				String vStrategys = jsonObject.getString(head);
				// For example [{"v":"{\"a\":1}"}] with head "v" becomes [{"a":1}] before fastjson
				// maps each object to clazz.
				JSONObject jsonObject2 = new JSONObject(vStrategys);
				list_jsonobject.add(jsonObject2);
			}
			JSONArray t = new JSONArray(list_jsonobject);
			String sss = t.toString();
			list_Strategys = JSON.parseArray(sss, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_Strategys;
	}
}
