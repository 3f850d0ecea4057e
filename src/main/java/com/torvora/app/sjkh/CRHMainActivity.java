/*
 * Runs a web-based business flow in a WebView and gives its pages access to native device
 * features. onCreate takes URLs and cookie settings from servers.xml, resource defaults and intent
 * extras, then loads either the remote page or a patched local copy through CRHPatcher. Page
 * script calls native code through JsBridgeHandler. Many of its methods ask for runtime
 * permissions, store a callback name or upload setting in an activity field, and then start a
 * camera, OCR, video, scanner or login activity. onActivityResult matches the request code of that
 * launch, uploads photos or formats recognition results, and answers the page through callJSFunc.
 * A uiHandler message loop shows the WebView only after the page reports ready and the fade
 * counter has finished.
 */
package com.torvora.app.sjkh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.PageNodeEventListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvora.app.auto.recognize.BankcardRecognizeAvitivty;
import com.torvora.app.auto.recognize.CardRecognizer;
import com.torvora.app.auto.recognize.IDCardRecognizeActivity;
import com.torvora.app.auto.recognize.RecognizeResult;
import com.torvora.app.bridge.InjectedChromeClient;
import com.torvora.app.passguard.CrhPassguardLoader;
import com.torvora.app.patcher.CRHPatcher;
import com.torvora.app.patcher.PageLoader;
import com.torvora.app.sjkh.upload.MobileInfoParser;
import com.torvora.app.sjkh.upload.DeviceIdUtils;
import com.torvora.app.sjkh.upload.ClipboardHelper;
import com.torvora.app.sjkh.upload.BitmapUtils;
import com.torvora.app.sjkh.upload.Logger;
import com.torvora.app.sjkh.upload.NetworkManager;
import com.torvora.app.sjkh.upload.FileUploader;
import com.torvora.app.sjkh.upload.CrhFileUploader;
import com.torvora.app.sjkh.upload.AppRestarter;
import com.torvora.app.sjkh.upload.PreferenceHelper;
import com.torvora.app.sjkh.upload.LoadingDialog;
import com.torvora.app.sjkh.upload.UriPathUtils;
import com.torvora.app.sjkh.upload.DeviceUtils;
import com.torvora.app.sjkh.upload.CacheCleaner;
import com.torvora.app.sjkh.common.FaceDetectBean;
import com.torvora.app.sjkh.common.BranchInfoStore;
import com.torvora.app.sjkh.common.NetworkInfoUtils;
import com.torvora.app.sjkh.common.PageNodeListenerHolder;
import com.torvora.app.sjkh.common.ResourceUtils;
import com.torvora.app.sjkh.config.server.ServerConfig;
import com.torvora.app.sjkh.config.server.ServerConfigReader;
import com.torvora.app.sjkh.handle.CertHandler;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;
import com.torvora.app.sjkh.receiver.ConnectionStateChangeBroadcastReceiver;
import com.torvora.app.sjkh.service.CRHModule;
import com.torvora.app.sjkh.service.Constants.ActivityIndex;
import com.torvora.app.sjkh.ui.Camera2Activity;
import com.torvora.app.sjkh.ui.AppWebViewClient;
import com.torvora.app.sjkh.ui.DoubleVideoActivity;
import com.torvora.app.sjkh.ui.FaceCameraOldActivity;
import com.torvora.app.sjkh.ui.SingleVideoActivity;
import com.torvora.app.sjkh.ui.SingleViewoPreivewActivity;
import com.torvora.app.sjkh.widget.PassGuardDialog;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.mining.app.zxing.MipcaActivityCapture;
import com.tbruyelle.rxpermissions2.RxPermissions;

import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.IDCardManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance runs one business flow. openNewBusiness can stack another instance on top, and all
 * instances share the static fields below, so a value written by one is seen by the others.
 */
