/*
 * Routes every note operation through one shared manager to one of two NoteDataInterface sources:
 * the NoteNet instance when online, the NoteNoNet instance when there is no connection.
 * setNoteStatus picks the source, and each public method forwards its arguments unchanged to
 * whichever source is current. A call's behaviour therefore depends on the last status set.
 * Several forwarders are synchronized on the manager, which serialises them with each other but
 * not with the unsynchronized ones. The nested interfaces are the callbacks the sources use to
 * report results.
 */
package com.bx.note.manager.note;

import com.bx.note.bean.NoteBean;
import com.bx.note.utils.NetWorkUtils;

import java.util.List;

public class NoteManager {
    /**
     * These two failure codes share the values 1 and 2 with UNCONNECTION and WIFICONNECTION, so
     * values from the two groups must not be compared with each other.
     */
    public static final int NOCONTENTANDNONET = 1;
    public static final int NOCONTENTANDNETERROR = 2;
    /**
     * Connection states passed to setNoteStatus; of these, only UNCONNECTION changes the chosen
     * source.
     */
    public static final int UNCONNECTION = 1;
    public static final int WIFICONNECTION = 2;
    public static final int MOBILECONNECTION = 3;
    private NoteNet noteNet;
    private NoteNoNet noteNoNet;
    private NetWorkUtils netWorkUtils;
    /**
     * The source every forwarding method calls. It starts as noteNet and is replaced only by
     * setNoteStatus.
     */
    private NoteDataInterface mNoteStatus;
    /**
     * Holds the last value given to setNoteStatus and defaults to MOBILECONNECTION. It is public
     * and not checked against the three connection constants.
     */
    public int currentStatus;

    /**
     * Fetches both source singletons up front so switching status never has to create one. It
     * assumes a network connection until told otherwise.
     */
    private NoteManager() {
        noteNet = NoteNet.getInstance();
        noteNoNet = NoteNoNet.getInstance();
        netWorkUtils = NetWorkUtils.getInstance();
        mNoteStatus = noteNet;
        currentStatus = MOBILECONNECTION;
    }

    /**
     * The holder class is initialised on the first call, so the manager is built lazily and, by
     * the JVM's class initialisation rules, exactly once.
     */
    public static NoteManager getInstance() {
        return NoteManagerInnclass.noteManager;
    }

    private static class NoteManagerInnclass {
        public static NoteManager noteManager = new NoteManager();
    }

    /**
     * Example: passing WIFICONNECTION (2), or an unknown value such as 7, selects noteNet, and
     * only 1 selects noteNoNet. Calls already running keep their old source, and later calls go to
     * the new one.
     */
    public void setNoteStatus(int status) {
        currentStatus = status;
        if(currentStatus == UNCONNECTION) {
            mNoteStatus = noteNoNet;
        } else {
            mNoteStatus = noteNet;
        }
    }

    public void init() {
        mNoteStatus.init();
    }

    public void setLoadType(int loadType) {
        mNoteStatus.setLoadType(loadType);
    }

    public int getLoadType() {
        return mNoteStatus.getLoadType();
    }

    public void addNote(NoteBean bean) {
        mNoteStatus.addNote(bean);
    }

    public void addNoteToNet(NoteBean bean, UpdateNoteListener updateNoteListener) {
        mNoteStatus.addNoteToNet(bean, updateNoteListener);
    }

    public void updateNote(NoteBean bean) {
        mNoteStatus.updateNote(bean);
    }

    public void updateNoteToNet(NoteBean bean, UpdateNoteListener updateNoteListener) {
        mNoteStatus.updateNoteToNet(bean, updateNoteListener);
    }

    public void delNote(String key) {
        mNoteStatus.delNote(key);
    }

    public void removeNote(String key) {
        mNoteStatus.removeNote(key);
    }

    public void removeNote(NoteBean noteBean) {
        mNoteStatus.removeNote(noteBean);
    }

    public void removeNoteForKeyStr(String keyStr) {
        mNoteStatus.removeNoteForKeyStr(keyStr);
    }

    public void restoreNote(String key) {
        mNoteStatus.restoreNote(key);
    }

    /**
     * Synchronized on the manager like the other synchronized forwarders here, so no two of those
     * calls enter the source at the same time.
     */
    public synchronized void removeNotesForColumnName(String columnName) {
        mNoteStatus.removeNotesForColumnName(columnName);
    }
    public void removeColumnWithUpdateNote(String columnName) {
        mNoteStatus.removeColumnWithUpdateNote(columnName);
    }
    public synchronized void getNoteInLocation(String keyStr, LoadNoteForLocationListener loadNoteForLocationListener) {
        mNoteStatus.getNoteInLocation(keyStr, loadNoteForLocationListener);
    }

    /**
     * Unlike the listener form, returns the source's list directly, and the manager lock is held
     * until the source returns.
     */
    public synchronized List<NoteBean> getNoteInLcationWithSync(String keyStr) {
        return mNoteStatus.getNoteInLocationWithSync(keyStr);
    }

    public synchronized int getAllNote() {
        return mNoteStatus.getAllNote();
    }

    public synchronized void updateNoteFavour(String key, boolean isFavour, PropertyListener propertyListener) {
        mNoteStatus.updateNoteFavour(key, isFavour, propertyListener);
    }

    public synchronized void updateNoteDone(String key, boolean isDone, PropertyListener propertyListener) {
        mNoteStatus.updateNoteDone(key, isDone, propertyListener);
    }

    public synchronized void updateNoteLock(String key, boolean isLock, PropertyListener propertyListener) {
        mNoteStatus.updateNoteLock(key, isLock, propertyListener);
    }

    public void updateNoteProperty(String key, int p, boolean isSet, PropertyListener propertyListener) {
        mNoteStatus.updateNoteProperty(key, p, isSet, propertyListener);
    }

    public synchronized void updateNoteForNoteId(String noteId) {
        mNoteStatus.updateNoteForNoteId(noteId);
    }

    public void getNote(String noteId, NoteListener noteListener) {
        mNoteStatus.getNote(noteId, noteListener);
    }
    /**
     * nodeId is passed on as the source's noteId argument.
     */
    public void getUserNote(String userId, String nodeId, NoteListener noteListener) {
        mNoteStatus.getUserNote(userId, nodeId, noteListener);
    }

    public void getNoteNetThenLocation(String noteId, NoteListener noteListener) {
        mNoteStatus.getNoteNetThenLocation(noteId, noteListener);
    }

    public void getNoteLocationThenNet(String noteId, NoteListener noteListener) {
        mNoteStatus.getNoteLocationThenNet(noteId, noteListener);
    }

    private synchronized void getNoteForNet(String noteId, LoadNoteForNetListener loadNoteForNetListener) {
        mNoteStatus.getNoteForNet(noteId, loadNoteForNetListener);
    }

    public interface PropertyListener {
        public void success();
        public void fail();
    }

    public interface UpdateNoteListener{
        void success();
        void fail();
    }

    public interface LoadNoteForNetListener {
        public void loadSuccessed(NoteBean noteBean);
        public void loadFailed();
    }

    public interface LoadNoteForLocationListener {
        public void loadSuccessed(NoteBean noteBean);
        public void loadFailed();
    }

    public  interface NoteCountListener {
        public void getCount(int count);
    }

    public synchronized void getNoteCount(NoteCountListener noteCountListener) {
        mNoteStatus.getNoteCount(noteCountListener);
    }

    /**
     * Unlike the load listeners, the failure callback here carries an int status.
     */
    public interface NoteListener {
        public void loadFinished(NoteBean noteBean);
        public void loadFailed(int status);
    }
}
