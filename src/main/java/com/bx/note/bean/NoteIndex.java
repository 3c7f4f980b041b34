package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记索引（列表显示用）
 */
public class NoteIndex implements Serializable, Comparable<NoteIndex> {
    /**
     * List entry for one note, a lighter shape than NoteBean with no hour, min or content blocks.
     * equals and hashCode use NoteId only.
     */
    private static final long serialVersionUID = -3207465312207553452L;

    private String NoteId;
    private String IndexId;
    private String CreateDT;
    private long createTime;
    private String title;
    private String content;
    private String makeTime;
    private String week;
    private String remindTime;
    private long remindTimeLong;
    private boolean isDone;
    private boolean isDel;
    private boolean isFavourite;
    private boolean isLock;
    private String categoryName;
    private boolean isRemove;
    private int year;
    private int month;
    private int day;
    private String version;
    private String lastVersion;
    private List<EditDataBean> imgList;
    private List<LabelBean> labelBeanList;
    private List<EditDataBean> audioBeanList;
    private boolean isLoading;
    private int rootVersion;
    private String noteServiceType;
    private String reviewTime;

    public NoteIndex() {
    }

    /**
     * The argument order matches the field declarations. The lists are stored by reference, not
     * copied.
     */
    public NoteIndex(String NoteId, String IndexId, String CreateDT, long createTime, String title, String content, String makeTime, String week, String remindTime, long remindTimeLong, boolean isDone, boolean isDel, boolean isFavourite, boolean isLock, String categoryName, boolean isRemove, int year, int month, int day, String version, String lastVersion, List<EditDataBean> imgList, List<LabelBean> labelBeanList, List<EditDataBean> audioBeanList, boolean isLoading, int rootVersion, String noteServiceType, String reviewTime) {
        this.NoteId = NoteId;
        this.IndexId = IndexId;
        this.CreateDT = CreateDT;
        this.createTime = createTime;
        this.title = title;
        this.content = content;
        this.makeTime = makeTime;
        this.week = week;
        this.remindTime = remindTime;
        this.remindTimeLong = remindTimeLong;
        this.isDone = isDone;
        this.isDel = isDel;
        this.isFavourite = isFavourite;
        this.isLock = isLock;
        this.categoryName = categoryName;
        this.isRemove = isRemove;
        this.year = year;
        this.month = month;
        this.day = day;
        this.version = version;
        this.lastVersion = lastVersion;
        this.imgList = imgList;
        this.labelBeanList = labelBeanList;
        this.audioBeanList = audioBeanList;
        this.isLoading = isLoading;
        this.rootVersion = rootVersion;
        this.noteServiceType = noteServiceType;
        this.reviewTime = reviewTime;
    }

    public String getNoteId() {
        return this.NoteId;
    }

    public void setNoteId(String NoteId) {
        this.NoteId = NoteId;
    }

    public String getIndexId() {
        return this.IndexId;
    }

    public void setIndexId(String IndexId) {
        this.IndexId = IndexId;
    }

    public String getCreateDT() {
        return this.CreateDT;
    }

    public void setCreateDT(String CreateDT) {
        this.CreateDT = CreateDT;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getMakeTime() {
        return this.makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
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

    public boolean getIsFavourite() {
        return this.isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public boolean getIsLock() {
        return this.isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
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

    public List<EditDataBean> getAudioBeanList() {
        return this.audioBeanList;
    }

    public void setAudioBeanList(List<EditDataBean> audioBeanList) {
        this.audioBeanList = audioBeanList;
    }

    /**
     * isLoading is serialized along with the other fields.
     */
    public boolean getIsLoading() {
        return this.isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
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

    public String getReviewTime() {
        return this.reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    /**
     * 新建的在前
     */
    @Override
    public int compareTo(NoteIndex o) {
        // Newer first. For example, createTime 2000 against 1000 gives -1. Comparing with > avoids
        // subtracting two longs.
        if (createTime != o.createTime) {
            return createTime > o.createTime ? -1 : 1;
        }
        // On equal createTime the order is ascending rootVersion. For example, 3 against 5 gives
        // -2. NoteId is not used, so this can return 0 for notes that equals() treats as
        // different.
        return rootVersion - o.rootVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoteIndex)) return false;
        // A null NoteId never equals another instance, not even one that also has a null NoteId.
        return NoteId != null && NoteId.equals(((NoteIndex) o).NoteId);
    }

    @Override
    public int hashCode() {
        // Notes with a null NoteId all hash to 0, consistent with equals().
        return NoteId == null ? 0 : NoteId.hashCode();
    }
}