public class CRHMainActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so a number from an earlier launch stays when a later intent has no mobileNo extra.
     * initParams trims it, getRegistMobileNo, openNewBusiness and the query strings read it, and
     * getMobileNo and setMobileNo expose it to other code.
     */
    private static String mobileNo = "";
    /**
     * Taken from the channel extra, or else from the CRH_CHANNEL manifest metadata. pushUploadAddr
     * and getGlobalShortUrl can later overwrite it for every instance.
     */
    private static String channel = "";
    /**
     * Unlike mobileNo, initParams resets this to empty when the accessKey extra is missing, so it
     * never carries over from an earlier launch.
     */
    private static String accessKey = "";
    /**
     * Replaced only by a non-empty extra, so the last value seen by any instance stays.
     * getChnlExtInfo reports it to the page.
     */
    private static String agentSequenceId = "";
    private static String packageName;
    /**
     * Given to the page once by getProd, which then sets it to null, so a second request gets no
     * answer until a new intent brings the value again.
     */
    private static String prodCode;
    /**
     * Defaults to 200, and initParams restores that default whenever the appId extra is missing or
     * empty.
     */
    private static String appId = "200";
    /**
     * Set to this in onCreate. The PassGuardDialog instances are built with it as their owner
     * activity.
     */
    public CRHMainActivity mainActivity;
    /**
     * Static so that a request 1280 result carrying restartFace can relaunch the live check with
     * the settings most recently parsed by startSVideoVerify.
     */
    private static FaceDetectBean faceDetectBean;
    private WebView webView;
    private CrhFileUploader fileUploader;
    /**
     * Decides the upload label in onActivityResult (0 front, 1 back, 2 face, 3 police, 99
     * futureSign, anything else front). takePhotoWithCamera also uses it to choose the camera
     * screen and the temp file name.
     */
    private int photoType;
    /**
     * Target of photo uploads and the base for the version check URL. Its value comes from
     * servers.xml, the resource default, the uploadPicUrl extra, reloadUrl, pushUploadAddr or the
     * five-argument takePictures, whichever ran last.
     */
    private String uploadUrl;
    /**
     * First argument to FileUploader.parseCookies before an upload. takePictures sets it either to
     * cookieDomain or to a key supplied by the page.
     */
    private String uploadKey;
    private String uploadToken;
    /**
     * Page function given to uploadPicture. It stays empty, or keeps an older value, when the
     * caller is a takePictures form that takes no callback.
     */
    private String uploadCallback = "";
    /**
     * The image currently being processed. takePhotoWithCamera creates it before it launches a
     * camera, and the gallery branches replace it with the picked file. Request 11 in
     * onActivityResult therefore relies on it being set before the launch.
     */
    private File tempPhotoFile;
    /**
     * Extra name under which the output file path is passed to Camera2Activity and
     * FaceCameraOldActivity.
     */
    private String extraFileKey = "fileFullName";
    /**
     * Camera captures are written here as tempN.jpg. clearWebCache deletes the whole directory.
     */
    private String tempImageDir = Environment.getExternalStorageDirectory()
            .getPath() + "/temp_image";
    /**
     * Compressed copies of photos are written here before upload. clearWebCache deletes this
     * directory too.
     */
    private String uploadImageDir = Environment.getExternalStorageDirectory()
            .getPath() + "/upload_image";

    /**
     * Bound to the main looper, so bridge methods called on other threads post UI work and script
     * calls through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String exitMessage = "";
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Started by the bridge's location method and stopped by LocationReceiver as soon as a
     * location arrives.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = null;

    /**
     * Registered in onResume and unregistered in onPause, so the disconnect toast shows only while
     * this activity is in front.
     */
    private ConnectionStateChangeBroadcastReceiver.ConnectionStateListener connectionListener;

    public Context appContext;
    private RelativeLayout rootLayout;
    /**
     * The latest window opened by page script. onCloseWindow removes only this one view.
     */
    private WebView childWebView;
    /**
     * Rebuilt on every openPassGuard call; the previous dialog is dismissed first.
     */
    private PassGuardDialog passGuardDialog;
    /**
     * When empty, LocationReceiver calls selectNearby instead of a named callback and leaves out
     * the branch fields.
     */
    private String locationCallback;
    /**
     * Set by scanQRCode. Request 1001 falls back to scanQRCodeCallback when it is blank.
     */
    private String scanCallback;
    private LoadingDialog loadingDialog;

    /**
     * Kept in memory only. They are set from extras or saveUser, returned by getUser(callback),
     * and forwarded to new business instances and to finishRedirectClass.
     */
    private String username;
    private String password;
    private String idCardCallback;
    private String bankCardCallback;
    /**
     * Empty means request 104 reports only the card number; any other value makes it send a full
     * JSON object with the card image.
     */
    private String bankCardMode;
    private String idCardType;
    /**
     * Stored only after camera, audio and storage permissions are granted. onPause calls it unless
     * a full-screen ad caused the pause, and starting two-way video clears it.
     */
    private String videoQueueCallback;
    private String userCallback = "";
    /**
     * Stored together with userCallback so that the request 291 result can fetch the token for the
     * same app once login succeeds.
     */
    private String appIdForToken;
    /**
     * The type extra, -1 when absent. onCreate uses it to pick the servers.xml entry.
     */
    private int businessType;

    /**
     * Together with the next five fields, filled from the bridge map in wvHasClickEnvent and read
     * when type 3 starts two-way video.
     */
    private int userId;
    private int empNo;
    private String videoServer;
    private String videoPort;
    private String roomId;
    private String appGuid;

    /**
     * Resolution order is servers.xml first, then resource defaults for empty values, then
     * non-empty intent extras over both. queryParams is the parameter tail built in initParams and
     * reused for local-resource loads.
     */
    private String indexUrl, cookieDomain, cookiePath, queryParams;
    /**
     * Set when the ID-card gallery picker opens for request 12, and cleared when the scan source
     * dialog is shown.
     */
    private boolean galleryPending;
    /**
     * When set, finish() also opens this activity and passes the stored username and password.
     */
    public Class finishRedirectClass;

    /**
     * Empty means schemeCallBack does nothing.
     */
    private String schemeName = "";
    /**
     * Set by initWebView to the app-private cache directory, which clearWebCache wipes.
     */
    String webCacheDir = "";
    String currentUrl = "";
    /**
     * Set by refreshMainView or closeBg. Message 102 shows the WebView only when both this and
     * fadeFinished are true.
     */
    boolean mainViewReady = false;
    /**
     * Set once updateAlpha has counted alphaValue up to 255.
     */
    boolean fadeFinished = false;
    /**
     * Counted up by 5 per fade step; see updateAlpha.
     */
    int alphaValue = 0;
    /**
     * Used for the status bar unless servers.xml gives another value, and also passed to the
     * two-way video screen.
     */
    String themeColor = "#31323b";
    /**
     * Taken from the isRemote flag in servers.xml. When false, initParams loads currentUrl
     * directly and never touches CRHPatcher.
     */
    private boolean remoteMode = false;
    /**
     * Read from the kh_use_local_resource preference, default true. Combined with remoteMode, it
     * makes the page load from the patched local copy.
     */
    private boolean useLocalResource = true;
    /**
     * Set when a full-screen ad opens and reset in onResume, so the pause caused by the ad does
     * not fire the video queue callback.
     */
    private boolean adShowing;
    private RxPermissions permissions;
    /**
     * Created on first use by addSubscribe and cleared in onDestroy, so pending permission
     * requests stop calling back into a finished activity.
     */
    protected CompositeDisposable subscriptions;
    /**
     * Created in onCreate and attached to jtoJHandle again on every onResume.
     */
    private JsBridgeHandler jsBridgeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole flow, including long form filling and video steps.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Content debugging is turned on only for debuggable builds, and only on API 19 and up,
        // where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setContentView(R.layout.crh_main_activity);

        jsBridgeHandler = new JsBridgeHandler(this);
        permissions = new RxPermissions(this);
        // PreferenceHelper returns an Object, so the value is turned into text and parsed. Any
        // text other than true, ignoring case, gives false.
        useLocalResource = Boolean.parseBoolean(
                PreferenceHelper.get(this, "kh_use_local_resource", true) + "");

        businessType = getIntent().getIntExtra("type", -1);

        // Only the first servers.xml entry whose type equals businessType is used. With no match
        // or a parse error, the fields keep their defaults, and initParams fills the empty ones
        // from resources.
        try {
            List<ServerConfig> serverConfigs = new ServerConfigReader(this)
                    .parse("servers.xml");
            if (serverConfigs != null && !serverConfigs.isEmpty()) {
                for (ServerConfig serverConfig : serverConfigs) {
                    if (serverConfig.getType() == businessType) {
                        cookieDomain = serverConfig.getCookieDomain();
                        cookiePath = serverConfig.getCookiePath();
                        indexUrl = serverConfig.getIndexUrl();
                        uploadUrl = serverConfig.getUploadUrl();
                        themeColor = serverConfig.getThemeColor();
                        remoteMode = serverConfig.isRemote();
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.trace(">>>>>>>>>>useKHLocalResourceMode=" + useLocalResource);

        rootLayout = (RelativeLayout) findViewById(R.id.app_bg);

        BranchInfoStore.init(this);

        appContext = this;
        mainActivity = this;
        // certHandler and jtoJHandle must exist before onResume, which attaches the bridge handler
        // to jtoJHandle.
        certHandler = new CertHandler(appContext);
        jtoJHandle = new SafeJtoJHandle();

        loadingDialog = new LoadingDialog(this);

        fileUploader = new CrhFileUploader(this);

        // The listener holds only a weak reference to this activity, so the location client does
        // not keep the activity alive.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationReceiver(this);

        locationClient.registerLocationListener(locationListener
        );
        initLocationOption();
        // Order matters here. initWebView reads remoteMode and useLocalResource set above,
        // clearWebCache needs webView to exist, and initParams then loads the first URL into it.
        webView = (WebView) findViewById(R.id.webview);
        initWebView(webView);
        clearWebCache();

        // The loading dialog stays up until refreshMainView dismisses it.
        loadingDialog.show("正在努力加载...");
        initParams();
        // Message -101 starts the preload timer that drives the fade counter; see uiHandler.
        uiHandler.sendEmptyMessage(-101);
        // themeColor must be text that Color.parseColor accepts; otherwise this call throws during
        // onCreate.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor(themeColor));
        initConnectionListener();

        // Native screens report page events through this holder. Each event is forwarded as a
        // wkPageClick call with its own name, event page and type android, and onDestroy clears
        // the holder.
        PageNodeListenerHolder.setListener(new PageNodeEventListener() {
            @Override
            public void onLiveDetect() {
                callJSFunc("wkPageClick('{\"name\":\"活体检测\",\"event\":\"page\",\"type\":\"android\"}')");
            }

            @Override
            public void onSingleVideo() {
                callJSFunc("wkPageClick('{\"name\":\"单向录制\",\"event\":\"page\",\"type\":\"android\"}')");
            }

            @Override
            public void onOnlineVideo() {
                callJSFunc("wkPageClick('{\"name\":\"双向视频\",\"event\":\"page\",\"type\":\"android\"}')");
            }

            @Override
            public void onTakePhoto() {
                callJSFunc("wkPageClick('{\"name\":\"拍照\",\"event\":\"page\",\"type\":\"android\"}')");
            }

            @Override
            public void onLiveStart() {
                callJSFunc("wkPageClick('{\"name\":\"单向发起\",\"event\":\"page\",\"type\":\"android\"}')");
            }
        });
    }


    /**
     * Clears rather than disposes the container, so a later addSubscribe can still add to it.
     */
    protected void unSubscribe() {
        if (null != subscriptions) {
            subscriptions.clear();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (null == subscriptions) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    /**
     * Builds the live-detection settings from the page-supplied bean and starts LiveStartActivity
     * for request 1280, whose result onActivityResult handles.
     */
    private void startLiveDetect(FaceDetectBean faceDetectBean) {
        // The two action codes given to setLives are fixed here; the bean only sets how many of
        // them are performed.
        ArrayList<Integer> lives = new ArrayList<>();
        lives.add(1005);
        lives.add(1004);
        Bulider bulider = new Bulider();
        // The SDK's public file path is an sdkfiles folder on external storage, created first if
        // missing.
        File file = new File(Environment.getExternalStorageDirectory() + "/sdkfiles");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The cookie string is URL-encoded as UTF-8 before it reaches the SDK. faceUploadUrl
            // is this activity's current uploadUrl, not a bean field.
            bulider.setLicence(faceDetectBean.getAuthCodeString())
                    .appId(faceDetectBean.getAppid())
                    .appSecert(faceDetectBean.getAppSecret())
                    .score(faceDetectBean.getThresholdValue())
                    .IDCardUrl(faceDetectBean.getIdCardUrl())
                    .cookieDomain(faceDetectBean.getCookieDomain())
                    .cookieStr(URLEncoder.encode(faceDetectBean.getCookiestr(), "utf-8"))
                    .faceUploadUrl(uploadUrl)
                    .uploadVideoUrl(faceDetectBean.getUploadVideoUrl())
                    .isResultPage(true)
                    .IDCardBase64(faceDetectBean.getImageBase())
                    .setLives(lives, faceDetectBean.getLivessNumber(), true, true, Bulider.liveLevel)
                    .recordTips(faceDetectBean.getVideoMsg())
                    .recordTime(faceDetectBean.getRecordtime())
                    .faceServerUrl(faceDetectBean.getIpAddress())
                    .setPublicFilePath(file.getAbsolutePath())
                    .statusBarColor(R.color.colorAccent)
                    .startActivity(this, LiveStartActivity.class, 1280);
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this exception does not occur for
            // the charset named above.
            e.printStackTrace();
        }
    }

    public CertHandler certHandler;
    public SafeJtoJHandle jtoJHandle;

    /**
     * Fills missing server settings from resources and lets intent extras override them. It then
     * builds the shared query string and loads the first page, either directly or through the
     * patched local copy.
     */
    private void initParams() {
        if (TextUtils.isEmpty(indexUrl)) {
            indexUrl = getString(R.string.crh_server_url);
        }
        if (TextUtils.isEmpty(uploadUrl)) {
            uploadUrl = getString(R.string.crh_upload_url);
        }
        if (TextUtils.isEmpty(cookieDomain)) {
            cookieDomain = getString(R.string.crh_server_domain);
        }
        if (TextUtils.isEmpty(cookiePath)) {
            cookiePath = getString(R.string.crh_cookie_path);
        }

        exitMessage = getString(R.string.exit_message);

        String mobile = getIntent().getStringExtra("mobileNo");
        if (!TextUtils.isEmpty(mobile)) {
            mobileNo = mobile.trim();
        }
        Logger.info("mobileNo -- >" + mobileNo);

        // An empty extra falls back to the CRH_CHANNEL metadata. String.valueOf turns a missing
        // key into the text null, which is mapped to empty here.
        String channel_local = getIntent().getStringExtra("channel");
        if (!TextUtils.isEmpty(channel_local)) {
            channel = channel_local;
        } else {
            try {
                ApplicationInfo appInfo = this.getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    Object metaChannel = appInfo.metaData.get("CRH_CHANNEL");
                    channel = "null".equals(String.valueOf(metaChannel)) ? "" : String
                            .valueOf(metaChannel);
                }
                Logger.info(">>>>>>>>>>channel>>" + channel);
            } catch (Exception e) {
                e.printStackTrace();
                channel = "";
            }
        }
        String accessKey_local = getIntent().getStringExtra("accessKey");
        if (!TextUtils.isEmpty(accessKey_local)) {
            accessKey = accessKey_local;
        } else {
            accessKey = "";
        }
        String agentSequenceId_local = getIntent().getStringExtra(
                "agentSequenceId");
        if (!TextUtils.isEmpty(agentSequenceId_local)) {
            agentSequenceId = agentSequenceId_local;
        }
        // An absent or empty extra resets appId to 200, even if an earlier instance used another
        // value.
        appId = getIntent().getStringExtra("appId");
        if (TextUtils.isEmpty(appId)) {
            appId = "200";
        }

        String username_local = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username_local)) {
            username = username_local;
        }

        String password_local = getIntent().getStringExtra("password");
        if (!TextUtils.isEmpty(password_local)) {
            password = password_local;
        }

        String prodCode_local = getIntent().getStringExtra("prodCode");
        if (!TextUtils.isEmpty(prodCode_local)) {
            prodCode = prodCode_local;
        }

        // lcsUid is replaced only by a non-empty extra, so without one it stays null and appears
        // as null in the query strings.
        String lcsUid_local = getIntent().getStringExtra("lcs_uid");
        if (!TextUtils.isEmpty(lcsUid_local)) {
            lcsUid = lcsUid_local;
        }

        // Extras sent by openNewBusiness(json) arrive here and override both servers.xml and the
        // resource defaults.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("indexUrl"))) {
            indexUrl = getIntent().getStringExtra("indexUrl");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cookieDomain"))) {
            cookieDomain = getIntent().getStringExtra("cookieDomain");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cookiePath"))) {
            cookiePath = getIntent().getStringExtra("cookiePath");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("uploadPicUrl"))) {
            uploadUrl = getIntent().getStringExtra("uploadPicUrl");
        }
        // Appended as is, so a missing extra shows up as openTypeFlag=null in the query.
        String torvora_openType_Flag = getIntent().getStringExtra("openTypeFlag");

        // Also used by checkVersion to look up the host app's versionCode.
        packageName = appContext.getPackageName();
        StringBuffer appurl = new StringBuffer();
        // The result looks like
        // accessKey=k&clientId=<package>&appId=200&channel=&openTypeFlag=null&clientCode=1&lcs_uid=null&mobile=&rnt=<millis>&befromFlag=partnerapp&clientFlag=<flag>
        // when only the defaults are present.
        queryParams = appurl.append("accessKey=").append(accessKey)
                .append("&clientId=").append(packageName).append("&appId=")
                .append(appId).append("&channel=").append(channel)
                .append("&openTypeFlag=").append(torvora_openType_Flag)
                .append("&clientCode=1").append("&lcs_uid=").append(lcsUid)
                .append("&mobile=").append(mobileNo).append("&rnt=")
                .append(new Date().getTime()).append("&befromFlag=")
                .append("partnerapp").append("&clientFlag=")
                .append(AppConfig.clientFlag).toString();
        // An indexUrl that already has a query gets & before the parameters, otherwise ?. For
        // example, index.html?a=1 becomes index.html?a=1&accessKey=..., and index.html becomes
        // index.html?accessKey=....
        if (0 <= indexUrl.indexOf("?")) {
            currentUrl = indexUrl + "&" + queryParams;
        } else {
            currentUrl = indexUrl + "?" + queryParams;
        }
        Logger.trace("appurl:" + currentUrl);
        // Without remote mode the patcher is never involved and the assembled URL is loaded as is.
        if (!remoteMode) {
            webView.loadUrl(currentUrl);
            return;
        }

        try {
            CRHPatcher.getInstance().setVersionMode(remoteMode);
            // The version check is queued before the local copy is loaded. Any exception here or
            // in loadLocalResource falls back to loading currentUrl remotely and asks CRHPatcher
            // to update its resource directory.
            updateResourceVersion();

            // When local resources are turned off by preference, the remote page is used even
            // though the version check already started.
            if (remoteMode && !useLocalResource) {
                Logger.debug(">>>>>>>>>>>>>>not use local resource mode , begin load remote url");
                webView.loadUrl(currentUrl);
                return;
            }
            loadLocalResource();

        } catch (Exception e) {
            e.printStackTrace();
            webView.loadUrl(currentUrl);
            CRHPatcher.getInstance().update(this,
                    CRHPatcher.getInstance().getResourceDir());
        }
    }

    /**
     * See the lcs_uid handling in initParams.
     */
    private String lcsUid;

    /**
     * With remoteMode on, loads the page from the local file that CRHPatcher.getUrl reports and
     * passes the real site root as toUrl. If that file does not exist, it loads currentUrl
     * remotely and triggers an update instead.
     */
    private void loadLocalResource() throws Exception {
        CRHPatcher.getInstance().init(this);


        if (remoteMode) {

            clearWebCache();
            CRHPatcher.getInstance().setVersionMode(true);
            String serverUrl = CRHPatcher.getInstance().getUrl();
            // getUrl is treated as a URI whose path names a local file, and whether that file
            // exists decides between the local and the remote page.
            File file = new File(Uri.parse(serverUrl).getPath());
            Logger.debug(">>>>>>>serverUrl=" + serverUrl + " and file.exists() " + file.exists());
            if (!TextUtils.isEmpty(serverUrl) && file.exists()) {
                Logger.debug(">>>>>>>>>>>>>>>load local");
                // toUrl is indexUrl cut just before indexnew, so m/indexnew.html gives m/. If
                // indexnew is absent, substring throws, and the catch in initParams loads
                // currentUrl instead.
                String toUrl = URLEncoder.encode(indexUrl.substring(0, indexUrl.indexOf("indexnew")));
                if (serverUrl.contains("?")) {
                    webView.loadUrl(serverUrl + "&" + queryParams + "&toUrl="
                            + toUrl);
                } else {
                    webView.loadUrl(serverUrl + "?" + queryParams + "&toUrl="
                            + toUrl);
                }
            } else {
                Logger.debug(">>>>>>>..local remote");
                webView.loadUrl(currentUrl);
                CRHPatcher.getInstance().update(
                        this,
                        CRHPatcher.getInstance().getResourceDir()
                );
            }

            // After CRHPatcher installs a new version, onRefresh reloads the given url on the UI
            // thread with the same query and toUrl. Unlike the code above, it keeps the whole
            // indexUrl when indexnew is not found.
            CRHPatcher.getInstance().setWebListener(new PageLoader() {
                @Override
                public void onRefresh(final String url) {
                    if (null != uiHandler) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (remoteMode) {
                                    clearWebCache();
                                    Logger.trace(">>>>>>>>>>>>>>>onRefresh");
                                    int end = indexUrl.indexOf("indexnew");
                                    String toUrl = end >= 0 ? indexUrl.substring(0, end) : indexUrl;
                                    Logger.debug("toUrl=" + toUrl);
                                    String encodedToUrl = URLEncoder.encode(toUrl);
                                    if (url.contains("?")) {
                                        if (null != webView) {
                                            webView.loadUrl(url + "&"
                                                    + queryParams
                                                    + "&toUrl=" + encodedToUrl);
                                        }
                                    } else {
                                        if (null != webView) {
                                            webView.loadUrl(url + "?"
                                                    + queryParams
                                                    + "&toUrl=" + encodedToUrl);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });


        }
    }

    private void updateResourceVersion() throws Exception {

        if (remoteMode) {

            // A malformed uploadUrl throws MalformedURLException here, which sends initParams to
            // its remote fallback.
            URL uploadJSUrl = new URL(uploadUrl);
            String url = uploadJSUrl.getProtocol() + "://"
                    + uploadJSUrl.getHost()
                    + (uploadJSUrl.getPort() == -1 ? "" : ":" + uploadJSUrl.getPort())
                    + "/updateResourceVersion.do";

            StringBuffer urlBuffer = new StringBuffer(url);

            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            urlBuffer.append("?from=sdk").append("&client_id=1")
                    .append("&version_code=" + versionCode);
            CRHPatcher.getInstance().checkVersion(appContext, urlBuffer.toString());
        }


    }

    /**
     * Removes session cookies and, on API 21 and up, all cookies. It then clears the app cache
     * directory and the WebView cache and deletes both image folders, so photos from a previous
     * flow do not remain.
     */
    private void clearWebCache() {
        // createInstance must run before getInstance, which throws if no instance was created.
        CookieSyncManager.createInstance(appContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().removeAllCookies(null);
        }
        CacheCleaner.clearWebCache(appContext, webCacheDir);
        // Needs webView, so this method may run only after initWebView.
        webView.clearCache(true);
        CacheCleaner.deleteDir(new File(tempImageDir));
        CacheCleaner.deleteDir(new File(uploadImageDir));
    }

    /**
     * Only builds the listener; onResume registers it. A lost connection shows a toast, while the
     * two connected cases only log.
     */
    private void initConnectionListener() {

        connectionListener = new ConnectionStateChangeBroadcastReceiver.ConnectionStateListener() {

            @Override
            public void onWifiConnected() {
                Logger.info(">>>>>wifi 已连接");
            }

            @Override
            public void onMobileConnected() {
                Logger.info(">>>>>onMobileConnected流量已连接");

            }

            @Override
            public void onDisconnected() {
                Toast.makeText(CRHMainActivity.this,"网络连接已断开,请检查网络是否连接",Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Marks the page ready and sends 102, which keeps polling until the fade has also finished
     * before it shows the WebView.
     */
    public void refreshMainView() {
        loadingDialog.dismiss();
        mainViewReady = true;
        uiHandler.sendEmptyMessage(102);
    }

    /**
     * Reports the host app's versionCode to the page as ('1', code), through the given callback or
     * through checkVersion when none is given. If the package cannot be found, only a log entry is
     * written and the page gets no answer.
     */
    public void checkVersion(final String callbackFunc) {
        try {
            final int versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Logger.info(">>> versionCode：" + versionCode + "  callbackFunc: " + callbackFunc);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbackFunc != null && !"".equals(callbackFunc)) {
                        callJSFunc(callbackFunc + "('1','" + versionCode + "')");
                    } else {
                        callJSFunc("checkVersion('1','" + versionCode + "')");
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info("未找到包名：" + packageName
                    + "，手机开户不管理该客户端版本...");
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the network listener and, unless an ad is showing, tells the page through the
     * stored video queue callback that the activity left the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(">>>>onPause");
        NetworkManager.unregister(this, connectionListener);
        if (!TextUtils.isEmpty(videoQueueCallback) && !adShowing) {
            callJSFunc(videoQueueCallback + "()");
        }
    }

    /**
     * The bridge handler is attached again on every resume, so the newest activity instance
     * receives page calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adShowing = false;
        Logger.info(">>>>onResume");
        jtoJHandle.setWvClientClickListener(jsBridgeHandler);
        NetworkManager.register(this, connectionListener);
    }

    /**
     * The WebView is removed from its parent before destroy and the field is set to null, so a
     * later callJSFunc does nothing.
     */
    @Override
    protected void onDestroy() {
        Logger.info(">>>>onDestroy");
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        unSubscribe();
        // Removes pending 102 polling and fade messages so they do not run after the WebView is
        // gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        CRHPatcher.getInstance().destroy();
        PageNodeListenerHolder.clearListener();
        super.onDestroy();
        // Cleared after super.onDestroy. Code that still holds the activity through a weak
        // reference sees a null context here.
        appContext = null;
    }

    /**
     * Used for the main view and, through onCreateWindow, for every child window, so both get the
     * same settings, clients and bridge.
     */
    public void initWebView(WebView view) {
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // These three JavaScript interfaces are removed before any page script can reach them.
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = view.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // examplesdk is appended to the user agent so that pages can detect they run inside this
        // host.
        settings.setUserAgentString(settings.getUserAgentString() + "examplesdk");
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(0L);
        webCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(webCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Later calls override earlier ones, so zoom ends up off. JavaScript and automatic window
        // opening are set twice to the same true value.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple-window support must be on for WebView to call onCreateWindow below.
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets file URLs read other files and any origin. Both setters exist only from API 16.
            settings.setAllowFileAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, http content is allowed inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With remote mode and local resources, the client gets uiHandler and the currentUrl value
        // at the time of this call; otherwise a plain client is used.
        if (remoteMode && useLocalResource) {
            view.setWebViewClient(new AppWebViewClient(this, uiHandler, currentUrl, useLocalResource));
        } else {
            view.setWebViewClient(new AppWebViewClient(this, false));
        }
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The chrome client is created with the bridge name jtoJHandle and the SafeJtoJHandle
        // class.
        view.setWebChromeClient(new InjectedChromeClient("jtoJHandle", SafeJtoJHandle.class) {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A new child WebView gets the same setup, is added on top in rootLayout and is
                // handed to the page through WebViewTransport. sendToTarget completes the window
                // creation, and returning true tells WebView a window was made.
                childWebView = new WebView(CRHMainActivity.this);
                initWebView(childWebView);
                rootLayout.addView(childWebView);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(childWebView);
                resultMsg.sendToTarget();
                return true;
            }

            // Only the latest childWebView is removed, whichever window asked to close.
            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
                if (childWebView != null) {
                    rootLayout.removeView(childWebView);
                }
            }
        });
        // Cookies for cookieDomain are synced into the view only when the patched local resources
        // are used.
        if (remoteMode && useLocalResource) {
            MobileInfoParser.syncCookie(view, cookieDomain);
        }
    }

    /**
     * Both branches start SingleVideoActivity; AppConfig.useSingleVideo2 only chooses request 513
     * or 512, and onActivityResult treats the two codes alike.
     */
    private void startSingleVideo(final Intent intent) {
        addSubscribe(permissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onPermission(aBoolean);
                    }

                    public void onPermission(Boolean grant) throws Exception {
                        if (grant) {
                            if (AppConfig.useSingleVideo2) {
                                intent.setClass(CRHMainActivity.this, SingleVideoActivity.class);
                                startActivityForResult(intent, 513);
                            } else {
                                intent.setClass(CRHMainActivity.this, SingleVideoActivity.class);
                                startActivityForResult(intent, 512);
                            }
                        } else {
                            showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                        }
                    }
                }));
    }

    /**
     * Points the activity at a new site. The cookie domain becomes the URL's host, uploadUrl is
     * derived from the page name, and cookiePath becomes /. Missing standard parameters are
     * appended before the page loads.
     */
    private void reloadUrl(String url) {
        try {
            // If new URL cannot parse the text, it throws here, no field changes and nothing is
            // loaded.
            cookieDomain = new URL(url).getHost();
            // the longest names are checked first, so every branch can match
            if (url.toLowerCase().contains("indexnewlist")) {
                // The whole URL is lowercased first, so App/IndexNew.html gives app/upload.html,
                // including the host and query.
                uploadUrl = url.toLowerCase().replace("indexnewlist", "upload");
            } else if (url.toLowerCase().contains("indexnew")) {
                uploadUrl = url.toLowerCase().replace("indexnew", "upload");
            } else if (url.toLowerCase().contains("index")) {
                uploadUrl = url.toLowerCase().replace("index", "upload");
            } else if (url.contains("/")) {
                // This replaces every slash, so a/b becomes a/uploadb.
                uploadUrl = url.replace("/", "/upload");
            } else {
                uploadUrl = url.concat("/upload");
            }
            cookiePath = "/";
            if (url != null) {
                String pkgName = appContext.getPackageName();
                packageName = pkgName;
                StringBuffer buffer = new StringBuffer(url);
                // When a query is already present, only the four parameters it lacks are added.
                // For example, a URL ending in ?appId=5 keeps appId=5 and gains accessKey,
                // clientId and channel.
                if (url.contains("?")) {
                    if (!url.contains("accessKey=")) {
                        buffer.append("&accessKey=");
                        buffer.append(accessKey);
                    }
                    if (!url.contains("clientId=")) {
                        buffer.append("&clientId=");
                        buffer.append(pkgName);
                    }
                    if (!url.contains("appId=")) {
                        buffer.append("&appId=");
                        buffer.append(appId);
                    }
                    if (!url.contains("channel=")) {
                        buffer.append("&channel=");
                        buffer.append(channel);
                    }
                } else {
                    buffer.append("?");
                    buffer.append("accessKey=");
                    buffer.append(accessKey);
                    buffer.append("&clientId=");
                    buffer.append(pkgName);
                    buffer.append("&appId=");
                    buffer.append(appId);
                    buffer.append("&channel=");
                    buffer.append(channel);
                }
                // clientCode, lcs_uid, mobile and a fresh rnt timestamp are appended every time,
                // even if the URL already contains them.
                currentUrl = buffer.append("&clientCode=1").append("&lcs_uid=").append(lcsUid)
                        .append("&mobile=").append(mobileNo)
                        .append("&rnt=").append(new Date().getTime()).toString();
            }
            webView.loadUrl(currentUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives page calls through jtoJHandle and reaches the activity only through a weak
     * reference. Most view work is posted to mainHandler or uiHandler, or waits for an
     * RxPermissions result that is observed on the main thread.
     */
    static class JsBridgeHandler implements SafeJtoJHandle.wvClientClickListener {
        JsBridgeHandler(CRHMainActivity activity) {
            if (null == activityRef) {
                activityRef = new WeakReference<>(activity);
            }
        }

        WeakReference<CRHMainActivity> activityRef = null;

        /**
         * Parses the text as an int and forwards it to the int overload, which has an empty body.
         * Non-numeric text throws NumberFormatException.
         */
        @Override
        public void wvHasClickEnvent(String typeStr) {
            wvHasClickEnvent(Integer.parseInt(typeStr));
        }

        /**
         * The action is a URI whose port carries the action code and whose query carries target,
         * param and callback. A URI with port 12 and target=3 calls handleSdkH5Action with action
         * 12 and target 3. Parse errors are printed and dropped.
         */
        @Override
        public void businessAlertView(final String action) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri uri = Uri.parse(action);

                        int actionCode = uri.getPort();
                        int targetCode = Integer.parseInt(uri.getQueryParameter("target")) ;
                        String request = uri.getQueryParameter("param");
                        String callbackFunc = uri.getQueryParameter("callback");

                        Logger.debug("action:" + actionCode + " target:" + targetCode + " request:" + request + " callback:" + callbackFunc);

                        if (null != CRHModule.getInstance().getIFrameModuleService()) {
                            // The action code is passed twice, as the first and the fourth
                            // argument.
                            CRHModule.getInstance().getIFrameModuleService().handleSdkH5Action(actionCode, activityRef.get(), activityRef.get().webView, actionCode, targetCode, request, callbackFunc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Sets adShowing before launching the ad, so the onPause that follows skips the video
         * queue callback. The JSON is parsed on the IO scheduler, and a parse failure shows a
         * toast instead of the ad.
         */
        @Override
        public void openFullScreenAd(final String url) {

            activityRef.get().adShowing = true;
            activityRef.get().addSubscribe(Observable.just(url)
                    .map(new Function<String, Bundle>() {
                        @Override
                        public Bundle apply(String s) throws Exception {
                            return toBundle(s);
                        }

                        public Bundle toBundle(String s) throws Exception {
                            Bundle data = new Bundle();
                            // Parses the captured url argument, which is the same string as s.
                            JSONObject json = new JSONObject(url);

                            String urlStr = json.getString("url");
                            data.putString("url", urlStr);
                            return data;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bundle>() {
                        @Override
                        public void accept(Bundle data) throws Exception {
                            launchAd(data);
                        }

                        public void launchAd(Bundle data) throws Exception {

                            CRHModule.getInstance().getCrhService().startActivity(activityRef.get(), ActivityIndex.FULL_SCREEN_AD, data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showParseError(throwable);
                        }

                        public void showParseError(Throwable throwable) throws Exception {
                            Toast.makeText(activityRef.get(), "解析数据失败！", Toast.LENGTH_SHORT).show();
                        }
                    }));

        }

        /**
         * Unlike openexocr, goes straight to IDCardRecognizeActivity without the camera-or-gallery
         * dialog. The result returns as request 103 to idCardCallback.
         */
        @Override
        public void openexocr2(final String type, final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().idCardCallback = callback;
                                        activityRef.get().idCardType = type;
                                        activityRef.get().callJSFunc("wkPageClick('{\"name\":\"拍照\",\"event\":\"click\",\"type\":\"android\"}')");
                                        Intent intent = new Intent(activityRef.get(), IDCardRecognizeActivity.class);
                                        intent.putExtra("type", type);
                                        activityRef.get().startActivityForResult(intent, 103);
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * Starts another CRHMainActivity for the given servers.xml type and passes the shared
         * static values and stored credentials. This instance stays open underneath.
         */
        @Override
        public void openNewBusiness(final int type) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activityRef.get(), CRHMainActivity.class);
                    intent.putExtra("type", type);
                    if (!TextUtils.isEmpty(mobileNo)) {
                        intent.putExtra("mobileNo", mobileNo);
                    }
                    if (!TextUtils.isEmpty(appId)) {
                        intent.putExtra("appId", appId);
                    }
                    if (!TextUtils.isEmpty(channel)) {
                        intent.putExtra("channel", channel);
                    }
                    if (!TextUtils.isEmpty(accessKey)) {
                        intent.putExtra("accessKey", accessKey);
                    }
                    if (!TextUtils.isEmpty(activityRef.get().username)) {
                        intent.putExtra("username", activityRef.get().username);
                    }
                    if (!TextUtils.isEmpty(activityRef.get().password)) {
                        intent.putExtra("password", activityRef.get().password);
                    }
                    activityRef.get().startActivity(intent);
                }
            });
        }

        /**
         * The JSON must contain indexUrl, uploadPicUrl and cookieDomain. If any key is missing,
         * getString throws, the exception is printed and nothing is started.
         */
        @Override
        public void openNewBusiness(String json) {
            try {
                JSONObject object = new JSONObject(json);
                final String newIndexUrl = object.getString("indexUrl");
                final String newUploadUrl = object.getString("uploadPicUrl");
                final String newCookieDomain = object.getString("cookieDomain");
                activityRef.get().uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activityRef.get(), CRHMainActivity.class);
                        intent.putExtra("indexUrl", newIndexUrl);
                        intent.putExtra("uploadPicUrl", newUploadUrl);
                        intent.putExtra("cookieDomain", newCookieDomain);
                        if (!TextUtils.isEmpty(mobileNo)) {
                            intent.putExtra("mobileNo", mobileNo);
                        }
                        if (!TextUtils.isEmpty(appId)) {
                            intent.putExtra("appId", appId);
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            intent.putExtra("channel", channel);
                        }
                        if (!TextUtils.isEmpty(accessKey)) {
                            intent.putExtra("accessKey", accessKey);
                        }
                        if (!TextUtils.isEmpty(activityRef.get().username)) {
                            intent.putExtra("username", activityRef.get().username);
                        }
                        if (!TextUtils.isEmpty(activityRef.get().password)) {
                            intent.putExtra("password", activityRef.get().password);
                        }
                        activityRef.get().startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the status bar color changes. The text must be a color Color.parseColor accepts.
         */
        @Override
        public void setAppBackgroundColor(String color) {
            activityRef.get().addSubscribe(Observable.just(color)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            applyColor(s);
                        }

                        public void applyColor(String s) throws Exception {
                            StatusBarCompat.setStatusBarColor(activityRef.get(), Color.parseColor(s));
                        }
                    }));
        }

        /**
         * Stores the callback only after permissions are granted. Without permission the dialog
         * offers a restart and no callback is stored.
         */
        @Override
        public void updateVideoQueueflag(final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().videoQueueCallback = callback;
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * Parses the page's text with MobileInfoParser and passes the result to the frame module
         * service, if one is registered.
         */
        @Override
        public void mobileInfoCB(final String info) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CRHModule.getInstance().getIFrameModuleService() != null) {
                        CRHModule.getInstance().getIFrameModuleService()
                                .setMobileInfo(activityRef.get().appContext, MobileInfoParser.parse(info));
                    }
                }
            });
        }

        /**
         * Dispatches on the map's type. Type 3 opens two-way video, 6 sets the certificate
         * password, 7 saves a certificate, 8 signs text and 9 checks a serial number. Any other
         * type only updates the stored video fields.
         */
        @Override
        public void wvHasClickEnvent(final Map<String, String> map) {
            // A missing or non-numeric type throws before any field is updated.
            int type = Integer.valueOf(map.get("type"));
            if (map.containsKey("userId")) {
                // An empty value becomes 0; other non-numeric text throws NumberFormatException.
                activityRef.get().userId = Integer.valueOf(TextUtils.isEmpty(map.get("userId").toString()) ? "0" : map.get("userId").toString());
            }
            if (map.containsKey("empNo")) {
                activityRef.get().empNo = Integer.valueOf(TextUtils.isEmpty(map.get("empNo").toString()) ? "0" : map.get("empNo").toString());
            }
            if (map.containsKey("videoServer")) {
                activityRef.get().videoServer = TextUtils.isEmpty(map.get("videoServer")) ? "" : map.get("videoServer");
            }
            if (map.containsKey("videoPort")) {
                activityRef.get().videoPort = TextUtils.isEmpty(map.get("videoPort")) ? "" : map.get("videoPort");
            }
            if (map.containsKey("roomId")) {
                activityRef.get().roomId = TextUtils.isEmpty(map.get("roomId")) ? "" : map.get("roomId");
            }

            if (map.containsKey("appGuid")) {
                activityRef.get().appGuid = TextUtils.isEmpty(map.get("appGuid")) ? "" : map.get("appGuid");
            }

            Logger.info(">>>>>> appGuid = " + activityRef.get().appGuid + " type=" + type + "userId=" + activityRef.get().userId + "  empNO=" + activityRef.get().empNo + "  videoServer=" + activityRef.get().videoServer + "  videoPort=" + activityRef.get().videoPort + "  roomId=" + activityRef.get().roomId);
            // Needs storage, camera and audio permission. The result of the two-way video screen
            // returns as request 514.
            if (type == 3) {
                activityRef.get().addSubscribe(activityRef.get().permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                onPermission(aBoolean);
                            }

                            public void onPermission(Boolean grant) throws Exception {
                                if (grant) {
                                    CRHMainActivity activity = activityRef.get();
                                    // Cleared before launching, so the pause that the video screen
                                    // causes does not fire the queue callback.
                                    activity.videoQueueCallback = "";
                                    if (null != CRHModule.getInstance().getNotifyListener()) {
                                        CRHModule.getInstance().getNotifyListener().onNotify();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("appGuid", activity.appGuid);
                                    intent.putExtra("userId", activity.userId);
                                    intent.putExtra("empId", activity.empNo);
                                    if (null != activity.videoServer && !"".equals(activity.videoServer)) {
                                        intent.putExtra("videoServer", activity.videoServer);
                                    } else {
                                        intent.putExtra("videoServer", "");
                                    }
                                    // videoPort and roomId are sent as ints, 0 when empty. For
                                    // example, videoPort 9000 with an empty roomId sends 9000 and
                                    // 0.
                                    if (null != activity.videoPort && !"".equals(activity.videoPort)) {
                                        intent.putExtra("videoPort", Integer.valueOf(activity.videoPort));
                                    } else {
                                        intent.putExtra("videoPort", 0);
                                    }
                                    if (activity.roomId != null && !"".equals(activity.roomId)) {
                                        intent.putExtra("roomId", Integer.valueOf(activity.roomId));
                                    } else {
                                        intent.putExtra("roomId", 0);
                                    }

                                    intent.setClass(activityRef.get(), DoubleVideoActivity.class);
                                    intent.putExtra("themeColor", activity.themeColor);
                                    activityRef.get().startActivityForResult(intent, 514);
                                    // The fade and hold animations are looked up by name at run
                                    // time rather than through R constants.
                                    activityRef.get().overridePendingTransition(ResourceUtils.getResId(activityRef.get(), "anim",
                                            "fade"), ResourceUtils.getResId(activityRef.get(), "anim", "hold"));
                                } else {
                                    activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                }
                            }
                        })
                );
            }
            // Runs on the main thread and returns early. The text returned by setPassword is
            // quoted into the callback (default APP_cert.setPassCallBack) after status 0.
            if (type == 6) {
                activityRef.get().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        Logger.debug("MainActivity 设置证书密码操作 and current time is " + startTime);
                        String pass = map.get("pass");

                        String result = activityRef.get().certHandler.setPassword(pass);
                        String callback = map.get("callback") == null || "".equals(map.get("callback")) ? "APP_cert.setPassCallBack" : map.get("callback");
                        activityRef.get().callJSFunc(callback + "(0,'" + result + "')");
                        long endTime = System.currentTimeMillis();
                        Logger.debug("MainActivity 设置证书密码操作完成，用时为" + (endTime - startTime));
                    }
                });

                return;
            }
            // Signing runs on the calling thread. Only the callback, default
            // APP_cert.certSignCallBack, is posted with the arguments (0, '', signature).
            if (type == 8) {
                final long startTime = System.currentTimeMillis();
                Logger.debug("MainActivity 私钥签名操作：" + map.get("sn") + " and current time is " + startTime);
                String text = map.get("text");
                String sn = map.get("sn");
                final String callback = map.get("callback") == null || "".equals(map.get("callback")) ? "APP_cert.certSignCallBack" : map.get("callback");
                final String signature = activityRef.get().certHandler.sign(sn, text);

                activityRef.get().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.info("MainActivity 生成签名 JS 方法：" + callback + "(0,'','" + signature + "')");
                            activityRef.get().callJSFunc(callback + "(0,'','" + signature + "')");
                            long endTime = System.currentTimeMillis();
                            Logger.debug("MainActivity 私钥签名操作结束，用时为" + (endTime - startTime));
                        } catch (Exception e) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            e.printStackTrace(pw);
                            Logger.debug(">>>>>>>>>>>> 私钥签名发生异常>>>>" + pw.toString());
                        }
                    }
                });
            }

            // Saving runs on the main thread and then calls back with (0). If saving throws, the
            // trace is logged and no callback is sent.
            if (type == 7) {
                final long startTime = System.currentTimeMillis();
                Logger.debug("MainActivity 保存证书操作 sn：" + map.get("sn") + " current time is " + startTime);

                final String sn = map.get("sn");
                final String cert = map.get("cert");
                final String callback = map.get("callback") == null || "".equals(map.get("callback")) ? "APP_cert.downInstalCertCallBack" : map.get("callback");
                activityRef.get().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().certHandler.saveCert(sn, cert);
                            activityRef.get().callJSFunc(callback + "(0)");
                            long endTime = System.currentTimeMillis();
                            Logger.debug("MainActivity 保存证书操作 sn 完成，用时为" + (endTime - startTime));
                        } catch (Exception e) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            e.printStackTrace(pw);
                            Logger.debug(">>>>>>保存证书发生异常>>>" + pw.toString());
                        }
                    }
                });
            }
            // The check runs on the calling thread and the quoted result is posted back. The
            // default callback is the same certSignCallBack name that signing uses.
            if (type == 9) {
                final long startTime = System.currentTimeMillis();
                Logger.debug("MainActivity 检测SN操作：" + map.get("sn") + "  and current time is " + startTime);

                final String sn = map.get("sn");
                final String callback = map.get("callback") == null || "".equals(map.get("callback")) ? "APP_cert.certSignCallBack" : map.get("callback");
                final String snResult = activityRef.get().certHandler.checkSn(sn);
                activityRef.get().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityRef.get().callJSFunc(callback + "('" + snResult + "')");
                            long endTime = System.currentTimeMillis();
                            Logger.debug("MainActivity 检测SN操作完成，用时为" + (endTime - startTime));
                        } catch (Exception e) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            e.printStackTrace(pw);
                            Logger.debug(">>>>>>>检测手机端SN发生异常，>>>>" + pw.toString());
                        }
                    }
                });
            }
        }

        @Override
        public void wvHasClickEnvent(int type) {

        }

        @Override
        public void callBackSinaLiCaiShi() {
        }

        /**
         * Goes through the overridden finish(), so finishRedirectClass is started if it is set.
         */
        @Override
        public void closeSJKH() {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info("finishing...");
                    activityRef.get().finish();
                }
            });
        }

        /**
         * Uploads the log at BranchInfoStore.logPath together with the mobile number saved earlier
         * by witeMobile.
         */
        @Override
        public void uploadLog() {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activityRef.get().fileUploader.uploadLog(BranchInfoStore.logPath,
                            new HashMap<>(),
                            "" + PreferenceHelper.get(activityRef.get(),
                                    "mobile", ""));
                }
            });
        }

        /**
         * Saves the number under the preference key mobile, which uploadLog later reads.
         */
        @Override
        public void witeMobile(final String mobile) {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PreferenceHelper.put(activityRef.get(), "mobile", mobile);
                }
            });
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in; the user still places the
         * call.
         */
        @Override
        public void quickDial(final String number) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    activityRef.get().startActivity(intent);
                }
            });
        }

        @Override
        public void syncOpenInfo(String hasSyncOpenInfo, String forceUpload,
                                 String isMsgVerify, String hasCheckSSN,
                                 String hasTradePwd, String lockCashBtn,
                                 String hasCjg) {
        }

        /**
         * Answers getRegistMobileNoCallback with ('0', mobile, channel) when a mobile number is
         * known, else ('-1', '', channel). A channel holding the text null is blanked first.
         */
        @Override
        public void getRegistMobileNo() {
            if (TextUtils.isEmpty(channel) || "null".equals(channel)) {
                channel = "";
            }
            Logger.info(">>>>>>>>>>>>>>> getRegistMobileNoCallback('0','"
                    + mobileNo + "','" + channel + "')");
            if (!TextUtils.isEmpty(mobileNo)) {
                activityRef.get().mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        activityRef.get().callJSFunc("getRegistMobileNoCallback('0','"
                                + mobileNo + "','" + channel + "')");
                    }

                });

            } else {
                activityRef.get().mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        activityRef.get().callJSFunc("getRegistMobileNoCallback('-1','','" + channel
                                + "')");
                    }
                });
            }
        }

        @Override
        public void checkAppVersion(final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    activityRef.get().checkVersion(callback);
                }

            });
        }

        /**
         * Stores the callback and starts the location client; LocationReceiver answers once and
         * stops it. Without permission the page gets no answer and the dialog offers a restart.
         */
        @Override
        public void location(final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .ACCESS_FINE_LOCATION)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().locationCallback = callback;
                                        activityRef.get().locationClient.start();
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            })
            );
        }

        /**
         * Collects network info on the calling thread and returns five quoted fields in this
         * order: type, typeName, state, isConnectedOrConnecting, isAvailable.
         */
        @Override
        public void getNetInfo(final String callback) {
            final Map<String, String> data = NetworkInfoUtils
                    .getNetInfo(activityRef.get().appContext);
            Logger.info(">>>>> 获得网络信息：" + data.toString());
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        activityRef.get().callJSFunc(callback + "('" + data.get("type") + "','"
                                + data.get("typeName") + "','"
                                + data.get("state") + "','"
                                + data.get("isConnectedOrConnecting") + "','"
                                + data.get("isAvailable") + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Wipes cookies and caches, then reloads either the patched local page or currentUrl by
         * the same rule as loadLocalResource. Errors are printed and leave the page as it is.
         */
        @Override
        public void clearCookie() {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        CRHMainActivity activity = activityRef.get();
                        activity.clearWebCache();

                        if (activity.remoteMode && activity.useLocalResource) {

                            String serverUrl = CRHPatcher.getInstance().getUrl();
                            File file = new File(Uri.parse(serverUrl).getPath());
                            Logger.debug(">>>>>>>serverUrl=" + serverUrl);
                            if (!TextUtils.isEmpty(serverUrl) && file.exists()) {
                                Logger.trace(">>>>>>>>>>>>>>>load local");
                                String appToUrl = URLEncoder.encode(activity.indexUrl.substring(0, activity.indexUrl.indexOf("indexnew")));
                                if (serverUrl.contains("?")) {
                                    activity.webView.loadUrl(serverUrl + "&" + activity.queryParams + "&toUrl=" + appToUrl);
                                } else {
                                    activity.webView.loadUrl(serverUrl + "?" + activity.queryParams + "&toUrl=" + appToUrl);
                                }
                            } else {
                                activity.webView.loadUrl(activity.currentUrl);
                            }
                        } else {
                            activity.webView.loadUrl(activity.currentUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Ignored once the view is marked ready, so repeated calls do not start more 102 polling
         * loops.
         */
        @Override
        public void closeBg() {
            if (activityRef.get().mainViewReady) {
                return;
            }
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        activityRef.get().mainViewReady = true;
                        activityRef.get().uiHandler.sendEmptyMessage(102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * Computes the identifier on the main thread and returns it through the fixed
         * getMacAddrCallBack function.
         */
        @Override
        public void getMacAddress() {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    final String macAddr = activityRef.get().getMacAddr();
                    activityRef.get().callJSFunc("getMacAddrCallBack('" + macAddr + "');");
                }
            });
        }

        /**
         * Values are stored on the main thread, so a getUser call posted right after sees them in
         * posting order.
         */
        @Override
        public void saveUser(final String username, final String password) {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activityRef.get().username = username;
                    activityRef.get().password = password;
                }
            });
        }

        /**
         * Returns both values as quoted strings; a value never set appears as null.
         */
        @Override
        public void getUser(final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    String data = callback + "('" + activityRef.get().username + "','"
                            + activityRef.get().password + "')";
                    activityRef.get().callJSFunc(data);
                }
            });
        }

        /**
         * The SDK version is a fixed literal here. It is reported as ('1', version) to the given
         * callback, or to checkSJKHSDKVersionCallBack when none is given.
         */
        @Override
        public void checkSJKHSDKVersion(final String callbackFunc) {
            Logger.info(">>> sdk versionCode：5012210  callbackFunc: " + callbackFunc);
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (null == callbackFunc || "".equals(callbackFunc)) {
                        activityRef.get().callJSFunc("checkSJKHSDKVersionCallBack"
                                + "('1','5012210')");
                    } else {
                        activityRef.get().callJSFunc(callbackFunc + ""
                                + "('1','5012210')");
                    }
                }
            });
        }

        /**
         * Fields are updated on the calling thread; only the callback, which gets no arguments, is
         * posted.
         */
        @Override
        public void pushUploadAddr(final String uploadAddr,
                                   final String cookieDomain, final String cookiePath,
                                   final String callback) {
            activityRef.get().uploadUrl = uploadAddr;
            activityRef.get().cookieDomain = cookieDomain;
            activityRef.get().cookiePath = cookiePath;
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    activityRef.get().callJSFunc(callback + "()");
                }
            });
        }

        /**
         * Same as the four-argument form, but also replaces the shared static channel.
         */
        @Override
        public void pushUploadAddr(String channel_in, final String uploadAddr,
                                   final String cookieDomain, final String cookiePath,
                                   final String callback) {
            channel = channel_in;
            activityRef.get().uploadUrl = uploadAddr;
            activityRef.get().cookieDomain = cookieDomain;
            activityRef.get().cookiePath = cookiePath;
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    activityRef.get().callJSFunc(callback + "()");
                }
            });
        }

        /**
         * Parses the JSON with Gson into the static faceDetectBean, which a later restartFace
         * result reuses.
         */
        @Override
        public void startSVideoVerify(final String faceDetectJson) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        faceDetectBean = new Gson().fromJson(faceDetectJson, FaceDetectBean.class);
                                        activityRef.get().startLiveDetect(faceDetectBean);
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        @Override
        public void setCurrentBusinessStatus(String prodName,
                                             String prodBusinessName) {
        }

        /**
         * The mode is sent to the scanner under the extra name username and kept in bankCardMode,
         * which sets the answer format for request 104.
         */
        @Override
        public void getBankIDScan(final String mode, final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().bankCardCallback = callback;
                                        Intent intent = new Intent(activityRef.get(),
                                                BankcardRecognizeAvitivty.class);
                                        intent.putExtra("username", mode);
                                        activityRef.get().bankCardMode = mode;
                                        activityRef.get().startActivityForResult(intent, 104);
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * Shows dialog 256, which offers the ID-card scanner (request 103) or the gallery (request
         * 12); both answer idCardCallback.
         */
        @Override
        public void openexocr(final String type, final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().idCardCallback = callback;
                                        activityRef.get().idCardType = type;
                                        activityRef.get().showScanSourceDialog();
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * Each call replaces the dialog so that the new tips and callback apply. The entered value
         * and its key are quoted into the callback.
         */
        @Override
        public void openPassGuard(final String callback, final String tip1,
                                  final String tip2) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (activityRef.get().passGuardDialog == null) {
                        activityRef.get().passGuardDialog = new PassGuardDialog(
                                activityRef.get().mainActivity, tip1, tip2) {
                            @Override
                            protected void onPasswordEntered(String pass, String key) {
                                activityRef.get().callJSFunc(callback + "('" + pass + "','"
                                        + key + "')");
                            }
                        };
                    } else {
                        activityRef.get().passGuardDialog.dismiss();
                        activityRef.get().passGuardDialog = new PassGuardDialog(
                                activityRef.get().mainActivity, tip1, tip2) {
                            @Override
                            protected void onPasswordEntered(String pass, String key) {
                                activityRef.get().callJSFunc(callback + "('" + pass + "','"
                                        + key + "')");
                            }
                        };
                    }
                    activityRef.get().passGuardDialog.showAtLocation(activityRef.get().mainActivity.getWindow()
                                    .getDecorView(), Gravity.CENTER, 0, 0
                    );
                }
            });

        }

        /**
         * Opens the update URL with ACTION_VIEW. When isForce is 2, this activity then closes
         * through superFinish, which skips the finish redirect; 1 or any other value leaves it
         * open.
         */
        @Override
        public void updateApp(final String isForce, final String updateUrl) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(updateUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activityRef.get().appContext.startActivity(it);
                    if ("1".equals(isForce)) {
                    } else if ("2".equals(isForce)) {
                        activityRef.get().superFinish();
                    }
                }
            });

        }

        /**
         * Uses the legacy text ClipboardManager and confirms with a toast.
         */
        @Override
        public void copy2Clipboard(final String msg) {
            activityRef.get().uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    ClipboardManager cmb = (ClipboardManager) activityRef.get().appContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(msg);
                    Toast.makeText(activityRef.get().appContext, "复制成功", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        /**
         * Gives the URL to whichever external app handles ACTION_VIEW; nothing is downloaded here.
         */
        @Override
        public void download(final String url) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activityRef.get().appContext.startActivity(it);
                }
            });

        }

        /**
         * Branch info is expected as two parts separated by #, so A01#B02 returns B02. A missing
         * value or any other number of parts returns an empty string.
         */
        @Override
        public void getBrokerCode(final String callback) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    String deptId = "";
                    String jLId = "";
                    String info = BranchInfoStore.getBranchInfo();
                    if (info != null) {
                        String[] branchInfo = info.split("#");
                        if (null != branchInfo && branchInfo.length == 2) {
                            deptId = branchInfo[0];
                            jLId = branchInfo[1];
                        }
                    }
                    activityRef.get().callJSFunc(callback + "('" + jLId + "');");
                }
            });

        }

        /**
         * Always uses the camera, unlike switchPicture and takePictures, which may offer the
         * gallery as well.
         */
        @Override
        public void openCamera(final int type, final String token,
                               final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().photoType = type;
                                        activityRef.get().uploadToken = token;
                                        activityRef.get().uploadCallback = callback;
                                        activityRef.get().takePhotoWithCamera(type);
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));

        }

        /**
         * Dialog 12 is shown for every type. Its choices read photoType when clicked, which this
         * call has just set.
         */
        @Override
        public void switchPicture(final int type, final String token,
                                  final String callback) {
            activityRef.get().addSubscribe(activityRef.get().permissions.request(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            onPermission(aBoolean);
                        }

                        public void onPermission(Boolean grant) throws Exception {
                            if (grant) {
                                activityRef.get().photoType = type;
                                activityRef.get().uploadToken = token;
                                activityRef.get().uploadCallback = callback;
                                activityRef.get().showPhotoSourceDialog(type);
                            } else {
                                activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                            }
                        }
                    }));
        }

        /**
         * Runs reloadUrl on the UI thread, since that method calls loadUrl on the WebView.
         */
        @Override
        public void reloadModelView(final String url) {
            activityRef.get().uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    activityRef.get().reloadUrl(url);
                }
            });
        }

        /**
         * Reads servers.xml again and switches to the entry for the given type. If no entry
         * matches, currentUrl keeps its old value and a new parameter set is appended to it. This
         * query has no channel, mobile or lcs_uid.
         */
        @Override
        public void reloadModelView(final int type) {
            String packageName = activityRef.get().getPackageName();
            String queryParams = "accessKey=" + accessKey + "&clientCode=1&clientId=" + packageName + "&appId=" + appId + "&rnt=" + new Date().getTime();
            ServerConfigReader configReader = new ServerConfigReader(activityRef.get());
            List<ServerConfig> configs = configReader.parse("servers.xml");
            for (ServerConfig config : configs) {
                if (config.getType() == type) {
                    activityRef.get().cookieDomain = config.getCookieDomain();
                    activityRef.get().cookiePath = config.getCookiePath();
                    activityRef.get().currentUrl = config.getIndexUrl();
                    activityRef.get().uploadUrl = config.getUploadUrl();
                    activityRef.get().themeColor = config.getThemeColor();
                    activityRef.get().remoteMode = config.isRemote();
                    break;
                }
            }
            if (activityRef.get().currentUrl.contains("?")) {
                activityRef.get().currentUrl = activityRef.get().currentUrl + "&" + queryParams;
            } else {
                activityRef.get().currentUrl = activityRef.get().currentUrl + "?" + queryParams;
            }

            if (null != activityRef.get().webView) {
                activityRef.get().webView.loadUrl(activityRef.get().currentUrl);
            }
        }

        /**
         * Reports 1 when a frame module service exists and says trade login is false, otherwise 0.
         */
        @Override
        public void checkLogin(final String callback) {
            activityRef.get().uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    int isLogin = 0;
                    if (null != CRHModule.getInstance().getIFrameModuleService() && !CRHModule.getInstance().getIFrameModuleService().isTradeLogin()) {
                        isLogin = 1;
                    }

                    activityRef.get().callJSFunc(callback + "('" + isLogin + "')");
                }
            });

        }

        /**
         * If the service already holds a token, it is URL-encoded and returned at once. Otherwise
         * login starts for request 291, and onActivityResult answers the same callback after it
         * succeeds.
         */
        @Override
        public void getUser(String appId, final String callback) {
            activityRef.get().userCallback = callback;
            activityRef.get().appIdForToken = appId;

            String token = null;
            if (null != CRHModule.getInstance().getIFrameModuleService()) {
                token = CRHModule.getInstance().getIFrameModuleService().getToken(appId);
            }

            if (TextUtils.isEmpty(token)) {
                Bundle data = new Bundle();
                data.putString("appId", appId);
                if (null != CRHModule.getInstance().getIFrameModuleService()) {
                    CRHModule.getInstance().getIFrameModuleService().startActivityForResult(activityRef.get(), 0, data, 291);
                }
            } else {
                try {
                    token = URLEncoder.encode(token, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                activityRef.get().callJSFunc(callback + "('" + token + "')");
            }
        }

        /**
         * Types 2 and 4 go straight to the camera, and every other type shows the
         * camera-or-gallery dialog. uploadKey takes cookieDomain, and uploadCallback keeps
         * whatever value it had before.
         */
        @Override
        public void takePictures(final int type, final String token) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().photoType = type;
                                        activityRef.get().uploadToken = token;
                                        activityRef.get().uploadKey = activityRef.get().cookieDomain;
                                        if (activityRef.get().photoType == 2 || activityRef.get().photoType == 4) {
                                            activityRef.get().takePhotoWithCamera(activityRef.get().photoType);
                                        } else {
                                            activityRef.get().showPhotoSourceDialog(type);
                                        }
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * Same as the two-argument form, but also stores the callback that uploadPicture receives.
         */
        @Override
        public void takePictures(final int type, final String token,
                                 final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().uploadCallback = callback;
                                        activityRef.get().photoType = type;
                                        activityRef.get().uploadToken = token;
                                        activityRef.get().uploadKey = activityRef.get().cookieDomain;
                                        if (activityRef.get().photoType == 2 || activityRef.get().photoType == 4) {
                                            activityRef.get().takePhotoWithCamera(activityRef.get().photoType);
                                        } else {
                                            activityRef.get().showPhotoSourceDialog(type);
                                        }
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * This form also replaces uploadUrl, uploadKey and cookiePath, so later uploads in this
         * activity use the new values too.
         */
        @Override
        public void takePictures(final int type, final String uploadAddr,
                                 final String token, final String key, final String path) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        activityRef.get().photoType = type;
                                        activityRef.get().uploadUrl = uploadAddr;
                                        activityRef.get().uploadToken = token;
                                        activityRef.get().uploadKey = key;
                                        activityRef.get().cookiePath = path;
                                        if (activityRef.get().photoType == 2 || activityRef.get().photoType == 4) {
                                            activityRef.get().takePhotoWithCamera(activityRef.get().photoType);
                                        } else {
                                            activityRef.get().showPhotoSourceDialog(type);
                                        }
                                    } else {
                                        activityRef.get().showAlertDialog("应用所需权限被拒绝，请在设置中打开后使用!");
                                    }
                                }
                            }));
        }

        /**
         * The string overloads parse type with Integer.parseInt, so non-numeric text throws before
         * any permission request.
         */
        @Override
        public void takePictures(String type, String token) {
            takePictures(Integer.parseInt(type), token);
        }

        @Override
        public void takePictures(String type, String token, String callback) {
            takePictures(Integer.parseInt(type), token, callback);
        }

        @Override
        public void takePictures(String type, String uploadAddr, String token,
                                 String key, String path) {
            takePictures(Integer.parseInt(type), uploadAddr, token, key, path);
        }

        /**
         * Packs the user, cookie and upload settings into an intent for the single-video screen.
         * The prompt list arrives as array-like text, which is split into entries.
         */
        @Override
        public void startSVideo(String callback, int userIdValue, int empNoValue,
                                String userId, String userName, String cookieDomain,
                                String cookie, String videoUploadAddr, Object textObj) {
            Intent data = new Intent();
            data.putExtra("userId", userId);
            data.putExtra("userName", userName);
            data.putExtra("cookiestr", cookie);
            data.putExtra("cookieDomain", cookieDomain);
            data.putExtra("videoUploadUrl", videoUploadAddr);
            // The concatenation turns textObj into its string form; the trim applies only to the
            // empty literal, and the trim on the next line removes the outer spaces.
            String text = textObj + "".trim();
            // Brackets and double quotes are removed and the text is split on commas. ["a","","b"]
            // becomes a,,b and then a, ，, b, because empty entries are replaced by a full-width
            // comma.
            text = text.replace("[", "").replace("]", "").replace("\"", "").trim();
            String[] texts = text.split(",");
            for (int i = 0; i < texts.length; i++) {
                if (TextUtils.isEmpty(texts[i])) {
                    texts[i] = "，";
                }
            }
            data.putExtra("texts", texts);
            activityRef.get().startSingleVideo(data);
        }

        /**
         * Parses both numeric strings first, so text that is not a number throws before anything
         * starts.
         */
        @Override
        public void startSVideo(String callback, String userIdValue, String empNoValue,
                                String userId, String userName, String cookieDomain,
                                String cookie, String videoUploadAddr, Object textObj) {
            startSVideo(callback, Integer.parseInt(userIdValue), Integer.parseInt(empNoValue),
                    userId, userName, cookieDomain, cookie, videoUploadAddr, textObj);
        }

        /**
         * Opens the preview screen for a recorded file; nothing is reported back to the page.
         */
        @Override
        public void openPreviewVideo(final String filePath) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(activityRef.get(), SingleViewoPreivewActivity.class);
                    intent.putExtra("videoFilePath", filePath);
                    activityRef.get().startActivity(intent);

                }
            });
        }

        /**
         * Answers only while prodCode is set, then clears it, so later calls are silent.
         */
        @Override
        public void getProd(final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != prodCode) {
                        activityRef.get().callJSFunc(callback + "('" + prodCode + "')");
                        prodCode = null;
                    }
                }

            });
        }

        /**
         * Calls the given function back with no arguments.
         */
        @Override
        public void doEnter(final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activityRef.get().callJSFunc(callback + "();");
                }
            });

        }

        /**
         * Returns a fixed literal, to getSMSKeyCallBack when no callback name is given.
         */
        @Override
        public void getSMSKey(final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {

                    if (callback == null || "".equals(callback)) {
                        activityRef.get().callJSFunc("getSMSKeyCallBack('abc123')");
                    } else {
                        activityRef.get().callJSFunc(callback + "('abc123')");
                    }
                }
            });
        }

        /**
         * The callback is stored before the scanner starts. Request 1001 reads it and uses
         * scanQRCodeCallback when it is blank.
         */
        @Override
        public void scanQRCode(final String callback) {
            activityRef.get().scanCallback = callback;
            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activityRef.get(),
                            MipcaActivityCapture.class);
                    activityRef.get().startActivityForResult(intent, 1001);
                }
            });
        }

        /**
         * Gives the URL to whichever external app handles ACTION_VIEW.
         */
        @Override
        public void openWebNatrue(final String url) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activityRef.get().startActivity(intent);
                }
            });
        }

        /**
         * Encrypts on the calling thread and answers through the fixed AESEncryptPasswordCallback;
         * a null result sends nothing.
         */
        @Override
        public void AESEncryptPassword(final String password) {
            final String encrypted = CrhPassguardLoader.getInstance().encrypt(password);
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (null != encrypted) {
                        activityRef.get().callJSFunc("AESEncryptPasswordCallback('"
                                + encrypted + "')");
                    }
                }
            });
        }

        /**
         * Builds a JSON object by concatenation, for example
         * {"accessKey":"k","agentSequenceId":"a"}, and sends it quoted to the callback or to
         * getChnlExtInfoCallback.
         */
        @Override
        public void getChnlExtInfo(final String callback) {
            final String data = "{\"accessKey\":\"" + accessKey
                    + "\",\"agentSequenceId\":\"" + agentSequenceId + "\"}";
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback == null || "".equals(callback)) {
                        activityRef.get().callJSFunc("getChnlExtInfoCallback('" + data + "')");
                    } else {
                        activityRef.get().callJSFunc(callback + "('" + data + "')");
                    }
                }
            });
        }

        /**
         * Reads CRH_CHANNEL into the shared channel again. A missing key becomes the text null
         * here and is sent, because only an empty channel produces the empty answer.
         */
        @Override
        public void getGlobalShortUrl() {
            try {
                ApplicationInfo appInfo = activityRef.get().getPackageManager()
                        .getApplicationInfo(activityRef.get().getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    Object metaChannel = appInfo.metaData.get("CRH_CHANNEL");
                    channel = String.valueOf(metaChannel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                channel = "";
            }
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(channel)) {
                        activityRef.get().callJSFunc("getGlobalShortUrlCallback('"
                                + channel + "')");
                    } else {
                        activityRef.get().callJSFunc("getGlobalShortUrlCallback('')");
                    }
                }
            });

        }

        /**
         * Reads the keys domain, uploadurl and cookiePath in that order. A missing key stops the
         * rest but keeps the fields already set, and the callback always gets the raw data back.
         */
        @Override
        public void pushUploadAddr(final String data, final String callback) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(data);
                        activityRef.get().cookieDomain = json.getString("domain");
                        activityRef.get().uploadUrl = json.getString("uploadurl");
                        activityRef.get().cookiePath = json.getString("cookiePath");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activityRef.get().callJSFunc(callback + "('" + data + "')");
                }
            });
        }

        /**
         * A null or empty url is stored as an empty string, which getShortUrl treats as nothing
         * saved.
         */
        @Override
        public void saveShortUrl(final String url) {
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    String shortUrl = "";
                    if (!TextUtils.isEmpty(url)) {
                        shortUrl = url;
                    }
                    PreferenceHelper.put(activityRef.get(), "scan_shortUrl",
                            shortUrl);
                }
            });

        }

        /**
         * Sends nothing when no short URL has been saved.
         */
        @Override
        public void getShortUrl() {

            final String shortUrl = PreferenceHelper.get(activityRef.get(),
                    "scan_shortUrl", "").toString();
            if (TextUtils.isEmpty(shortUrl)) {
                return;
            }
            activityRef.get().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    activityRef.get().callJSFunc("getShortUrlCallback('" + shortUrl + "')");
                }
            });
        }

        /**
         * Reads the clipboard, decrypts it and answers only when the result looks like a mobile
         * number. The clipboard is cleared afterwards whether or not the text matched, unless an
         * exception happened first.
         */
        @Override
        public void getClipMobile() {
            try {
                String phoneInfo = ClipboardHelper
                        .readClipboard(activityRef.get());
                if (!TextUtils.isEmpty(phoneInfo)) {
                    final String mobile = CrhPassguardLoader.getInstance().decrypt(phoneInfo);
                    if (!TextUtils.isEmpty(mobile) && NetworkInfoUtils.isMobileNo(mobile)) {
                        activityRef.get().mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                activityRef.get().callJSFunc("getClipMobileCallback('" + mobile
                                        + "')");
                            }
                        });
                    }
                }
                ClipboardHelper.clearClipboard(activityRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Needs phone-state permission for getDeviceId. When permission is denied, no callback and
         * no dialog follow.
         */
        @Override
        public void getDeviceInfo(final String callback) {
            activityRef.get().addSubscribe(
                    activityRef.get().permissions.request(Manifest.permission.READ_PHONE_STATE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermission(aBoolean);
                                }

                                public void onPermission(Boolean grant) throws Exception {
                                    if (grant) {
                                        TelephonyManager phoneMgr = (TelephonyManager) activityRef.get().getBaseContext()
                                                .getSystemService(Context.TELEPHONY_SERVICE);
                                        String netType = NetworkManager.getInstance(activityRef.get()).getNetType();
                                        // The empty-string prefix turns a null device id into the
                                        // text null instead of throwing.
                                        String imei = "" + phoneMgr.getDeviceId();
                                        String data = "{\"deviceId\":\"" + imei
                                                + "\",\"apptype\":\"android\",\"appnettype\":\"" + netType
                                                + "\",\"mac\":\"" + activityRef.get().getMacAddr() + "\"}";
                                        Logger.info(">>>>>>>>>getDeviceInfo callback=" + callback + " and json=" + data);
                                        String callbackFunc = TextUtils.isEmpty(callback) ? "getDeviceInfoCallBack" : callback;

                                        activityRef.get().callJSFunc(callbackFunc + "('"
                                                + data + "')");
                                    }
                                }
                            })
            );
        }

        @Override
        public void getSinaIdentifier() {
        }
    }

    /**
     * Prefixes javascript: and loads the script on the main thread, so callJSFunc("f('1')") runs
     * javascript:f('1'). Callers must quote and escape arguments themselves. Once onDestroy has
     * set webView to null, the call does nothing.
     */
    public void callJSFunc(String js) {
        final StringBuffer script = new StringBuffer(
                "javascript:");
        script.append(js);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != webView) {
                        webView.loadUrl(script.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The 291 login result is handled first. Every other code needs RESULT_OK and goes through the
     * switch, which uses the callback names and settings stored by the bridge call that launched
     * the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {
            if (resultCode == RESULT_OK) {
                if (null == data) {
                    return;
                }
                // ret defaults to -2, so a result without this extra is treated as a failed login.
                int ret = data.getIntExtra("ret", -2);
                if (ret == 0) {
                    // Without a stored callback or app id there is nothing to answer, so the
                    // result is dropped.
                    if (TextUtils.isEmpty(this.userCallback)) {
                        return;
                    }
                    if (TextUtils.isEmpty(this.appIdForToken)) {
                        return;
                    }

                    String tokenStr = null;
                    if (null != CRHModule.getInstance().getIFrameModuleService()) {
                        tokenStr = CRHModule.getInstance().getIFrameModuleService().getToken(this.appIdForToken);
                    }

                    try {
                        // encode throws NullPointerException when no frame module service supplied
                        // a token.
                        tokenStr = URLEncoder.encode(tokenStr, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    callJSFunc(this.userCallback + "('" + tokenStr + "')");
                } else if (ret == -1) {
                    finish();
                } else if (ret == -2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            appContext);
                    builder.setMessage("登录失败,请重试!");
                    builder.setTitle("温馨提示");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
                    );
                    builder.create().show();
                } else if (ret == -3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            appContext);
                    builder.setMessage("该系统被禁用!");
                    builder.setTitle("温馨提示");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
                    );
                    builder.create().show();
                }
            } else {
                // Any login result other than RESULT_OK closes this activity.
                finish();
            }
        }

        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 512:
            // Status 0 means success and passes the json extra through unchanged. Otherwise
            // finishSVideo gets (errorNo, escaped errorInfo, videoFilePath, ''), with errorNo -1
            // and the text fields empty when absent.
            case 513: {
                String callBack = "";
                String videoFilePath = "";
                int errorNo = -1;
                String errorInfo = "";

                if (null != data) {
                    int status = data.getIntExtra("status", 0);
                    if (0 == status) {
                        callBack = data.getStringExtra("json");
                        callJSFunc("finishSVideo('" + callBack + "')");
                    } else {
                        if (data.hasExtra("errorNo")) {
                            errorNo = data.getIntExtra("errorNo", -1);
                        }
                        if (data.hasExtra("errorInfo")) {
                            errorInfo = data.getStringExtra("errorInfo");
                        }
                        if (data.hasExtra("videoFilePath")) {
                            videoFilePath = data.getStringExtra("videoFilePath");
                        }

                        callJSFunc("finishSVideo(" + errorNo + ",'" + escapeForJs(errorInfo) + "','" + videoFilePath + "','')");
                    }
                }

                break;
            }
            // status defaults to 2 when the video screen did not set it.
            case 514: {
                if (null != data) {

                    int status = data.getIntExtra("status", 2);
                    callJSFunc("APP_video.finishVideo('" + status + "')");
                }
                break;
            }
            // The scanned text is escaped with escapeForJs before it is quoted into the callback.
            case 1001: {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                Logger.info("二维码内容：" + scanResult);
                if (null == scanCallback || "".equals(scanCallback.trim())) {
                    scanCallback = "scanQRCodeCallback";
                }
                final String escapedResult = escapeForJs(scanResult);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callJSFunc(scanCallback + "('" + escapedResult + "')");
                    }
                });
                break;
            }
            case 10:
            case 11:
            case 12: {
                // Request 10 comes from the plain gallery picker and turns the content URI into a
                // file path. If that fails, a dialog asks the user to take a photo instead.
                if (requestCode == 10) {
                    try {
                        String photoPath = UriPathUtils.getPath(
                                appContext, data.getData());
                        tempPhotoFile = new File(photoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                appContext);
                        builder.setTitle("提示");
                        builder.setMessage("您的手机无法选择相册,请拍照上传");
                        builder.setPositiveButton("确定", null);
                        builder.show();
                        return;
                    }
                } else if (requestCode == 12) {
                    // a picked ID card image is recognized locally instead of being uploaded
                    try {
                        String photoPath = UriPathUtils.getPath(
                                appContext, data.getData());
                        tempPhotoFile = new File(photoPath);
                        if (null != tempPhotoFile && tempPhotoFile.exists()
                                && tempPhotoFile.length() > 0) {
                            // Same copy-and-compress steps as the upload path below, except that
                            // the result is decoded and recognized instead of sent.
                            File newFile = new File(uploadImageDir, tempPhotoFile.getName());
                            if (newFile.exists()) {
                                newFile.delete();
                            }
                            if (!newFile.exists()) {
                                try {
                                    File parentDir = new File(uploadImageDir);
                                    if (!parentDir.exists()) {
                                        parentDir.mkdirs();
                                    }
                                    newFile.createNewFile();

                                    BitmapUtils.compress(
                                            tempPhotoFile.getAbsolutePath(), newFile);
                                    Bitmap bitmap = BitmapFactory
                                            .decodeFile(newFile.getAbsolutePath());
                                    recognizeIdCard(bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Logger.info("目录["
                                            + newFile.getPath()
                                            + "]创建失败...");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                appContext);
                        builder.setTitle("提示");
                        builder.setMessage("您的手机无法选择相册,请拍照上传");
                        builder.setPositiveButton("确定", null);
                        builder.show();
                    }
                    return;
                }
                // From here requests 10 and 11 share the upload path. An empty or missing file is
                // skipped without any callback to the page.
                if (null != tempPhotoFile && tempPhotoFile.exists()
                        && tempPhotoFile.length() > 0) {
                    final String filePath = tempPhotoFile.getPath();
                    File newFile = new File(uploadImageDir,
                            tempPhotoFile.getName());
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    if (!newFile.exists()) {
                        try {
                            File parentDir = new File(uploadImageDir);
                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }
                            newFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.info("目录["
                                    + newFile.getPath() + "]创建失败...");
                            // If the copy cannot be created, the original file is uploaded
                            // instead.
                            newFile = tempPhotoFile;
                        }
                    }
                    float fileSize = 0;
                    try {
                        fileSize = BitmapUtils
                                .getFileSize(tempPhotoFile);
                        // Files of at least 1024*80 = 81920 units, as measured by getFileSize, are
                        // compressed into the copy, and smaller ones are uploaded as they are; a
                        // size of 50000 skips compression. If measuring fails, the file is
                        // compressed anyway.
                        if (fileSize >= 1024 * 80) {
                            BitmapUtils.compress(filePath, newFile);
                        } else {
                            newFile = tempPhotoFile;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BitmapUtils.compress(filePath, newFile);
                    }
                    String typeStr = "";
                    switch (photoType) {
                        case 0:
                            typeStr = "front";
                            break;
                        case 1:
                            typeStr = "back";
                            break;
                        case 2:
                            typeStr = "face";
                            break;
                        case 3:
                            typeStr = "police";
                            break;
                        case 99:
                            typeStr = "futureSign";
                            break;
                        default:
                            typeStr = "front";
                            break;
                    }
                    // Cookies come from uploadKey, cookiePath and uploadToken as the last bridge
                    // call left them, so those fields must be set before the camera or gallery
                    // opens.
                    fileUploader
                            .setCookies(FileUploader.parseCookies(uploadKey, cookiePath, uploadToken));
                    fileUploader.uploadPicture(uploadUrl, newFile, typeStr,
                            new HashMap<>(), uploadCallback);
                }
                break;
            }

            case 1280:
                Logger.info(">>>>>main>onActivityResult>ok");
                if (null != data) {
                    // restartFace relaunches the live check with the same static bean and skips
                    // the result callback. Otherwise the result is reported the same way as
                    // requests 512 and 513.
                    if (data.hasExtra("restartFace")) {
                        startLiveDetect(faceDetectBean);
                        return;
                    }
                    String callBack = "";
                    String videoFilePath = "";
                    int errorNo = -1;
                    String errorInfo = "";

                    if (null != data) {
                        int status = data.getIntExtra("status", 0);
                        if (0 == status) {
                            callBack = data.getStringExtra("json");
                            callJSFunc("finishSVideo('" + callBack + "')");
                        } else {
                            if (data.hasExtra("errorNo")) {
                                errorNo = data.getIntExtra("errorNo", -1);
                            }
                            if (data.hasExtra("errorInfo")) {
                                errorInfo = data.getStringExtra("errorInfo");
                            }
                            if (data.hasExtra("videoFilePath")) {
                                videoFilePath = data.getStringExtra("videoFilePath");
                            }

                            callJSFunc("finishSVideo(" + errorNo + ",'" + escapeForJs(errorInfo) + "','" + videoFilePath + "','')");
                        }
                    }
                }
                break;
            case 103: {
                if (data != null) {
                    // A from extra of take means the scanner returned a raw photo, which is
                    // recognized here. Front and back results are each sent as a separate JSON
                    // callback with a base64 image.
                    if (data.hasExtra("from")) {
                        if (data.getStringExtra("from").equals("take")) {
                            File newFile = new File(
                                    data.getStringExtra("path"));
                            data.getIntExtra("picNo", 0);
                            if (null != newFile && newFile.exists()
                                    && newFile.length() > 0) {
                                String filePath = newFile.getPath();
                                Logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>filePath>"
                                        + filePath);
                                recognizeIdCard(BitmapFactory.decodeFile(filePath));
                            }
                        }
                        Bitmap front = null;
                        // Each side is optional, so a front-only scan produces one callback and a
                        // two-sided scan produces two.
                        RecognizeResult front_result = data.getExtras().getParcelable("front");
                        if (front_result != null) {
                            if (!TextUtils.isEmpty(front_result.getImagePath())) {
                                front = BitmapFactory.decodeFile(front_result.getImagePath());
                            }
                            String result = String.format("{\"type\":\"%s\",\"username\":\"%s\",\"sex\":\"%s\",\"nation\":\"%s\",\"birthday\":\"%s\",\"address\":\"%s\",\"idNumber\":\"%s\",\"imageJsonStr\":\"%s\"}",
                                    "front", front_result.getName(),
                                    front_result.getSex(), front_result.getNation(), front_result
                                            .getBirthday(), front_result.getAddress(), front_result.getIdNumber(),
                                    BitmapUtils.toBase64(front));

                            callJSFunc(idCardCallback + "('" + result + "')");
                        }
                        Bitmap back = null;

                        RecognizeResult back_result = data.getExtras().getParcelable("back");
                        if (back_result != null) {
                            if (!TextUtils.isEmpty(back_result.getImagePath())) {
                                back = BitmapFactory.decodeFile(back_result.getImagePath());
                            }
                            String result = String.format("{\"type\":\"%s\",\"issueAuthority\":\"%s\",\"validity\":\"%s\",\"imageJsonStr\":\"%s\"}",
                                    "back", back_result.getIssueAuthority(), back_result.getValidity(), BitmapUtils.toBase64(back));

                            callJSFunc(idCardCallback + "('" + result + "')");
                        }
                        // The bitmaps are recycled only after both sides have been encoded and
                        // sent.
                        if (null != front) {
                            front.recycle();
                        }
                        if (null != back) {
                            back.recycle();
                        }
                        recognizeParams.clear();
                    }
                }
                break;
            }
            case 104: {
                if (null != data) {
                    RecognizeResult result = data.getParcelableExtra("result");
                    // An empty bankCardMode sends only the card number. Any other mode sends bank
                    // name, card name, type, number, validity and the base64 image as JSON.
                    if (TextUtils.isEmpty(bankCardMode)) {
                        callJSFunc(bankCardCallback + "('" + result.getCardNum() + "')");
                    } else {
                        Bitmap bitmap = null;
                        if (!TextUtils.isEmpty(result.getCardImagePath())) {
                            bitmap = BitmapFactory.decodeFile(result.getCardImagePath());
                        }

                        String cardJson = String.format(
                                "{\"bankName\":\"%s\",\"cardName\":\"%s\",\"cardType\":\"%s\",\"cardNum\":\"%s\",\"validDate\":\"%s\",\"base64Image\":\"%s\"}",
                                result.getBankName(), result.getCardName(), result.getCardType(),
                                result.getCardNum(), result.getValidDate(), BitmapUtils.toBase64(bitmap));
                        callJSFunc(bankCardCallback + "('" + cardJson + "')");
                        if (null != bitmap) {
                            bitmap.recycle();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static String escapeForJs(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c < ' ' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private Map<String, String> recognizeParams = new HashMap<>();

    /**
     * Initializes the OCR SDK, recognizes the bitmap and sends a front or back JSON object to
     * idCardCallback. Every failure path only shows a toast, so the page gets no answer in that
     * case.
     */
    private void recognizeIdCard(Bitmap pickedImage) {
        try {
            CardRecognizer.getInstance(this).initSdk();
            EXIDCardResult result_exocr = IDCardManager.getInstance()
                    .recPhoto(pickedImage);
            if (null != result_exocr) {
                // Type 1 is sent as the front side and needs a recognized name. Type 2 is sent as
                // the back side and needs an issuing office.
                if (result_exocr.type == 1) {
                    if (TextUtils.isEmpty(result_exocr.name)) {
                        Toast.makeText(appContext, "未识别，请重新选择！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result = String
                            .format("{\"type\":\"%s\",\"username\":\"%s\",\"sex\":\"%s\",\"nation\":\"%s\",\"birthday\":\"%s\",\"address\":\"%s\",\"idNumber\":\"%s\",\"imageJsonStr\":\"%s\"}",
                                    "front", result_exocr.name, result_exocr.sex,
                                    result_exocr.nation, result_exocr.birth,
                                    result_exocr.address, result_exocr.cardnum,
                                    BitmapUtils.toBase64(pickedImage));

                    callJSFunc(idCardCallback + "('" + result
                            + "')");
                } else if (result_exocr.type == 2) {
                    if (TextUtils.isEmpty(result_exocr.office)) {
                        Toast.makeText(appContext, "未识别，请重新选择！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String result = String
                            .format("{\"type\":\"%s\",\"issueAuthority\":\"%s\",\"validity\":\"%s\",\"imageJsonStr\":\"%s\"}",
                                    "back", result_exocr.office,
                                    result_exocr.validdate,
                                    BitmapUtils.toBase64(pickedImage));

                    callJSFunc(idCardCallback + "('" + result
                            + "')");
                } else {
                    Toast.makeText(this, "未识别，请重新选择！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result from recPhoto is reported to the user as a picture that is not an
                // ID card.
                Toast.makeText(this,
                        "您选择了非身份证，请重新选择！", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "未识别，请重新选择！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The platform calls this once per dialog id and then reuses the dialog, so the listeners read
     * photoType and idCardType when clicked, not when the dialog was built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        Dialog dialog = null;
        switch (id) {
            case 12:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择照片");

                // Item 0 takes a photo for the current photoType (request 11 path); item 1 picks a
                // gallery image for upload (request 10).
                builder.setItems(R.array.crh_img_source, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        callJSFunc("wkPageClick('{\"name\":\"拍照\",\"event\":\"click\",\"type\":\"android\"}')");
                                        takePhotoWithCamera(photoType);
                                        break;
                                    case 1:
                                        callJSFunc("wkPageClick('{\"name\":\"相册\",\"event\":\"click\",\"type\":\"android\"}')");
                                        pickGalleryImage();
                                        break;
                                }
                            }
                        }
                );
                dialog = builder.create();
                // Cancelling is reported to the page as a cancel wkPageClick event; no upload
                // callback is sent.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callJSFunc("wkPageClick('{\"name\":\"取消\",\"event\":\"click\",\"type\":\"android\"}')");
                    }
                });

                break;
            case 256:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");

                // Item 0 starts the ID-card scanner (request 103); item 1 picks a gallery image
                // that is recognized locally (request 12).
                builder.setItems(R.array.crh_img_source_scanner, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        callJSFunc("wkPageClick('{\"name\":\"拍照\",\"event\":\"click\",\"type\":\"android\"}')");
                                        Intent intent = new Intent(CRHMainActivity.this, IDCardRecognizeActivity.class);
                                        intent.putExtra("type", idCardType);
                                        startActivityForResult(intent, 103);
                                        break;
                                    case 1:
                                        callJSFunc("wkPageClick('{\"name\":\"相册\",\"event\":\"click\",\"type\":\"android\"}')");
                                        pickGalleryImageForResult(12);
                                        break;
                                }
                            }
                        }
                );
                dialog = builder.create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callJSFunc("wkPageClick('{\"name\":\"取消\",\"event\":\"click\",\"type\":\"android\"}')");
                    }
                });

                break;
            default:

                break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice within 2000 ms to finish. Presses at 0 ms and 1500 ms
            // close the activity, while presses 2500 ms apart only show the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出功能",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        // Returns false for every key, including back.
        return false;
    }

    public static String getMobileNo() {
        return mobileNo;
    }

    public static void setMobileNo(String mobileNo) {
        CRHMainActivity.mobileNo = mobileNo;
    }

    @Override
    public void finish() {
        super.finish();
        // After the normal finish, opens finishRedirectClass if it is set and passes the stored
        // username and password. superFinish skips this step.
        if (null != finishRedirectClass) {
            Intent intent = new Intent(this, finishRedirectClass);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            startActivity(intent);
        }
    }

    public void superFinish() {
        super.finish();
    }

    /**
     * Returns the Wi-Fi MAC address without colons. It falls back to a serial id when the address
     * equals 020000000000, and to a UUID without dashes when the serial id is 000000. With no
     * Wi-Fi info the result stays empty.
     */
    public String getMacAddr() {
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (null != info && !TextUtils.isEmpty(info.getMacAddress())) {
                macAddress = info.getMacAddress();
                macAddress = macAddress.replace(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (macAddress.equals("020000000000")) {
            macAddress = DeviceIdUtils.getSerialId(this);
            if (macAddress.equals("000000")) {
                macAddress = DeviceIdUtils.getUuid(this);
                macAddress = macAddress.replace("-", "");
            }
        }
        return macAddress;
    }

    /**
     * Dialog 12 reads photoType, which every caller sets before calling this.
     */
    private void showPhotoSourceDialog(int type) {
        showDialog(12);
    }

    private void showScanSourceDialog() {
        // Clearing the flag first marks that no gallery pick is pending while the scan source
        // dialog is open.
        galleryPending = false;
        showDialog(256);
    }

    private void takePhotoWithCamera(int type) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The name is built from the type, so type 1 gives temp1.jpg. Any old file with that
            // name is deleted, so the file afterwards holds only this capture.
            StringBuffer tempPhotoName = new StringBuffer("temp").append(type)
                    .append(".jpg");
            tempPhotoFile = new File(tempImageDir, tempPhotoName.toString());
            tempPhotoFile.delete();
            if (!tempPhotoFile.exists()) {
                try {
                    File parentDir = new File(tempImageDir);
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    tempPhotoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CRHMainActivity.this, "照片创建失败!", Toast.LENGTH_LONG)
                            .show();
                    Logger.info("目录[saveDir]创建失败...");
                    return;
                }
            }
            // Build.VERSION.SDK is the API level as text. Above level 10, types 0, 1 and 3 use the
            // in-app Camera2Activity.
            if (Integer.parseInt(Build.VERSION.SDK) > 10
                    && (type < 2 || type == 3)) {
                Intent takephoto = new Intent(this, Camera2Activity.class);
                takephoto.putExtra(extraFileKey, tempPhotoFile.getPath());
                startActivityForResult(takephoto, 11);
                return;
            }

            // Type 2 uses the legacy face camera on devices that DeviceUtils flags. Every
            // remaining case uses the system camera, which writes to the temp file.
            if (DeviceUtils.needsOldCamera()
                    && type == 2) {
                Intent takephoto = new Intent(this, FaceCameraOldActivity.class);
                takephoto.putExtra(extraFileKey, tempPhotoFile.getPath());
                startActivityForResult(takephoto, 11);
                return;
            }
            // Orientation, facing and sensor hints are extras that some camera apps may ignore;
            // the image still goes to EXTRA_OUTPUT.
            Intent takephoto = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = Uri.fromFile(tempPhotoFile);
            takephoto.putExtra("orientation", 0);
            takephoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            takephoto.putExtra("android.intent.extras.CAMERA_FACING", 1);
            takephoto.putExtra("camerasensortype", 2);
            startActivityForResult(takephoto, 11);
        } else {
            Toast.makeText(this, "sdcard无效或没有插入", Toast.LENGTH_SHORT).show();
            Logger.info("sdcard无效或未插入");
        }
    }

    private void pickGalleryImage() {
        Intent pickImage = new Intent(Intent.ACTION_PICK, null);
        pickImage.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickImage, 10);
    }

    private void pickGalleryImageForResult(int requestCode) {
        Intent pickImage = new Intent(Intent.ACTION_PICK, null);
        pickImage.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickImage, requestCode);
        // The flag is set right after the picker is launched, so it is true until the scan dialog
        // is shown again.
        galleryPending = true;
    }

    /**
     * Holds the activity weakly so that the location SDK's reference to this listener does not
     * keep a finished activity in memory.
     */
    static class LocationReceiver implements BDLocationListener {
        WeakReference<CRHMainActivity> activityRef = null;

        LocationReceiver(CRHMainActivity activity) {
            if (null == activityRef) {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The text built in sb is used only for logging.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append(location.getDirection());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
            }
            // Latitude and longitude are joined with a comma, so 31.2 and 121.5 give 31.2,121.5.
            final String latLng = location.getLatitude() + ","
                    + location.getLongitude();
            final String province = location.getProvince();
            final String city = location.getCity();

            activityRef.get().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Without a stored callback the page's selectNearby gets position, province
                    // and city. With one, the branch ids read from BranchInfoStore are added.
                    if (activityRef.get().locationCallback == null
                            || "".equals(activityRef.get().locationCallback)) {
                        activityRef.get().callJSFunc("selectNearby('" + latLng
                                + "','" + province + "','" + city + "');");
                    } else {

                        String deptId = "";
                        String jLId = "";
                        try {
                            String info = BranchInfoStore.getBranchInfo();
                            if (info != null) {
                                String[] branchInfo = info.split("#");
                                if (null != branchInfo && branchInfo.length == 2) {
                                    deptId = branchInfo[0];
                                    jLId = branchInfo[1];
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        activityRef.get().callJSFunc(activityRef.get().locationCallback + "('" + latLng
                                + "','" + province + "','" + city + "','" + deptId + "','"
                                + jLId + "');");
                    }
                }
            });
            // The client stops after every delivery, so each location request yields one answer.
            activityRef.get().locationClient.stop();
            Log.i("BaiduLocationApiDem", sb.toString());
            Log.i("BaiduLocationApiDem", "省：" + location.getProvince());
            Log.i("BaiduLocationApiDem", "市：" + location.getCity());
        }
    }

    /**
     * Uses high-accuracy mode with GPS on, address lookup enabled and coordinates of type bd09ll.
     * The 5000 ms scan span applies only while the client is running.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);

        option.setOpenGps(true);

        locationClient.setLocOption(option);
    }

    public void schemeCallBack() {
        // Empty means no scheme was set, so no external app is launched.
        if (!schemeName.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(schemeName + "://"));
            startActivity(intent);
        }
    }

    /**
     * Drives the startup display. -101 starts the preload timer, -100 and -102 advance the fade
     * counter, and 102 polls every 200 ms until mainViewReady and fadeFinished are both true, then
     * makes the WebView visible.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -102:
                    updateAlpha();
                    break;
                case -101:
                    startPreloadTimer();
                    break;
                case -100:
                    updateAlpha();
                    break;
                case 102:
                    if (mainViewReady && fadeFinished) {
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(102, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finishes only when the positive button is pressed.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
            }
        }
    };

    /**
     * Adds 5 per step and schedules itself again 30 ms later until the value reaches 255. Starting
     * from 0 this takes 51 steps, about 1.5 s after the first, before fadeFinished is set.
     */
    public void updateAlpha() {
        alphaValue = alphaValue + 5;
        if (alphaValue < 255) {
            uiHandler.sendEmptyMessageDelayed(-100, 30);
        } else {
            alphaValue = 255;
            fadeFinished = true;
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * A positive ClipboardHelper.delaySeconds delays the first fade step by that many seconds, so
     * 2 gives 2000 ms. The preload runs on a new thread at the same time and receives uploadUrl
     * and uiHandler.
     */
    private void startPreloadTimer() {
        if (ClipboardHelper.delaySeconds > 0) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(-100);
                }
            }, ClipboardHelper.delaySeconds * 1000);
        } else {
            uiHandler.sendEmptyMessage(-100);
        }
        new Thread() {
            public void run() {
                ClipboardHelper.preload(appContext,
                        uploadUrl, uiHandler);
            }
        }.start();
    }

    /**
     * The dialog cannot be cancelled, and its only button restarts the app through AppRestarter,
     * so a denied permission leads to a restart rather than a return to the page.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                CRHMainActivity.this);
        builder.setMessage(msg);
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                Logger.info(">>>>>>>>>初始化失败的提示框");
                AppRestarter.restart(CRHMainActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
    }

}
