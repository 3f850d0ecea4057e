/* Stand-in for the AnyChat video SDK (not served): the orientation sensor it follows. */
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {
    public boolean running;

    public void InitSensor(Context context) {
        running = true;
    }

    public void DestroySensor() {
        running = false;
    }
}
