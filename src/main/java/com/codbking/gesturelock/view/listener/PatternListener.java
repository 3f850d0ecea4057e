/*
 * Callbacks that receive the current list of PatternLockView dots as a pattern is started,
 * cleared, extended and detected.
 */
package com.codbking.gesturelock.view.listener;

import com.codbking.gesturelock.view.PatternLockView;

import java.util.List;

public interface PatternListener {

    void onStarted();

    void onCleared();

    void onCellAdded(List<PatternLockView.Dot> pattern);

    void onDetected(List<PatternLockView.Dot> pattern);

}
