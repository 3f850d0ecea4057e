package com.torvora.app.sjkh.handle;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebView;

import com.torvora.app.sjkh.common.BranchInfoStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge from WebView page calls to the native listener held in NH. Every method forwards
 * to one listener method or builds a parameter map for wvHasClickEnvent. The view argument is
 * never used here.
 */
public class SafeJtoJHandle {

	public SafeJtoJHandle() {
	}

	/**
	 * 【WebView】
	 * 为APP提供打开新WebView窗
	 * 
	 * @param url
	 *            页面地址
	 */
	public static void openWebView(WebView view, final String url) {
		// Most bridge methods check NH first, so calls made before a listener is set are dropped
		// without error.
		if (NH != null) {
			NH.openFullScreenAd(url);
		}
	}
	/**
	 * 【AlertView】
	 * 提供弹框
	 * 
	 * @param param
	 *            弹框参数
	 */
	public static void businessAlertView(WebView view, final String param) {
		if (NH != null) {
			NH.businessAlertView(param);
		}
	}

	/**
	 * 调用OCR插件
	 * 
	 * @param type
	 * @param callback
	 */
	public static void openexocr2(WebView view, String type, String callback) {
		if (NH != null) {
			NH.openexocr2(type, callback);
		}

	}

	/**
	 * H5业务 <br>
	 * 
	 * @param type
	 *            业务编号
	 */
	public static void openNewBusiness(WebView view, int type) {
		if (NH != null) {
			NH.openNewBusiness(type);
		}
	}

	/**
	 * H5业务 <br>
	 * 
	 * @param type
	 *            业务编号
	 */
	public static void openNewBusiness(WebView view, String type) {
		if (NH != null) {
			NH.openNewBusiness(type);
		}
	}

	/**
	 * 【设置背景颜色】
	 * 
	 * @param color
	 *            颜色值
	 */

	public static void setAppBackgroundColor(WebView view, String color) {
		if (NH != null) {
			NH.setAppBackgroundColor(color);
		}
	}

	/**
	 * 【视频认证】--更新排队标志
	 * 
	 * @param callback
	 *            排队标志
	 */
	public static void updateVideoQueueflag(WebView view, String callback) {
		if (NH != null) {
			NH.updateVideoQueueflag(callback);
		}
	}

	/**
	 * 【WebView】
	 * 回传手机信息
	 * 
	 * @param info
	 *            json串
	 */
	public static void mobileInfoCB(WebView view, String info) {
		if (NH != null) {
			NH.mobileInfoCB(info);
		}
	}

	/**
	 * 【WebView】
	 * 【刷新视频队列】
	 * 
	 * @param type
	 */
	public static void reloadModelView(WebView view, int type) {
		if (NH != null) {
			NH.reloadModelView(type);
		}
	}

	/**
	 * 【LoginManager】
	 * 获取当前登录的客户号和操作员号
	 * 
	 * @param user_id
	 *            客户号
	 * @param op_code
	 *            操作员号
	 */

	public static void getUser(WebView view, String user_id, String op_code) {
		if (NH != null) {
			NH.getUser(user_id, op_code);
		}
	}

	/**
	 * 【业务提交】
	 * 设置当前业务状态
	 * 
	 * @param vqFlag
	 *            排队标志
	 */
	public static void setCurrentBusinessStatus(WebView view, String vqFlag,
			String callback) {
		if (NH != null) {
			NH.setCurrentBusinessStatus(vqFlag, callback);
		}
	}

	/**
	 * 【LoginManager】
	 * 登录状态检测
	 */
	public static void checkLogin(WebView view, String callback) {
		if (NH != null) {
			NH.checkLogin(callback);
		}
	}

	/**
	 * 【LoginManager】
	 * 【视频认证】
	 * 进行视频认证
	 */
	public static void startSVideoVerify(WebView view, String faceDetectJson) {
		if (NH != null) {
			NH.startSVideoVerify(faceDetectJson);
		}
	}

	/**
	 * 【OCR】
	 * 
	 * @param type
	 * @param callback
	 */
	public static void openexocr(WebView view, String type, String callback) {
		if (NH != null) {
			NH.openexocr(type, callback);
		}
	}

