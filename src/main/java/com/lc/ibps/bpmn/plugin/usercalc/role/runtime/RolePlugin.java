/*
 * Computes a task's candidate identities from roles. queryByPluginDef casts the definition, and
 * getRoles chooses roles by source: "start", "prev", "spec" or "node". The list overload of
 * getIdentity maps each role to id, name, type and partyType, and the inherited converter then
 * builds BpmIdentity objects from those maps. Role-service data passes through cast2Entity, which
 * widens it to PartyEntity and turns null or empty data into an empty list. A failed service
 * result stops the calculation with an exception.
 */
package com.lc.ibps.bpmn.plugin.usercalc.role.runtime;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.UserCalcPluginUtil;
import com.lc.ibps.bpmn.plugin.usercalc.role.def.RolePluginDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyRoleService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 *
 * <pre>
 * 描述：选择角色 执行计算者接口
 * </pre>
 */

@Component
public class RolePlugin extends AbstractUserCalcPlugin {

	/**
	 * Spring resolves this lazily on first use; the "start", "prev" and "node" sources all call
	 * findByUserId on it.
	 */
	@Autowired
	@Lazy
	private IPartyRoleService partyRoleService;

	/**
	 * Needed only by the "node" source outside preview, to read approval records.
	 */
	@Resource
	@Lazy
	private BpmApprovalService bpmApprovalService;

	@Override
	public List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		// A definition of any other type fails this cast with ClassCastException.
		RolePluginDefine def = (RolePluginDefine) pluginDef;

