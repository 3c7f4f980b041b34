/*
 * Callback for background tiles: onItemClick receives the chosen background string, and onGoPhoto
 * receives the photo tile's click.
 */
package com.bx.note.view.editbgview;

public interface EditBgClickListener {

    void onItemClick(String bgStr);

    void onGoPhoto();
}
