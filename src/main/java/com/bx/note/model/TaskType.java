/*
 * Note categories whose Gson form is the id as a string, "0" to "2", rather than the constant
 * name.
 */
package com.bx.note.model;

import com.google.gson.annotations.SerializedName;

public enum TaskType {

    /**
     * 自由记
     */
    @SerializedName("0")
    FREENOTE(0),
    /**
     * Work task type.
     */
    @SerializedName("1")
    WORK(1),

    /**
     * TODO
     */
    @SerializedName("2")
    TODO(2);


    public final int id;

    TaskType(int id) {
        this.id = id;
    }
}
