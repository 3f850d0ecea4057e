package com.torvora.app.patcher;

import com.torvora.app.sjkh.upload.PreferenceHelper;

/** The patcher's kept values (package versions, copied app version, download state), beside the module's. */
public class PrefUtil extends PreferenceHelper {
}
