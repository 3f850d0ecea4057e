/*
 * Launch screen whose only job is to host SplashFragment in its container.
 */
package www.cfzq.com.android_ljj.ui.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import www.cfzq.com.android_ljj.R;

/**
 * 启动页: 承载 SplashFragment
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SplashFragment.newInstance())
                    .commit();
        }
    }
}
