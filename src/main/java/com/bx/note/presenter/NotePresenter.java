package com.bx.note.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.abs.NoteInterface;
import com.bx.note.base.BasePresenter;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.PushResult;
import com.bx.note.bean.TextConfigResult;
import com.bx.note.bean.TodoRemindResult;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.upload.UploadManager;
import com.bx.note.model.AppPushModel;
import com.bx.note.model.AppWarningModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.SendFeedBackModel;
import com.bx.note.model.TextConfigModel;
import com.bx.note.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

public class NotePresenter extends BasePresenter<NoteInterface> {
    private NoteManager noteManager;
    private NoteIndexManager noteIndexManger;
    private UploadManager uploadManager;

    private String noteId;

    /**
     * Must be set through setShareFromUser before loadNote; otherwise null is passed as the user.
     */
    private String shareFromUser;

    public NotePresenter(String noteId) {
        this.noteId = noteId;
        noteManager = NoteManager.getInstance();
        noteIndexManger = NoteIndexManager.getInstance();

        uploadManager = UploadManager.getInstance();
    }

    @Override
    public void load() {
        noteManager.getNote(noteId, new NoteManager.NoteListener() {
            @Override
            public void loadFinished(NoteBean noteBean) {
                if (isAttach()) {
                    // A null note is neither shown nor reported as a failure.
                    if (noteBean != null) {
                        getView().showNote(noteBean);
                    }
                }
            }

            @Override
            public void loadFailed(int code) {
                if (isAttach()) {
                    getView().showFailed(code);
                }
            }
        });
    }

    public void setShareFromUser(String shareFromUser) {
        this.shareFromUser = shareFromUser;
    }

    public void loadNote() {
        noteManager.getUserNote(shareFromUser, noteId, new NoteManager.NoteListener() {
            @Override
            public void loadFinished(NoteBean noteBean) {
                if (isAttach()) {
                    if (noteBean != null) {
                        // A new random token gives the fetched note an identity separate from the
                        // one it arrived with.
                        noteBean.setToken(UUID.randomUUID().toString());

                        long currenTime = System.currentTimeMillis();
                        String formatTime = DateUtils.formatDate(NoteApplication.getAppContext(), currenTime);

                        noteBean.categoryName = "随记";
                        noteBean.createTime = currenTime;
                        String week = DateUtils.getWeek(formatTime);
                        // The week is computed first, but the date fields are filled only when
                        // formatting produced text. Each part goes through Integer.parseInt, which
                        // throws if a DateUtils helper returns non-numeric text.
                        if (!TextUtils.isEmpty(formatTime)) {
                            noteBean.makeTime = formatTime;
                            noteBean.year = Integer.parseInt(DateUtils.getYear(formatTime));
                            noteBean.month = Integer.parseInt(DateUtils.getMonth(formatTime));
                            noteBean.day = Integer.parseInt(DateUtils.getDay(formatTime));
                            noteBean.hour = Integer.parseInt(DateUtils.getHour(formatTime));
                            noteBean.min = Integer.parseInt(DateUtils.getMinute(formatTime));
                            noteBean.week = week;
                        }

                        noteBean.setIsFavourite(false);
                        noteBean.setIsDel(false);
                        noteBean.setIsLock(false);
                        noteBean.setIsDone(false);
                        noteBean.setIsRemove(false);
                        // Versions are reset whatever the fetched note carried: both become 0 and
                        // rootVersion becomes 1.
                        noteBean.setLastVersion("0");
                        noteBean.setVersion("0");
                        noteBean.setRootVersion(1);
                        getView().showNote(noteBean);
                    }
                }
            }

            @Override
            public void loadFailed(int code) {

            }
        });
    }

    public void add(NoteIndex index, NoteBean bean) {
        noteIndexManger.addNoteIndex(index);
        noteManager.addNote(bean);
        // Set after both writes so that the next index load starts with LOCATION_NET.
        noteIndexManger.setLoadSortType(NoteIndexManager.LOCATION_NET);
    }

    public void update(NoteIndex index, NoteBean bean) {
        noteIndexManger.updateNoteIndex(index);
        noteManager.updateNote(bean);
        noteIndexManger.setLoadSortType(NoteIndexManager.LOCATION_NET);
    }

    public NoteBean getNote(String noteId) {
        // Synchronous lookup that returns the first match, or null for a null or empty result.
        List<NoteBean> list = noteManager.getNoteInLcationWithSync(noteId);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void uploadNote(NoteIndex index) {
        uploadManager.updateNoteForIndex(index);
    }

    public void sendRemindTodo(NoteBean noteBean) {
        SendFeedBackModel sendFeedBackModel = new SendFeedBackModel();
        sendFeedBackModel.request(noteBean, new ModelCallback<TodoRemindResult>() {
            @Override
            public void successed(TodoRemindResult todoRemindResult) {

            }

            @Override
            public void failed() {

            }
        });
    }

    public void getTextConfig(Context context) {
        TextConfigModel textConfigModel = new TextConfigModel();
        textConfigModel.request(context, new ModelCallback<TextConfigResult>() {
            @Override
            public void successed(TextConfigResult result) {
                // Only a code of 200 with non-empty describe text reaches the view; any other
                // result, and a failure, is dropped.
                if (result.getCode() == 200) {
                    String text = result.getData().getDescribe();
                    if (!TextUtils.isEmpty(text)) {
                        if (isAttach()) {
                            getView().textGeted(text);
                        }
                    }
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    public void pushTodoAction(String noteId, String category, int pushStyle, String pushTime, boolean iscommon) {
        String token = SPStaticUtils.getString("txtoken", "");
        // Without a stored txtoken nothing is sent.
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> map = new HashMap<>();
            String oaid = SPStaticUtils.getString("freenote_oaid");
            // Falls back to DeviceUtils.getUniqueDeviceId when no freenote_oaid value is stored.
            if (TextUtils.isEmpty(oaid)) {
                oaid = DeviceUtils.getUniqueDeviceId();
            }
            map.put("deviceid", oaid);
            map.put("tentoken", token);
            map.put("userid", NoteApplication.userId);
            map.put("category", category);
            map.put("push_time", pushTime);
            map.put("push_style", pushStyle);
            // iscommon becomes is_repeat 1, otherwise 0; ts holds the send time in milliseconds.
            if (iscommon) {
                map.put("is_repeat", 1);
            } else {
                map.put("is_repeat", 0);
            }
            map.put("noteid", noteId);
            map.put("ts", System.currentTimeMillis());
            AppPushModel appPushModel = new AppPushModel();
            appPushModel.request(map, new ModelCallback<PushResult>() {
                @Override
                public void successed(PushResult result) {
                    if (result != null) {
                        result.getCode();
                    }
                }

                @Override
                public void failed() {

                }
            });

            // The same map is also sent to the warning model; neither response changes any state
            // here.
            AppWarningModel appWarningModel = new AppWarningModel();
            appWarningModel.request(map, new ModelCallback<ResponseBody>() {
                @Override
                public void successed(ResponseBody result) {

                }

                @Override
                public void failed() {

                }
            });
        }
    }
}
