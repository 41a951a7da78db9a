/*
 * Holds the settings of the role-selection plugin: where users come from, the comma-separated role
 * aliases the test passes for spec, and the node the test passes for node; it is a plain bean with
 * no checks.
 */
package com.lc.ibps.bpmn.plugin.usercalc.role.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/**
 *
 * <pre>
 * 描述：选择角色 插件定义
 * </pre>
 */
public class RolePluginDefine implements IBpmPluginDefine {

	/** 来源：start、prev、spec、node */
	private String source;
	/** 角色别名，逗号分隔 */
	private String roleKey;
	/** 节点ID */
	private String nodeId;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRoleKey() {
		return roleKey;
	}

	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
}
