// 替身（stand-in）：流程引擎的审批记录
package com.lc.ibps.bpmn.api.model.task;

public interface IBpmTaskApproval {

	String getAuditor();
}
