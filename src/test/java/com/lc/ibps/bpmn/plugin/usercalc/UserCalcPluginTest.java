package com.lc.ibps.bpmn.plugin.usercalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin.isPreViewModel;

import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.pos.def.PosPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.pos.runtime.PosPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.role.def.RolePluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.role.runtime.RolePlugin;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.standin.ApprovalStandIn;
import com.lc.ibps.standin.OrgServerStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 *
 * <pre>
 * 描述：在容器中按各来源运行角色、岗位插件
 * </pre>
 */
public class UserCalcPluginTest {

	private static AnnotationConfigApplicationContext context;

	@BeforeClass
	public static void boot() {
		// Each user u in a to d gets role r<u> and position p<u>, both with alias x<u>. Approvals:
		// i1/n1 by a and later d, i1/n2 by b, i2/n1 by c.
		context = new AnnotationConfigApplicationContext("com.lc.ibps");
		OrgServerStandIn org = context.getBean(OrgServerStandIn.class);
		for (String u : new String[] {"a", "b", "c", "d"}) {
			org.add(new DefaultPartyRolePo("r" + u, "Role " + u), "x" + u, u);
			org.add(new PartyPositionPo("p" + u, "Pos " + u), "x" + u, u);
		}
		ApprovalStandIn approvals = context.getBean(ApprovalStandIn.class);
		approvals.add("i1", "n1", "a");
		approvals.add("i1", "n2", "b");
		approvals.add("i2", "n1", "c");
		approvals.add("i1", "n1", "d");
	}

	/**
	 * 两个插件按同一来源计算，结果写成 类型/id/名称。
	 */
	private static String query(String source, String key, String nodeId, String... vars) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Variables come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < vars.length; i += 2) {
			map.put(vars[i], vars[i + 1]);
		}
		RolePluginDefine roleDef = new RolePluginDefine();
		roleDef.setSource(source);
		roleDef.setRoleKey(key);
		roleDef.setNodeId(nodeId);
		PosPluginDefine posDef = new PosPluginDefine();
		posDef.setSource(source);
		posDef.setPosKey(key);
		posDef.setNodeId(nodeId);
		return run(RolePlugin.class, roleDef, map) + run(PosPlugin.class, posDef, map);
	}

	private static String run(Class<? extends AbstractUserCalcPlugin> type, IBpmPluginDefine def, Map<String, Object> vars) {
		String result = "";
		try {
			for (BpmIdentity identity : context.getBean(type).queryByPluginDef(() -> vars, def)) {
				assertEquals("party", identity.getType());
				result += identity.getPartyType() + "/" + identity.getId() + "/" + identity.getName() + " ";
			}
		} catch (NotRequiredI18nException e) {
			// A refused lookup is written as state/message, so an error shows up in the compared
			// text.
			result += e.getState() + "/" + e.getMessage() + " ";
		}
		return result;
	}

	@Test
	public void start() {
		assertEquals("role/ra/Role a position/pa/Pos a ", query("start", null, null, "startUser", "a"));
		// Without startUser the org service answers 400, so both plugins report that error rather
		// than an empty list.
		assertEquals("400/缺少参数 400/缺少参数 ", query("start", null, null));
	}

	@Test
	public void prev() {
		// prevNodeUser wins, prevUser is used when prevNodeUser is empty, and curUser when neither
		// is set.
		assertEquals("role/rb/Role b position/pb/Pos b ", query("prev", null, null, "prevUser", "a", "prevNodeUser", "b", "curUser", "c"));
		assertEquals("role/ra/Role a position/pa/Pos a ", query("prev", null, null, "prevUser", "a", "prevNodeUser", "", "curUser", "c"));
		assertEquals("role/rc/Role c position/pc/Pos c ", query("prev", null, null, "curUser", "c"));
	}

	@Test
	public void spec() {
		assertEquals("role/ra/Role a role/rc/Role c position/pa/Pos a position/pc/Pos c ", query("spec", "xa,xc", null));
		assertEquals("", query("spec", " ", null));
	}

	@Test
	public void node() {
		// Of the two approvers of i1/n1, a then d, only d is returned; n3 has no approvals.
		assertEquals("role/rd/Role d position/pd/Pos d ", query("node", null, "n1", "instanceId_", "i1"));
		assertEquals("", query("node", null, "n3", "instanceId_", "i1"));
	}

	@Test
	public void nodePreview() {
		assertTrue(context.getBean(RolePlugin.class).supportRuntimePreView() && context.getBean(PosPlugin.class).supportRuntimePreView());
		// Preview reads node_n1 instead of the approvals: a,,c, gives a and c, with empty and
		// blank entries dropped.
		isPreViewModel.set(true);
		try {
			assertEquals("role/ra/Role a role/rc/Role c position/pa/Pos a position/pc/Pos c ",
					query("node", null, "n1", "instanceId_", "i1", "node_n1", "a,,c, "));
		} finally {
			isPreViewModel.remove();
		}
	}
}
