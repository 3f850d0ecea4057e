/*
 * Shows the work summary as five titled pages, each a WorkSummaryFragment with its own query type,
 * and opens on the page index passed to start.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class WorkSummaryActivity extends BaseActivity {

  @BindView(R.id.pager)
  TitleViewPager mPager;

  public static void start(Context context, int id) {
    Intent intent = new Intent(context, WorkSummaryActivity.class);
    // The key "postion" must match the read in initPager. id is a page index from 0 to 4, not a
    // query type: 1 opens 预约, whose query type is 5.
    intent.putExtra("postion", id);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_summary);
    ButterKnife.bind(this);
    initPager();

  }

  private void initPager() {
    mPager.addPage("全部", WorkSummaryFragment.newInstance(0));
    mPager.addPage("预约", WorkSummaryFragment.newInstance(5));
    mPager.addPage("电话", WorkSummaryFragment.newInstance(1));
    mPager.addPage("短信", WorkSummaryFragment.newInstance(2));
    mPager.addPage("当面沟通", WorkSummaryFragment.newInstance(3));
    mPager.commit();
    // A limit of 5 covers all four neighbours of any page, so all five fragments stay alive once
    // created.
    mPager.getViewPager().setOffscreenPageLimit(5);
    mPager.getViewPager().setCurrentItem(getIntent().getIntExtra("postion", 0), false);
  }
}
