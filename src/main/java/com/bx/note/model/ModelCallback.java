/*
 * Result channel for the models: a response, or a failure without cause.
 */
package com.bx.note.model;

public interface ModelCallback<Rsp> {

    void successed(Rsp rsp);

    void failed();

}
