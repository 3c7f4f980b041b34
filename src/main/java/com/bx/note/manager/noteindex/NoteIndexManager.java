/*
 * Acts as the single entry point for note-list work: a lazily created singleton that holds a
 * network implementation and an offline implementation of NoteIndexDataInterface, and forwards
 * each call to whichever one is selected. Callers get the instance with getInstance, report the
 * connection state through setNoteIndexStatus, and then load, query, add, update, delete or
 * restore notes. Asynchronous results come back through the listener interfaces declared at the
 * end. The selected delegate is the only state the forwarding methods read, so the same call
 * reaches the network or the local implementation depending on the last setNoteIndexStatus call.
 */
package com.bx.note.manager.noteindex;

import android.content.Context;

import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.DaoSession;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.model.note.UpdateNoteStateModel;
import com.bx.note.model.note_index.NoteIndexModel;
import com.bx.note.utils.NetWorkUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * 管理笔记列表接口（单例）
 */
public class NoteIndexManager {
    /**
     * 网络状态
     */
    public static final int UNCONNECTION = 1;
    public static final int WIFICONNECTION = 2;
    public static final int MOBILECONNECTION = 3;
    /**
     * Starts as MOBILECONNECTION, which matches the constructor's choice of the network delegate;
     * setNoteIndexStatus overwrites it.
     */
    public int currentStatus = MOBILECONNECTION;
    /**
     * 加载策略
     */
    public static final int LOCATION_NET = 1; //先本地后网络
    public static final int NET_LOCATION = 0; //先网络后本地
    /**
     * 加载笔记列表的排序
     */
    public int loadSortType = 0;

    /**
     * 笔记分类标志
     */
    public static final int LOCK = 2;
    public static final int FAVOUR = 0;
    public static final int DONE = 1;
    /**
     * 单例对象
     */
    private static volatile NoteIndexManager sNoteIndexManager;

    private List<NoteIndex> noteIndexList;

    private NoteIndexInfo noteIndexInfo;

    /**
     *
     * 版本号
     */
    private String version;

    private GreenDaoManager mGreenDaoManager;
    private DaoSession mDaoSession;

    private NoteIndexModel noteIndexModel;

    private List<NoteIndex> allNoteIndexs;

    private AsyncSession mAsyncSession;

    private UpdateNoteStateModel mUpdateNoteStateModel;

    private NoteManager noteManager;

    /**
     * 保存本地需要上传的笔记列表
     */
    public List<NoteIndex> needUploadList;
    /**
     * 创建网络请求操作接口对象
     */
    private NoteIndexNet noteIndxNet;
    /**
     * 非网络下抽象接口对象
     */
    private NoteIndexNoNet noteIndexNoNet;
    /**
     * 本地笔记状态管理的接口引用
     */
    private NoteIndexDataInterface mNoteIndexStatus;
    /**
     * 检查网络
     */
    private NetWorkUtils netWorkUtils;
    /**
     * 上下文信息
     */
    private Context mContext;

    /**
     * 构造方法 初始化数据
     */
    private NoteIndexManager(){

        //创建网络请求对象
        noteIndxNet = NoteIndexNet.getInstance();
        //创建本地请求对象
        noteIndexNoNet = NoteIndexNoNet.getInstance();
        //检查网络
        netWorkUtils = NetWorkUtils.getInstance();

        /**
         * 当前处于网络状态
         */
        mNoteIndexStatus = noteIndxNet;
    }

    /**
     * Records the connection state and swaps the delegate used by all later calls. Only
     * UNCONNECTION selects the offline implementation. WIFICONNECTION, MOBILECONNECTION and any
     * other number, 0 included, select the network one.
     */
    public void setNoteIndexStatus(int netStatus){

        currentStatus = netStatus;
        if (currentStatus == UNCONNECTION) {
            mNoteIndexStatus = noteIndexNoNet;
        }else{
            mNoteIndexStatus = noteIndxNet;
        }
    }

    /**
     * 设置加载笔记列表的排序
     * @param loadSortType
     */
    public void setLoadSortType(int loadSortType) {
        // The sort type is stored by the current delegate, not in this class's loadSortType field,
        // which neither this setter nor the getter touches.
        mNoteIndexStatus.setLoadSortType(loadSortType);
    }

