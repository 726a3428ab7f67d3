/*
 * Reads a field from a JSONObject, returning a default instead of throwing. getString gives "" and
 * getInt gives 0 when the key is missing, JSON null, empty or unreadable, so a real 0 cannot be
 * told from a missing one.
 */
package com.tellavia.util;

import org.json.JSONObject;

//解析json工具类
public class JsonUtils {
	
	public static String getString(JSONObject jo,String key){
		
		try {
			if(!jo.isNull(key)){
				String value=jo.getString(key);
				if(StringUtils.isNotEmpty(value)){
					return value;
				}
			}else {
				System.out.println(key+" 字段不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static int getInt(JSONObject jo,String key){
		
		try {
			if(!jo.isNull(key)){
				return  jo.getInt(key);
			}else {
				System.out.println(key+" 字段不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
}
