/*
 * Drives the H5 module's card recognition flows under Robolectric. A bridge call from the page
 * starts a recognize screen for a result, and that screen starts the engine's scanner. The test
 * hands the scanner its readings directly, then feeds the recognize screen's result back to the
 * module so the JavaScript URL the page receives can be checked. openModule runs before each test,
 * so every test starts from a fresh module with a registered camera, a logged-in user and all
 * permissions granted.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.torvora.app.auto.recognize.BankcardRecognizeAvitivty;
import com.torvora.app.auto.recognize.IDCardRecognizeActivity;
import com.torvora.app.auto.recognize.RecognizeResult;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;
import com.torvora.app.sjkh.ui.Camera2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import exocr.bankcard.CardRecoActivity;
import exocr.bankcard.EXBankCardInfo;
import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.CaptureActivity;

import www.cfzq.com.android_ljj.StandInTest;

/** ID-card and bank-card recognition, with the OCR engine's readings given by the test. */
@RunWith(RobolectricTestRunner.class)
public class CRHRecognizeTest extends StandInTest {
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        // Robolectric reports no cameras until one is added, so a back-facing camera is registered
        // at index 0 before any scanner screen is launched.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    /** The next screen started of that kind (the engine's scanner is started without a result). */
    private static Intent nextStarted(Class<?> screen) {
        // Drains the app's queue of started intents in order and skips those for other screens, so
        // an earlier start of another screen cannot hide the one asked for. Every intent passed
        // over is consumed.
        for (Intent i; (i = shadowOf(Module.app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Reaching the end of the queue with no match means the screen was never started, which
        // fails the test.
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static EXIDCardResult card(int type) {
        EXIDCardResult r = new EXIDCardResult();
        r.type = type;
        // Each reading carries a blank 428x270 card image. The tests pass 1 for a front reading
        // and 2 for a back reading.
        r.stdCardIm = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        return r;
    }

    @Test
    public void idCardIsReadSideBySideAndBothSidesGoToThePage() {
        SafeJtoJHandle.openexocr2(page, "all", "onId");
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(module).getNextStartedActivityForResult();
        IDCardRecognizeActivity screen = launch(IDCardRecognizeActivity.class, asked.intent);
        CaptureActivity scanner = launch(CaptureActivity.class, nextStarted(CaptureActivity.class));

        // A back reading arrives while the front is still expected, so it is refused with a toast
        // instead of being taken.
        scanner.cardRead(card(2));
        idle();
        assertEquals("身份证放反了，请翻转后重试", ShadowToast.getTextOfLatestToast());
        EXIDCardResult front = card(1);
        front.name = "张三";
        front.sex = "男";
        front.nation = "汉";
        front.birth = "1990-01-01";
        front.address = "湖北省武汉市江汉区新华路1号";
        front.cardnum = "420103199001011234";
        scanner.cardRead(front);
        idle();
        // Submitting the front moves the scanner on to the back side. Both sides then leave
        // together through the final submit.
        tap(scanner.findViewById(R.id.id_submit_and_take_back));
        EXIDCardResult back = card(2);
        back.office = "武汉市公安局江汉分局";
        back.validdate = "2015.01.01-2035.01.01";
        scanner.cardRead(back);
        idle();
        tap(scanner.findViewById(R.id.id_submit));
        assertTrue(scanner.isFinishing() && screen.isFinishing());

        // The front's ID number and birthday travel in the result intent under the front extra.
        RecognizeResult read = shadowOf(screen).getResultIntent().getParcelableExtra("front");
        assertEquals("420103199001011234", read.getIdNumber());
        assertEquals("1990-01-01", read.getBirthday());
        // Robolectric does not deliver activity results by itself. The result code and intent set
        // by the recognize screen are handed to the module here, against the intent it originally
        // asked for.
        shadowOf(module).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // Only the start of the callback URL is compared, so the encoded image after its first
        // characters need not match exactly. The full URL is passed as the assertion message so a
        // failure shows it.
        assertTrue(Module.lastUrl(module), Module.lastUrl(module).startsWith("javascript:onId('{\"type\":\"back\","
                + "\"issueAuthority\":\"武汉市公安局江汉分局\",\"validity\":\"2015.01.01-2035.01.01\",\"imageJsonStr\":\"/9j/"));
    }

    @Test
    public void aSlowIdCardScanGoesOnOrTurnsToAPhotoAsChosen() {
        SafeJtoJHandle.openexocr2(page, "all", "onId");
        idle();
        launch(IDCardRecognizeActivity.class, shadowOf(module).getNextStartedActivityForResult().intent);
        CaptureActivity scanner = launch(CaptureActivity.class, nextStarted(CaptureActivity.class));
        View choice = scanner.findViewById(R.id.layout_confirm_dialog);
        // Advancing the main looper 32 seconds with no reading brings up the choice between
        // scanning again and taking a photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(View.VISIBLE, choice.getVisibility());
        // The queue is cleared so the null check below sees only starts caused by the tap.
        shadowOf(Module.app()).clearNextStartedActivities();
        tap(scanner.findViewById(R.id.tv_scanner_again));
        assertEquals(View.GONE, choice.getVisibility());
        assertNull("scanning goes on", shadowOf(Module.app()).getNextStartedActivity());

        // After another 32 seconds the photo option is tapped, and nextStarted fails the test
        // unless Camera2Activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        tap(scanner.findViewById(R.id.tv_take_mode));
        nextStarted(Camera2Activity.class);
    }

    @Test
    public void bankCardReadGoesToThePageWithItsBankAndNumber() {
        SafeJtoJHandle.getBankIDScan(page, "1", "onBank");
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(module).getNextStartedActivityForResult();
        BankcardRecognizeAvitivty screen = launch(BankcardRecognizeAvitivty.class, asked.intent);
        CardRecoActivity scanner = launch(CardRecoActivity.class, nextStarted(CardRecoActivity.class));

        EXBankCardInfo info = new EXBankCardInfo();
        info.strNumbers = "6222020200112233445";
        info.strBankName = "示例银行";
        info.strCardName = "示例储蓄卡";
        info.strCardType = "借记卡";
        info.strValid = "12/29";
        // Only text fields are set and no image is attached, which is why base64Image is empty in
        // the expected callback.
        scanner.cardRead(info);
        idle();
        assertTrue(scanner.isFinishing() && screen.isFinishing());

        shadowOf(module).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // The whole URL is compared, so this test fixes the JSON's field names, their order and
        // the callback's quoting.
        assertEquals("javascript:onBank('{\"bankName\":\"示例银行\",\"cardName\":\"示例储蓄卡\",\"cardType\":\"借记卡\","
                + "\"cardNum\":\"6222020200112233445\",\"validDate\":\"12/29\",\"base64Image\":\"\"}')", Module.lastUrl(module));
    }
}
