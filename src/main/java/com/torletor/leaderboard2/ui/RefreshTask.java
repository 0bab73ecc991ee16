/*
 * Runnable that fetches the leaderboard through the inner screen's loader, then calls refresh only
 * while the static refreshing flag is false.
 */
package com.torletor.leaderboard2.ui;

final class RefreshTask implements Runnable
{
    final MoiLeaderBoardInner inner;


    RefreshTask(MoiLeaderBoardInner _inner)
    {
        inner = _inner;
    }

    @Override
    public final void run()
    {
        inner.dataLoader.fetchLeaderboard();

        if (!MoiLeaderBoardInner.refreshing)
        {

            inner.refresh();

        }
    }
}
