package com.bx.note.bean;

import com.bx.note.model.TaskType;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记
 */
public class NoteBean implements Serializable {
    /**
     * Fixed serialVersionUID: renaming or changing the type of a field breaks reading notes
     * serialized before the change.
     */
    private static final long serialVersionUID = 2716536447208870351L;

    public String token;
    public TaskType taskType;
    public String title;
    public String content;
    public int allTxtCount;
    public String makeTime;
    public long createTime;
    /**
     * remindTime and remindTimeLong are set independently. Updating one does not update the other.
     */
    public String remindTime;
    public long remindTimeLong;
    /**
     * Several content lists overlap: imageList holds plain strings, imgList holds blocks, and
     * editDataList, editDataBeanList, recordAudioBeanList and audioBeanList split text and audio.
     * Nothing here keeps them consistent with each other.
     */
    public List<String> imageList;
    public List<EditDataBean> imgList;
    public List<LabelBean> labelBeanList;
    public List<EditData> editDataList;
    public List<EditDataBean> editDataBeanList;
    public List<RecordAudioBean> recordAudioBeanList;
    public List<EditDataBean> audioBeanList;
    /**
     * These date parts are set independently of createTime and makeTime. Callers must keep them
     * aligned.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public String week;
    public boolean isDone;
    public boolean isDel;
    /**
     * delTime is only a value. Setting isDel does not set it.
     */
    public long delTime;
    public boolean isFavourite;
    public String bgColorStr;
    public boolean isLock;
    public ColumnBean typeName;
    public String categoryName;
    public boolean isRemove;
    /**
     * version and lastVersion are strings, while rootVersion is an int.
     */
    public String version;
    public String lastVersion;
    public int rootVersion;
    public String noteServiceType;
    public boolean isReview;
    public String reviewTime;
    public boolean isRepeatRemind;
    public String defaultMusic;
    public MusicBean mBgMusic;

    public NoteBean() {
    }

    /**
     * The argument order matches the field declarations. With 40 parameters, a shift goes
     * unnoticed wherever adjacent parameters share a type. The lists are stored by reference, so
     * later changes to the caller's list show up in this note.
     */
    public NoteBean(String token, TaskType taskType, String title, String content, int allTxtCount, String makeTime, long createTime, String remindTime, long remindTimeLong, List<String> imageList, List<EditDataBean> imgList, List<LabelBean> labelBeanList, List<EditData> editDataList, List<EditDataBean> editDataBeanList, List<RecordAudioBean> recordAudioBeanList, List<EditDataBean> audioBeanList, int year, int month, int day, int hour, int min, String week, boolean isDone, boolean isDel, long delTime, boolean isFavourite, String bgColorStr, boolean isLock, ColumnBean typeName, String categoryName, boolean isRemove, String version, String lastVersion, int rootVersion, String noteServiceType, boolean isReview, String reviewTime, boolean isRepeatRemind, String defaultMusic, MusicBean mBgMusic) {
        this.token = token;
        this.taskType = taskType;
        this.title = title;
        this.content = content;
        this.allTxtCount = allTxtCount;
        this.makeTime = makeTime;
        this.createTime = createTime;
        this.remindTime = remindTime;
        this.remindTimeLong = remindTimeLong;
        this.imageList = imageList;
        this.imgList = imgList;
        this.labelBeanList = labelBeanList;
        this.editDataList = editDataList;
        this.editDataBeanList = editDataBeanList;
        this.recordAudioBeanList = recordAudioBeanList;
        this.audioBeanList = audioBeanList;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.week = week;
        this.isDone = isDone;
        this.isDel = isDel;
        this.delTime = delTime;
        this.isFavourite = isFavourite;
        this.bgColorStr = bgColorStr;
        this.isLock = isLock;
        this.typeName = typeName;
        this.categoryName = categoryName;
        this.isRemove = isRemove;
        this.version = version;
        this.lastVersion = lastVersion;
        this.rootVersion = rootVersion;
        this.noteServiceType = noteServiceType;
        this.isReview = isReview;
        this.reviewTime = reviewTime;
        this.isRepeatRemind = isRepeatRemind;
        this.defaultMusic = defaultMusic;
        this.mBgMusic = mBgMusic;
    }

