package com.bx.note.bean;

import java.util.List;

/**
 * 批量同步分类
 */
public class ColumnBatch {
    /**
     * Body for uploading a user's whole category list in one call.
     */
    private String userId;
    private List<Column> strEntity;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Column> getStrEntity() {
        return strEntity;
    }

    public void setStrEntity(List<Column> strEntity) {
        this.strEntity = strEntity;
    }
}
