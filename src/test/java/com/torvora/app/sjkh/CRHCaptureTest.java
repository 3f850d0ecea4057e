package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.MipcaActivityCapture;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;
import com.torvora.app.sjkh.ui.Camera2Activity;
import com.torvora.app.sjkh.ui.FaceCameraOldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.StandInTest;

/** What the page asks the phone's camera and location for: ID and face photos, a QR code, the branch's place. */
@RunWith(RobolectricTestRunner.class)
public class CRHCaptureTest extends StandInTest {
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    /** The camera screen the module opened takes the picture (a JPEG at the path it was given); upload n follows. */
    private void shoot(Class<?> screen, int n) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(module).getNextStartedActivityForResult();
        assertEquals(screen.getName(), camera.intent.getComponent().getClassName());
        try (FileOutputStream out = new FileOutputStream(camera.intent.getStringExtra("fileFullName"))) {
            Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(module).receiveResult(camera.intent, Activity.RESULT_OK, null);
        final String answer = "javascript:onPhoto('{\"errno\":\"0\",\"errmsg\":\"成功\",\"data\":{\"fileId\":\"F" + n + "\"";
        waitUntil(() -> Module.lastUrl(module).startsWith(answer));
    }

    private List<Map<String, Object>> uploads() {
        return server.store().table("account.uploads");
    }

    @Test
    public void idCardPhotosTakenWithTheCameraAreUploadedAsFrontAndBack() throws Exception {
        for (int side = 0; side < 2; side++) {
            SafeJtoJHandle.takePictures(page, side, "JSESSIONID=kh42", "onPhoto");
            idle();
            shadowOf((AlertDialog) dialog()).clickOnItem(0);
            shoot(Camera2Activity.class, side + 1);
        }
        assertEquals(2, uploads().size());
        assertEquals("front", uploads().get(0).get("type"));
        assertEquals("back", uploads().get(1).get("type"));
    }

    @Test
    public void facePhotoIsTakenWithTheFrontCameraScreenAndUploaded() throws Exception {
        SafeJtoJHandle.takePictures(page, 2, "JSESSIONID=kh42", "onPhoto");
        idle();
        shoot(FaceCameraOldActivity.class, 1);
        assertEquals("face", uploads().get(0).get("type"));
    }

    @Test
    public void scannedQrCodeTextGoesToThePage() throws Exception {
        SafeJtoJHandle.scanQRCode(page, "onScan");
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(module).getNextStartedActivityForResult();
        MipcaActivityCapture scanner = launch(MipcaActivityCapture.class, scan.intent);
        BitMatrix code = new QRCodeWriter().encode("https://app.example/s/QR10001", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertFalse(scanner.decode(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertTrue(scanner.decode(frame));
        shadowOf(module).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
        assertEquals("javascript:onScan('https://app.example/s/QR10001')", Module.lastUrl(module));
    }

    /** A scanned plain text with an apostrophe ("Tom's shop") reaches the page as one intact script string. */
    @Test
    public void scannedTextWithAnApostropheStaysOneStringForThePage() {
        SafeJtoJHandle.scanQRCode(page, "onScan");
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(module).getNextStartedActivityForResult();
        shadowOf(module).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Tom's shop"));
        idle();
        assertEquals("javascript:onScan('Tom\\u0027s shop')", Module.lastUrl(module));
    }

    @Test
    public void locationFixGivesThePageTheCityCoordinatesAndSavedBranch() {
        SafeJtoJHandle.saveBranchInfo(page, "D0101", "JL9527");
        SafeJtoJHandle.location(page, "onPlace");
        idle();
        assertTrue(module.locationClient.isStarted());
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLatitude(30.59);
        fix.setLongitude(114.3);
        fix.setProvince("湖北省");
        fix.setCity("武汉市");
        module.locationListener.onReceiveLocation(fix);
        idle();
        assertEquals("javascript:onPlace('30.59,114.3','湖北省','武汉市','D0101','JL9527');", Module.lastUrl(module));
        assertFalse(module.locationClient.isStarted());
    }
}
