/*
 * Builds its three children in code: an attachment button, a text field that takes the spare
 * width, and a send button. Taps are forwarded to listeners the owner sets later. Send hands the
 * trimmed text to the input listener and clears the field only if that listener returns true.
 */
package com.jalvevio.ch.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat input: an attachment button, the text field and a send button. A submitted text is cleared only when
 * the input listener accepts it.
 */
public class ServiceInput extends LinearLayout {

    public interface InputListener {
        /**
         * Returning true accepts the text and clears the field; returning false keeps it so the
         * user can retry.
         */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    private final EditText messageInput;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public ServiceInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button attachmentButton = new Button(context);
        attachmentButton.setText("+");
        messageInput = new EditText(context);
        messageInput.setHint("请输入消息");
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the field fill whatever the two buttons leave.
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        attachmentButton.setOnClickListener(v -> {
            if (attachmentsListener != null) {
                attachmentsListener.onAddAttachments();
            }
        });
        sendButton.setOnClickListener(v -> {
            // Trimming means text made only of spaces is never submitted, and the listener gets
            // the text without its outer whitespace.
            CharSequence input = messageInput.getText().toString().trim();
            // Without a listener nothing is sent and the field keeps its text.
            if (input.length() > 0 && inputListener != null && inputListener.onSubmit(input)) {
                messageInput.setText("");
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    /** Reports the focus of the text field. */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // This overloads rather than overrides View's method, and it watches the text field, not
        // the layout. The listener must not be null, since the method reference is bound
        // immediately.
        messageInput.setOnFocusChangeListener(listener::onFocusChange);
    }
}
