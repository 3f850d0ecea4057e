/*
 * Opens FlowManageActivity as the process list does, with a ProcessBean carrying only the instance
 * id and the list's task type, and checks what the details screen shows and starts. Flow F1001 is
 * laid out flat with fields, attachments and a history link; F1002 is split into tabs and is done,
 * so it cannot be reviewed. Back from a screen that is its task's root starts the process centre,
 * while back from a screen with another beneath it just finishes. The last test edits the stored
 * flow before opening it.
 */
package www.cfzq.com.android_ljj.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.ui.my.process.ProcessActivity;
import www.cfzq.com.android_ljj.ui.my.process.ProcessHistoryActivity;

/** A flow's details, opened as the process list opens them (the process and the list's task type). */
@RunWith(RobolectricTestRunner.class)
public class FlowManageActivityTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static FlowManageActivity open(String insId, String type) {
        // Only insId is set, so everything the screen shows has to come from the server by that
        // id.
        ProcessBean bean = new ProcessBean();
        bean.insId = insId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowManageActivity.class).putExtra("bean", bean).putExtra("type", type);
        return launch(FlowManageActivity.class, intent);
    }


    @Test
    public void aFlatFlowShowsItsFieldsAndOpensItsAttachmentsAndHistory() {
        FlowManageActivity flow = open("F1001", "1");
        View root = flow.getWindow().getDecorView();
        // An attachment name and the title both showing mean fields and attachments have loaded.
        waitUntil(() -> shows(root, "流程说明.txt") && shows(root, "客户资料变更审批"));
        assertNotNull(findText(root, "客户更换手机号码，需同步更新联系方式"));
        assertNotNull(findText(root, "2024-03-01 09:30"));

        tap(root, "流程说明.txt");
        Intent download = started(flow, AttachDownloadActivity.class);
        assertEquals("流程说明.txt", download.getStringExtra("fileName"));
        // A file attachment's name and key are split out of its showKey, as for the download
        // screen.
        assertEquals("FILE01", download.getStringExtra("url"));
        tap(root, "身份证正面.png");
        Intent photos = started(flow, ShowPhotoActivity.class);
        // An image attachment passes the whole FlowBean list, with the raw name,key showKey
        // intact.
        assertEquals("身份证正面.png,IMG01", ((List<FlowBean>) photos.getSerializableExtra("url")).get(0).getShowKey());
        tap(flow.findViewById(R.id.lookTv));
        started(flow, ProcessHistoryActivity.class);
    }

    @Test
    public void aTabbedFlowLoadsEachTabAndADoneFlowCannotBeReviewed() {
        FlowManageActivity flow = open("F1002", "2");
        View root = flow.getWindow().getDecorView();
        waitUntil(() -> shows(root, "附件") && shows(root, "万分之二"));
        assertNotNull(findText(root, "基本信息"));
        // rightButton is the title bar's action; for a done flow it has no text and is disabled,
        // so the tap below starts nothing.
        TextView review = (TextView) rightButton(flow);
        assertEquals("", review.getText().toString());
        assertFalse(review.isEnabled());
        tap(review);
        assertEquals(null, shadowOf(flow).getNextStartedActivity());
    }

    @Test
    public void openedAloneFromAToDoPushItsBackLeadsToTheProcessCentre() {
        FlowManageActivity flow = open("F1002", "1");
        View root = flow.getWindow().getDecorView();
        waitUntil(() -> shows(root, "万分之二"));
        tap(flow.findViewById(R.id.leftTv));
        assertTrue(flow.isFinishing());
        // As the task root, the screen starts the process centre on its way out.
        started(flow, ProcessActivity.class);

        FlowManageActivity fromTheList = open("F1002", "1");
        // With another activity beneath it, back only finishes.
        shadowOf(fromTheList).setIsTaskRoot(false);
        tap(fromTheList.findViewById(R.id.leftTv));
        assertTrue(fromTheList.isFinishing());
        assertNull("back to the list it came from", shadowOf(fromTheList).getNextStartedActivity());
    }

    /** A changes row that came with no fields and no values shows nothing, and the rest of the flow shows. */
    @Test
    public void anEmptyChangesRowLeavesTheRestOfTheFlowShowing() {
        Map<String, Object> changes = new LinkedHashMap<>();
        // A changes row with only its kind key and none of the field and value lists.
        changes.put("enKey", "uprightSplit");
        // The store's own monitor is held while its list changes, so the edit cannot interleave
        // with other code locking the same object.
        synchronized (server.store()) {
            ((List<Object>) stored(server, "me.flows", "insId", "F1001").get("detailData")).add(1, changes);
        }
        FlowManageActivity flow = open("F1001", "1");
        View root = flow.getWindow().getDecorView();
        // The client name showing proves rendering went on past the empty row.
        waitUntil(() -> shows(root, "流程说明.txt") && shows(root, "王芳"));
    }
}
