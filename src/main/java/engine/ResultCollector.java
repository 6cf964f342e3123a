/*
 * Keeps one lazily created collector; lastResult starts empty and later holds the most recent list
 * passed to a.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

import ne.ResultCollectorEngine;
import oe.a_2;

/**
 * 选择结果收集器（单例），保存最近一次选择的结果
 */
public class ResultCollector implements ResultCollectorEngine {

    public static ResultCollector sInstance;
    public List<a_2> lastResult = new ArrayList<>();

    public static ResultCollector getInstance() {
        if (sInstance == null) {
            synchronized (ResultCollector.class) {
                if (sInstance == null) {
                    sInstance = new ResultCollector();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void a(List<a_2> result) {
        // Copies the list, so later changes to the caller's list do not appear in lastResult; a
        // null list throws NullPointerException.
        lastResult = new ArrayList<>(result);
    }
}
