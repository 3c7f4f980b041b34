/*
 * Single entry point for column data: every public operation is forwarded to one of two sources, a
 * network-backed one or a local-only one, picked by setColumnStatus from the network state.
 * Callers take the shared instance, call init, then load, query or edit columns, and get lists
 * back through ColumnManagerListener.
 */
package com.bx.note.manager.column;

import com.bx.note.bean.Column;
import com.bx.note.utils.NetWorkUtils;

import java.util.List;

public class ColumnManager {
    /**
     * 无网络状态
     */
    public static final int UNCONNECTION = 1 ;

    /**
     * wifi状态
     */
    public static final int WIFICONNECTION = 2 ;

    /**
     * 手机网络状态
     */
    public static final int MOBILECONNECTION = 3 ;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ColumnManager sColumnManager;

    private NetWorkUtils netWorkUtils = NetWorkUtils.getInstance();

    private ColumnNet columnNet = ColumnNet.getInstance();

    private ColumnNoNet columnNoNet = ColumnNoNet.getInstance();

    /**
     * Starts on the network source, so calls made before any setColumnStatus go through the
     * server-aware path.
     */
    private ColumnDataInterface mColumnStatus = columnNet;


    /**
     * 当前网络状态
     */
    private int currentStatus = MOBILECONNECTION;

    private ColumnManager() {
    }

    public static ColumnManager getInstance() {
        if (sColumnManager == null) {
            synchronized (ColumnManager.class) {
                if (sColumnManager == null) {
                    sColumnManager = new ColumnManager();
                }
            }
        }
        return sColumnManager;
    }

    public void init(){
        mColumnStatus.init();
    }

    /**
     * Each source keeps its own loadSortType field, so a value set here is not carried over when
     * setColumnStatus switches sources; getLoadSortType then reports the other source's value.
     */
    public void setLoadSortType(int loadSortType){
        mColumnStatus.setLoadSortType(loadSortType);
    }

    public int getLoadSortType(){
        return mColumnStatus.getLoadSortType();
    }

    /**
     * 根据网络状态切换数据来源
     * @param currentStatus
     */
    public void setColumnStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        // Only UNCONNECTION selects the local-only source; WIFICONNECTION, MOBILECONNECTION or any
        // other number selects the network source.
        if(currentStatus == UNCONNECTION){
            mColumnStatus = columnNoNet;
        }else{
            mColumnStatus = columnNet;
        }
    }


    public void loadData(ColumnManagerListener listener){
        mColumnStatus.loadData(listener);
    }

    /**
     * The lock only spans the hand-off; the source queues the real work asynchronously, so this
     * returns before any results arrive.
     */
    public synchronized void loadDataInLocation(ColumnManagerListener listener){
        mColumnStatus.loadDataInLocation(listener);
    }

    public void add(Column column){
        mColumnStatus.add(column);
    }

    public void deleteColumn(Column column){
        mColumnStatus.deleteColumn(column);
    }

    public void updateColumn(Column column){
        mColumnStatus.updateColumn(column);
    }

    public List<Column> syncQueryColumn(String columnName) {
        return mColumnStatus.syncQueryColumn(columnName);
    }

    public synchronized void queryColumn(String columnName, ColumnManagerListener listener) {
        mColumnStatus.queryColumn(columnName,listener);
    }

    public synchronized void upLoadColumnSort(List<Column> columns){
        mColumnStatus.upLoadColumnSort(columns);
    }

    public synchronized void saveInDB(List<Column> columns){
        mColumnStatus.saveInDB(columns);
    }

    public interface OnReviseColumnsListener{
        void onReviseSuccessed(List<Column> columns);
        void onReviseFailed();
    }


    public interface ColumnManagerListener {
        void loadFinish(List<Column> columns);
    }


}
