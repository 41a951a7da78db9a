// 替身（stand-in）：字符串工具，交给 commons-lang3
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

public final class StringUtil {

	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	public static String build(Object... parts) {
		return StringUtils.join(parts);
	}
}
