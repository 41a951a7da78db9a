// 替身（stand-in）：组织服务器的参与者实体
package com.lc.ibps.api.base.model;

public class PartyEntity {

	private final String id;
	private final String name;
	private final String identityType;

	public PartyEntity(String id, String name, String identityType) {
		this.id = id;
		this.name = name;
		this.identityType = identityType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIdentityType() {
		return identityType;
	}
}