	/**
	 * 【银行卡OCR】
	 * 
	 * @param callback
	 */
	public static void getBankIDScan(WebView view, String callback) {
		// Forwards with a null mode, so the listener must accept a null first argument for this
		// overload.
		getBankIDScan(view, null, callback);
	}

	/**
	 * 【银行卡OCR】
	 */
	public static void getBankIDScan(WebView view, String mode, final String callback) {
		if (NH != null) {
			NH.getBankIDScan(mode, callback);
		}
	}

	/**
	 * 【WebView】
	 * 【调用摄像头】
	 * 
	 * @param photo
	 *            数字字符串，转换为整数
	 * @param type
	 *            操作类型
	 * @param index
	 *            存储文件名称的index
	 */
	public static void openCamera(WebView view, String photo, String type,
			String index) {
		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric photo
		// string, before NH is checked.
		openCamera(view, Integer.parseInt(photo), type, index);
	}

	/**
	 * 【WebView】
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param type
	 *            操作类型
	 * @param index
	 *            存储文件名称的index
	 */
	public static void openCamera(WebView view, int photo, String type,
			String index) {
		if (NH != null) {
			NH.openCamera(photo, type, index);
		}
	}

	/**
	 * 【WebView】
	 * 【切换图片】
	 * 
	 * @param photo
	 *            数字字符串，转换为整数
	 * @param type
	 * @param index
	 */
	public static void switchPicture(WebView view, String photo, String type,
			String index) {
		// The photo string is parsed with Integer.parseInt, so it must be a decimal integer such
		// as "3". Otherwise NumberFormatException is thrown.
		switchPicture(view, Integer.parseInt(photo), type, index);
	}

	/**
	 * 【WebView】
	 * 【切换图片】
	 * 
	 * @param photo
	 * @param type
	 * @param index
	 */
	public static void switchPicture(WebView view, int photo, String type,
			String index) {
		if (NH != null) {
			NH.switchPicture(photo, type, index);
		}
	}

	/**
	 * 【WebView】
	 * 【刷新视频队列】
	 * 
	 * @param url
	 */
	public static void reloadModelView(WebView view, String url) {
		if (NH != null) {
			NH.reloadModelView(url);
		}
	}

	/**
	 * 【人脸识别】<br>
	 * 
	 * @param callbackAddr
	 *            js写回地址
	 * @param closeAddr
	 *            js写关闭地址
	 */
	public static void pushUploadAddr(WebView view, final String callbackAddr,
			final String closeAddr) {
		if (NH != null) {
			NH.pushUploadAddr(callbackAddr, closeAddr);
		}
	}

	/**
	 * 进入指定的业务
	 * 
	 * @param func_name
	 *            业务功能编号
	 */
	public static void doEnter(WebView view, final String func_name) {
		if (NH != null) {
			NH.doEnter(func_name);
		}
	}

	/**
	 * The single listener shared by every bridge method. It is static, so the last listener set
	 * through any instance replaces it for all callers.
	 */
	public static wvClientClickListener NH;

	/**
	 * This is an instance method even though it writes the static NH field. Setting null makes the
	 * guarded methods do nothing.
	 */
	public void setWvClientClickListener(wvClientClickListener l) {
		NH = l;
	}

	/**
	 * Native side of the bridge. Overloads that take int or String for the same argument let page
	 * calls pass either numbers or numeric text.
	 */
	public interface wvClientClickListener {
		/**
		 * Receives the plain click events and the map-based requests built by the callFunction and
		 * certificate methods.
		 */
		public void wvHasClickEnvent(int func_num);

		public void wvHasClickEnvent(String btnTag);

		/**
		 * The map keys depend on the sender: type, userId and empNo are always present, and video,
		 * certificate or callback keys are added per request.
		 */
		public void wvHasClickEnvent(Map<String, String> params);

		/**
		 * H5开户
		 * 
		 * @param func_num
		 */
		public void openNewBusiness(int func_num);

		/**
		 * H5开户
		 * 
		 * @param websrvName
		 */
		public void openNewBusiness(String websrvName);

		public void setAppBackgroundColor(String color);

		public void updateVideoQueueflag(String callback);

		/**
		 * 重新加载视频流程界面
		 * 
		 * @param num
		 */
		public void reloadModelView(int num);

