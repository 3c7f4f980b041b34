package com.bx.note.bean;

/**
 * Response with no typed payload. Callers use only the ResultInfo fields.
 */
public class BatchResult extends ResultInfo<Object> {
    private static final long serialVersionUID = -8935187251337104561L;
}
