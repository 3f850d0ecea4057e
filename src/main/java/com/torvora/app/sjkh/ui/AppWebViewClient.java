package com.torvora.app.sjkh.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvora.app.patcher.CRHPatcher;
import com.torvora.app.sjkh.CRHMainActivity;
import com.torvora.app.sjkh.upload.MobileInfoParser;
import com.torvora.app.sjkh.upload.Logger;
import com.torvora.app.sjkh.upload.LoadingDialog;
import com.torvora.app.sjkh.common.BranchInfoStore;

public class AppWebViewClient extends WebViewClient {

	private WebView webView;
	private CRHMainActivity activity;
	private boolean interceptEnabled;
	private Handler handler;
	private String url;
	private LoadingDialog loadingHelper;

	public AppWebViewClient(CRHMainActivity activity, Handler handler, String url,
			boolean interceptEnabled) {
		super();
		this.interceptEnabled = interceptEnabled;
		this.activity = activity;
		this.handler = handler;
		this.url = url;
		this.loadingHelper = new LoadingDialog(activity);
	}

	public AppWebViewClient(CRHMainActivity activity, boolean interceptEnabled) {
		super();
		this.interceptEnabled = interceptEnabled;
		this.activity = activity;
		this.loadingHelper = new LoadingDialog(activity);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Refuse pages whose certificate cannot be verified
		handler.cancel();

		Logger.error("ReceivedSslError...");
	};

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.error("ReceivedError ...");
		// Stored so the reload button can call reload on the view that failed; onClick uses
		// webView without a null check, so this must be set before the dialog is shown.
		this.webView = view;
		loadingHelper.dismiss();

		// Showing a dialog on a finishing activity would fail, so the prompt is skipped once the
		// activity is closing.
		if (!activity.isFinishing()) {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle("温馨提示");
			dialog.setMessage("无法连接到服务器，请检查网络设置");
			dialog.setButton("退出", this.reloadDialogListener);
			dialog.setButton2("重新加载", this.reloadDialogListener);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.info("开始连接服务器。。。");
		Logger.info(">>>> errorCode  >>> " + errorCode);
		Logger.info(">>>> description >>> " + description);
		Logger.info(">>>> failingUrl    >>> " + failingUrl);
	};

	DialogInterface.OnClickListener reloadDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Button listener shared by both buttons; which button was pressed is told apart by
			// the which argument.
			case DialogInterface.BUTTON2:
				loadingHelper.show("正在加载，请稍等...");;
				webView.reload();
				break;

			case DialogInterface.BUTTON1: 
				activity.finish();
				break;
			}
		}
	};

	public WebResourceResponse shouldInterceptRequest(final WebView view,
			final String url) {
		BranchInfoStore.log(">>>>>>>>>>>>>>shouldInterceptRequest=" + url);
		// Any URL containing ".do" anywhere counts, not only ones ending in it.
		if (interceptEnabled && url.contains(".do")) {
			// This callback runs off the UI thread, so the work is posted to the handler. Only the
			// two-argument constructor sets handler, so interceptEnabled must be false with the
			// other constructor.
			handler.post(new Runnable() {
				public void run() {
					if (activity != null && !activity.isFinishing())
						MobileInfoParser//
								.handleRequest(activity,//
										view,//
										url,//
										CRHPatcher.getInstance().getUrl());
				}
			});
		}
		// The request itself is never replaced; the default loading still goes ahead.
		return super.shouldInterceptRequest(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		BranchInfoStore.log(">>>>>>>>>>>>>>shouldOverrideUrlLoading=" + url);
		// These schemes are passed to another app instead of the WebView, and true stops the
		// WebView from loading them.
		if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	public void onPageFinished(WebView view, String url) {
		Logger.info(" >>> page finished...");
		// Closes the loading dialog opened by a reload.
		loadingHelper.dismiss();
		view.requestFocus();

		activity.refreshMainView();
		super.onPageFinished(view, url);
	}
}
