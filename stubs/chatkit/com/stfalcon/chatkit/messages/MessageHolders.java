/*
 * Part of a small working replacement for the ChatKit chat list: which holder class and layout show incoming and
 * outgoing text, and the holders themselves. Text layouts name their views messageText, messageTime and, for an
 * avatar, messageUserAvatar. Images and date headers are shown by views built here.
 */
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.Date;

public class MessageHolders {

    private Class<? extends BaseMessageViewHolder> incomingTextHolder = IncomingTextMessageViewHolder.class;
    /**
     * Defaults to 0 in this stub until setIncomingTextConfig is called, whereas ChatKit's
     * MessageHolders starts with its own default incoming and outgoing text layouts.
     */
    private int incomingTextLayout;
    private Class<? extends BaseMessageViewHolder> outcomingTextHolder = OutcomingTextMessageViewHolder.class;
    private int outcomingTextLayout;

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingTextHolder = holder;
        incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingTextHolder = holder;
        outcomingTextLayout = layout;
        return this;
    }

    static final int DATE_HEADER = 0, INCOMING_TEXT = 1, OUTCOMING_TEXT = 2, INCOMING_IMAGE = 3, OUTCOMING_IMAGE = 4;

    static int viewType(Object item, String senderId) {
        if (item instanceof Date) {
            return DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        boolean outcoming = message.getUser() != null && senderId.equals(message.getUser().getId());
        boolean image = message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null;
        return (image ? INCOMING_IMAGE : INCOMING_TEXT) + (outcoming ? 1 : 0);
    }

    RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        switch (viewType) {
            case DATE_HEADER:
                TextView header = new TextView(parent.getContext());
                header.setGravity(Gravity.CENTER);
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(header) {
                };
            case INCOMING_TEXT:
                return newHolder(incomingTextHolder, incomingTextLayout, parent);
            case OUTCOMING_TEXT:
                return newHolder(outcomingTextHolder, outcomingTextLayout, parent);
            default:
                return new ImageMessageViewHolder(parent, viewType == OUTCOMING_IMAGE);
        }
    }

    private RecyclerView.ViewHolder newHolder(Class<? extends BaseMessageViewHolder> holderClass, int layout, ViewGroup parent) {
        try {
            Constructor<? extends BaseMessageViewHolder> constructor = holderClass.getDeclaredConstructor(View.class, Object.class);
            constructor.setAccessible(true);
            // Always passes a null payload and requires a (View, Object) constructor, while
            // ChatKit passes the payload given with the holder config.
            return constructor.newInstance(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected ImageLoader imageLoader;

        /**
         * The payload is ignored in this stub, whereas ChatKit's base holder keeps it in a payload
         * field for subclasses.
         */
        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
        }

        public abstract void onBind(MESSAGE message);
    }

    /** What both text holders show: the text and its time. */
    public abstract static class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;
        protected TextView time;

        public TextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            text.setText(message.getText());
            time.setText(DateFormatter.format(message.getCreatedAt(), "HH:mm"));
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        protected ImageView userAvatar;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (userAvatar != null && imageLoader != null && message.getUser() != null) {
                imageLoader.loadImage(userAvatar, message.getUser().getAvatar(), null);
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    static class ImageMessageViewHolder extends BaseMessageViewHolder<MessageContentType.Image> {
        private final ImageView image;
        private final TextView time;

        ImageMessageViewHolder(ViewGroup parent, boolean outcoming) {
            super(new LinearLayout(parent.getContext()), null);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(outcoming ? Gravity.END : Gravity.START);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (160 * parent.getResources().getDisplayMetrics().density);
            image = new ImageView(parent.getContext());
            time = new TextView(parent.getContext());
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            row.addView(time);
        }

        @Override
        public void onBind(MessageContentType.Image message) {
            imageLoader.loadImage(image, message.getImageUrl(), null);
            time.setText(DateFormatter.format(message.getCreatedAt(), "HH:mm"));
        }
    }
}
