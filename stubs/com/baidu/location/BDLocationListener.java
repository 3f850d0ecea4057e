/* Stand-in for the Baidu location SDK (not served): the listener a fix is given to. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
