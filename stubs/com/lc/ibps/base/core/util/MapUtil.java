// 替身（stand-in）：Map 取值
package com.lc.ibps.base.core.util;

import java.util.Map;
import java.util.Objects;

public final class MapUtil {

	public static String getString(Map<String, ?> map, String key, String defaultValue) {
		return Objects.toString(map.get(key), defaultValue);
	}
}
