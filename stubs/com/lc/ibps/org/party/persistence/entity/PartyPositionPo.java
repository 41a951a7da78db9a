// 替身（stand-in）：组织服务器的岗位
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.constant.PartyType;

public class PartyPositionPo extends PartyEntity {

	public PartyPositionPo(String id, String name) {
		super(id, name, PartyType.POSITION.getValue());
	}
}
