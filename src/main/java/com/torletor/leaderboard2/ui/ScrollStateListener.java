/*
 * Scroll listener that only records that scrolling happened. Any scroll-state change sets the
 * inner screen's scrolled flag to true, nothing here resets it, and onScroll does nothing.
 */
package com.torletor.leaderboard2.ui;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener
{
    final MoiLeaderBoardInner inner;


    ScrollStateListener(MoiLeaderBoardInner _inner)
    {
        inner = _inner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView arg0, int scrollState)
    {
        inner.scrolled = true;
    }

}
