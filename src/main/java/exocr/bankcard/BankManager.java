/*
 * Process-wide singleton that configures and drives bank card scanning. recognize stores the
 * caller's context and DataCallBack, checks that a camera can be opened, and then launches
 * CardRecoActivity. That activity registers itself through setActivity, after which openPhoto,
 * stopRecognize and setFlash reach it directly or through its handler. Scan settings such as
 * colors, tip text, logo, filter, photo button, orientation and custom view live in the singleton
 * and are read back by package-private getters. callBackData signals the result, while the card
 * data itself is read from getCardInfo.
 */
package exocr.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.UnsupportedEncodingException;

public class BankManager {
    /* 识别页面可旋转的方向 */
    public enum supportOrientations {
        onlyPortrait,
        onlyLandscapeLeft,
        allSupport
    }


    /**
     * Static bitmaps assigned outside this class; this class only returns them through
     * getMarkedCardImage and getFullCardImage.
     */
    public static Bitmap markedCardImage;  // 定位四边形后的切边银行卡图
    public static Bitmap fullCardImage;
    private supportOrientations supportOrientation = supportOrientations.allSupport;
    private Context mContext;
    private View mView = null;
    private DataCallBack mDataCallBack;
    private boolean photoRecUseOriginalImg = false;
    private boolean useView = false;
    private boolean isPhoto = false;
    private CardRecoActivity activity;
    private Handler recoHandler;
    private ViewEvent mViewEvent;
    /**
     * Colors are stored exactly as given; the getters force the alpha byte to opaque when they
     * read them back.
     */
    private int scanFrameColor = 0xff1a6cc7;  //扫描框颜色
    private int scanTipColor = 0xff1a6cc7; //扫描框其他白色部分提示文字颜色、闪光灯开启后文字颜色
    private String scanTipText = "请将扫描线对准银行卡号";
    private int laserColor = 0xff1a6cc7; //扫描线颜色
    private boolean showLogo = true;
    private boolean showPhoto = true;  //是否显示相册按钮
    private boolean bFilt = false;
    /**
     * Result flag passed to onBankCardDetected; only the non-ViewEvent path of callBackData resets
     * it to false.
     */
    private boolean success = false;

