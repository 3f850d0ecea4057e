/*
 * Callback interface reporting the end of module initialisation with a result code.
 */
package com.cfzq.frame.service.callback;

/** The module's initialisation is over: 0 on success. */
public interface ModuleInitCallback {
    void onResult(int code);
}
