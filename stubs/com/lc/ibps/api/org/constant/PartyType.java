// 替身（stand-in）：参与者类型
package com.lc.ibps.api.org.constant;

public enum PartyType {

	ROLE("role"), POSITION("position");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
