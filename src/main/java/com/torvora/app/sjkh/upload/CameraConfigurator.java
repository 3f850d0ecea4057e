/*
 * Holds no state, so the one shared instance serves every caller. Each setup method changes the
 * given Parameters only when the camera offers the chosen mode, and the two size pickers share one
 * rule.
 */
package com.torvora.app.sjkh.upload;

import android.hardware.Camera;

import java.util.List;

/** Picks camera settings: flash, focus, picture and preview sizes, frame rate. */
@SuppressWarnings("deprecation")
public class CameraConfigurator {
    private static final CameraConfigurator instance = new CameraConfigurator();

    public static CameraConfigurator getInstance() {
        return instance;
    }

    public void setupFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        // A null list means there is no flash; then, as when auto is missing, the mode stays as it
        // was.
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
    }

    public void setupFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        // Continuous picture focus is preferred, then auto; otherwise nothing changes.
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    /** The size at least minWidth wide whose shape is closest to ratio (width/height); else the widest. */
    public Camera.Size getBestPictureSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return bestSize(sizes, ratio, minWidth);
    }

    public Camera.Size getBestPreviewSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return bestSize(sizes, ratio, minWidth);
    }

    /**
     * Example: for sizes 1920x1080, 1280x960 and 640x480 with ratio 1.333 and minWidth 1000, the
     * 640 size is skipped and the gaps are 0.44 and 0, so 1280x960 wins. Ties go to the narrower
     * size. With none wide enough, the widest of all is returned, and an empty list gives null.
     */
    private static Camera.Size bestSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        Camera.Size best = null;
        Camera.Size widest = null;
        for (Camera.Size size : sizes) {
            if (widest == null || size.width > widest.width) {
                widest = size;
            }
            if (size.width < minWidth) {
                continue;
            }
            if (best == null || shapeGap(size, ratio) < shapeGap(best, ratio)
                    || (shapeGap(size, ratio) == shapeGap(best, ratio) && size.width < best.width)) {
                best = size;
            }
        }
        return best != null ? best : widest;
    }

    private static float shapeGap(Camera.Size size, float ratio) {
        // Uses the long side over the short side, so portrait and landscape sizes compare alike. A
        // ratio of 0 or less makes every gap 0, which leaves the narrowest qualifying size.
        return ratio <= 0 ? 0 : Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - ratio);
    }

    /** The fastest frame-rate range the camera offers. */
    public void setupPreviewFps(Camera.Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        // Values are frames per second times 1000. Of [15000,30000] and [30000,30000] the second
        // wins, having the same top and a higher floor.
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        parameters.setPreviewFpsRange(best[0], best[1]);
    }
}
