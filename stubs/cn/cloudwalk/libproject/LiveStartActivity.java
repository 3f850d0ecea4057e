/*
 * Stand-in for the CloudWalk liveness SDK's screen (not served). The face in front of the camera
 * and the SDK's verdict are a test's or a try's: the screen shows the record tips and returns what
 * it is given with finishWith (status 0 and the server's json, or status 1 with errorNo/errorInfo).
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