		return getIdentity(def, pluginSession);
	}

	/**
	 * 按{@link RolePluginDefine}的来源计算角色，并转换为流程身份。
	 */
	private List<BpmIdentity> getIdentity(RolePluginDefine def, BpmUserCalcPluginSession pluginSession) {
		Map<String, Object> vars = pluginSession.getVariables();

		String source = def.getSource();
		List<PartyEntity> list = getRoles(def,pluginSession, vars, source);
		// When nothing is found, an immutable empty list is returned without calling the
		// converter.
		if (BeanUtils.isNotEmpty(list)) {
			return getIdentity(list);
		}

		return Collections.emptyList();
	}

	private List<PartyEntity> getRoles(RolePluginDefine def,BpmUserCalcPluginSession pluginSession, Map<String, Object> vars, String source) {
		// This mutable list is filled only by the preview "node" branch. The other per-user
		// branches replace it with cast2Entity's result, and an unmatched or null source returns
		// it empty.
		List<PartyEntity> list = new ArrayList<PartyEntity>();

		if("start".equals(source)) {
			String startId = (String)vars.get("startUser");
			APIResult<List<DefaultPartyRolePo>> rolesResult = partyRoleService.findByUserId(startId);
			// Non-success results throw NotRequiredI18nException with the result's state and
			// cause, rather than yielding no roles.
			if(!rolesResult.isSuccess()) {
				throw new NotRequiredI18nException(rolesResult.getState(), rolesResult.getCause());
			}
			list = cast2Entity(rolesResult.getData());

		} else if("prev".equals(source)) {
			// 上一环节处理人或动态分配处理人
			String userId = null;
			// When the "prevUser" key is present, a non-empty "prevNodeUser" is preferred,
			// otherwise "prevUser" is used; with no such key, "curUser" is used. For example,
			// prevUser=u1 with prevNodeUser="" gives u1.
			if(vars.containsKey("prevUser")){
				Object obj=vars.get("prevNodeUser");
				if(BeanUtils.isNotEmpty(obj)){
					userId = obj.toString();
				}else{
					userId = vars.get("prevUser").toString();
				}
			}else{
				userId = vars.get("curUser").toString();
			}
			APIResult<List<DefaultPartyRolePo>> rolesResult = partyRoleService.findByUserId(userId);
			if(!rolesResult.isSuccess()) {
				throw new NotRequiredI18nException(rolesResult.getState(), rolesResult.getCause());
			}
			list = cast2Entity(rolesResult.getData());

		} else if("spec".equals(source)) {
			String roleAlias = def.getRoleKey();
			// A blank role key returns an empty list before any lookup.
			if(StringUtil.isBlank(roleAlias)) {
				return Collections.emptyList();
			}
			list=UserCalcPluginUtil.findByAliases(PartyType.ROLE.getValue(), roleAlias);
		} else if ("node".equals(source)) {
			// The null check comes first so an unset preview flag is never unboxed.
			if(BeanUtils.isNotEmpty(isPreViewModel.get()) && isPreViewModel.get()) {
				// Preview reads comma-separated user ids from "node_" plus the node id (default
				// ""), skips blank entries and gathers every user's roles. For example, "u1,u2"
				// where each user has one role yields two roles.
				String ids = MapUtil.getString(pluginSession.getVariables(),StringUtil.build("node_",def.getNodeId()),"");
				String[] idsArray=ids.split(",");
				for (String id : idsArray) {
					if(StringUtil.isBlank(id)) {
						continue;
					}
					APIResult<List<DefaultPartyRolePo>> rolesResult = partyRoleService.findByUserId(id);
					if(!rolesResult.isSuccess()) {
						throw new NotRequiredI18nException(rolesResult.getState(), rolesResult.getCause());
					}
					// addAll copies cast2Entity's result into the mutable list, so the immutable
					// empty list it may return is never modified.
					list.addAll(cast2Entity(rolesResult.getData()));
				}
				return list;
			}

			String processInstanceId = (String)pluginSession.getVariables().get("instanceId_");
			// Reads the approval records for instance "instanceId_" at the configured node; only
			// the last record's auditor is queried.
			List<IBpmTaskApproval> taskOpinionList = bpmApprovalService.findByInstNodeId(processInstanceId, def.getNodeId(), false);
			IBpmTaskApproval taskOpinion = null;
			if(taskOpinionList.size()>0){
				taskOpinion = taskOpinionList.get(taskOpinionList.size()-1);
			}
			// With no record or a blank auditor, the list stays empty.
			if( BeanUtils.isNotEmpty(taskOpinion) && StringUtil.isNotBlank(taskOpinion.getAuditor()) ) {
				APIResult<List<DefaultPartyRolePo>> rolesResult = partyRoleService.findByUserId(taskOpinion.getAuditor());
				if(!rolesResult.isSuccess()) {
					throw new NotRequiredI18nException(rolesResult.getState(), rolesResult.getCause());
				}
				list = cast2Entity(rolesResult.getData());
			}
		}

		return list;
	}

	/**
	 * 获取流程实例身份。
	 */
	private List<BpmIdentity> getIdentity(List<PartyEntity> rslist) {

		// Each role becomes a map of id, name, the fixed type "party" and its identity type as
		// partyType, the input convertByMapList expects.
		List<Map<String, String>> identityMaps = new ArrayList<Map<String, String>>();
		for (PartyEntity party : rslist) {
			Map<String, String> identityMap = new HashMap<String, String>();
			identityMap.put("id", party.getId());
			identityMap.put("name", party.getName());
			identityMap.put("type", "party");
			identityMap.put("partyType", party.getIdentityType());

			identityMaps.add(identityMap);
		}
		return getBpmIdentityConverter().convertByMapList(identityMaps);
	}

	/**
	 * 把List<DefaultPartyRolePo> 转换成 List<PartyEntity>
	 */
	private List<PartyEntity> cast2Entity(List<DefaultPartyRolePo> roles){
		// Null or empty input returns an immutable empty list, which callers here only return or
		// copy from.
		if(BeanUtils.isEmpty(roles)) {
			return Collections.emptyList();
		}
		List<PartyEntity> list = new ArrayList<PartyEntity>();
		// Each DefaultPartyRolePo is itself a PartyEntity and is added unchanged; the copy is
		// needed because a List<DefaultPartyRolePo> cannot be returned as a List<PartyEntity>.
		for(DefaultPartyRolePo role : roles) {
			list.add(role);
		}
		return list;
	}

	/**
	 * Enables runtime preview, which makes the "node" source read the node_ variable instead of
	 * approval records.
	 */
	@Override
	public boolean supportRuntimePreView() {
		return true;
	}
}