		/**
		 * 带回user、opcode
		 * 
		 * @param user_id
		 *            用户号
		 * @param op_code
		 *            操作员号
		 */
		public void getUser(String user_id, String op_code);

		/**
		 * 获取登录客户信息
		 * 
		 * @param callback
		 */
		public void getUser(String callback);

		/**
		 * 保存用户号和操作员号
		 * 
		 * @param user_id
		 * @param op_code
		 */
		public void saveUser(String user_id, String op_code);

		public void mobileInfoCB(String info);

		public void openCamera(int photo, String type, String index);

		public void switchPicture(int photo, String type, String index);

		public void reloadModelView(String url);

		public void pushUploadAddr(String callbackAddr, String closeAddr);

		/**
		 * The overloads with four and five arguments extend the two-argument form with request
		 * parameters, date of birth and an extension field.
		 */
		public void pushUploadAddr(String callbackAddr, String closeAddr,
				String requestParams, String dateOfBirth);

		public void doEnter(String func_id);

		public void startSVideoVerify(String faceDetectJson);

		public void checkLogin(String callback);

		public void setCurrentBusinessStatus(String vqFlag, String callback);

		public void openexocr(String type, String callback);

		public void openexocr2(String type, String callback);

		public void getBankIDScan(String mode, String callback);

		public void openFullScreenAd(String url);

		public void takePictures(int func_num, String fn);

		public void takePictures(int func_num, String index, String fn);

		public void takePictures(int func_num, String index, String width,
								 String height, String fn);

		public void takePictures(String func_num, String fn);

		public void takePictures(String func_num, String index, String fn);

		public void takePictures(String func_num, String index, String width,
								 String height, String fn);
		public void businessAlertView(String param);

		/**
		 * 关闭客户端
		 */
		public void closeSJKH();

		public void uploadLog();

		/**
		 * @param mobile
		 */
		public void witeMobile(String mobile);

		/**
		 * 快速拨号
		 * 
		 * @param number
		 */
		public void quickDial(String number);

		/**
		 * 获取注册手机号
		 */
		public void getRegistMobileNo();

		/**
		 * 清除COOKIE
		 */
		public void clearCookie();

		/**
		 * 检测版本号
		 * 
		 * @param callback
		 */
		public void checkAppVersion(String callback);

		public void location(String callback);

		public void updateApp(String version, String explain);

		/**
		 * H5文件下载
		 * 
		 * @param fileUrl
		 */
		public void download(String fileUrl);

		public void syncOpenInfo(String branchNo, String hostCode,
								 String jobCode, String phoneNo, String interfaceVersion,
								 String appId, String appKey);

		/**
		 * 关闭启动页背景
		 */
		public void closeBg();

		public void getNetInfo(String callback);

		public void getMacAddress();

		/**
		 * 检查SDK是否需要更新时调用此方法
		 * 
		 * @param callback
		 *            回调
		 */
		public void checkSJKHSDKVersion(String callback);

		public void pushUploadAddr(String callbackAddr, String closeAddr,
				String requestParams, String dateOfBirth, String expandFunc);

		/**
		 * Numeric form of the video start. The String overload below takes the same fields as
		 * text.
		 */
		public void startSVideo(String entrust_com_code, int videoType,
				int video_direct, String user_id, String op_code,
				String video_server, String video_port, String app_id,
				Object callback);

		public void startSVideo(String entrust_com_code, String videoType,
				String video_direct, String user_id, String op_code,
				String video_server, String video_port, String app_id,
				Object callback);

		/**
		 * 打开视频预览
		 * 
		 * @param callbackAddr
		 */
		public void openPreviewVideo(String callbackAddr);

		/**
		 * 获取渠道扩展信息
		 * 
		 * @param callback
		 */
		public void getChnlExtInfo(String callback);

		/**
		 * 获取短信验证码
		 * 
		 * @param callback
		 */
		public void getSMSKey(String callback);

		/**
		 * 获取经纪人二维码
		 * 
		 * @param callback
		 */
		public void getBrokerCode(String callback);

		/**
		 * 获取当前环境标识
		 * 
		 * @param callback
		 */
		public void getProd(String callback);

		/**
		 * 打开H5页面
		 * 
		 * @param callback
		 */
		public void openWebNatrue(String callback);

