/*
 * Checks the user's MOT to-do list. On opening it shows every task in order, and it narrows to one
 * client through the search box's result list. It also narrows to the types picked on the filter
 * screen, which come back as an activity result. The test drives the filter round trip by hand: it
 * launches the intent started for a result, reads that screen's result intent, and feeds it back
 * with receiveResult.
 */
package www.cfzq.com.android_ljj.ui.mot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.listview.BaseListView;

@RunWith(RobolectricTestRunner.class)
public class MOTTaskActivityTest extends StandInTest {
    private Activity tasks;
    private RecyclerView list;

    /** Opened from the message tab's MOT row, as MOTTaskActivity.start does: all of the user's MOT to-dos. */
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        tasks = launch(MOTTaskActivity.class);
        list = (RecyclerView) ((BaseListView<?, ?, ?>) tasks.findViewById(R.id.motTaskRecyclerView)).getListView();
        // Five rows is the user's full list, and the later waits expect it to shrink from here.
        waitUntil(() -> column(list, R.id.typeTv).size() == 5);
    }

    @Test
    public void listsTheUsersMotToDosNewestFirst() {
        assertEquals(Arrays.asList("资金转入", "资金转入", "资金转出", "客户生日", "证件到期"), column(list, R.id.typeTv));
        assertEquals("王芳(31000001)", column(list, R.id.clientNameContent).get(0));
        assertEquals("2024-03-18  10:15:00", column(list, R.id.motDate).get(0));
    }

    /** A client's name typed in the search box lists the clients found; picking one lists only that client's tasks. */
    @Test
    public void aClientPickedFromTheSearchListsOnlyThatClientsTasks() {
        ((SearchBookView) tasks.findViewById(R.id.motSeachbook)).getSbEt().setText("王芳");
        // Advances the main looper clock by 600 ms, so main-thread work posted after the text
        // change with a delay of up to that long runs before the results are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View found = tasks.findViewById(R.id.searchList);
        waitUntil(() -> shows(layOut(found), "王芳"));
        tap(found, "王芳");
        // Picking a result reloads the task list with only that client's three tasks and hides the
        // result list.
        waitUntil(() -> column(list, R.id.clientNameContent).equals(Arrays.asList("王芳(31000001)", "王芳(31000001)", "王芳(31000001)")));
        assertEquals(View.GONE, found.getVisibility());
    }

    /** The filter page offers the types as chips; the chips picked there narrow the list. */
    @Test
    public void theTypesPickedInTheFilterNarrowTheList() {
        tap(tasks.findViewById(R.id.motFlatTv));
        // The intent kept here is the one given back to receiveResult below, which lets the result
        // be matched to its request.
        Intent toFilter = shadowOf(tasks).getNextStartedActivityForResult().intent;
        assertEquals(MOTTaskFilterActivity.class.getName(), toFilter.getComponent().getClassName());
        // On the first visit no types have been picked, so no typeId is sent.
        assertNull(toFilter.getStringExtra("typeId"));

        MOTTaskFilterActivity filter = launch(MOTTaskFilterActivity.class, toFilter);
        View root = filter.getWindow().getDecorView();
        waitUntil(() -> shows(layOut(root), "资金转出"));
        tap(root, "资金转出");
        tap(root, "证件到期");
        tap(filter.findViewById(R.id.confrimTv));

        Intent result = shadowOf(filter).getResultIntent();
        // The result holds the two picked chips' type ids, comma-joined with no trailing comma.
        assertEquals("9002,9102", result.getStringExtra("result_string"));
        // Delivers the result to the task screen as onActivityResult would receive it with
        // RESULT_OK.
        shadowOf(tasks).receiveResult(toFilter, Activity.RESULT_OK, result);
        waitUntil(() -> column(list, R.id.typeTv).equals(Arrays.asList("资金转出", "证件到期")));
    }
}
