package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data wraps the category list in a rows field. getRows() returns null when rows is absent.
 */
public class Columns extends ResultInfo<Columns.DataBean> {
    private static final long serialVersionUID = 8843364640255213760L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -6011375929318400226L;

        private List<Column> rows;

        public List<Column> getRows() {
            return rows;
        }
    }
}
