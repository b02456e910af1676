/*
 * Conversation screen with one friend. onCreate reads the friend uid, avatar paths, nickname,
 * new-message flag and thread id from the intent, requests the current user's info and starts a
 * LocalQueryThread. fetchRemoteMessages asks the server only once both the uid and the thread id
 * are known. A typed message is stored through messageDao, added to the adapter, announced through
 * MessageCenter and then sent, with SendCallback getting the item; a resend marks it status 1 and
 * sends it again. After each such change the handler gets message 1.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.FetchMessagesCallback;
import cn.egame.terminal.snsforgame.ui.SendCallback;
import cn.egame.terminal.snsforgame.ui.InputWatcher;
import cn.egame.terminal.snsforgame.ui.MsgDetailHandler;
import cn.egame.terminal.snsforgame.ui.SessionInfoCallback;
import cn.egame.terminal.snsforgame.ui.SendClickListener;
import cn.egame.terminal.snsforgame.ui.ResendListener;
import cn.egame.terminal.snsforgame.ui.LocalQueryThread;
import cn.egame.terminal.snsforgame.ui.MessageAdapter;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.CityDatabase;
import cn.egame.terminal.snsforgame.ui.MessageCenter;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;
import cn.egame.terminal.snsforgame.sdk.model.factory.MessageItemFactory;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

// 消息详情
public class MsgDetailActivity extends BaseActivity {

    /**
     * -1 until a thread exists; it may be set later through setThreadId, and remote fetching is
     * skipped while it is -1.
     */
    private int threadId = -1;
    /**
     * -1 when the intent has no uid; fetchRemoteMessages then does nothing.
     */
    private int friendUid;

    private boolean newMsg = false;

    private Button sendButton;
    private EditText msgEditText;
    private ListView msgListView;

    private RelativeLayout rootLayout;

    private String paths;
    private String nickName;
    /**
     * Set from outside through setUserPaths and pushed into the adapter by refreshAdapter.
     */
    private String userPaths;

    private CityDatabase messageDao;
    private MessageAdapter msgAdapter;

    /**
     * Created with the activity; message 1 is sent to it after sending, resending and saving
     * messages.
     */
    private Handler handler = new MsgDetailHandler(this);

    public static int getFriendUid(MsgDetailActivity host) {
        return host.friendUid;
    }

    public static void setThreadId(MsgDetailActivity host, int threadId) {
        host.threadId = threadId;
    }

    public static int getThreadId(MsgDetailActivity host) {
        return host.threadId;
    }

    public static void setUserPaths(MsgDetailActivity host, String userPaths) {
        host.userPaths = userPaths;
    }

    public static boolean hasNewMsg(MsgDetailActivity host) {
        return host.newMsg;
    }

    public static MessageAdapter getMsgAdapter(MsgDetailActivity host) {
        return host.msgAdapter;
    }

    public static EditText getMsgEditText(MsgDetailActivity host) {
        return host.msgEditText;
    }

    public static CityDatabase getMessageDao(MsgDetailActivity host) {
        return host.messageDao;
    }

    public static Handler getHandler(MsgDetailActivity host) {
        return host.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.egame_msg_detail);

        // Opened before the listeners and the local query, so both can use it.
        messageDao = CityDatabase.getInstance(this);

        bindClickListeners();
        initViews();
        bindListeners();

        loadLocalMessages();
    }

    /**
     * Copies the intent extras into fields before initViews, which needs nickName for the title
     * and paths for the adapter.
     */
    private void bindClickListeners() {
        Intent intent = getIntent();
        friendUid = intent.getIntExtra("uid", -1);
        paths = intent.getStringExtra("paths");
        nickName = intent.getStringExtra("nick_name");
        newMsg = intent.getBooleanExtra("new_msg", false);
        threadId = intent.getIntExtra("thread_id", -1);

        fetchCurrentUser();

        Logger.i("kyson", "msgdetail intent -->" + paths + "-" + friendUid + "-" + nickName + "-" + newMsg);
    }

    // 获取当前用户
    private void fetchCurrentUser() {
        String url = SnsUrls.userInfoUrl(-1, -1);
        RequestManager.getInstance().request(url, new SessionInfoCallback(this));
    }

    private void initViews() {
        setCloseVisible(true);
        setTitleText(nickName);

        sendButton = (Button) findViewById(R.id.sendbtn);
        msgEditText = (EditText) findViewById(R.id.msgedittext);
        msgListView = (ListView) findViewById(R.id.msglistview);

        msgAdapter = new MessageAdapter(this);
        msgAdapter.setFriendPaths(paths);

        msgListView.setAdapter(msgAdapter);

        rootLayout = (RelativeLayout) findViewById(R.id.msg_detail_layout);
    }

    private void bindListeners() {
        msgEditText.addTextChangedListener(new InputWatcher(this, null));
        sendButton.setOnClickListener(new SendClickListener(this));
        msgAdapter.setResendListener(new ResendListener(this));
    }

    public static void refreshMessages(MsgDetailActivity host) {
        host.refreshAdapter();
    }

    private void refreshAdapter() {
        msgAdapter.setUserPaths(userPaths);
        msgAdapter.notifyDataSetChanged();
    }

    private void loadLocalMessages() {
        new LocalQueryThread(this, "local_query").start();
    }

    public static void loadRemoteMessages(MsgDetailActivity host) {
        host.fetchRemoteMessages();
    }

    /**
     * Needs a valid friendUid and a known threadId; with threadId -1 it returns without a request.
     */
    private void fetchRemoteMessages() {
        if (friendUid == -1) {
            Logger.i("kyson", "friendUId illegal");
            return;
        }

        if (threadId != -1) {
            String url = SnsUrls.messageDetailUrl(friendUid, threadId);
            RequestManager.getInstance().request(url, new FetchMessagesCallback(this));
        }
    }

    public static void retrySend(MsgDetailActivity host, MessageItem item) {
        host.markAndResend(item);
    }

    /**
     * The new status is written both to the item and to its stored row, found by item.id, before
     * resending, so the list and the database agree.
     */
    private void markAndResend(MessageItem item) {
        if (item != null) {
            ToastUtils.show(R.string.sendretry);
            item.status = 1;
            messageDao.updateStatus(item.id, 1);
            handler.sendEmptyMessage(1);

            sendToServer(item);
        }
    }

    private void sendToServer(MessageItem item) {
        if (item != null) {
            String content = null;

            try {
                // Encodes the text as UTF-8 for the URL; if that throws, the one-argument encode
                // uses the platform's default charset.
                content = URLEncoder.encode(item.textContent, "UTF-8");
            } catch (Exception e) {
                content = URLEncoder.encode(item.textContent);
            }

            String url = SnsUrls.sendMessageUrl(friendUid, content);
            RequestManager.getInstance().request(url, new SendCallback(this, item));
        }
    }

    public static void scrollToBottom(MsgDetailActivity host) {
        host.scrollListToBottom();
    }

    private void scrollListToBottom() {
        if (msgListView != null && msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
            // Notifies first so the count includes just-added items, then selects the end of the
            // list.
            msgListView.setSelection(msgAdapter.getCount());
        }
    }

    public static void sendMessage(MsgDetailActivity host) {
        host.sendTypedMessage();
    }

    /**
     * Blank input after trimming only shows a toast. Otherwise the box is cleared and the item
     * inserted first, because the row id returned by insert is what later status updates use.
     */
    private void sendTypedMessage() {
        String content = msgEditText.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.emptytext);
        } else {
            if (msgAdapter != null) {
                msgEditText.setText("");
                MessageItem item = MessageItemFactory.createSendingItem(content, friendUid, threadId);
                item.id = messageDao.insert(item);

                msgAdapter.addItem(item);
                handler.sendEmptyMessage(1);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                // MessageCenter gets what 1 with the item as obj.
                MessageCenter.send(3, msg);

                sendToServer(item);
            }
        }
    }

    public static void onMessagesLoaded(MsgDetailActivity host, List messages) {
        host.saveMessages(messages);
    }

    /**
     * Each item is saved to the database, then the list is sorted by MessageItem's natural order
     * and appended to the adapter. The MessageCenter note carries threadId in arg1. A null list
     * changes nothing.
     */
    private void saveMessages(List messages) {
        if (messages != null) {
            for (MessageItem item : (List<MessageItem>) messages) {
                messageDao.insert(item);
            }

            Collections.sort(messages);
            msgAdapter.addItems(messages);

            Message mgs = new Message();
            mgs.what = 1;
            mgs.arg1 = threadId;
            MessageCenter.send(3, mgs);

            handler.sendEmptyMessage(1);
        }
    }

}
