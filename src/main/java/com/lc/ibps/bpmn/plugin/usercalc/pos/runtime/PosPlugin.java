/*
 * Computes a task's candidate identities from positions. queryByPluginDef casts the definition and
 * passes the session to getPoses, which picks positions by the definition's source: "start",
 * "prev", "spec" or "node". The list form of getIdentity then turns each position into a map, and
 * the inherited identity converter builds BpmIdentity objects from those maps. Per-user lookups go
 * through the position service, and a failed result aborts the whole calculation with an
 * exception.
 */
package com.lc.ibps.bpmn.plugin.usercalc.pos.runtime;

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
import com.lc.ibps.bpmn.plugin.usercalc.pos.def.PosPluginDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyPositionService;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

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
 * 描述：选择岗位 执行计算者接口
 * </pre>
 */
@Component
public class PosPlugin extends AbstractUserCalcPlugin {

	/**
	 * Spring injects this lazily and resolves it on first use; the "start", "prev" and "node"
	 * sources all call findByUserId on it.
	 */
	@Autowired
	@Lazy
	private IPartyPositionService partyPositionService;

	/**
	 * Only the "node" source uses this, outside preview, to find who audited the configured node.
	 */
	@Resource
	@Lazy
	private BpmApprovalService bpmApprovalService;

	@Override
	public List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		// The caller must pass a PosPluginDefine; any other definition type fails here with
		// ClassCastException.
		PosPluginDefine def = (PosPluginDefine) pluginDef;

		return getIdentity(def, pluginSession);
	}

	/**
	 * 按{@link PosPluginDefine}的来源计算岗位，并转换为流程身份。
	 */
	private List<BpmIdentity> getIdentity(PosPluginDefine def, BpmUserCalcPluginSession pluginSession) {
		Map<String, Object> vars = pluginSession.getVariables();

		String source = def.getSource();
		List<PartyEntity> list = getPoses(def,pluginSession,vars,source);
		// A null or empty position list returns an immutable empty list, so the converter is never
		// called with nothing.
		if (BeanUtils.isNotEmpty(list)) {
			return getIdentity(list);
		}

		return Collections.emptyList();
	}

	/**
	 * Collects positions into a fresh list; an unknown or null source matches no branch and the
	 * list is returned empty.
	 */
	private List<PartyEntity> getPoses(PosPluginDefine def,BpmUserCalcPluginSession pluginSession,Map<String, Object> vars,String source) {
		List<PartyEntity> list = new ArrayList<PartyEntity>();
		if("start".equals(source)) {
			// The starter's id comes from the "startUser" variable, and that user's positions, if
			// any, are appended.
			String startId = (String)vars.get("startUser");
			APIResult<List<PartyPositionPo>> positionResult = partyPositionService.findByUserId(startId);
			// A failed service result becomes a NotRequiredI18nException carrying the result's
			// state and cause, so the calculation stops instead of returning partial positions.
			if(!positionResult.isSuccess()) {
				throw new NotRequiredI18nException(positionResult.getState(), positionResult.getCause());
			}
			if(BeanUtils.isNotEmpty(positionResult.getData())) {
				list.addAll(positionResult.getData());
			}

		}else if("prev".equals(source)) {
			// 上一环节处理人或动态分配处理人
			String userId = null;
			// When a "prevUser" key exists, a non-empty "prevNodeUser" wins over "prevUser";
			// without that key "curUser" is used. For example, prevUser=u1 and prevNodeUser=u2
			// gives u2, while prevUser=u1 with no prevNodeUser gives u1.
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
			APIResult<List<PartyPositionPo>> positionResult = partyPositionService.findByUserId(userId);
			if(!positionResult.isSuccess()) {
				throw new NotRequiredI18nException(positionResult.getState(), positionResult.getCause());
			}
			if(BeanUtils.isNotEmpty(positionResult.getData())) {
				list.addAll(positionResult.getData());
			}

		} else if("spec".equals(source)) {
			String posAlias = def.getPosKey();
			// A blank position key means no positions, and the method returns before any lookup.
			if(StringUtil.isBlank(posAlias)) {
				return Collections.emptyList();
			}
			// Resolves the configured key through the shared alias lookup with the position party
			// type, replacing the working list.
			list=UserCalcPluginUtil.findByAliases(PartyType.POSITION.getValue(), posAlias);
		} else if ("node".equals(source)) {
			// Testing for non-null first keeps an unset preview flag from being unboxed.
			if(BeanUtils.isNotEmpty(isPreViewModel.get()) && isPreViewModel.get()) {
				// In preview, the node's users come from the variable "node_" plus the node id, a
				// comma-separated string defaulting to "". For example, node id N1 with
				// node_N1="u1,,u2" queries u1 and u2 and skips the blank entry; positions are
				// appended without removing duplicates.
				String ids = MapUtil.getString(pluginSession.getVariables(),StringUtil.build("node_",def.getNodeId()),"");
				String[] idsArray=ids.split(",");
				for (String id : idsArray) {
					if(StringUtil.isBlank(id)) {
						continue;
					}
					APIResult<List<PartyPositionPo>> positionResult = partyPositionService.findByUserId(id);
					if(!positionResult.isSuccess()) {
						throw new NotRequiredI18nException(positionResult.getState(), positionResult.getCause());
					}
					if(BeanUtils.isNotEmpty(positionResult.getData())) {
						list.addAll(positionResult.getData());
					}
				}
				return list;
			}
			// Outside preview, the node's auditor is taken from the approval records of this
			// instance ("instanceId_") at the configured node.
			String processInstanceId = (String)pluginSession.getVariables().get("instanceId_");
			List<IBpmTaskApproval> taskOpinionList = bpmApprovalService.findByInstNodeId(processInstanceId, def.getNodeId(), false);
			IBpmTaskApproval taskOpinion = null;
			// Only the last record in the returned list is used; an empty list or a blank auditor
			// leaves the result empty.
			if(taskOpinionList.size()>0){
				taskOpinion = taskOpinionList.get(taskOpinionList.size()-1);
			}
			if( BeanUtils.isNotEmpty(taskOpinion) && StringUtil.isNotBlank(taskOpinion.getAuditor()) ) {
				APIResult<List<PartyPositionPo>> positionResult = partyPositionService.findByUserId(taskOpinion.getAuditor());
				if(!positionResult.isSuccess()) {
					throw new NotRequiredI18nException(positionResult.getState(), positionResult.getCause());
				}
				if(BeanUtils.isNotEmpty(positionResult.getData())) {
					list.addAll(positionResult.getData());
				}
			}
		}

		return list;
	}

	/**
	 * 获取流程实例身份。
	 */
	private List<BpmIdentity> getIdentity(List<PartyEntity> rslist) {

		// Each entity becomes a map of its id, its name, the fixed type "party" and its identity
		// type as partyType, which is the form convertByMapList consumes.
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
	 * Enables runtime preview, in which the "node" source reads node_ variables instead of
	 * approval records.
	 */
	@Override
	public boolean supportRuntimePreView() {
		return true;
	}
}
