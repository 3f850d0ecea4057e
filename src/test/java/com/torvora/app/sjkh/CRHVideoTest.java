/*
 * Covers one-way video, recorded with the page's texts on screen, previewed, confirmed and
 * uploaded, and two-way video joining a witness's room. Setup mounts external storage and
 * registers two cameras whose facing equals their id, 0 back and 1 front. Each screen is found
 * through next, which records the started intent so the finished screen's result can be routed
 * back to whoever started it: player to recorder, recorder to module. The two-way tests play the
 * video SDK's server events by hand in connect, login, enter-room, user-in-room order and read the
 * fields the SDK object records.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;
import com.torvora.app.sjkh.ui.DoubleVideoActivity;
import com.torvora.app.sjkh.ui.SingleVideoActivity;
import com.torvora.app.sjkh.ui.SingleViewoPreivewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import www.cfzq.com.android_ljj.StandInTest;

/** One-way video (recorded, previewed, uploaded) and two-way video (joining the witness's room). */
@RunWith(RobolectricTestRunner.class)
public class CRHVideoTest extends StandInTest {
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            // Because facing is set to the id, the loop registers a back camera as 0 and a front
            // camera as 1, matching the Camera.CameraInfo constants.
            ShadowCamera.addCameraInfo(id, info);
        }
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    /**
     * The started-for-result record goes out through asked[0] because the method already returns
     * the launched activity, and callers need that intent later for receiveResult.
     */
    private <T extends Activity> T next(Class<T> screen, ShadowActivity.IntentForResult[] asked, Activity from) {
        asked[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), asked[0].intent.getComponent().getClassName());
        return launch(screen, asked[0].intent);
    }

    @Test
    public void oneWayVideoShowsTheTextsIsRecordedPreviewedAndUploaded() throws Exception {
        // The texts are a JSON array; the assertion below expects the recorder to show them joined
        // with no separator.
        SafeJtoJHandle.startSVideo(page, "onVideo", 1, 2, "u1001", "张三", "kh.example", "JSESSIONID=kh42",
                server.baseUrl() + "crh/upload", "[\"本人自愿开户\",\"已知晓投资风险\"]");
        idle();
        ShadowActivity.IntentForResult[] video = new ShadowActivity.IntentForResult[1];
        SingleVideoActivity recorder = next(SingleVideoActivity.class, video, module);
        assertEquals("本人自愿开户已知晓投资风险", ((TextView) recorder.findViewById(R.id.video_one_textView1)).getText().toString());
        SurfaceView preview = recorder.findViewById(R.id.surfaceView1);
        // Robolectric's fake holder never creates a surface by itself, so the test fires
        // surfaceCreated on each callback the recorder registered.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }

        tap(recorder.findViewById(R.id.imageView_start));
        // Advancing the main looper six seconds runs the timers posted while recording, before the
        // second tap stops it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(recorder.findViewById(R.id.imageView_start));
        File clip = new File(Environment.getExternalStorageDirectory(), "SJKH_VIDEO/svideo_temp.mp4");
        // Nothing writes a real clip under Robolectric, so 2048 zero bytes are written at the
        // recorder's temp path; the upload size check relies on this count.
        Files.write(clip.toPath(), new byte[2048]);

        tap(recorder.findViewById(R.id.imageView_timebg));
        ShadowActivity.IntentForResult[] watch = new ShadowActivity.IntentForResult[1];
        SingleViewoPreivewActivity player = next(SingleViewoPreivewActivity.class, watch, recorder);
        tap(player.findViewById(R.id.imageView_use));
        // Confirming the dialog starts the upload, and the player finishes only after that, hence
        // waitUntil rather than an immediate check.
        tap(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(player::isFinishing);
        // Results go back one level at a time, player to recorder and then recorder to module,
        // since Robolectric delivers none of them itself.
        shadowOf(recorder).receiveResult(watch[0].intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertTrue(recorder.isFinishing());
        shadowOf(module).receiveResult(video[0].intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        idle();

        assertTrue(Module.lastUrl(module), Module.lastUrl(module).startsWith("javascript:finishSVideo('{\"errno\":\"0\""));
        Map<String, Object> upload = server.store().table("account.uploads").get(0);
        assertEquals("svideo_temp.mp4", upload.get("fileName"));
        assertEquals(2048, ((Number) upload.get("size")).intValue());
    }

    /** With the storage card unmounted, tapping record and waiting past the time limit leaves the screen open. */
    @Test
    public void recordingThatCannotStartDoesNotCrashAtTheTimeLimit() {
        SafeJtoJHandle.startSVideo(page, "onVideo", 1, 2, "u1001", "张三", "kh.example", "JSESSIONID=kh42",
                server.baseUrl() + "crh/upload", "[\"本人自愿开户\",\"已知晓投资风险\"]");
        idle();
        SingleVideoActivity recorder = next(SingleVideoActivity.class, new ShadowActivity.IntentForResult[1], module);
        SurfaceView preview = recorder.findViewById(R.id.surfaceView1);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // Storage is unmounted after the surface exists but before recording, so recording cannot
        // start; sixteen seconds of timers then run with the screen expected to stay open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tap(recorder.findViewById(R.id.imageView_start));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(recorder.isFinishing());
    }

    private DoubleVideoActivity callWitness(ShadowActivity.IntentForResult[] asked) {
        SafeJtoJHandle.callFunctionWithP(page, 3, "guid-7", "1001", "2002", "10.0.0.8", "8906", "555");
        idle();
        return next(DoubleVideoActivity.class, asked, module);
    }

    @Test
    public void twoWayVideoJoinsTheRoomAndEndsWhenTheWitnessLeaves() {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        DoubleVideoActivity video = callWitness(asked);
        AnyChatCoreSDK anyChat = AnyChatCoreSDK.getInstance(video);
        assertEquals("10.0.0.8:8906", anyChat.server + ":" + anyChat.port);
        anyChat.baseEvent.OnAnyChatConnectMessage(true);
        assertEquals("1001", anyChat.user);
        anyChat.baseEvent.OnAnyChatLoginMessage(1001, 0);
        assertEquals(555, anyChat.roomId);
        anyChat.baseEvent.OnAnyChatEnterRoomMessage(555, 0);
        anyChat.baseEvent.OnAnyChatUserAtRoomMessage(2002, true);
        assertEquals("视频见证中", ((TextView) video.findViewById(R.id.tv_video_status)).getText().toString());
        // Both the -1 entry and the witness's 2002 entry must be switched on once the witness is
        // in the room.
        assertTrue(anyChat.cameraOn.get(-1) && anyChat.cameraOn.get(2002));
        anyChat.baseEvent.OnAnyChatUserAtRoomMessage(2002, false);

        assertTrue(video.isFinishing());
        // The witness leaving finishes the screen and resets the recorded room id to -1.
        assertEquals(-1, anyChat.roomId);
        shadowOf(module).receiveResult(asked[0].intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        idle();
        assertEquals("javascript:APP_video.finishVideo('0')", Module.lastUrl(module));
    }

    @Test
    public void twoWayVideoThatCannotReachTheServerTellsThePageItFailed() {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        DoubleVideoActivity video = callWitness(asked);
        // A failed connect alone, with no login or room events, is enough for the screen to report
        // failure, which the page gets as finishVideo('1').
        AnyChatCoreSDK.getInstance(video).baseEvent.OnAnyChatConnectMessage(false);
        shadowOf(module).receiveResult(asked[0].intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        idle();
        assertEquals("javascript:APP_video.finishVideo('1')", Module.lastUrl(module));
    }
}
