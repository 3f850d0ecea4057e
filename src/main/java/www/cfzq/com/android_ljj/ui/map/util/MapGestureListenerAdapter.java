/*
 * Implements every AMapGestureListener callback as a no-op, so a subclass overrides only the
 * gestures it handles and silently ignores the rest, including onMapStable. Each callback gets
 * only the touch coordinates and returns nothing, so an empty body has no effect.
 */
package www.cfzq.com.android_ljj.ui.map.util;

import com.amap.api.maps.model.AMapGestureListener;

/**
 * AMapGestureListener with empty methods: subclasses override only the gestures they need
 */
public class MapGestureListenerAdapter implements AMapGestureListener {
    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onSingleTap(float x, float y) {
    }

    @Override
    public void onFling(float x, float y) {
    }

    @Override
    public void onScroll(float x, float y) {
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public void onMapStable() {
    }
}
