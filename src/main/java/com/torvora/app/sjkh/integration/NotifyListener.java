/*
 * Callback with a single no-argument notification method, held by CRHModule.
 */
package com.torvora.app.sjkh.integration;

public interface NotifyListener {

	/**
	 * 通知监听接口
	 *
	 */
	public void onNotify();
}
