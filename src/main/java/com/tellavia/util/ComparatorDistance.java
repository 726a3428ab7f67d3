/*
 * Orders School objects by ascending distance, comparing each distance's intValue, so equal
 * intValues rank equal. Any non-School argument fails the cast.
 */
package com.tellavia.util;

import com.tellavia.activity.school.entity.School;

import java.util.Comparator;

//按照distance升序排序
public class ComparatorDistance implements Comparator{

	@Override
	public int compare(Object object1, Object object2) {
		School result1=(School)object1;
		School result2=(School)object2;
		return Integer.compare(result1.getDistance().intValue(), result2.getDistance().intValue());
	}

}
