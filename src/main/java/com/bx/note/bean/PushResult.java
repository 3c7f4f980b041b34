package com.bx.note.bean;

/**
 * Response with no typed payload.
 */
public class PushResult extends ResultInfo<Object> {
    private static final long serialVersionUID = 2204687325186451903L;
}
