/*
 * Runs a customer-service chat screen that loads stored messages page by page from the local
 * ServiceMessage store into a chatkit list. It sends the user's text and uploaded images over
 * SessionClient and merges messages pushed through ServiceViewModel into the list. onCreate marks
 * stored messages read, resets the unread count and starts observing; onCreateView builds the
 * adapter, input area and image picker; onViewCreated loads the first page. Each ServiceMessage is
 * wrapped in a UserAckDomain whose MessageUserDomain holds the user's fields for QUESTION messages
 * and the service agent's fields otherwise. The adapter's sender id is the login user id, which
 * chatkit compares with each message's user id to pick the incoming or outgoing layout.
 */
package com.jalvevio.ch.view.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.common.Configurator;
import com.jalvevio.ch.database.ServiceMessage;
import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.model.service.MessageUserDomain;
import com.jalvevio.ch.model.service.UserAckDomain;
import com.jalvevio.ch.model.service.UserAskRequest;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.network.SessionClient;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.view.common.ServiceInput;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;
import com.jalvevio.ch.viewmodel.service.ServiceViewModel;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ServiceFragment extends Fragment {
    /**
     * 对应的日志Tag
     */
    private final String TAG = "ServiceFragment";

    /**
     * Created in onCreateView, yet written by the observer registered in onCreate; this works
     * because LiveData delivers only once the fragment is STARTED, which is after onCreateView.
     */
    private ServiceMessageAdapter messagesAdapter;

    /**
     * Login By ViewModel
     */
    private LoginViewModel loginViewModel;


    private ServiceViewModel serviceViewModel;

    private MessagesList messagesList;

    /**
     * Used only to build the eight-digit day segment of upload keys; SimpleDateFormat is not
     * thread-safe, so this shared instance relies on the picker callback running on the main
     * thread.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class);
        serviceViewModel = new ViewModelProvider(ChApplication.getApplication()).get(ServiceViewModel.class);

        // Opening the screen counts as reading: stored messages are marked read and the badge
        // count is zeroed before any pushed message is shown.
        ServiceMessage.readAll();
        serviceViewModel.setUnreadCount(0);
        // Observed with the fragment itself as owner, not the view lifecycle, so one observer
        // serves every view the fragment creates.
        serviceViewModel.getServiceMessage().observe(this, (List<ServiceMessage> list) -> {
            if(CommonUtils.isEmpty(list)){
                return;
            }
            for(ServiceMessage message : list){
                UserAckDomain userAckDomain = new UserAckDomain();
                userAckDomain.setServiceMessage(message);

                MessageUserDomain messageUserDomain = new MessageUserDomain();
                // Only QUESTION takes the user's fields; every other type, unknown ones included,
                // takes the agent's fields, whereas fetchMessageList leaves unknown types with an
                // empty user.
                if("QUESTION".equals(message.getMessageType())){
                    messageUserDomain.setNickname(message.getUserNickname());
                    messageUserDomain.setHeadImg(message.getHeadImg());
                    messageUserDomain.setUserId(message.getWxUserId());
                }else{
                    messageUserDomain.setNickname(message.getServiceNickname());
                    messageUserDomain.setHeadImg(message.getAvatar());
                    messageUserDomain.setUserId(message.getServiceUserId());
                }

                userAckDomain.setMessageUser(messageUserDomain);
                // chatkit's upsert updates the row whose message id is already in the list and
                // otherwise adds the message at the start.
                messagesAdapter.upsert(userAckDomain);
                // The list is reversed with the newest message at position 0, so this keeps the
                // latest message in view.
                messagesList.getLayoutManager().scrollToPosition(0);
            }

            //通知上层，消息已经消费
            serviceViewModel.consumeAckMessage();
        });
    }

    public ServiceFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_service, container, false);

        messagesList = view.findViewById(R.id.message_list);
        // 对话列表组件
        final String userId = loginViewModel.getLoginUserData().getValue().getUserId().toString();

        // The custom holders read serviceUserName and stateIcon, so both item layouts must contain
        // those ids.
        MessageHolders holders = new MessageHolders().setIncomingTextConfig(ServiceFragment.IncomingTextMessageViewHolder.class, R.layout.item_text_message_incoming).setOutcomingTextConfig(ServiceFragment.OutcomingTextMessageViewHolder.class, R.layout.item_text_message_outcoming);

        messagesAdapter = new ServiceMessageAdapter(userId, holders, new GlideImageLoader());
        // A new SimpleDateFormat is built for each call; a header for today at 09:05 reads "今天
        // 09:05", and a header older than yesterday gets the full year, month and day.
        messagesAdapter.setDateHeadersFormatter((date) -> {
            String formatter = null;
            if(DateFormatter.isToday(date)){
                formatter = new SimpleDateFormat("今天 HH:mm", Locale.CHINA).format(date);
            }else if (DateFormatter.isYesterday(date)){
                formatter = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(date);
            }else {
                formatter = new SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.CHINA).format(date);
            }
            return formatter;
        });

        messagesList.setAdapter(messagesAdapter);

        View attachmentContainer = view.findViewById(R.id.attachment_container);

        // 输入区域
        ServiceInput serviceInput = view.findViewById(R.id.message_input);

       // Focusing the text field hides the attachment panel, so the panel and the keyboard are not
       // shown together.
       serviceInput.setOnFocusChangeListener((ServiceInput.OnFocusChangeListener) (v, hasFocus) -> {
           if(hasFocus){
               attachmentContainer.setVisibility(View.GONE);
           }
       });

        serviceInput.setAttachmentsListener(() -> {
            InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(keyboard != null){
                keyboard.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Clearing focus means the next tap on the field fires the focus listener again and
            // hides the panel.
            serviceInput.clearFocus();
            attachmentContainer.setVisibility(View.VISIBLE);
        });

        // When the session socket is down, the text is refused with a toast and false is returned;
        // otherwise it is sent as a text question.
        serviceInput.setInputListener((input) -> {
            if(!SessionClient.getInstance().isConnected()) {
                Toast.makeText(getContext(), "已与服务器断开连接", Toast.LENGTH_LONG).show();
                return false;
            }
            askQuestion("text", input.toString(), null);
            return true;
        });

        // 选择图片并上传
        final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), (uri) -> {
            // The picker yields a null uri when the user backs out without choosing.
            if(uri == null){
                return;
            }
            // The key has the form ANDROID_CHAT/<yyyyMMdd>/<random UUID>, which groups uploads by
            // day and makes each key unique.
            String key = String.format("ANDROID_CHAT/%s/%s", DATE_FORMAT.format(new Date()), UUID.randomUUID().toString());
            RequestCenter.uploadImage(uri, key, new ResponseHandler<String>(new UploadAsyncFetchHandler()) {
                @Override
                public void handSuccess(String data) {
                    // The connection is checked again because it may drop while the upload is
                    // running; the returned string is used as the image's media URL.
                    if(!SessionClient.getInstance().isConnected()) {
                        Toast.makeText(getContext(), "已与服务器断开连接", Toast.LENGTH_LONG).show();
                        return;
                    }
                    askQuestion("image", null, data);
                }
            });
        });

        view.findViewById(R.id.pick_photo).setOnClickListener(v -> {
            launcher.launch("image/*");
        });

        view.findViewById(R.id.take_photo).setOnClickListener(v -> {
            Toast.makeText(getContext(), "暂不支持，敬请期待", Toast.LENGTH_LONG).show();
        });

        view.findViewById(R.id.pick_order).setOnClickListener(v -> {
            Toast.makeText(getContext(), "暂不支持，敬请期待", Toast.LENGTH_LONG).show();
        });

        view.findViewById(R.id.pick_card).setOnClickListener(v -> {
            Toast.makeText(getContext(), "暂不支持，敬请期待", Toast.LENGTH_LONG).show();
        });


        return view;
    }

    /**
     * Builds a UserAskRequest with a fresh UUID message id, the login user's id, the platform code
     * and the current time, and sends it as fastjson JSON to /app/message/ask. Only when
     * SendHandler.handleNext runs does it add a local SENDING placeholder at the start of the
     * list; a send error only shows a toast with the throwable's message. The login data must be
     * set.
     */
    final void askQuestion(String msgType, String msgContent, String mediaUrl){
        // 构造一条消息
        final LoginUserDomain loginUserDomain = loginViewModel.getLoginUserData().getValue();
        final UserAskRequest userAskRequest = new UserAskRequest();
        userAskRequest.setMessageId(UUID.randomUUID().toString());
        userAskRequest.setUserId(loginUserDomain.getUserId());
        userAskRequest.setMsgContent(msgContent);
        userAskRequest.setMsgType(msgType);
        userAskRequest.setMediaUrl(mediaUrl);
        userAskRequest.setPlatformCode(Configurator.getPlatformCode());
        userAskRequest.setSendTime(new Date());

        // 发送消息到服务器
        SessionClient.getInstance().sendMessage("/app/message/ask", JSONObject.toJSONString(userAskRequest), new SessionClient.SendHandler() {
            @Override
            public void handleNext() {

                // 本地显示发送中的消息
                ServiceMessage serviceMessage = new ServiceMessage();
                // The placeholder reuses the request's message id, content and send time, and the
                // SENDING state makes the outgoing holder show its state icon.
                serviceMessage.setMessageType("QUESTION");
                serviceMessage.setMessageState("SENDING");
                serviceMessage.setMessageId(userAskRequest.getMessageId());
                serviceMessage.setMessageContent(userAskRequest.getMsgContent());
                serviceMessage.setMessageTime(userAskRequest.getSendTime());
                serviceMessage.setWxMsgType(userAskRequest.getMsgType());
                serviceMessage.setMediaUrl(userAskRequest.getMediaUrl());

                //封装成ACK消息
                MessageUserDomain messageUser = new MessageUserDomain();
                messageUser.setNickname(loginUserDomain.getNickname());
                messageUser.setHeadImg(loginUserDomain.getHeadImg());
                messageUser.setUserId(loginUserDomain.getUserId());

                UserAckDomain ack = new UserAckDomain();
                ack.setServiceMessage(serviceMessage);
                ack.setMessageUser(messageUser);

                // Adds the message at the newest end and scrolls to it.
                messagesAdapter.addToStart(ack, true);
            }

            @Override
            public void handleError(Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private class UploadAsyncFetchHandler extends AsyncFetchHandler {

        private GlobalLoadingFragment globalLoadingFragment = new GlobalLoadingFragment();
        @Override
        public void beforeRequest() {
            //加载动画
            globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "");
        }

        @Override
        public void onRequestFail(String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinally() {
            //关闭加载动画
            globalLoadingFragment.dismiss();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
       // The first page is the 20 newest messages at offset 0; later pages requested by onLoadMore
       // hold 15.
       fetchMessageList(20, 0);
    }

    /**
     * Reads the page from the local store on the calling thread and appends it at the older end of
     * the list; QUESTION uses the user's fields, ANSWER and SYSTEM use the agent's fields, and any
     * other type keeps an empty MessageUserDomain.
     */
    private void fetchMessageList(int pageSize, int offset){
        List<ServiceMessage> messageList = ServiceMessage.listMessage(pageSize, offset);
        List<UserAckDomain> messageUserList = new ArrayList<>();
        for(ServiceMessage message : messageList){
            UserAckDomain userAckDomain = new UserAckDomain();
            userAckDomain.setServiceMessage(message);

            MessageUserDomain messageUserDomain = new MessageUserDomain();
            if("QUESTION".equals(message.getMessageType())){
                messageUserDomain = new MessageUserDomain();
                messageUserDomain.setNickname(message.getUserNickname());
                messageUserDomain.setHeadImg(message.getHeadImg());
                messageUserDomain.setUserId(message.getWxUserId());
            }else if("ANSWER".equals(message.getMessageType()) || "SYSTEM".equals(message.getMessageType())){
                messageUserDomain = new MessageUserDomain();
                messageUserDomain.setNickname(message.getServiceNickname());
                messageUserDomain.setHeadImg(message.getAvatar());
                messageUserDomain.setUserId(message.getServiceUserId());
            }

            userAckDomain.setMessageUser(messageUserDomain);
            messageUserList.add(userAckDomain);
        }
        //追加到列表末尾
        messagesAdapter.addToEnd(messageUserList, false);
    }

    /**
     * Overrides chatkit's onLoadMore so that scrolling toward older messages pages through the
     * local store.
     */
    class ServiceMessageAdapter extends MessagesListAdapter<UserAckDomain>{

        public ServiceMessageAdapter(String senderId, ImageLoader imageLoader) {
            super(senderId, imageLoader);
        }
        public ServiceMessageAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
            super(senderId, holders, imageLoader);
        }
        /**
         * 加载更多时读取数据库
         * @param page
         * @param totalItemsCount
         */
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            // items also holds date-header wrappers, so each wrapper whose item is not a
            // UserAckDomain is subtracted; for example, 20 messages spread over 3 days give 23
            // items and an offset of 20.
            int offset = items.size();
            Iterator<Wrapper> wrapperIter = items.iterator();
            while (wrapperIter.hasNext()) {
                Wrapper wrapper = wrapperIter.next();
                if(wrapper.item instanceof UserAckDomain){
                    continue;
                }
                offset--;
            }
            final int newOffset = offset;
            // 通过messagesList投递到主线程执行
            messagesList.post(() -> {
                fetchMessageList(15, newOffset);
            });
        }
    }

    /**
     * Adds the agent's name above incoming text and replaces the default time text.
     */
    private static class IncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<UserAckDomain>{

        private final TextView serviceUserName;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            serviceUserName = itemView.findViewById(R.id.serviceUserName);
        }

        @Override
        public void onBind(UserAckDomain message) {
            super.onBind(message);

            IUser user = message.getMessageUser();

            if(user != null){
                serviceUserName.setText(user.getName());
            }

            // Overwrites the time that super.onBind set; "a h:mm" gives an AM/PM marker followed
            // by the hour and minutes.
            time.setText(DateFormatter.format(message.getCreatedAt(), "a h:mm"));
        }
    }

    private static class OutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<UserAckDomain>{

        private TextView stateIcon;

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            stateIcon = itemView.findViewById(R.id.stateIcon);
        }

        @Override
        public void onBind(UserAckDomain message) {
            super.onBind(message);

            time.setText(DateFormatter.format(message.getCreatedAt(), "a h:mm"));

            // The icon shows only while the message is SENDING; INVISIBLE keeps its space, so the
            // bubble does not shift when the state changes.
            if("SENDING".equals(message.getServiceMessage().getMessageState())) {
                stateIcon.setVisibility(View.VISIBLE);
            }else{
                stateIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class GlideImageLoader implements ImageLoader {

        @Override
        public void loadImage(ImageView imageView, String url, Object payload) {
            // getContext() is non-null only while the fragment is attached, and Glide ties the
            // load to that context.
            Glide.with(getContext()).load(url).into(imageView);
        }
    }

}
