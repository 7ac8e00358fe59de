/*
 * Stops the shared VideoPlayerManager when the RecyclerView item that holds the playing video
 * scrolls out of view. The constructor registers the scroll listener at once. Callers record the
 * playing adapter position through setPlayingPosition, and -1 means nothing is playing. On each
 * scroll the listener compares that position with the visible range; if it falls outside, the
 * listener stops playback, rebinds that item and clears the position.
 */
package com.melritec.manying.shareopen.library.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAutoStopHelper {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private int playingPosition = -1;

    public RecyclerAutoStopHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        registerScrollListener();
    }


    private void registerScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast needs a LinearLayoutManager or a subclass of it; any other layout
                // manager throws ClassCastException on the first scroll.
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (playingPosition >= 0) {
                    // Example: with visible range 3..6 and position 8, playback stops. The dy != 0
                    // check ignores calls with no vertical movement, such as horizontal scrolls or
                    // the zero call made after layout.
                    if ((playingPosition < first || playingPosition > last) && dy != 0) {
                        //当前在滚动 并且没有在展示
                        VideoPlayerManager.getInstance().stop();
                        // Rebinding the item lets its view refresh after playback stops.
                        adapter.notifyItemChanged(playingPosition);
                        playingPosition = -1;
                    }
                }
            }
        });
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }
}
