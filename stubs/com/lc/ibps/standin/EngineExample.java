// 替身（stand-in）：代替流程引擎启动容器并调用两个插件的示例
package com.lc.ibps.standin;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.plugin.usercalc.pos.def.PosPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.pos.runtime.PosPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.role.def.RolePluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.role.runtime.RolePlugin;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class EngineExample {

	public static void main(String[] args) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.lc.ibps");
		OrgServerStandIn org = context.getBean(OrgServerStandIn.class);
		org.add(new DefaultPartyRolePo("r1", "Manager"), "manager", "u1");
		org.add(new PartyPositionPo("p1", "Cashier"), "cashier", "u1");
		Map<String, Object> vars = Collections.singletonMap("startUser", "u1");
		RolePluginDefine roleDef = new RolePluginDefine();
		roleDef.setSource("start");
		PosPluginDefine posDef = new PosPluginDefine();
		posDef.setSource("start");
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>(context.getBean(RolePlugin.class).queryByPluginDef(() -> vars, roleDef));
		identities.addAll(context.getBean(PosPlugin.class).queryByPluginDef(() -> vars, posDef));
		for (BpmIdentity identity : identities) {
			System.out.println(identity.getPartyType() + " " + identity.getId() + " " + identity.getName());
		}
		context.close();
	}
}
