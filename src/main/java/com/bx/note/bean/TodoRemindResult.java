package com.bx.note.bean;

import java.io.Serializable;

/**
 * Has no fields; it only marks the type as serializable under a fixed version id.
 */
public class TodoRemindResult implements Serializable {
    private static final long serialVersionUID = 6637126190541087724L;
}
