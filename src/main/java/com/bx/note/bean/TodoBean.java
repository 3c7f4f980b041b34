package com.bx.note.bean;

/**
 * 最早版本的待办
 */
public class TodoBean {
    private Long id;
    private String title;
    private String content;
    private Long time;
    private boolean isDone;
    private boolean isTimeOut;
    private String type;
    /**
     * The spelling "lables" is carried into getLables and setLables, so renaming the field renames
     * those accessors too.
     */
    private String lables;

    public TodoBean() {
    }

    /**
     * Arguments follow field order, so callers must be updated if fields are reordered.
     */
    public TodoBean(Long id, String title, String content, Long time, boolean isDone, boolean isTimeOut, String type, String lables) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.isDone = isDone;
        this.isTimeOut = isTimeOut;
        this.type = type;
        this.lables = lables;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Boolean accessors keep the "is" in their names, as getIsDone and setIsDone, not isDone.
     */
    public boolean getIsDone() {
        return this.isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean getIsTimeOut() {
        return this.isTimeOut;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLables() {
        return this.lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }


}
