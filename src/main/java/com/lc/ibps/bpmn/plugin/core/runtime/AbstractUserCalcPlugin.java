/*
 * Base for plugins that turn a plugin definition and the session's variables into a list of
 * performer identities. Subclasses implement queryByPluginDef and reach the Spring-injected
 * identity converter through getBpmIdentityConverter. Preview mode is a per-thread flag, so
 * whoever sets it should remove it afterwards.
 */
package com.lc.ibps.bpmn.plugin.core.runtime;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.List;

import javax.annotation.Resource;

/**
 *
 * <pre>
 * 描述：执行计算者插件基类
 * </pre>
 */
public abstract class AbstractUserCalcPlugin {

	/** 预览模式，引擎预览支持预览的插件时设置 */
	public static final ThreadLocal<Boolean> isPreViewModel = new ThreadLocal<Boolean>();

	@Resource
	private BpmIdentityConverter bpmIdentityConverter;

	/**
	 * 按插件定义计算执行人身份。
	 */
	public abstract List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef);

	/**
	 * Off by default; a plugin that can compute its result in preview mode overrides this to
	 * return true.
	 */
	public boolean supportRuntimePreView() {
		return false;
	}

	protected BpmIdentityConverter getBpmIdentityConverter() {
		return bpmIdentityConverter;
	}
}
