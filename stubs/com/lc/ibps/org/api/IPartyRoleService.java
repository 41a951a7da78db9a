// 替身（stand-in）：组织服务器的角色接口
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import java.util.List;

public interface IPartyRoleService {

	APIResult<List<DefaultPartyRolePo>> findByUserId(String userId);
}
