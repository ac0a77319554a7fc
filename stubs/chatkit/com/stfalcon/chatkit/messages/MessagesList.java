/*
 * Part of a small working replacement for the ChatKit chat list: a list that shows the newest message at the
 * bottom and asks its adapter for older messages when scrolled near the oldest one.
 */
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    private static final int LOAD_MORE_THRESHOLD = 5;

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            private int page;
            private int previousTotal;
            private boolean loading = true;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int total = layoutManager.getItemCount();
                if (loading && total > previousTotal) {
                    loading = false;
                    previousTotal = total;
                }
                if (!loading && layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD >= total) {
                    loading = true;
                    adapter.onLoadMore(++page, total);
                }
            }
        });
    }
}
