// Stand-in for com.github.ihsg.patternlocker.OnPatternChangeListener of PatternLocker (not served
// by any registry). Written from the app's callers only.
package com.github.ihsg.patternlocker;

import java.util.List;

/**
 * Progress of one pattern drawn on a PatternLockerView. Cells are numbered 0..8 row by row.
 */
public interface OnPatternChangeListener {

    /**
     * A finger went down on the view.
     */
    void onStart(PatternLockerView view);

    /**
     * A cell was added; hitIndexList holds all cells so far in order.
     */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /**
     * The finger went up after hitting at least one cell.
     */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /**
     * The drawn pattern was cleared from the view.
     */
    void onClear(PatternLockerView view);
}
