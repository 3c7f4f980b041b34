package com.bx.note.bean;

public class DevRegistResult extends ResultInfo<Object> {
    private static final long serialVersionUID = -5466071284130826817L;

    /**
     * Token sits at the top level of the response, beside data, not inside it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
