/*
 * Base for the note data sources: its constructor gathers the app context, the greenDAO session
 * and the note model objects. It also holds the constants and the load type that subclasses read.
 * It carries the one-way migration from the old TaskBean shape to NoteBean: compatibleBean fills
 * in a missing category and converts old edit entries, then taskBeanToNoteBean copies the fields
 * for saving.
 */
package com.bx.note.manager.note;

import android.content.Context;
import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditData;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.DaoSession;
import com.bx.note.model.TaskType;
import com.bx.note.model.note.AddNoteModel;
import com.bx.note.model.note.GetNoteModel;
import com.bx.note.model.note.UpdateNoteModel;
import com.bx.note.model.note.UpdateNotePropertyModel;
import com.bx.note.model.note.UpdateNoteStateModel;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class NoteStatus implements NoteDataInterface {
    public static final String DELETE = "delete";
    /**
     * Category names; KEYNOTE is also the fallback category for tasks of an unmatched type during
     * migration.
     */
    protected static final String KEYALL = "全部";
    protected static final String KEYNOTE = "随记";
    protected static final String KEYTODO = "待办";
    protected static final String KEYWORK = "工作";
    /**
     * Values for loadType, which subclasses keep through setLoadType.
     */
    protected static final int NET_LOCATION_MERGE = 0;
    protected static final int LOCATION_NET = 1;
    public static final String REMOVE = "remove";
    public static final String RESTORE = "restore";


    /**
     * Codes for the favourite, done and lock note properties.
     */
    protected static final int PRO_FAVOUR = 0;
    protected static final int PRO_DONE = 1;
    protected static final int PRO_LOCK = 2;

    protected UpdateNoteStateModel mUpdateNoteStateModel;

    protected Context mContext;

    protected GreenDaoManager mGreenDaoManager;
    protected DaoSession mDaoSession;

    protected static NoteManager sNoteManager;
    protected GetNoteModel mGetNoteModel;
    protected AddNoteModel mAddNoteModel;
    protected UpdateNoteModel mUpdateNoteModel;
    protected UpdateNotePropertyModel mUpdateNotePropertyModel;
    protected int loadType;



    /**
     * Reads the application context and the DAO session from GreenDaoManager and creates one set
     * of note model objects for each instance.
     */
    public NoteStatus() {
        mContext = NoteApplication.getAppContext();
        mGreenDaoManager = GreenDaoManager.getInstance();
        mDaoSession = mGreenDaoManager.getDaoSession();
        mGetNoteModel = new GetNoteModel();
        mAddNoteModel = new AddNoteModel();
        mUpdateNoteModel = new UpdateNoteModel();
        mUpdateNotePropertyModel = new UpdateNotePropertyModel();

    }

    /**
     * Converts and saves each task in turn with insertOrReplace; a task that already has both
     * typeName and editDataBeanList is copied as it is.
     */
    protected void compatibleBean(List<TaskBean> taskBeans){
        for(TaskBean taskBean : taskBeans){
            // Older tasks have no category, so it is derived from taskType, with FREENOTE and any
            // unmatched type both mapping to KEYNOTE. taskBeanToNoteBean reads
            // typeName.columnName, so this step must run first.
            if(taskBean.typeName == null){
                ColumnBean columnBean = new ColumnBean();
                if(taskBean.taskType == TaskType.FREENOTE){
                    columnBean.columnName = KEYNOTE;
                    taskBean.typeName = columnBean;
                }else if(taskBean.taskType == TaskType.WORK){
                    columnBean.columnName = KEYWORK;
                    taskBean.typeName = columnBean;
                }else if(taskBean.taskType == TaskType.TODO){
                    columnBean.columnName = KEYTODO;
                    taskBean.typeName = columnBean;
                }else {
                    columnBean.columnName = KEYNOTE;
                    taskBean.typeName = columnBean;
                }
            }
            // Rebuilds the attachment list from the old edit entries. A non-empty text entry
            // becomes a txt bean with a random attach id and name and skips the image and audio
            // checks. An entry with no text, image or audio is dropped.
            if(taskBean.editDataBeanList == null){
                List<EditData> oldList = taskBean.editDataList;
                ArrayList<EditDataBean> newList = new ArrayList<>();
                ArrayList<EditDataBean> imgList = new ArrayList<>();
                ArrayList<EditDataBean> audioList = new ArrayList<>();
                for(EditData oldEditData :oldList){

                    EditDataBean editDataBean = new EditDataBean();
                    if(!TextUtils.isEmpty(oldEditData.editTextStr)){
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachName = UUID.randomUUID().toString();
                        editDataBean.editTextStr = oldEditData.editTextStr;
                        editDataBean.textColor = oldEditData.textColor;
                        editDataBean.textSize = oldEditData.textSize;
                        editDataBean.attachMentType = "txt";
                        newList.add(editDataBean);
                        continue;
                    }

                    if(!TextUtils.isEmpty(oldEditData.imgPathStr)){
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachMentType = "image";
                        String imagePath = oldEditData.imgPathStr;
                        String imageName;
                        // The attach name is the last path segment, so "/sdcard/pic/a.jpg" gives
                        // "a.jpg"; a path without a slash is used whole.
                        String[] split = imagePath.split("/");
                        imageName = split[split.length - 1];
                        editDataBean.attachName = imageName;
                        editDataBean.localPath = imagePath;
                        // Old image entries carry no time, so the migration time is stored as the
                        // creation time.
                        editDataBean.createDT = System.currentTimeMillis();
                        newList.add(editDataBean);
                        imgList.add(editDataBean);
                    }
                    // Audio keeps its own recorded time and duration, and its bean also goes into
                    // audioList.
                    if(oldEditData.recordAudioBean != null){
                        RecordAudioBean recordAudioBean =  oldEditData.recordAudioBean;
                        long audioDuration = recordAudioBean.audioDuration;
                        long audioCreatedTime = recordAudioBean.audioCreatedTime;
                        String audioPath = recordAudioBean.audioPath;
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachMentType = "audio";
                        String audioName;
                        String[] split = audioPath.split("/");
                        audioName = split[split.length - 1];
                        editDataBean.attachName = audioName;
                        editDataBean.localPath = audioPath;
                        editDataBean.createDT = audioCreatedTime;
                        editDataBean.durationTime = audioDuration;
                        newList.add(editDataBean);
                        audioList.add(editDataBean);
                    }
                }
                taskBean.editDataBeanList = newList;
                taskBean.imgList = imgList;
                taskBean.audioBeanList = audioList;
            }

            // Saving happens per task, so the tasks converted before any exception stay written.
            NoteBean localNote = taskBeanToNoteBean(taskBean);
            mDaoSession.insertOrReplace(localNote);
        }
    }

    protected NoteBean taskBeanToNoteBean(TaskBean taskBean) {
        NoteBean localNote = new NoteBean();
        localNote.token = taskBean.token;
        localNote.taskType = taskBean.taskType;
        localNote.title = taskBean.title;
        localNote.content = taskBean.content;
        localNote.makeTime = taskBean.makeTime;
        localNote.createTime = taskBean.createTime;
        localNote.remindTime = taskBean.remindTime;
        localNote.remindTimeLong = taskBean.remindTimeLong;
        localNote.imageList = taskBean.imageList;
        localNote.imgList = taskBean.imgList;
        localNote.labelBeanList = taskBean.labelBeanList;
        localNote.editDataList = taskBean.editDataList;
        localNote.editDataBeanList = taskBean.editDataBeanList;
        localNote.recordAudioBeanList = taskBean.recordAudioBeanList;
        localNote.audioBeanList = taskBean.audioBeanList;
        localNote.year = taskBean.year;
        localNote.month = taskBean.month;
        localNote.day = taskBean.day;
        localNote.hour = taskBean.hour;
        localNote.min = taskBean.min;
        localNote.week = taskBean.week;
        localNote.isDone = taskBean.isDone;
        localNote.isDel = taskBean.isDel;
        localNote.delTime = taskBean.delTime;
        localNote.isFavourite = taskBean.isFavourite;
        localNote.bgColorStr = taskBean.bgColorStr;
        localNote.isLock = taskBean.isLock;
        localNote.typeName = taskBean.typeName;
        localNote.isRemove = taskBean.isRemove;
        // Migrated notes start a fresh version chain, whatever the task held: version "1",
        // lastVersion "0" and rootVersion 1.
        localNote.version = "1";
        localNote.lastVersion = "0";
        // The category name is copied out of typeName, which compatibleBean fills in when it is
        // missing.
        localNote.categoryName = taskBean.typeName.columnName;
        localNote.rootVersion =  1;
        return localNote;
    }
}
