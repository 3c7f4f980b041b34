package com.bx.note.abs;

import com.bx.note.bean.MsgBean;

/**
 * Reports success with a MsgBean result, or failure with no data.
 */
public interface SuggestViewInterface {
    void successed(MsgBean msgBean);
    void failed();
}
