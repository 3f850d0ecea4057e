/*
 * Tests approving and rejecting through ReviewActivity, which is opened with an insId extra.
 * Results are read straight from the store's me.flows and me.flowSteps tables through flow() and
 * lastStep(). Approving moves the user from the handlers to the done list, keeps the flow open for
 * the next signer and appends a passed step, which ProcessHistoryActivity then shows. Rejecting
 * requires a reason and ends the flow, and the user cannot act on a flow they are not handling.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** Approving and rejecting a flow (opened, as the flow screen does, with its insId), then its history. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static <T extends Activity> T open(Class<T> screen, String insId) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("insId", insId));
    }

    /**
     * Fails the test with the insId as its message if the store has no such flow, instead of
     * returning null.
     */
    private Map<String, Object> flow(String insId) {
        for (Map<String, Object> flow : server.store().table("me.flows")) {
            if (insId.equals(flow.get("insId"))) {
                return flow;
            }
        }
        throw new AssertionError(insId);
    }

    /**
     * Keeps the last matching step in table order, so it returns the most recently appended step
     * for the flow; it returns null if the flow has none.
     */
    private Map<String, Object> lastStep(String insId) {
        Map<String, Object> last = null;
        for (Map<String, Object> step : server.store().table("me.flowSteps")) {
            last = insId.equals(step.get("insId")) ? step : last;
        }
        return last;
    }

    @Test
    public void approvingWithTheDefaultRemarkSignsTheFlowAndTheHistoryShowsIt() {
        ReviewActivity review = open(ReviewActivity.class, "F1001");
        // The remark field starts filled for approval, so approving needs no typing.
        assertEquals("同意", ((EditText) review.findViewById(R.id.editText)).getText().toString());
        tap(rightButton(review));
        waitUntil(review::isFinishing);
        waitForToast("审批成功");
        Map<String, Object> flow = flow("F1001");
        // User 10001 moves from handlerIds to doneIds, while insState "1" shows the flow still
        // waits on its other signer.
        assertFalse(((List<?>) flow.get("handlerIds")).contains("10001"));
        assertTrue(((List<?>) flow.get("doneIds")).contains("10001"));
        assertEquals("李娜 still has to sign", "1", flow.get("insState"));
        assertEquals("李娜", flow.get("currExec"));
        assertEquals("通过", lastStep("F1001").get("stepStatus"));

        // History is opened with the same insId extra, and the steps are drawn asynchronously,
        // hence the wait.
        ProcessHistoryActivity history = open(ProcessHistoryActivity.class, "F1001");
        View root = history.getWindow().getDecorView();
        waitUntil(() -> shows(root, "张伟"));
        assertNotNull("the submitter's step", findText(root, "王芳"));
        assertNotNull("the remark", findText(root, "同意"));
        assertNotNull(findText(root, "2024-03-01 09:30"));
    }

    @Test
    public void rejectingNeedsAReasonAndEndsTheFlow() {
        ReviewActivity review = open(ReviewActivity.class, "F1002");
        // Switching to reject clears the default remark, so a reason must be typed before submit
        // is enabled.
        tap(review, "不通过");
        EditText remark = review.findViewById(R.id.editText);
        assertEquals("", remark.getText().toString());
        assertFalse("no reason, no submit", rightButton(review).isEnabled());
        remark.setText("资料不全");
        assertTrue(rightButton(review).isEnabled());
        tap(rightButton(review));
        waitUntil(review::isFinishing);
        // Rejection ends the flow: insState becomes "2" and no one is left as the current
        // executor.
        assertEquals("2", flow("F1002").get("insState"));
        assertEquals("", flow("F1002").get("currExec"));
        Map<String, Object> step = lastStep("F1002");
        assertEquals("不通过", step.get("stepStatus"));
        // The reason is stored inside stepList, so the check matches against its string form.
        assertTrue(String.valueOf(step.get("stepList")).contains("资料不全"));
    }

    @Test
    public void aFlowNotWaitingForTheUserIsRefusedAndTheScreenStays() {
        ReviewActivity review = open(ReviewActivity.class, "F1003");
        // The step count is taken before submitting, so the later equality shows the refused
        // action appended no step.
        int steps = server.store().table("me.flowSteps").size();
        tap(rightButton(review));
        waitForDialog("您不是该流程的当前处理人");
        assertFalse(review.isFinishing());
        assertEquals(steps, server.store().table("me.flowSteps").size());
    }
}
