/*
 * Process-wide holder for module state: the notify listener and the service supplied by the host
 * framework. The three-argument init runs the patcher update and then reports 0 through the
 * callback; getCrhService returns the CRHService singleton.
 */
package com.torvora.app.sjkh.service;

import android.content.Context;

import com.torvora.app.patcher.CRHPatcher;
import com.torvora.app.sjkh.integration.NotifyListener;
import com.cfzq.frame.service.IFrameModuleService;
import com.cfzq.frame.service.callback.ModuleInitCallback;

public class CRHModule {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CRHModule instance = new CRHModule();
    private IFrameModuleService iFrameModuleService = null;

    private CRHModule() {

    }

    public static CRHModule getInstance() {
        return instance;
    }

    private NotifyListener notifyListener;

    public void setNotifyListener(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public NotifyListener getNotifyListener() {
        return this.notifyListener;
    }

    public void init(Context context, ModuleInitCallback moduleInitCallback) {

    }

    /**
     * The callback gets 0 once update has returned; a null callback is skipped.
     */
    public void init(Context context, String serviceParam, ModuleInitCallback moduleInitCallback) {
        CRHPatcher.getInstance().update(context, serviceParam);
        if(moduleInitCallback != null){
            moduleInitCallback.onResult(0);
        }
    }

    /**
     * 获取模块内部服务
     */
    public CRHService getCrhService() {
        return CRHService.getInstance();
    }

    /**
     * 获取主程序提供的服务
     */
    public IFrameModuleService getIFrameModuleService() {
        // Null until setFrameModuleService is called.
        return iFrameModuleService;
    }

    public void setFrameModuleService(IFrameModuleService iFrameModuleService) {

        this.iFrameModuleService = iFrameModuleService;
    }
}
