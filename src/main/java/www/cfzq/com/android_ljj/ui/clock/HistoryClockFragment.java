/*
 * Shows a fixed history layout in a fragment whose host must implement ClockFragmentListener. Two
 * optional string arguments are read in onCreate. The host is held as the listener only between
 * attach and detach.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.cfzq.com.android_ljj.R;

public class HistoryClockFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    private ClockFragmentListener listener;

    public HistoryClockFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle both fields stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history_clock, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException;
        // ClockActivity implements it, so it passes.
        if (context instanceof ClockFragmentListener) {
            listener = (ClockFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach stops the fragment from holding on to its old host.
        listener = null;
    }

    /**
     * The interface has no methods, so it only marks which hosts may attach.
     */
    public interface ClockFragmentListener {

    }
}
