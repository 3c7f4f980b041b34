/*
 * Base for models answering a Req asynchronously through ModelCallback<Rsp>.
 */
package com.bx.note.model;

public abstract class BaseModel<Req, Rsp> {

    public abstract void request(Req request, ModelCallback<Rsp> callback);

}
