/*
 * Opening the module first copies the bundled H5 package into the app's files/www directory, then
 * starts a download service asking for version 2. The test runs that service itself, then waits
 * until the web view loads the local index page with toUrl set to the server's crh path and
 * version.txt reads 2. Each step uses waitUntil because copying, downloading and reloading finish
 * off the test's own thread.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;

import com.torvora.app.patcher.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import www.cfzq.com.android_ljj.StandInTest;

/** The H5 package: copied from the app's assets, then replaced by the server's newer one. */
@RunWith(RobolectricTestRunner.class)
public class CRHPatcherTest extends StandInTest {
    @Before
    public void startServer() {
        logIn("zhangwei", "abc12345");
        Module.grantAll();
    }

    @Test
    public void newerPackageOnTheServerIsFetchedAndThePageReloadedFromIt() throws Exception {
        final CRHMainActivity module = Module.open();
        final File www = new File(Module.app().getFilesDir(), "www");
        waitUntil(() -> new File(www, "template-3.0/index-app.html").exists());

        waitUntil(() -> shadowOf(Module.app()).peekNextStartedService() != null);
        Intent download = shadowOf(Module.app()).getNextStartedService();
        assertEquals(2, download.getIntExtra("version", 0));
        // Robolectric does not run started services by itself, so the download runs only because
        // it is built and started here.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        final String local = "file://" + www.getPath() + "/template-3.0/index-app.html?";
        waitUntil(() -> Module.lastUrl(module).startsWith(local));
        // The toUrl value is URL-encoded in UTF-8, so the comparison must encode it the same way.
        assertTrue(Module.lastUrl(module).endsWith("&toUrl=" + URLEncoder.encode(server.baseUrl() + "crh/", "UTF-8")));
        assertEquals("2", new String(Files.readAllBytes(new File(www, "template-3.0/version.txt").toPath()), "UTF-8"));
    }
}
