package com.bx.note.bean;

/**
 * Response whose data is a full note.
 */
public class NoteInfo extends ResultInfo<NoteBean> {
    private static final long serialVersionUID = 1672870520347362950L;

    public NoteBean getNoteBean() {
        // Null when the response carries no data.
        return getData();
    }
}
