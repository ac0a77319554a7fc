/*
 * Part of a small working replacement for the ChatKit chat list: holds the messages newest first, each day's
 * messages followed by a header with that day's date, and binds them through MessageHolders. Outgoing messages
 * are those whose author id is the sender id.
 */
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<Wrapper> items = new ArrayList<>();
    private final List<MESSAGE> messages = new ArrayList<>();
    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    /**
     * Headers use this yyyy-MM-dd formatter unless one is set, and a null formatter or a null
     * result is not replaced; ChatKit instead falls back to its own date template in both cases.
     */
    private DateFormatter.Formatter dateHeadersFormatter = date -> DateFormatter.format(date, "yyyy-MM-dd");
    private RecyclerView recyclerView;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public static class Wrapper<DATA> {
        public final DATA item;

        Wrapper(DATA item) {
            this.item = item;
        }
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    /** Called when the list is scrolled near its oldest message; subclasses add older messages with addToEnd. */
    public void onLoadMore(int page, int totalItemsCount) {
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        messages.add(0, message);
        rebuild();
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void addToEnd(List<MESSAGE> olderMessages, boolean reverse) {
        // The caller's list is copied before it is reversed, so the list passed in stays as given;
        // ChatKit reverses the passed list itself.
        List<MESSAGE> added = new ArrayList<>(olderMessages);
        if (reverse) {
            Collections.reverse(added);
        }
        messages.addAll(added);
        rebuild();
    }

    /** Replaces the message with the same id, or adds it as the newest. */
    public void upsert(MESSAGE message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().equals(message.getId())) {
                messages.set(i, message);
                rebuild();
                return;
            }
        }
        addToStart(message, false);
    }

    private void rebuild() {
        items.clear();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new Wrapper<>(message));
            if (i == messages.size() - 1 || !DateFormatter.isSameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper<>(message.getCreatedAt()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return MessageHolders.viewType(items.get(position).item, senderId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.create(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position).item;
        if (item instanceof Date) {
            ((TextView) holder.itemView).setText(dateHeadersFormatter.format((Date) item));
        } else {
            MessageHolders.BaseMessageViewHolder<IMessage> messageHolder = (MessageHolders.BaseMessageViewHolder<IMessage>) holder;
            messageHolder.imageLoader = imageLoader;
            messageHolder.onBind((IMessage) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
