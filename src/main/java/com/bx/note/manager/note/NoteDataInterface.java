/*
 * Declares every note operation the manager forwards to, so an online and an offline data source
 * can be swapped behind one type. It covers adding, updating, removing and restoring notes locally
 * or over the network, per-note flags, and lookups by key, id or column name. Methods that take a
 * listener report their outcome through a NoteManager callback. The others return directly or not
 * at all.
 */
package com.bx.note.manager.note;

import com.bx.note.bean.NoteBean;

import java.util.List;

public interface NoteDataInterface {
    void init();
    void setLoadType(int loadType);
    int getLoadType();
    void addNote(NoteBean bean);
    void addNoteToNet(NoteBean bean, NoteManager.UpdateNoteListener updateNoteListener);
    void updateNote(NoteBean bean);
    void updateNoteToNet(NoteBean bean, NoteManager.UpdateNoteListener updateNoteListener);
    void delNote(String key);
    void removeNote(String key);
    void removeNote(NoteBean noteBean);
    void removeNoteForKeyStr(String keyStr);
    void restoreNote(String key);
    void removeNotesForColumnName(String columnName);
    void removeColumnWithUpdateNote(String columnName);
    /**
     * Callback form of the lookup by key string: the listener gets a single NoteBean or a failure.
     * The synchronous variant below returns a list.
     */
    void getNoteInLocation(String keyStr, NoteManager.LoadNoteForLocationListener loadNoteForLocationListener);
    List<NoteBean> getNoteInLocationWithSync(String keyStr);
    int getAllNote();
    void updateNoteFavour(String key, boolean isFavour, NoteManager.PropertyListener propertyListener);
    void updateNoteDone(String key, boolean isDone, NoteManager.PropertyListener propertyListener);
    void updateNoteLock(String key, boolean isLock, NoteManager.PropertyListener propertyListener);
    void updateNoteProperty(String key, int p, boolean isSet, NoteManager.PropertyListener propertyListener);
    void updateNoteForNoteId(String noteId);
    void getNote(String noteId, NoteManager.NoteListener noteListener);
    void getUserNote(String userId, String noteId, NoteManager.NoteListener noteListener);
    void getNoteNetThenLocation(String noteId, NoteManager.NoteListener noteListener);
    void getNoteLocationThenNet(String noteId, NoteManager.NoteListener noteListener);
    void getNoteForNet(String noteId, NoteManager.LoadNoteForNetListener loadNoteForNetListener);
    void getNoteCount(NoteManager.NoteCountListener noteCountListener);
}
