/*
 * Checks the product tab's broker page, hosted in a bare AppCompatActivity. It covers the business
 * list in order, the risk note a tapped business opens, and the intent the note's button fires
 * toward the business's potential clients. Each next screen is launched with the intent the
 * previous one started, so the extras the note reads are the ones the page sent.
 */
package www.cfzq.com.android_ljj.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.potential.BizRistInstructionActivity;

/** The product tab's broker page: a business, its risk note, and on to the clients it fits. */
@RunWith(RobolectricTestRunner.class)
public class BrokerProFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void aBusinessShowsItsNoteAndOpensItsPotentialClients() throws Exception {
        AppCompatActivity tab = launch(AppCompatActivity.class);
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BrokerProFragment.newInstance()).commitNow();
        RecyclerView businesses = tab.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("融资融券", "港股通", "新三板", "一级个股期权", "二级个股期权", "三级个股期权", "富易贷"), rows(businesses));

        // Index 1 is the second business of the list above.
        tap(businesses.getChildAt(1));
        final BizRistInstructionActivity note = launch(BizRistInstructionActivity.class, started(tab, BizRistInstructionActivity.class));
        // The note's name is filled after launch, so it is waited for before the text checks.
        waitUntil(() -> "港股通".equals(line(note.findViewById(R.id.nameTv))));
        assertTrue(line(note.findViewById(R.id.introduceView)).contains("香港联交所"));
        assertTrue(line(note.findViewById(R.id.fitClientView)).contains("平衡型及以上"));

        tap(note.findViewById(R.id.btnTv));
        Intent potential = started(note, BizPotentailClientListActivity.class);
        assertEquals("港股通", potential.getStringExtra("title"));
        // The business code travels with the title; the potential-client list is only checked as
        // started.
        assertEquals("GGT", potential.getStringExtra("busiCode"));
    }
}
