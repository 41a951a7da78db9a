// 替身（stand-in）：组织服务器的岗位接口
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.List;

public interface IPartyPositionService {

	APIResult<List<PartyPositionPo>> findByUserId(String userId);
}
