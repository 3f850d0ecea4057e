/* Stand-in for the CloudWalk liveness SDK (not served): the page events its screens report. */
package cn.cloudwalk.libproject.callback;

public interface PageNodeEventListener {
    void onLiveDetect();

    void onSingleVideo();

    void onOnlineVideo();

    void onTakePhoto();

    void onLiveStart();
}
