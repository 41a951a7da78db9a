// 替身（stand-in）：内存中的组织服务器，保存角色、岗位及其用户
package com.lc.ibps.standin;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyPositionService;
import com.lc.ibps.org.api.IPartyRoleService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OrgServerStandIn implements IPartyEntityService {

	private final Map<PartyEntity, String> partyAliases = new LinkedHashMap<PartyEntity, String>();
	private final Map<PartyEntity, List<String>> partyUsers = new HashMap<PartyEntity, List<String>>();

	/**
	 * 添加参与者及其别名和用户。
	 */
	public void add(PartyEntity party, String alias, String... userIds) {
		partyAliases.put(party, alias);
		partyUsers.put(party, Arrays.asList(userIds));
	}

	@Bean
	public IPartyRoleService partyRoleService() {
		return userId -> find(DefaultPartyRolePo.class, p -> partyUsers.get(p).contains(userId), userId);
	}

	@Bean
	public IPartyPositionService partyPositionService() {
		return userId -> find(PartyPositionPo.class, p -> partyUsers.get(p).contains(userId), userId);
	}

	@Override
	public APIResult<List<PartyEntity>> findByAliases(String partyType, String aliases) {
		return find(PartyEntity.class, p -> p.getIdentityType().equals(partyType)
				&& Arrays.asList(aliases.split(",")).contains(partyAliases.get(p)), aliases);
	}

	/**
	 * 参数为空时像服务器一样拒绝请求。
	 */
	private <T extends PartyEntity> APIResult<List<T>> find(Class<T> type, Predicate<PartyEntity> match, String param) {
		if (StringUtils.isBlank(param)) {
			return new APIResult<List<T>>(400, "缺少参数", null);
		}
		return new APIResult<List<T>>(APIResult.SUCCESS, null, partyAliases.keySet().stream()
				.filter(type::isInstance).filter(match).map(type::cast).collect(Collectors.toList()));
	}
}