    /* 方向常量 */
    public final static int ORIENTATION_PORTRAIT = 1;
    public final static int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 2;
    public final static int ORIENTATION_LANDSCAPE_LEFT = 3;
    public final static int ORIENTATION_LANDSCAPE_RIGHT = 4;


    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        BankManager.packageName = packageName;
    }

    /**
     * Static and without a default, so it stays null until setPackageName is called.
     */
    private static String packageName;

    boolean isPhotoRecUseOriginalImg() {
        return BankManager.getInstance().photoRecUseOriginalImg;
    }

    public void setPhotoRecUseOriginalImg(boolean photoRecUseOriginalImg) {
        this.photoRecUseOriginalImg = photoRecUseOriginalImg;
    }

    void setPhoto(boolean isPhoto) {
        BankManager.getInstance().isPhoto = isPhoto;
    }

    // 体现单例模式唯一性
    private BankManager() {
    }

    // 使用静态初始化器构造单例，它能够保证这个类构造方法仅被执行一次，但是此种方法在不调用getInstance()方法时，它就不会初始化了
    public static BankManager getInstance() {
        return LazyHolder.INSTANE;
    }

    // 一个私有的静态的内部类
    private static class LazyHolder {
        private static BankManager INSTANE = new BankManager();
    }

    boolean isShowPhoto() {
        return getInstance().showPhoto;
    }

    public void setShowPhoto(boolean showPhoto) {
        getInstance().showPhoto = showPhoto;
    }

    public static boolean hardwareSupportCheck() {
        boolean flag = true;
        // A successful open() is the only way this stays non-null. A camera that opens but whose
        // parameter round-trip throws is released and returns false.
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mPara = camera.getParameters();
            camera.setParameters(mPara);
        } catch (Exception e) {
            flag = false;
        }
        // camera is null when open() threw before assignment, so only a camera that really opened
        // reaches release().
        if (camera == null) {
            return false;
        } else if(flag){
            camera.release();
            camera = null;
            return true;
        }else{
            camera.release();
            return flag;
        }
    }

    int getLaserColor() {
        // OR-ing with 0xff000000 sets full alpha, so a caller's 0x1a6cc7 becomes 0xff1a6cc7 and a
        // value with alpha already set is unchanged.
        return 0xff000000 | getInstance().laserColor;
    }

    String getScanTipText() {
        return getInstance().scanTipText;
    }

    int getScanTipColor() {
        return 0xff000000 | getInstance().scanTipColor;
    }

    int getScanFrameColor() {
        return 0xff000000 | getInstance().scanFrameColor;
    }


    void setSuccess(boolean success) {
        BankManager.getInstance().success = success;
    }

    /**
     * Static, so the last card info survives between scans until callBackData clears it on the
     * non-ViewEvent path.
     */
    private static EXBankCardInfo manageCardInfo;

    private void startDeteted() {
        // Ensures getCardInfo has an object to return while the scan runs.
        if(manageCardInfo == null){
            manageCardInfo = new EXBankCardInfo();
        }
        // The camera probe runs before any activity starts, and a failure is reported through
        // onCameraDenied instead of opening the scanner.
        if(!BankManager.hardwareSupportCheck()){
            mDataCallBack.onCameraDenied();
        }else
        {
            Intent intent = new Intent(mContext, CardRecoActivity.class);
            mContext.startActivity(intent);
        }
    }

    void setCardInfo(EXBankCardInfo cardInfo) {
        manageCardInfo = cardInfo;
    }

    void callBackData() {
        // A ViewEvent callback keeps scanning: the preview restarts and both the card info and the
        // success flag are kept for the next result.
        if (getInstance().mDataCallBack instanceof ViewEvent) {
            getInstance().activity.restartPreview();
            getInstance().mDataCallBack.onBankCardDetected(getInstance().success);
        } else {
            // Other callbacks end the session, and the card info is nulled right after
            // onBankCardDetected returns, so it must be read inside that callback.
            getInstance().stopRecognize();
            getInstance().mDataCallBack.onBankCardDetected(getInstance().success);
            manageCardInfo = null;
            setSuccess(false);
        }
    }

    public EXBankCardInfo getCardInfo() {
        return manageCardInfo;
    }

    boolean getLogo() {
        return BankManager.getInstance().showLogo;
    }

    boolean getFilt() {
        return BankManager.getInstance().bFilt;
    }

    /*
    * @brief拍照识别
    * @return void
      说明：启动相册，进行拍照识别。回调将会返回（不扫描）*/
    public void openPhoto() {
        // Needs setActivity to have run first; before the recognition activity registers, activity
        // is null.
        getInstance().activity.startPhotoRec();
    }

    /*
    * @brief相册识别
    * @returnEXBankCardInfo
    返回的银行卡信息结构体EXBankCardInfo*/
    public EXBankCardInfo recPhoto(Bitmap bitmap) {
        // Recognizes a still bitmap synchronously with a fresh BankPhoto, without going through
        // the camera activity.
        BankPhoto bankPhoto = new BankPhoto();
        return bankPhoto.photoRec(bitmap);
    }

    public void stopRecognize() {
        // Stopping is asynchronous: only a message with code 1002 is queued on the recognition
        // activity's handler.
        Message msg = recoHandler.obtainMessage(1002);
        recoHandler.sendMessage(msg);
    }


    /*
    * @brief开启闪光灯（android）
      @param on true开启、false关闭*/
    public void setFlash(boolean on) {
        Message msg = recoHandler.obtainMessage(1003);
        // The flag travels as a boxed Boolean in msg.obj for the handler of code 1003 to read.
        msg.obj = on;
        recoHandler.sendMessage(msg);
    }

    void setActivity(CardRecoActivity activity) {
        this.activity = activity;
        // recoHandler is set only here, so stopRecognize and setFlash depend on the activity
        // having registered itself.
        this.recoHandler = activity.getmHandler();
    }

    /*
    * @brief 显示用户自定义的view，根据图传的坐标显示
    @param View
	@param ViewEvent // 绘制边界回调接口
    * @return void
	说明：当手机方向改变时，将自定义的view呼出，同时给出识别框参数，方便开发者根据画面调整*/
    public void setView(View mView, ViewEvent mViewEvent) {
        this.mView = mView;
        // useView is never cleared in this class, so once a view is set it stays in use for later
        // scans.
        this.useView = true;
        this.mViewEvent = mViewEvent;
    }

    View getView() {
        return mView;
    }

    Rect getRectByOrientation(int orientation) {
        // Delegates to whichever ViewEvent was stored last, from setView or from a ViewEvent
        // passed to recognize.
        return mViewEvent.getRectByOrientation(orientation);
    }

    void invalideView(int n) {
        mViewEvent.invalideView(n);
    }

    boolean isUseView() {
        return useView;
    }

    /*
     * @brief是否显示技术支持logo
     *@param show true显示
     *默认为显示
     */
    public void showLogo(boolean show) {
        getInstance().showLogo = show;
    }

    /**
     * @brief滤镜设置
     * @param filt true开启
     * 默认为关闭
     */
    public void bankFilt(boolean filt) {
        getInstance().bFilt = filt;
    }

    /*
     * @brief设置扫描框颜色
     * @param color
     */
    public void setScanFrameColor(int color) {
        getInstance().scanFrameColor = color;
    }

    /**
     * @brief设置扫描线颜色
     */
    public void setLaserColor(int color) {
        getInstance().laserColor = color;
    }

    /*
     * @brief设置提示文字内容
     */
    public void setScanTipText(String text) {
        getInstance().scanTipText = text;
    }

    /*
	* @brief设置提示文字颜色
	*/
    public void setScanTipColor(int color) {
        getInstance().scanTipColor = color;
    }

    public Bitmap getMarkedCardImage() {
        return markedCardImage;
    }

    void onBack() {
        mDataCallBack.onBack();
    }

    /*识别接口：activity调用*/
    public void recognize(DataCallBack dataCallBack, Context context) {
        mContext = context;
        mDataCallBack = dataCallBack;
        // A callback that also implements ViewEvent replaces any ViewEvent given earlier to
        // setView.
        if (dataCallBack instanceof ViewEvent) {
            this.mViewEvent = (ViewEvent) dataCallBack;
        }
        startDeteted();
    }

    public Bitmap getFullCardImage() {
        return fullCardImage;
    }

    public String getSDKVersion(){
        byte[] pcVersion = new byte[128];
        String sVersion = "";
        int nRet = EXBankCardReco.nativeGetVersion(pcVersion);
        try {
            // Only a zero return from the native call is decoded; any other value leaves the empty
            // string as the result.
            if(nRet ==0){
                sVersion =new String(pcVersion,"GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sVersion;
    }

    public void setRecoSupportOrientation(supportOrientations ori){
        this.supportOrientation = ori;
    }

    /**
     * Defaults to allSupport unless setRecoSupportOrientation was called.
     */
    supportOrientations getSupportOrientation() {
        return this.supportOrientation;
    }
}