    /**
     * There is no equals() or hashCode(), so lists and sets compare NoteBean by identity.
     */
    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TaskType getTaskType() {
        return this.taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAllTxtCount() {
        return this.allTxtCount;
    }

    public void setAllTxtCount(int allTxtCount) {
        this.allTxtCount = allTxtCount;
    }

    public String getMakeTime() {
        return this.makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemindTime() {
        return this.remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public long getRemindTimeLong() {
        return this.remindTimeLong;
    }

    public void setRemindTimeLong(long remindTimeLong) {
        this.remindTimeLong = remindTimeLong;
    }

    public List<String> getImageList() {
        return this.imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<EditDataBean> getImgList() {
        return this.imgList;
    }

    public void setImgList(List<EditDataBean> imgList) {
        this.imgList = imgList;
    }

    public List<LabelBean> getLabelBeanList() {
        return this.labelBeanList;
    }

    public void setLabelBeanList(List<LabelBean> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public List<EditData> getEditDataList() {
        return this.editDataList;
    }

    public void setEditDataList(List<EditData> editDataList) {
        this.editDataList = editDataList;
    }

    public List<EditDataBean> getEditDataBeanList() {
        return this.editDataBeanList;
    }

    public void setEditDataBeanList(List<EditDataBean> editDataBeanList) {
        this.editDataBeanList = editDataBeanList;
    }

    public List<RecordAudioBean> getRecordAudioBeanList() {
        return this.recordAudioBeanList;
    }

    public void setRecordAudioBeanList(List<RecordAudioBean> recordAudioBeanList) {
        this.recordAudioBeanList = recordAudioBeanList;
    }

    public List<EditDataBean> getAudioBeanList() {
        return this.audioBeanList;
    }

    public void setAudioBeanList(List<EditDataBean> audioBeanList) {
        this.audioBeanList = audioBeanList;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Boolean getters are named getIsX, not isX, so the property name stays isX, matching the
     * field.
     */
    public boolean getIsDone() {
        return this.isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean getIsDel() {
        return this.isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public long getDelTime() {
        return this.delTime;
    }

    public void setDelTime(long delTime) {
        this.delTime = delTime;
    }

    public boolean getIsFavourite() {
        return this.isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getBgColorStr() {
        return this.bgColorStr;
    }

    public void setBgColorStr(String bgColorStr) {
        this.bgColorStr = bgColorStr;
    }

    public boolean getIsLock() {
        return this.isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public ColumnBean getTypeName() {
        return this.typeName;
    }

    public void setTypeName(ColumnBean typeName) {
        this.typeName = typeName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getIsRemove() {
        return this.isRemove;
    }

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastVersion() {
        return this.lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getRootVersion() {
        return this.rootVersion;
    }

    public void setRootVersion(int rootVersion) {
        this.rootVersion = rootVersion;
    }

    public String getNoteServiceType() {
        return this.noteServiceType;
    }

    public void setNoteServiceType(String noteServiceType) {
        this.noteServiceType = noteServiceType;
    }

    public boolean getIsReview() {
        return this.isReview;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public String getReviewTime() {
        return this.reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public boolean getIsRepeatRemind() {
        return this.isRepeatRemind;
    }

    public void setIsRepeatRemind(boolean isRepeatRemind) {
        this.isRepeatRemind = isRepeatRemind;
    }

    public String getDefaultMusic() {
        return this.defaultMusic;
    }

    public void setDefaultMusic(String defaultMusic) {
        this.defaultMusic = defaultMusic;
    }

    /**
     * The accessor is named getMBgMusic after the field mBgMusic.
     */
    public MusicBean getMBgMusic() {
        return this.mBgMusic;
    }

    public void setMBgMusic(MusicBean mBgMusic) {
        this.mBgMusic = mBgMusic;
    }


}
