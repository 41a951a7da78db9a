// 替身（stand-in）：流程引擎的插件定义
package com.lc.ibps.bpmn.api.plugin.define;

public interface IBpmPluginDefine {
}
