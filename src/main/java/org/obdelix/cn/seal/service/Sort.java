/*
 * Joins map values into one string in sorted key order. sortMap drops entries with null values,
 * then sortList sorts the keys with String's natural order and appends each value with no
 * separator. For example, {b="2", a="1", c=null} gives "12".
 */
package org.obdelix.cn.seal.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字段排序类
 * 
 * @ClassName:  Sort
 */
public class Sort {
	
	/**
	 * 把字段按大小顺序排序后组合
	 */
	public static String sortList(Map<String, String> mapdata, List<String> listdata) {
		// Sorts the caller's list in place. A key missing from mapdata appends the text "null".
		Collections.sort(listdata);
		StringBuilder joined = new StringBuilder();
		for(String data:listdata){
			joined.append(mapdata.get(data));
		}
		return joined.toString();		
	}
	
	/**
	 * 把字段按大小顺序排序后组合
	 */
	public static String sortMap(Map<String, String> map) {
		// Returns null for a null or empty map, and also when every value is null, because then no
		// key is kept.
		if(map == null || map.isEmpty()) return null;	
		Map<String ,String> mapdata = new HashMap<String, String>();                               			//建立存储需要排序内容的字段,数值字典
		List<String> listdata = new ArrayList<String>();                                  		 			//建立存储需要排序内容的并列数组
		for(String s : map.keySet()){			
			if(map.get(s)==null) {
				continue;
			}
			listdata.add(s);
			mapdata.put(s,map.get(s));	
		}	
		if(mapdata != null && !mapdata.isEmpty() ){
			return sortList(mapdata, listdata);
		}
		return null;			
	}

}