		/**
		 * 复制到粘贴板
		 * 
		 * @param text
		 */
		public void copy2Clipboard(String text);

		/**
		 * 二维码扫描
		 * 
		 * @param callback
		 */
		public void scanQRCode(String callback);

		/**
		 * 密码加密
		 * 
		 * @param password
		 */
		public void AESEncryptPassword(String password);

		/**
		 * 打开密码控件
		 * 
		 * @param pass
		 * @param cert
		 * @param callback
		 */
		public void openPassGuard(String pass, String cert, String callback);

		/**
		 * 获取分享短链数据
		 */
		public void getGlobalShortUrl();

		/**
		 * 带回新浪数据
		 */
		public void getSinaIdentifier();

		/**
		 * 带回新浪是否开启穿透
		 */
		public void callBackSinaLiCaiShi();

		/**
		 * 保存分享短链数据
		 * 
		 * @param url
		 */
		public void saveShortUrl(String url);

		/**
		 * 获取分享短链的值
		 */
		public void getShortUrl();

		/**
		 * 获取剪切板的手机号
		 */
		public void getClipMobile();

		public void getDeviceInfo(String callback);

	}

	/**
	 * 通知点击事件
	 * 
	 * @param view
	 * @param btnTag
	 */
	public static void callFunction(WebView view, int btnTag) {
		if (NH != null) {
			NH.wvHasClickEnvent(btnTag);
		}
	}

	/**
	 * 通知点击事件
	 * 
	 * @param view
	 * @param btnTag
	 */
	public static void callFunction(WebView view, String btnTag) {
		if (NH != null) {
			NH.wvHasClickEnvent(btnTag);
		}
	}

