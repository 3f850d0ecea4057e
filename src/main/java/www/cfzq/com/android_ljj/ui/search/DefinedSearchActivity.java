/*
 * Opens a screen that hosts one CommonSearchFragment built from a DefinedConditionBean. Callers go
 * through start, which puts the bean into the intent under the key "bean". onCreate reads it back
 * from that key and hands it to the fragment.
 */
package www.cfzq.com.android_ljj.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.ui.search.fragment.CommonSearchFragment;

/**
 * @des 自定义筛选
 */

public class DefinedSearchActivity extends BaseActivity {
    private DefinedConditionBean condition;

    public static void start(Context context, DefinedConditionBean bean) {
        Intent intent = new Intent(context, DefinedSearchActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined_search);
        // Must run before the fragment is built, because newInstance takes the condition read
        // here, which is null when the intent carries no "bean" extra.
        readIntentBean();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rootLayout, CommonSearchFragment.newInstance(condition))
                .commit();
    }

    private void readIntentBean() {
        condition = getIntent().getParcelableExtra("bean");
    }

}
