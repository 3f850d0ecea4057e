/*
 * Exercises the two attachment screens the flow list opens. AttachDownloadActivity is started with
 * a file name and a download key that FlowFileUtils splits out of a FlowBean's comma-joined
 * showKey; its button downloads on the first tap and opens the saved file on the next.
 * ShowPhotoActivity pages through a list of FlowBeans from a starting position and titles each
 * page with that file's name. A downloaded file stays on disk, so a later launch for the same key
 * starts ready to open.
 */
package www.cfzq.com.android_ljj.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.ui.flow.file.FlowFileUtils;
import www.cfzq.com.android_ljj.view.TitleBar;

/** A flow's attachments, opened as the flow list opens them: files are downloaded, images shown full screen. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentScreensTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    /** As FlowListAdapter does for "流程说明.txt,FILE01": the name and the file's label. */
    private AttachDownloadActivity openDownload(String showKey) {
        // The showKey holds the name and the server key joined by a comma, for example a .txt name
        // with key FILE01; the second argument is the size label.
        FlowBean bean = new FlowBean(showKey, "1KB");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachDownloadActivity.class)
                .putExtra("fileName", FlowFileUtils.firstShowKey(bean)).putExtra("url", FlowFileUtils.showLabel(bean));
        return launch(AttachDownloadActivity.class, intent);
    }

    @Test
    public void downloadingSavesTheFileAndOpensItThroughTheFileProvider() throws Exception {
        AttachDownloadActivity screen = openDownload("流程说明.txt,FILE01");
        TextView button = screen.findViewById(R.id.startDowmloadTv);
        assertEquals("下载", button.getText().toString());
        tap(button);
        // The label changing to the open text marks the end of the download.
        waitUntil(() -> "打开".equals(button.getText().toString()));
        // The saved file is found from its key and name, and its content must begin with the text
        // the server sent.
        File saved = new File(FlowFileUtils.findDownloadedFile("FILE01", "流程说明.txt"));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("客户资料变更流程说明"));

        // A second tap on the same button opens the file rather than downloading again.
        tap(button);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        // The viewer gets a content URI under the app's FileProvider authority, not a file path.
        assertEquals("www.cfzq.com.android_ljj.fileprovider", uri.getAuthority());

        AttachDownloadActivity again = openDownload("流程说明.txt,FILE01");
        assertEquals("a downloaded file opens at once", "打开", ((TextView) again.findViewById(R.id.startDowmloadTv)).getText().toString());
    }

    @Test
    public void aFileTheServerDoesNotHaveFailsAndCanBeAskedForAgain() {
        AttachDownloadActivity screen = openDownload("旧合同.pdf,GONE01");
        TextView button = screen.findViewById(R.id.startDowmloadTv);
        tap(button);
        // GONE01 is a key the server has no file for.
        waitForToast("下载失败");
        assertEquals(View.VISIBLE, button.getVisibility());
        // After a failure the progress area hides and the button is back to its download label, so
        // another tap asks again.
        assertEquals(View.GONE, screen.findViewById(R.id.dowmloadLayout).getVisibility());
        assertEquals("下载", button.getText().toString());
    }

    @Test
    public void imagesPageWithTheirNamesAsTitle() {
        ArrayList<FlowBean> photos = new ArrayList<>();
        photos.add(new FlowBean("身份证正面.png,IMG01", "2KB"));
        // Both images share the key IMG01, so the pager tells them apart by position, not by key.
        photos.add(new FlowBean("身份证反面.png,IMG01", "2KB"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("url", photos).putExtra("postion", 1);
        ShowPhotoActivity screen = launch(ShowPhotoActivity.class, intent);
        TitleBar title = screen.findViewById(R.id.titlebar);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("身份证反面.png", title.getTitle());
        // Paging without animation updates the title at once.
        pager.setCurrentItem(0, false);
        assertEquals("身份证正面.png", title.getTitle());

        // A tap on the shown page closes the viewer.
        tap(pager.getChildAt(0));
        assertTrue("a tap closes the viewer", screen.isFinishing());
    }
}
