package com.bx.note.bean;

public class MsgInfo extends ResultInfo<Object> {
    /**
     * Response with no typed payload.
     */
    private static final long serialVersionUID = 7319065781622039484L;
}
