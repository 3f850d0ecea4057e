/*
 * Walks a to-do flow through the process centre. The list screen shows to-do and done tabs with a
 * count in the to-do header. A tapped row is followed into FlowManageActivity and then
 * ReviewActivity, where approval with the default remark finishes both. The list then reloads,
 * switches to the done tab and shows the flow there. Approving the last remaining to-do removes
 * the count from the header entirely.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.ui.flow.FlowManageActivity;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/** The process centre as the "me" tab opens it: a to-do flow is opened, reviewed, and moves to the done list. */
@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /** Follows the intent the screen started, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return launch(screen, started(from, screen));
    }

    /**
     * Climbs to the RecyclerView's direct child, so the row's parent identifies which list, and
     * therefore which tab, it sits in.
     */
    private static View row(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aReviewedFlowLeavesTheToDoListForTheDoneList() {
        ProcessActivity processes = launch(ProcessActivity.class);
        View root = processes.getWindow().getDecorView();
        // Both tabs' lists load asynchronously, so the wait covers the to-do count and a row that
        // exists only in the done list.
        waitUntil(() -> shows(root, "待办流程(2)") && shows(root, "开户资料审核"));
        assertNotNull(findText(root, "佣金调整申请"));
        assertNotNull(findText(row(root, "客户资料变更审批"), "2024-03-01 09:30:00"));
        // To-do rows always keep the state icon invisible; only done rows can show it.
        assertEquals("no state icon on a to-do", View.INVISIBLE, row(root, "佣金调整申请").findViewById(R.id.rightiV).getVisibility());

        tap(row(root, "客户资料变更审批"));
        FlowManageActivity flow = follow(processes, FlowManageActivity.class);
        // The flow screen receives the tapped row's ProcessBean, and insId F1001 ties it to the
        // server's flow record.
        assertEquals("F1001", ((ProcessBean) flow.getIntent().getSerializableExtra("bean")).insId);
        View flowRoot = flow.getWindow().getDecorView();
        // The detail loads asynchronously, and the check waits for both the handlers and the
        // submitter to be drawn.
        waitUntil(() -> shows(flowRoot, "张伟,李娜") && shows(flowRoot, "王芳"));
        tap(rightButton(flow));
        ReviewActivity review = follow(flow, ReviewActivity.class);
        tap(rightButton(review));

        // Approval finishes the review screen and the flow screen behind it, returning the user
        // straight to the list.
        waitUntil(() -> review.isFinishing() && flow.isFinishing());
        waitUntil(() -> shows(root, "待办流程(1)") && shows(root, "客户资料变更审批"));
        // Page 1 of the pager is the done list, and the list switches to it after the approval.
        assertEquals("the done list is shown", 1, ((TitleViewPager) processes.findViewById(R.id.processViewPager)).getViewPager().getCurrentItem());
        // Rows with the same RecyclerView parent are in the same list, so the reviewed flow now
        // sits with a flow that was already done.
        assertTrue("in the done list", row(root, "客户资料变更审批").getParent() == row(root, "开户资料审核").getParent());
        // The icon is visible while the flow still waits on other signers, and invisible once the
        // flow has ended.
        assertEquals("still going: others sign", View.VISIBLE, row(root, "客户资料变更审批").findViewById(R.id.rightiV).getVisibility());
        assertEquals("ended", View.INVISIBLE, row(root, "开户资料审核").findViewById(R.id.rightiV).getVisibility());

        // The second flow is reviewed directly by insId, without going through the flow screen, to
        // empty the to-do list.
        ReviewActivity last = launch(ReviewActivity.class, new Intent(processes, ReviewActivity.class).putExtra("insId", "F1002"));
        tap(rightButton(last));
        waitUntil(() -> shows(root, "待办流程"));
        // With no to-dos left, the header shows only its title; the count in brackets is dropped.
        assertNull("nothing left to do: no count", findText(root, "待办流程(1)"));
    }
}
