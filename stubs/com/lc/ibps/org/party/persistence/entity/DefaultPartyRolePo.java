// 替身（stand-in）：组织服务器的角色
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.constant.PartyType;

public class DefaultPartyRolePo extends PartyEntity {

	public DefaultPartyRolePo(String id, String name) {
		super(id, name, PartyType.ROLE.getValue());
	}
}
