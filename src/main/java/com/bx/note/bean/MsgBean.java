package com.bx.note.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps stored instances readable when fields are added.
     */
    private static final long serialVersionUID = -1503618922486102875L;
}
