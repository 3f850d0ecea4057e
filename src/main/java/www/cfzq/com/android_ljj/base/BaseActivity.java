/*
 * Colors the status bar each time a layout is set, through either setContentView overload. It also
 * gives subclasses a back action that keeps the user inside the app.
 */
package www.cfzq.com.android_ljj.base;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import www.cfzq.com.android_ljj.R;

/**
 * 页面基类: 设置布局后给状态栏上色 (子类可重写 setStatusBar)
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    protected void setStatusBar() {
        // setStatusBarColor exists only from Lollipop on, so older systems keep the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorMain));
        }
    }

    /**
     * 返回上一级: 从推送直接打开 (任务里只有本页) 时先打开上一级页面
     */
    public void backSkip(Intent parent) {
        if (isTaskRoot()) {
            // The parent is started before finish so the task is not left empty.
            startActivity(parent);
        }
        finish();
    }
}
