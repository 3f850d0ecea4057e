/*
 * Starts CardRecognizer's ID-card scan for the side named in the extra and gathers the sides it
 * reads until the user submits or cancels. Each side result has its Base64 picture moved into a
 * cache file and is kept as front or back according to IDCardManager at that moment. onSubmit
 * returns the sides held. When the user chooses to photograph a side instead, Camera2Activity is
 * started with a file path, and its result ends this activity with that path and the side number.
 */
package com.torvora.app.auto.recognize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.torvora.app.sjkh.ui.Camera2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import exocr.idcard.IDCardManager;

/**
 * ID-card recognition for the page: the scanner runs over CardRecognizer's scan view for the side
 * named by the extra "type" ("front", "back" or "all"). Submitting returns the sides read as
 * "front"/"back"; choosing to take a photo instead returns "from"="take" with its "path".
 */
public class IDCardRecognizeActivity extends Activity implements CardRecognizer.RecognizeCallback {
    private static final int TAKE_PHOTO = 1;
    private RecognizeResult front, back;
    /**
     * Where Camera2Activity is asked to write the photo, with 0 for front or 1 for back; both are
     * read back in onActivityResult.
     */
    private String photoPath;
    private int photoSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String side = getIntent().getStringExtra("type");
        // A missing or empty type scans both sides.
        if (TextUtils.isEmpty(side)) {
            side = "all";
        }
        CardRecognizer recognizer = CardRecognizer.getInstance(this);
        recognizer.setCallback(this);
        recognizer.initSdk();
        recognizer.resetState();
        recognizer.startScan();
        // The second argument is false only when the back alone is scanned.
        recognizer.showIdCardView(side, !"back".equals(side));
    }

    @Override
    public void onSideResult(RecognizeResult result) {
        if (!TextUtils.isEmpty(result.getCardImage())) {
            // Millisecond timestamps keep the files of successive sides apart.
            File file = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(result.getCardImage(), Base64.DEFAULT));
                result.setImagePath(file.getPath());
            } catch (IOException e) {
                result.setImagePath(null);
            }
            // Clearing the Base64 text leaves only the file path in the result passed back by
            // Intent.
            result.setCardImage(null);
        }
        // A second result for the same side replaces the first.
        if (IDCardManager.getInstance().isFront()) {
            front = result;
        } else {
            back = result;
        }
    }

    @Override
    public void onSubmit() {
        Intent data = new Intent().putExtra("from", "scan");
        if (front != null) {
            data.putExtra("front", front);
        }
        if (back != null) {
            data.putExtra("back", back);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTakeMode(boolean isAllMode) {
        // Photographs the front until a front has been read, then the back.
        takePhoto(front == null ? "front" : "back");
    }

    @Override
    public void onRecognizeSide(boolean isAllMode, String sideType) {
        takePhoto(sideType);
    }

    @Override
    public void onResult(RecognizeResult result) {
    }

    /** The user photographs the side instead; the page's screen reads it from the photo. */
    private void takePhoto(String side) {
        photoSide = "back".equals(side) ? 1 : 0;
        photoPath = new File(getCacheDir(), "idcard_photo_" + side + ".jpg").getPath();
        startActivityForResult(new Intent(this, Camera2Activity.class).putExtra("fileFullName", photoPath), TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of any other request.
        if (requestCode != TAKE_PHOTO) {
            return;
        }
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("from", "take").putExtra("path", photoPath)
                    .putExtra("picNo", photoSide));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
