/* Stand-in for the exocr OCR engine SDK (not served): loading and unloading the engine. */
package exocr.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager instance = new EngineManager();
    private boolean loaded;

    public static EngineManager getInstance() {
        return instance;
    }

    public boolean initEngine(Context context) {
        loaded = true;
        return true;
    }

    public void finishEngine() {
        loaded = false;
    }
}