    /**
     * 获取加载笔记列表的排序
     * @return
     */
    public int getLoadSortType(){
        // Reads from whichever delegate is selected now, so after a switch through
        // setNoteIndexStatus the value comes from the other implementation.
        return mNoteIndexStatus.getLoadSortType();
    }

    /**
     * 获取笔记本实例
     * @return  笔记本实例
     */
    public static NoteIndexManager getInstance(){
        //如果对象为空
        if (sNoteIndexManager == null)
        {
            //锁定Class
            synchronized (NoteIndexManager.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance. The volatile field makes the finished object visible to
                // threads that skip the lock.
                if (sNoteIndexManager == null)
                {
                    //创建对象
                    sNoteIndexManager = new NoteIndexManager();
                }
            }
        }

        // The same object is returned on every call after the first.
        return sNoteIndexManager;
    }

    public void init() {
            // Forwards to the current delegate. This method and every one below add no logic of
            // their own, so behaviour, threading and error handling come entirely from the
            // selected implementation.
            mNoteIndexStatus.init();
    }

    public void initUploadNoteIndex() {
        mNoteIndexStatus.initUploadNoteIndex();
    }

    public List<NoteIndex> getNeedUpload() {
        // Returns the list the delegate builds; this class's needUploadList field is not
        // consulted.
        return mNoteIndexStatus.getNeedUpload();
    }

    /**
     *  加载笔记信息
     * @param keyStr 关键字
     */
    public  void loadData(String keyStr,NoteIndexManagerListener listener){
        // The overloads differ only in the filters they pass on: a keyword alone, a page number
        // with the keyword, or the page and keyword with four Boolean state flags. Results arrive
        // through the listener's loadFinish or loadFail.
        mNoteIndexStatus.loadData(keyStr, listener);
    }
    public  void loadData(int page, String keyStr,NoteIndexManagerListener listener){
        mNoteIndexStatus.loadData(page, keyStr, listener);
    }
    public  void loadData(int page, String keyStr,Boolean isFavourite,Boolean isLock,Boolean isDone,Boolean isDel,NoteIndexManagerListener listener){
        mNoteIndexStatus.loadData(page, keyStr, isFavourite, isLock, isDone, isDel, listener);
    }

    /**
     * Takes the same parameters as the fully filtered loadData but goes to the delegate's separate
     * loadDataNotSave method.
     */
    public void loadDataNotSave(int page, String type, Boolean isFavourite, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManagerListener listener) {
        mNoteIndexStatus.loadDataNotSave(page, type, isFavourite, isLock, isDone, isDel, listener);
    }
    /**
     * 查询笔记列表，结果通过回调返回
     * @param key
     */
    public void queryNoteIndexList(String key,LoadNoteIndexForLocationListener listener) {
        // Asynchronous query: the answer comes through LoadNoteIndexForLocationListener rather
        // than a return value.
        mNoteIndexStatus.queryNoteIndexList(key, listener);
    }

    /**
     * 查询日期的笔记
     * @param date
     * @param listener
     */
    public void queryNoteForDate(String date,LoadNoteIndexForLocationListener listener){
        mNoteIndexStatus.queryNoteForDate(date,listener);
    }

    public void queryNoteIndexList(String key,Boolean isFavourite,Boolean isLock,Boolean isDone,Boolean isDel,LoadNoteIndexForLocationListener listener) {
        mNoteIndexStatus.queryNoteIndexList(key, isFavourite, isLock, isDone, isDel, listener);
    }


    /**
     * Synchronous counterparts of the queries: they return the list directly, so the calling
     * thread waits until the delegate finishes.
     */
    public List<NoteIndex> syncQueryNoteIndexList(String key) {
        return mNoteIndexStatus.syncQueryNoteIndexList(key);
    }

    public List<NoteIndex> syncQueryNoteIndexList(int page, String type) {
        return mNoteIndexStatus.syncQueryNoteIndexList(page, type);
    }

    public List<NoteIndex> syncQueryNoteIndexList(int page, String type, Boolean isFavourite, Boolean isLock, Boolean isDone, Boolean isDel) {
        return mNoteIndexStatus.syncQueryNoteIndexList(page, type, isFavourite, isLock, isDone, isDel);
    }
    /**
     * 查询本地笔记，同步返回数据
     * @param key
     * @return
     */
    public List<NoteIndex> syncQueryNoteIndexList(String key,Boolean isFavourite,Boolean isLock,Boolean isDone,Boolean isDel){
        return mNoteIndexStatus.syncQueryNoteIndexList(key, isFavourite, isLock, isDone, isDel);
    }