	/**
	 * 【开始视频】
	 */
	public static void callFunctionWithP(WebView view, int func_num,
			String user_id, String op_code) {
		if (NH != null) {
			// "" + value turns a null argument into the text "null" in the map, so map values are
			// never Java null. The same applies to every map built below.
			Map<String, String> p = new HashMap<String, String>();
			// The type key carries the function number as text. For example, func_num 2 is stored
			// as "2".
			p.put("type", "" + func_num);
			p.put("userId", "" + user_id);
			p.put("empNo", "" + op_code);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【开始视频】
	 */
	public static void callFunctionWithP(WebView view, int func_num,
			String user_id, String op_code, String hostNum, String portNum,
			String roomId) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "" + func_num);
			p.put("userId", "" + user_id);
			p.put("empNo", "" + op_code);
			p.put("videoServer", "" + hostNum);
			p.put("videoPort", "" + portNum);
			p.put("roomId", "" + roomId);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【开始视频】
	 */
	public static void callFunctionWithP(WebView view, String func_num,
			String user_id, String op_code, String hostNum, String portNum,
			String roomId) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "" + func_num);
			p.put("userId", "" + user_id);
			p.put("empNo", "" + op_code);
			p.put("videoServer", "" + hostNum);
			p.put("videoPort", "" + portNum);
			p.put("roomId", "" + roomId);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【开始视频】
	 * 
	 * @param view
	 * @param func_num
	 * @param app_id
	 * @param user_id
	 * @param op_code
	 * @param hostNum
	 * @param portNum
	 * @param roomId
	 */
	public static void callFunctionWithP(WebView view, int func_num,
			String app_id, String user_id, String op_code, String hostNum,
			String portNum, String roomId) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "" + func_num);
			p.put("userId", "" + user_id);
			p.put("empNo", "" + op_code);
			p.put("videoServer", "" + hostNum);
			p.put("videoPort", "" + portNum);
			p.put("roomId", "" + roomId);
			// Unlike the overloads above, this variant adds appGuid alongside the video server,
			// port and room fields.
			p.put("appGuid", "" + app_id);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【开始视频】
	 * 
	 * @param view
	 * @param func_num
	 * @param app_id
	 * @param user_id
	 * @param op_code
	 * @param hostNum
	 * @param portNum
	 * @param roomId
	 */
	public static void callFunctionWithP(WebView view, String func_num,
			String app_id, String user_id, String op_code, String hostNum,
			String portNum, String roomId) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "" + func_num);
			p.put("userId", "" + user_id);
			p.put("empNo", "" + op_code);
			p.put("videoServer", "" + hostNum);
			p.put("videoPort", "" + portNum);
			p.put("roomId", "" + roomId);
			p.put("appGuid", "" + app_id);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书密码保存】
	 * 
	 * @param pin
	 *            --证书密码
	 */
	public static void callFunctionCertPass(WebView view, final String pin) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			// Type "6" marks the certificate password request for wvHasClickEnvent.
			// callbackCertPass uses the same type and adds a callback entry.
			p.put("type", "6");
			p.put("pass", "" + pin);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书密码保存】
	 * 
	 * @param pin
	 *            --证书密码
	 */
	public static void callbackCertPass(WebView view, final String pin,
			final String cb) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "6");
			// The password goes into the map as plain text under "pass".
			p.put("pass", "" + pin);
			p.put("callback", "" + cb == null ? "" : "".equals(cb) ? ""
					: cb);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书】<br>
	 * 将证书保存到本地。<br>
	 * sn --证书唯一编号.<br>
	 * cert --证书.<br>
	 */
	public static void callFunctionCertSaveCert(WebView view,
			final String sn, final String cert) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			// Type "7" marks the save-certificate request. The four-argument overload adds a
			// callback entry.
			p.put("type", "7");
			p.put("sn", "" + sn);
			p.put("cert", "" + cert);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书】<br>
	 * 将证书保存到本地。<br>
	 * sn --证书唯一编号.<br>
	 * cert --证书.<br>
	 */
	public static void callFunctionCertSaveCert(WebView view,
			final String sn, final String cert, final String callback) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("type", "7");
			p.put("sn", "" + sn);
			p.put("cert", "" + cert);
			p.put("callback", "" + callback == null ? "" : "".equals(callback) ? ""
					: callback);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书】<br>
	 * 证书签名.<br>
	 * 
	 * @param sn
	 *            --证书唯一编号.<br>
	 * @param text
	 *            --签名原文.<br>
	 */
	public static void callFunctionCertSign(WebView view,
			final String sn, final String text, final String callback) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			// Type "8" marks the signing request, carrying text, sn and callback.
			p.put("type", "8");
			p.put("text", "" + text == null ? "" : "".equals(text) ? "" : text);
			p.put("sn", "" + sn == null ? "" : "".equals(sn) ? "" : sn);
			p.put("callback", "" + callback == null ? "" : "".equals(callback) ? ""
					: callback);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【证书】<br>
	 * 检查本地证书.<br>
	 * 
	 * @param sn
	 *            --证书唯一编号.<br>
	 */
	public static void checkLocalSn(WebView view, final String sn,
			final String callback) {
		if (NH != null) {
			Map<String, String> p = new HashMap<String, String>();
			// Type "9" marks the local certificate check, carrying sn and callback.
			p.put("type", "9");
			p.put("sn", "" + sn == null ? "" : "".equals(sn) ? "" : sn);
			p.put("callback", "" + callback == null ? "" : "".equals(callback) ? ""
					: callback);
			NH.wvHasClickEnvent(p);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param type
	 * @param fn
	 */
	public static void takePictures(WebView view, String photo,
			String type, String fn) {
		if (NH != null) {
			NH.takePictures(photo, type, fn);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param type
	 * @param extend1
	 *            扩展字段
	 * @param extend2
	 *            扩展字段
	 * @param fn
	 */
	public static void takePictures(WebView view, String photo,
			String type, String extend1, String extend2, String fn) {
		if (NH != null) {
			NH.takePictures(photo, type, extend1, extend2, fn);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param fn
	 */
	public static void takePictures(WebView view, String photo,
			String fn) {
		if (NH != null) {
			NH.takePictures(photo, fn);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param type
	 * @param fn
	 */
	public static void takePictures(WebView view, int photo,
			String type, String fn) {
		if (NH != null) {
			NH.takePictures(photo, type, fn);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param type
	 * @param extend1
	 *            扩展字段
	 * @param extend2
	 *            扩展字段
	 * @param fn
	 */
	public static void takePictures(WebView view, int photo,
			String type, String extend1, String extend2, String fn) {
		if (NH != null) {
			NH.takePictures(photo, type, extend1, extend2, fn);
		}
	}

	/**
	 * 【调用摄像头】
	 * 
	 * @param photo
	 * @param fn
	 */
	public static void takePictures(WebView view, int photo,
			String fn) {
		if (NH != null) {
			NH.takePictures(photo, fn);
		}
	}

	/**
	 * 【关闭客户端】
	 */
	public static void closeSJKH(WebView view) {
		if (NH != null) {
			NH.closeSJKH();
		}
	}

	/**
	 * 【上传日志】
	 */
	public static void uploadLog(WebView view) {
		if (NH != null) {
			NH.uploadLog();
		}
	}

	/**
	 * 【手机号写入】
	 * 
	 * @param mobile
	 */
	public static void witeMobile(WebView view, String mobile) {
		if (NH != null) {
			NH.witeMobile(mobile);
		}
	}

	/**
	 * 【快速拨号】
	 * 
	 * @param number
	 */
	public static void quickDial(WebView view, String number) {
		if (NH != null) {
			NH.quickDial(number);
		}
	}

	/**
	 * 【获取注册手机号】
	 */
	public static void getRegistMobileNo(WebView view) {
		if (NH != null) {
			NH.getRegistMobileNo();
		}
	}

	/**
	 * 【清除应用程序中的COOKIE】
	 */
	public static void removeCookie(WebView view) {
		// There is no NH check here, so this call throws NullPointerException when no listener is
		// set. The same holds for getNetInfo, closeStartPage, saveUser, getUser(callback), both
		// startSVideo methods, openPreviewVideo, getProd and openWebNatrue.
		NH.clearCookie();

	}

	/**
	 * 校验版本号
	 * 
	 * @param callback
	 *            回调
	 */
	public static void checkAppVersion(WebView view, String callback) {
		if (NH != null) {
			NH.checkAppVersion(callback);
		}
	}

	/**
	 * 【获取手机定位】<br>
	 */
	public static void location(WebView view) {
		// Forwards with a null callback, so NH.location receives null for this overload.
		location(view, null);

	}

	/**
	 * 手机定位
	 * 
	 * @param callback
	 *            回写回调
	 */
	public static void location(WebView view, String callback) {
		if (NH != null) {
			NH.location(callback);
		}
	}

	/**
	 * 【远程下载更新文件】
	 * 
	 * @param addr
	 *            远程文件地址
	 * @param version
	 *            文件标识
	 */
	public static void updateApp(WebView view, String addr, String version) {
		// The listener takes the update flag first and the download address second.
		if (NH != null) {
			NH.updateApp(version, addr);
		}
	}

	/**
	 * WEBVIEW下载
	 * 
	 * @param addr
	 *            远程文件地址
	 */
	public static void download(WebView view, String addr) {
		if (NH != null) {
			NH.download(addr);
		}
	}

	/**
	 * 【重新同步开户信息】
	 * 
	 * @param branchNo
	 *            营业部号
	 * @param hostCode
	 *            外部机构号
	 * @param jobCode
	 *            介绍人
	 * @param phoneNo
	 *            客户手机号
	 * @param interfaceVersion
	 *            接口版本
	 * @param appId
	 *            私有App_id
	 * @param appKey
	 *            私有App_key
	 */
	public static void syncOpenInfo(WebView view, String branchNo,
			String hostCode, String jobCode, String phoneNo,
			String interfaceVersion, String appId, String appKey) {
		if (NH != null) {
			NH.syncOpenInfo(branchNo, hostCode, jobCode, phoneNo,
					interfaceVersion, appId, appKey);
		}
	}

	/**
	 * 【返回网络状态】
	 */
	public static void getNetInfo(WebView view, final String callback) {
		NH.getNetInfo(callback);
	}

	/**
	 * 【关闭启动页背景】
	 */
	public static void closeStartPage(WebView view) {
		NH.closeBg();
	}

	/**
	 * 【mac地址】
	 */
	public static void getMacAddress(WebView view) {
		if (NH != null) {
			NH.getMacAddress();
		}
	}

	/**
	 * 【保存用户号和操作员号】<br>
	 * 
	 * @param user_id
	 *            客户号
	 * @param op_code
	 *            操作员号
	 */
	public static void saveUser(WebView view, String user_id, String op_code) {
		NH.saveUser(user_id, op_code);
	}
	/**
	 * 【获取登录客户信息】
	 * 
	 * @param callback
	 */
	public static void getUser(WebView view, String callback) {
		NH.getUser(callback);
	}

	/**
	 * 【检查SDK是否需要更新时调用此方法】
	 */
	public static void checkSJKHSDKVersion(WebView view, final String callback) {
		if (NH != null) {
			NH.checkSJKHSDKVersion(callback);
		}
	}

	/**
	 * 【人脸识别】<br>
	 * 
	 * @param callbackAddr
	 *            js写回地址
	 * @param closeAddr
	 *            js写关闭地址
	 * @param requestParams
	 * @param dateOfBirth
	 */
	public static void pushUploadAddr(WebView view, final String callbackAddr,
			final String closeAddr, final String requestParams,
			final String dateOfBirth) {
		if (NH != null) {
			NH.pushUploadAddr(callbackAddr, closeAddr, requestParams,
					dateOfBirth);
		}
	}

	/**
	 * 【人脸识别】<br>
	 * 
	 * @param callbackAddr
	 *            js写回地址
	 * @param closeAddr
	 *            js写关闭地址
	 * @param requestParams
	 * @param dateOfBirth
	 * @param expandFunc
	 *            扩展字段
	 */
	public static void pushUploadAddr(WebView view, final String callbackAddr,
			final String closeAddr, final String requestParams,
			final String dateOfBirth, final String expandFunc) {
		if (NH != null) {
			NH.pushUploadAddr(callbackAddr, closeAddr, requestParams,
					dateOfBirth, expandFunc);
		}
	}

	/**
	 * 【开始视频】<br>
	 * 
	 * @param entrust_com_code
	 *            外部机构号<br>
	 * @param video_type
	 *            视频类型<br>
	 * @param video_direct
	 *            端口方向<br>
	 * @param user_id
	 *            第三方用户编号<br>
	 * @param op_code
	 *            第三方操作员编号<br>
	 * @param video_server
	 *            视频服务器IP地址 <br>
	 * @param video_port
	 *            视频服务器端口号 <br>
	 * @param app_guid
	 *            安装包编码 <br>
	 * @param callback
	 */
	public static void startSVideo(WebView view, String entrust_com_code,
			int video_type, int video_direct, String user_id, String op_code,
			String video_server, String video_port, String app_guid,
			final Object callback) {
		// Writes a fixed marker line to standard output before starting the video.
		System.out
				.println("------------------ 启动单向视频步骤 ---------------------------------");
		NH.startSVideo(entrust_com_code,
				video_type, video_direct, user_id, op_code, video_server,
				video_port, app_guid, callback);

	}

	/**
	 * 【开始视频】
	 * 
	 * @param entrust_com_code
	 *            --外部机构号.
	 * @param video_type
	 *            --视频类型.
	 * @param video_direct
	 *            --端口方向.
	 * @param user_id
	 *            --第三方用户编号.
	 * @param op_code
	 *            --第三方操作员编号.
	 * @param video_server
	 *            --视频服务器IP地址.
	 * @param video_port
	 *            --视频服务器端口号.
	 * @param app_guid
	 *            --安装包编码.
	 */
	public static void startSVideo(WebView view, String entrust_com_code,
			String video_type, String video_direct, String user_id,
			String op_code, String video_server, String video_port,
			String app_guid, final Object callback) {
		System.out
				.println("------------------ 启动单向视频步骤 ---------------------------------");
		NH.startSVideo(entrust_com_code, video_type, video_direct,
				user_id, op_code, video_server, video_port, app_guid,
				callback);
	}

	/**
	 * 【打开视频预览界面】<br>
	 * 
	 * @param callbackAddr
	 *            结果写回方法
	 */
	public static void openPreviewVideo(WebView view, final String callbackAddr) {
		NH.openPreviewVideo(callbackAddr);
	}

	/**
	 * 【保存分支机构信息】<br>
	 * 
	 * @param deptId
	 * @param jLId
	 */
	public static void saveBranchInfo(WebView view, final String deptId,
			final String jLId) {
		// This is the only method that does not go through NH. It stores the values even when no
		// listener is set.
		BranchInfoStore.save(deptId, jLId);
	}

	/**
	 * 获取经纪人二维码
	 * 
	 * @param webView
	 * @param callback
	 */
	public static void getBrokerCode(WebView webView, final String callback) {
		if (NH != null) {
			NH.getBrokerCode(callback);
		}
	}

	/**
	 * There is no NH check, so this throws NullPointerException when no listener is set.
	 */
	public static void getProd(WebView webView, final String callback) {
		NH.getProd(callback);
	}

	/**
	 * There is no NH check, so this throws NullPointerException when no listener is set.
	 */
	public static void openWebNatrue(WebView webView, final String callback) {
		NH.openWebNatrue(callback);
	}

	/**
	 * The NewApi lint check is suppressed for this method, which itself only forwards to the
	 * listener.
	 */
	@SuppressLint("NewApi")
	public static void copy2Clipboard(WebView webView, final String text) {
		if (NH != null) {
			NH.copy2Clipboard(text);
		}

	}

	/**
	 * 解析JSON数组，按每项的 action 编号分发调用，callback 字段作为回调
	 */
	public static void jsCallNative(WebView webView, final String params) {
		// Parses the whole parameter string as a JSON array. A parse failure is only printed, and
		// the method then returns without dispatching anything.
		JSONArray array = null;
		try {
			array = new JSONArray(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (array == null) {
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject entry = array.optJSONObject(i);
			// An entry that is not a JSON object stops the loop, so later entries in the same
			// array are not dispatched either. For example, [{"action":1001}, 5, {"action":1004}]
			// runs only 1001.
			if (entry == null) {
				return;
			}
			// optInt yields 0 for a missing or non-numeric action, and 0 falls to the default
			// branch, which does nothing.
			int action = entry.optInt("action");
			// optString yields an empty string, not null, when the entry has no callback field.
			// Handlers here can receive "" as the callback name.
			String callback = entry.optString("callback");
			// Only 1001, 1003, 1004, 1005 and 1006 are routed. Any other code, including 1002, is
			// ignored without error. 1001 and 1004 ignore the callback value.
			switch (action) {
				case 1001:
					if (NH != null) {
						NH.getRegistMobileNo();
					}
					break;
				case 1003:
					if (NH != null) {
						NH.getChnlExtInfo(callback);
					}
					break;
				case 1004:
					if (NH != null) {
						NH.getMacAddress();
					}
					break;
				case 1005:
					if (NH != null) {
						NH.checkAppVersion(callback);
					}
					break;
				case 1006:
					if (NH != null) {
						NH.getSMSKey(callback);
					}
					break;
				default:
					break;
			}
		}
	}

	public static void scanQRCode(WebView webView, final String callback) {
		if (NH != null) {
			NH.scanQRCode(callback);
		}
	}

	public static void AESEncryptPassword(WebView webView, final String password) {
		if (NH != null) {
			NH.AESEncryptPassword(password);
		}
	}

	public static void openPassGuard(WebView webView, final String callback,
			final String tip1, final String tip2) {
		// Logs the first argument at error level under the tag "info" on every call, whether or
		// not a listener is set.
		Log.e("info", ">>>>>>>>>>>>>>>>>call openPassGuard and functionName="
				+ callback);
		if (NH != null) {
			NH.openPassGuard(callback, tip1, tip2);
		}

	}

	public static void getGlobalShortUrl(WebView webView) {
		if (NH != null) {
			NH.getGlobalShortUrl();
		}
	}

	public static void getSinaIdentifier(WebView webView) {
		if (NH != null) {
			NH.getSinaIdentifier();
		}

	}

	public static void callBackSinaLiCaiShi(WebView webView) {
		if (NH != null) {
			NH.callBackSinaLiCaiShi();
		}

	}

	public static void saveShortUrl(WebView webView, final String url) {
		if (NH != null) {
			NH.saveShortUrl(url);
		}
	}

	public static void getShortUrl(WebView webView) {
		if (NH != null) {
			NH.getShortUrl();
		}
	}

	public static void getClipMobile(WebView webView) {
		if (NH != null) {
			NH.getClipMobile();
		}
	}

	public static void getDeviceInfo(WebView webView, final String callback) {
		if (NH != null) {
			NH.getDeviceInfo(callback);
		}

	}

}
