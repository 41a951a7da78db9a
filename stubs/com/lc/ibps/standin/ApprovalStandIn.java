// 替身（stand-in）：流程引擎的审批记录，按添加顺序保存
package com.lc.ibps.standin;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class ApprovalStandIn implements BpmApprovalService {

	private final List<String[]> approvals = new ArrayList<String[]>();

	public void add(String instanceId, String nodeId, String auditor) {
		approvals.add(new String[] {instanceId, nodeId, auditor});
	}

	@Override
	public List<IBpmTaskApproval> findByInstNodeId(String instanceId, String nodeId, boolean flag) {
		return approvals.stream().filter(a -> a[0].equals(instanceId) && a[1].equals(nodeId))
				.<IBpmTaskApproval>map(a -> () -> a[2]).collect(Collectors.toList());
	}
}
