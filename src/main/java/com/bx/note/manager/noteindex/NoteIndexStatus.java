/*
 * Holds the state and helpers shared by the network and offline note-list implementations of
 * NoteIndexDataInterface. The constructor collects the application context, the GreenDao session
 * and the model objects, and starts empty lists. Subclasses supply the interface methods,
 * including addNoteIndex, which the conversion code here calls. Results for
 * LoadNoteIndexMergeListener are posted to the main thread. compatibleNoteIndex upgrades old
 * TaskBean records into NoteIndex rows, filling in missing category and attachment data before
 * writing each row to the database.
 */
package com.bx.note.manager.noteindex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditData;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.DaoSession;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.model.TaskType;
import com.bx.note.model.note.UpdateNoteStateModel;
import com.bx.note.model.note_index.NoteIndexModel;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 笔记管理状态抽象类
 * 网络管理与非网络管理公用的数据以及对象
 * 抽取成为抽象类
 */

public abstract class NoteIndexStatus implements NoteIndexDataInterface {
    /**
     * 构造方法 创建成员变量
     */
    public NoteIndexStatus()
    {
        // Field initializers such as mHander and loadSortType run before this body, so they are
        // already set when it executes.
        mContext = NoteApplication.getAppContext();
        mGreenDaoManager = GreenDaoManager.getInstance();
        //从GreenDao数据库中读取数据
        mDaoSession = mGreenDaoManager.getDaoSession();
        noteIndexModel = new NoteIndexModel();
        allNoteIndexs = new ArrayList<>();
        noteManager = NoteManager.getInstance();
        mUpdateNoteStateModel = new UpdateNoteStateModel();
        needUploadList = new ArrayList<>();
    }
    /**
     * 加载笔记列表的排序
     */
    public int loadSortType = 0;

    /**
     * 笔记分类标志
     */
    public static final int LOCK = 2;
    public static final int FAVOUR = 0;
    public static final int DONE = 1;
    /**
     * Category names given to migrated tasks in compatibleNoteIndex; they end up as the note's
     * categoryName.
     */
    protected static final String KEYTODO = "待办";
    protected static final String KEYWORK = "工作";
    protected static final String KEYNOTE = "随记";

    /**
     * 单例对象
     */
    protected static NoteIndexManager sNoteIndexManager;

    protected List<NoteIndex> noteIndexList;

    protected NoteIndexInfo noteIndexInfo;

    public static final int LOCATION_NET = 1; //先本地后网络
    public static final int NET_LOCATION = 0; //先网络后本地
    /**
     * 版本号
     */
    protected String version;

    protected GreenDaoManager mGreenDaoManager;
    protected DaoSession mDaoSession;

    protected NoteIndexModel noteIndexModel;

    protected List<NoteIndex> allNoteIndexs;

    protected UpdateNoteStateModel mUpdateNoteStateModel;

    protected NoteManager noteManager;

    /**
     * 保存本地需要上传的笔记列表
     */
    public List<NoteIndex> needUploadList;

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public Handler mHander = new Handler(Looper.getMainLooper());
    /**
     * 上下文信息
     */
    protected Context mContext;

    /**
     * 发送加载失败
     */
    protected void postFailed(final NoteIndexManager.LoadNoteIndexMergeListener listener) {
        // Posting instead of calling directly means the listener runs later on the main thread,
        // after this method has returned, even when it is called from the main thread itself.
        mHander.post(new Runnable() {
            @Override
            public void run() {
                listener.loadFailed();
            }
        });
    }

    /**
     * 发送加载成功
     */
    protected void postSuccessed(final NoteIndexManager.LoadNoteIndexMergeListener listener, final List<NoteIndex> finalList) {
        // The list reference is captured, not copied, so changes made to it before the runnable
        // runs are visible to the listener.
        mHander.post(new Runnable() {
            @Override
            public void run() {
                listener.loadSuccessed(finalList);
            }
        });
    }


