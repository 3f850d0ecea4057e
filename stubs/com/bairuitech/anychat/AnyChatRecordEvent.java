/* Stand-in for the AnyChat video SDK (not served): recording and snapshot events. */
package com.bairuitech.anychat;

public interface AnyChatRecordEvent {
    void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwElapse, int dwFlags,
                              int dwParam, String userStr);

    void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwFileSize, int dwFlags,
                                String userStr);
}
