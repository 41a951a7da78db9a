// 替身（stand-in）：服务调用结果
package com.lc.ibps.cloud.entity;

public class APIResult<T> {

	public static final int SUCCESS = 200;

	private final int state;
	private final String cause;
	private final T data;

	public APIResult(int state, String cause, T data) {
		this.state = state;
		this.cause = cause;
		this.data = data;
	}

	public boolean isSuccess() {
		return state == SUCCESS;
	}

	public int getState() {
		return state;
	}

	public String getCause() {
		return cause;
	}

	public T getData() {
		return data;
	}
}
