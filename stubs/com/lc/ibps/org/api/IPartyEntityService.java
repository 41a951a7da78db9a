// 替身（stand-in）：组织服务器的参与者接口
package com.lc.ibps.org.api;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

public interface IPartyEntityService {

	/**
	 * 按类型和别名（逗号分隔）查询参与者。
	 */
	APIResult<List<PartyEntity>> findByAliases(String partyType, String aliases);
}
