// 替身（stand-in）：空值判断，交给 commons-lang3
package com.lc.ibps.base.core.util;

import org.apache.commons.lang3.ObjectUtils;

public final class BeanUtils {

	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}

	public static boolean isNotEmpty(Object obj) {
		return ObjectUtils.isNotEmpty(obj);
	}
}
