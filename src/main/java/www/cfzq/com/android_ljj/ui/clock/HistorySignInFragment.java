/*
 * Sign-in history screen that only inflates its layout, with no arguments, listener or state.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.cfzq.com.android_ljj.R;

public class HistorySignInFragment extends Fragment {

    /**
     * The framework uses this public no-argument constructor to recreate the fragment.
     */
    public HistorySignInFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       return inflater.inflate(R.layout.fragment_hsitory_sign_in, container, false);
    }

}