    public List<NoteIndex> syncQueryNoteIndexFirst(String key){
        return mNoteIndexStatus.syncQueryNoteIndexFirst(key);
    }

    public List<NoteIndex> syncQueryNoteIndexForNoteInd(String key) {
        return mNoteIndexStatus.syncQueryNoteIndexForNoteInd(key);
    }

    /**
     * 获取笔记本工作台日历显示数据
     * @param year
     * @param month
     * @param day
     * @param listener
     */
    public void getNoteIndexForDate(int year, int month, int day, LoadNoteIndexForDateListener listener){
        // The date parts are passed through unchanged; the answer comes back through
        // loadDateNoteIndex, which has no failure callback.
        mNoteIndexStatus.getNoteIndexForDate(year, month, day, listener);
    }

    /**
     * 同步获取笔记本工作台日历显示数据
     * @param year
     * @param month
     * @param day
     */
    public List<NoteIndex> getNoteIndexForDateWithSync(int year,int month,int day){
        // Blocking version of getNoteIndexForDate that returns the list to the caller instead of
        // through a listener.
        return mNoteIndexStatus.getNoteIndexForDateWithSync(year, month, day);
    }

    /**
     * 加载回收站笔记信息
     * @param managerListener
     */
    public void loadRycData(final NoteIndexManagerListener managerListener){
        mNoteIndexStatus.loadRycData(managerListener);
    }

    /**
     * Private forwarders: only code inside this class can reach these recycle-bin, database-save
     * and state-upload calls on the delegate.
     */
    private void loadRcyNoteIndexForNet(final NoteIndexManager.LoadNoteIndexMergeListener loadNoteIndexMergeListener) {
        mNoteIndexStatus.loadRcyNoteIndexForNet(loadNoteIndexMergeListener);
    }

    /**
     * 保存数据到本地
     *
     * @param noteIndexInfos
     */
    private void saveInDB(List<NoteIndex> noteIndexInfos) {
        mNoteIndexStatus.saveInDB(noteIndexInfos);
    }
    private void saveInDB(List<NoteIndex> noteIndexInfos ,NoteIndexManagerListener listener ) {
        mNoteIndexStatus.saveInDB(noteIndexInfos ,listener);
    }
    /**
     * 添加一条笔记
     * @param noteIndex
     */
    public void addNoteIndex(NoteIndex noteIndex){
        mNoteIndexStatus.addNoteIndex(noteIndex);
    }

    public void delNoteIndex(NoteIndex noteIndex){
        mNoteIndexStatus.delNoteIndex(noteIndex);
    }

    /**
     * 彻底删除笔记
     * @param noteIndex
     */
    public void removeNoteIndex(NoteIndex noteIndex){
        mNoteIndexStatus.removeNoteIndex(noteIndex);
    }
    /**
     * Two overloads: one takes the NoteIndex object, the other only its note id string.
     */
    public void removeNoteIndexInLocation(NoteIndex noteIndex) {
        mNoteIndexStatus.removeNoteIndexInLocation(noteIndex);
    }
    public void removeNoteIndexInLocation(String noteId) {
        mNoteIndexStatus.removeNoteIndexInLocation(noteId);
    }

    /**
     * 删除对应列表元素
     * @param columnName
     */
    public void removeColumnWithUpdateNoteIndex(String columnName) {
        mNoteIndexStatus.removeColumnWithUpdateNoteIndex(columnName);
    }

    public void removeNoteIndexForKeyStr(String keyStr) {
        mNoteIndexStatus.removeNoteIndexForKeyStr(keyStr);
    }
    /**
     * 恢复笔记
     * @param noteIndex
     */
    public void restoreNoteIndex(NoteIndex noteIndex){
        mNoteIndexStatus.restoreNoteIndex(noteIndex);
    }

    /**
     * 更新笔记
     * @param noteIndex
     */
    public void updateNoteIndex(NoteIndex noteIndex){
        mNoteIndexStatus.updateNoteIndex(noteIndex);
    }


