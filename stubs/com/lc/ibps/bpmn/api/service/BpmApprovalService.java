// 替身（stand-in）：流程引擎的审批服务
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;

import java.util.List;

public interface BpmApprovalService {

	List<IBpmTaskApproval> findByInstNodeId(String instanceId, String nodeId, boolean flag);
}
