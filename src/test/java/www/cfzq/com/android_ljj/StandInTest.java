/*
 * Base for the tests against StubServer: a new server starts before each test, and after it the
 * opened screens and dialogs close before that server stops.
 */
package www.cfzq.com.android_ljj;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/** What every test around the stand-in starts with and ends with: a fresh stand-in before, and after, the screens and dialogs closed and the stand-in stopped. */
public abstract class StandInTest {
    protected StubServer server;

    @Before
    public void startStandIn() {
        server = StubServer.start();
    }

    @After
    public void stopStandIn() {
        Ui.closeScreens();
        server.stop();
    }
}
