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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.MeTests;

/** The main screen as the app opens it after log-in (MainActivity with its five tabs), and the screens its entries start. */
final class MainScreen {
    private MainScreen() {
    }

    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    static MainActivity open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Leaves the main screens a test opened, as the user leaving the app would: the home tab's advert pager turns
     * pages every 5 s while its screen is resumed, and would lay out a stale screen in a later test.
     */
    static void closeAll() {
        for (ActivityController<MainActivity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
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
