package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 各分类的笔记数
 */
public class ColumnCountResp extends ResultInfo<List<ColumnCountResp.DataBean>> {
    /**
     * Data is a plain list. Entries are matched to categories by columnName, since there is no id
     * field.
     */
    private static final long serialVersionUID = -3790411630512436781L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1964452913105876432L;

        private String columnName;
        private int noteCount;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getNoteCount() {
            return noteCount;
        }

        public void setNoteCount(int noteCount) {
            this.noteCount = noteCount;
        }
    }
}
