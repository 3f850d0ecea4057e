/*
 * Checks the path by which a photo picked from the gallery is uploaded and reported to the page.
 * pickFrontPhoto asks for side 0 with takePictures, chooses the chooser dialog's second item,
 * expects an ACTION_PICK request, writes a real JPEG into the cache directory and returns its file
 * Uri as the picker's result. The upload then runs off the main thread, so each test waits for the
 * onUploaded script before checking it, and the success case also reads the row the server stored
 * in account.uploads.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.torvora.app.sjkh.handle.SafeJtoJHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import www.cfzq.com.android_ljj.StandInTest;

/** A photo the client picks from the gallery goes to the upload server with its kind. */
@RunWith(RobolectricTestRunner.class)
public class CRHUploadTest extends StandInTest {
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    /** The page asks for the ID card's front; the client picks a photo from the gallery. */
    private void pickFrontPhoto() throws Exception {
        // Side 0 is the front, which is the type both the page message and the server row are
        // expected to carry.
        SafeJtoJHandle.takePictures(page, 0, "JSESSIONID=kh42", "onUploaded");
        idle();
        AlertDialog chooser = (AlertDialog) dialog();
        // Item 1 opens the gallery picker, as the ACTION_PICK check on the next request confirms.
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(module).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(module.getCacheDir(), "IMG_0001.jpg");
        // The file must exist before the result is delivered, since the module reads it from the
        // returned Uri to upload it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(module).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void pickedPhotoIsUploadedAsTheFrontAndThePageToldItsId() throws Exception {
        pickFrontPhoto();
        waitUntil(() -> Module.lastUrl(module).startsWith("javascript:onUploaded("));
        String js = Module.lastUrl(module);
        assertTrue(js, js.contains("\"errno\":\"0\"") && js.contains("\"fileId\":\"F1\"") && js.contains("\"type\":\"front\""));
        Map<String, Object> row = server.store().table("account.uploads").get(0);
        assertEquals("front", row.get("type"));
        assertEquals("IMG_0001.jpg", row.get("fileName"));
        // Comparing against the file's length shows the whole file was sent, not a resized or
        // partial copy.
        assertEquals(new File(module.getCacheDir(), "IMG_0001.jpg").length(), ((Number) row.get("size")).longValue());
    }

    @Test
    public void uploadWithoutTheServerTellsThePageItFailed() throws Exception {
        // Stopping the server before the pick makes the upload fail, which the module reports with
        // errno -1 and no fileId.
        server.stop();
        pickFrontPhoto();
        waitUntil(() -> Module.lastUrl(module).startsWith("javascript:onUploaded("));
        assertEquals("javascript:onUploaded('{\"errno\":\"-1\",\"errmsg\":\"网络异常，上传失败\"}')", Module.lastUrl(module));
    }
}
