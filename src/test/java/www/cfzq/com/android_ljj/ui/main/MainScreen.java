package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.MeTests;

/** The main screen as the app opens it after log-in (MainActivity with its five tabs), and the screens its entries start. */
final class MainScreen {
    private MainScreen() {
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the bottom bar's entry and returns that tab's view. */
    static View tab(MainActivity main, int position) {
        MeTests.tap(((ViewGroup) main.findViewById(R.id.footView)).getChildAt(position));
        assertEquals(position, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        return fragment(main, position).getView();
    }

    static Fragment fragment(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Taps the row at position of a list as a user would. */
    static void tapRow(RecyclerView list, int position) {
        MeTests.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The next screen the activity started, checked to be of this class. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
