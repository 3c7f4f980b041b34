package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

public class NoteIndexInfo extends ResultInfo<NoteIndexInfo.DataBean> {
    private static final long serialVersionUID = 3927263120766253105L;

    /**
     * Same value as isSuccess(), exposed under a get-prefixed name.
     */
    public boolean getSuccess() {
        return isSuccess();
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -2190838367207154396L;

        private List<NoteIndex> rows;

        public List<NoteIndex> getRows() {
            // Null when the response has no rows field.
            return rows;
        }

        public void setRows(List<NoteIndex> rows) {
            this.rows = rows;
        }
    }
}
