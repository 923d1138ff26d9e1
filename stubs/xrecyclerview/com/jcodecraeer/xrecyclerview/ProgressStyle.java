// Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer, not served): spinner style ids.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
