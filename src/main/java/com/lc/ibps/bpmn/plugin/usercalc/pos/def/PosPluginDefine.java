/*
 * Holds the settings of the position-selection plugin: where users come from, the comma-separated
 * position aliases the test passes for spec, and the node the test passes for node; it is a plain
 * bean with no checks.
 */
package com.lc.ibps.bpmn.plugin.usercalc.pos.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

/**
 *
 * <pre>
 * 描述：选择岗位 插件定义
 * </pre>
 */
public class PosPluginDefine implements IBpmPluginDefine {

	/** 来源：start、prev、spec、node */
	private String source;
	/** 岗位别名，逗号分隔 */
	private String posKey;
	/** 节点ID */
	private String nodeId;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPosKey() {
		return posKey;
	}

	public void setPosKey(String posKey) {
		this.posKey = posKey;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
}
