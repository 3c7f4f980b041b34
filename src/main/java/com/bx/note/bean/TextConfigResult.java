package com.bx.note.bean;

import java.io.Serializable;

/**
 * Result wrapper whose data payload is a DataBean.
 */
public class TextConfigResult extends ResultInfo<TextConfigResult.DataBean> {
    private static final long serialVersionUID = 2881541763305621395L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -812947722418903262L;

        /**
         * There is no setter, so this value is never assigned by the code in this class.
         */
        private String describe;

        public String getDescribe() {
            return describe;
        }
    }
}
