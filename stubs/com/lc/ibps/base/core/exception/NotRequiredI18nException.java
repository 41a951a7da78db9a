// 替身（stand-in）：带状态码的异常
package com.lc.ibps.base.core.exception;

public class NotRequiredI18nException extends RuntimeException {

	private final int state;

	public NotRequiredI18nException(int state, String cause) {
		super(cause);
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
