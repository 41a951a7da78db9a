// 替身（stand-in）：流程引擎的用户计算会话
package com.lc.ibps.bpmn.api.plugin.session;

import java.util.Map;

public interface BpmUserCalcPluginSession {

	Map<String, Object> getVariables();
}