    /**
     * 更新保存到本地的笔记数据
     * @param noteIndex
     * @param listener
     */
    public void updateNoteIndex(NoteIndex noteIndex ,final int msgWhat, final OnPropertyChanged listener) {

        // msgWhat and the listener are handed through untouched, and the delegate reports the
        // outcome through success or fail.
        mNoteIndexStatus.updateNoteIndex(noteIndex,msgWhat,listener);
    }

    /**
     * 修改远程数据
     *
     * @param tokenString
     * @param modelTypeString
     */
    private void uploadNoteState(String tokenString, String modelTypeString) {
        mNoteIndexStatus.uploadNoteState(tokenString, modelTypeString);
    }


    /**
     * Two-outcome callback taken by the listener form of updateNoteIndex.
     */
    public interface OnPropertyChanged {
        void success();

        void fail();
    }

    public interface OnGetNoteIndexListener {
        void getNote(NoteIndex noteIndex);
    }

    /**
     * synchronized locks the singleton, so these id and keyword lookups run one at a time against
     * each other. The lock covers only the forwarding call, not any work the delegate hands to
     * other threads, and the unsynchronized methods never wait on it.
     */
    public synchronized void getNoteIndexForId(final String token, final OnGetNoteIndexListener listener) {
        mNoteIndexStatus.getNoteIndexForId(token, listener);
    }
    /**
     * Returns the note directly instead of through OnGetNoteIndexListener.
     */
    public synchronized NoteIndex getNoteIndexForId(String token) {
        return mNoteIndexStatus.getNoteIndexForId(token);
    }
    /**
     * 按回收站状态过滤笔记列表
     */
    public List<NoteIndex> getNoteIndexFilterRcy(List<NoteIndex> noteIndex){
        return mNoteIndexStatus.getNoteIndexFilterRcy(noteIndex);
    }
    /**
     * Both methods pass a caller-supplied list to the delegate and return whatever list it gives
     * back.
     */
    public List<NoteIndex> getNoteIndexWithRcy(List<NoteIndex> noteIndex){
        return mNoteIndexStatus.getNoteIndexWithRcy(noteIndex);
    }

    /**
     * 通过关键字查询数据
     * @param keyStr
     * @param managerListener
     */
    public synchronized void getNoteIndexForKeyStr(String keyStr,NoteIndexManagerListener managerListener) {
        mNoteIndexStatus.getNoteIndexForKeyStr(keyStr, managerListener);
    }
    public synchronized void getNoteIndexForKeyStr(int page, String keyStr,NoteIndexManagerListener managerListener) {
        mNoteIndexStatus.getNoteIndexForKeyStr(page, keyStr, managerListener);
    }

    /**
     * The search callback also receives keyStr, so the caller can match results to the query that
     * produced them.
     */
    public synchronized void getNoteindexForKey(int page, String keyStr, NoteIndexManagerSearchListener noteIndexManagerSearchListener) {
        mNoteIndexStatus.getNoteindexForKey(page, keyStr, noteIndexManagerSearchListener);
    }

    /**
     * 获取有提醒时间的待办笔记
     */
    public List<NoteIndex> getRemindTimeTodoNoteIndex() {

        return mNoteIndexStatus.getRemindTimeTodoNoteIndex();
    }

    /**
     * List loads report through loadFinish on success or loadFail on failure.
     */
    public interface NoteIndexManagerListener{
        void loadFinish(List<NoteIndex> noteIndexs);
        void loadFail();
    }
    public interface NoteIndexManagerSearchListener {
        void searchFinish(String keyStr, List<NoteIndex> noteIndexs);
        void loadFail();
    }
    public interface LoadNoteIndexForDateListener{
        void loadDateNoteIndex(List<NoteIndex> noteIndexs);
    }

    /**
     * LoadNotIndexForNetListener and LoadNoteIndexMergeListener have the same shape.
     * NoteIndexStatus delivers LoadNoteIndexMergeListener callbacks on the main thread through its
     * Handler.
     */
    public interface LoadNotIndexForNetListener{
        void  loadSuccessed(List<NoteIndex> noteIndexInfos);
        void  loadFailed();
    }
    public interface LoadNoteIndexMergeListener{
        void  loadSuccessed(List<NoteIndex> finalList);
        void  loadFailed();
    }
    /**
     *  加载笔记回调接口
     */
    public interface LoadNoteIndexForLocationListener{
        void  loadSuccessed(List<NoteIndex> noteIndexInfos);
        void  loadFailed();
    }
}
