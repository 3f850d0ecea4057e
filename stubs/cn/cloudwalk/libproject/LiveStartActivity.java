/*
 * Stand-in for the CloudWalk liveness SDK's screen (not served). The SDK checks the licence it is
 * handed (extra "licence"): this stand-in refuses every licence, as an unpaid SDK would, unless a
 * test's own call to acceptLicence accepted that one; a refused check ends at once with status 1,
 * errorNo 1 and errorInfo "授权码无效". Past the licence, the face in front of the camera and the
 * SDK's verdict are a test's or a try's: the screen shows the record tips and returns what it is
 * given with finishWith (status 0 and the server's json, or status 1 with errorNo/errorInfo).
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class LiveStartActivity extends Activity {
    private static String acceptedLicence;

    /** A test's own call: the licence the SDK takes from now on (null: none, the default). */
    public static void acceptLicence(String licence) {
        acceptedLicence = licence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (acceptedLicence == null || !acceptedLicence.equals(getIntent().getStringExtra("licence"))) {
            finishWith(new Intent().putExtra("status", 1).putExtra("errorNo", 1).putExtra("errorInfo", "授权码无效"));
            return;
        }
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra("recordTips"));
        setContentView(tips);
    }

    /** Ends the check with the SDK's answer. */
    public void finishWith(Intent answer) {
        setResult(RESULT_OK, answer);
        finish();
    }
}