    /**
     * 兼容老版本
     */
    protected void compatibleNoteIndex(List<TaskBean> localTaskList) {
        NoteIndex noteIndex;
        for (TaskBean taskBean :
                localTaskList) {
            if (taskBean.typeName == null) {
                ColumnBean typeName = new ColumnBean();
                if (taskBean.taskType == TaskType.FREENOTE) {
                    typeName.columnName = NoteIndexStatus.KEYNOTE;
                    taskBean.typeName = typeName;
                } else if (taskBean.taskType == TaskType.WORK) {
                    typeName.columnName = NoteIndexStatus.KEYWORK;
                    taskBean.typeName = typeName;
                } else if (taskBean.taskType == TaskType.TODO) {
                    typeName.columnName = NoteIndexStatus.KEYTODO;
                    taskBean.typeName = typeName;
                } else {
                    typeName.columnName = NoteIndexStatus.KEYNOTE;
                    taskBean.typeName = typeName;
                }
            }
            // The attachment list is rebuilt only when it is absent, and editDataList must then be
            // non-null because the loop reads it without a check. Tasks that already have
            // editDataBeanList keep their stored imgList and audioBeanList.
            if (taskBean.editDataBeanList == null) {
                List<EditData> editDataList = taskBean.editDataList;
                List<EditDataBean> editDataBeanList = new ArrayList<>();
                List<EditDataBean> imgList = new ArrayList<>();
                List<EditDataBean> audioList = new ArrayList<>();
                for (EditData editData :
                        editDataList) {
                    EditDataBean editDataBean = new EditDataBean();
                    // Non-empty text takes precedence: the entry becomes a txt attachment with a
                    // random attachId and attachName, and its image and audio fields are not
                    // examined.
                    if (!TextUtils.isEmpty(editData.editTextStr)) {
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachName = UUID.randomUUID().toString();
                        editDataBean.editTextStr = editData.editTextStr;
                        editDataBean.textColor = editData.textColor;
                        editDataBean.textSize = editData.textSize;
                        editDataBean.attachMentType = "txt";
                        editDataBeanList.add(editDataBean);
                    } else {
                        if (!TextUtils.isEmpty(editData.imgPathStr)) {
                            editDataBean.attachId = UUID.randomUUID().toString();
                            editDataBean.attachMentType = "image";
                            String imgPathStr = editData.imgPathStr;
                            int index = imgPathStr.lastIndexOf("/");
                            // attachName is the last path segment: "/sdcard/pic/a.jpg" splits into
                            // "", "sdcard", "pic" and "a.jpg", giving "a.jpg".
                            String[] split = imgPathStr.split("/");
                            editDataBean.attachName = split[split.length - 1];
                            editDataBean.localPath = imgPathStr;
                            // Images get the migration time as createDT, while audio below keeps
                            // its recorded creation time.
                            editDataBean.createDT = System.currentTimeMillis();
                            editDataBeanList.add(editDataBean);
                            imgList.add(editDataBean);
                        }
                        // This check is not an else of the image check, so an entry with no text
                        // is tested for both image and audio.
                        if (editData.recordAudioBean != null) {
                            RecordAudioBean recordAudioBean = editData.recordAudioBean;
                            long audioDuration = recordAudioBean.audioDuration;
                            String uri = recordAudioBean.audioPath;
                            long createTime = recordAudioBean.audioCreatedTime;
                            editDataBean.attachId = UUID.randomUUID().toString();
                            editDataBean.attachMentType = "audio";
                            int index = uri.lastIndexOf("/");
                            String[] split = uri.split("/");
                            editDataBean.attachName = split[split.length - 1];
                            editDataBean.localPath = uri;
                            editDataBean.createDT = createTime;
                            editDataBean.durationTime = audioDuration;
                            editDataBeanList.add(editDataBean);
                            audioList.add(editDataBean);
                        }
                    }
                }
                // imgList and audioBeanList hold the same bean objects that also appear in
                // editDataBeanList.
                taskBean.editDataBeanList = editDataBeanList;
                taskBean.imgList = imgList;
                taskBean.audioBeanList = audioList;
            }
            // The conversion also calls addNoteIndex and appends to allNoteIndexs. insertOrReplace
            // then writes the row, replacing any existing row with the same primary key.
            noteIndex = taskBeanToNoteIndex(taskBean);
            mDaoSession.insertOrReplace(noteIndex);
        }
    }

    /**
     * 解析Bean
     *
     * @param taskBean
     * @return
     */
    protected NoteIndex taskBeanToNoteIndex(TaskBean taskBean) {
        // typeName must be non-null here because its columnName is read without a check;
        // compatibleNoteIndex fills it in before calling. The task token becomes noteId and
        // makeTime becomes createDT.
        NoteIndex noteIndex = new NoteIndex();
        noteIndex.setNoteId(taskBean.token);
        noteIndex.setCreateDT(taskBean.makeTime);
        noteIndex.setTitle(taskBean.title);
        noteIndex.setContent(taskBean.content);
        noteIndex.setCreateTime(taskBean.createTime);
        noteIndex.setWeek(taskBean.week);
        noteIndex.setImgList(taskBean.imgList);
        noteIndex.setAudioBeanList(taskBean.audioBeanList);
        noteIndex.setIsDel(taskBean.isDel);
        noteIndex.setIsDone(taskBean.isDone);
        noteIndex.setIsFavourite(taskBean.isFavourite);
        noteIndex.setIsLock(taskBean.isLock);
        noteIndex.setIsRemove(taskBean.isRemove);
        noteIndex.setCategoryName(taskBean.typeName.columnName);
        noteIndex.setLabelBeanList(taskBean.labelBeanList);
        // Every converted note starts with version "1", lastVersion "0" and rootVersion 1,
        // whatever the task held.
        noteIndex.setVersion("1");
        noteIndex.setLastVersion("0");
        noteIndex.setRootVersion(1);
        // Before it is returned, the note has already gone through the subclass's addNoteIndex and
        // been added to allNoteIndexs.
        addNoteIndex(noteIndex);
        allNoteIndexs.add(noteIndex);
        return noteIndex;
    }

}
