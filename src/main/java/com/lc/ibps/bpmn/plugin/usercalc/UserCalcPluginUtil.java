/*
 * Gives static callers access to the Spring-managed party service. Spring calls the instance
 * setter, which stores the service in a static field, so findByAliases works only after this
 * component has been created.
 */
package com.lc.ibps.bpmn.plugin.usercalc;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEntityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * <pre>
 * 描述：执行计算者插件工具
 * </pre>
 */
@Component
public class UserCalcPluginUtil {

	private static IPartyEntityService partyEntityService;

	@Autowired
	public void setPartyEntityService(IPartyEntityService partyEntityService) {
		UserCalcPluginUtil.partyEntityService = partyEntityService;
	}

	/**
	 * 按别名（逗号分隔）查询该类型的参与者。
	 */
	public static List<PartyEntity> findByAliases(String partyType, String aliases) {
		// A failed call is rethrown as NotRequiredI18nException with the service's state and
		// cause, so callers never receive a failed result's data.
		APIResult<List<PartyEntity>> result = partyEntityService.findByAliases(partyType, aliases);
		if(!result.isSuccess()) {
			throw new NotRequiredI18nException(result.getState(), result.getCause());
		}
		return result.getData();
	}
}
