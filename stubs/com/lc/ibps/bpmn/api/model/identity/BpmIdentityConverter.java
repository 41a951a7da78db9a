// 替身（stand-in）：流程引擎的身份转换器
package com.lc.ibps.bpmn.api.model.identity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class BpmIdentityConverter {

	public List<BpmIdentity> convertByMapList(List<Map<String, String>> list) {
		return list.stream().map(m -> new BpmIdentity(m.get("id"), m.get("name"), m.get("type"), m.get("partyType")))
				.collect(Collectors.toList());
	}
}
