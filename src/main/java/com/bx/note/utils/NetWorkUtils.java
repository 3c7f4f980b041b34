/*
 * Reports network connectivity through a lazily built singleton that holds the system
 * ConnectivityManager, and opens system settings screens for Wi-Fi or mobile data. The query
 * methods read the current NetworkInfo, and each returns false or -1 when the manager or the info
 * is missing. registNetWork pushes changes to a NetWorkStateCallBack. On SDK levels above 21 it
 * uses a NetWorkCallBackImpl passed to requestNetwork, and otherwise a CONNECTIVITY_ACTION
 * broadcast receiver. Only one registration is held at a time, because registNetWork first calls
 * unRegistNetWork, which tears down whichever of the two is held.
 */
package com.bx.note.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bx.note.NoteApplication;
import com.bx.note.abs.NetWorkCallBackImpl;

public class NetWorkUtils {
    private static NetWorkUtils sNetWorkUtils;
    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private NetWorkCallBackImpl mCallBackImpl;
    private BroadcastReceiver mNetReceiver;
    /**
     * These NETWORK_* codes are what the broadcast path passes to onNetStateChanaged.
     * getConnectedType instead returns ConnectivityManager type values.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILIE = 2;


    private NetWorkUtils() {
        mContext = NoteApplication.getAppContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    public static NetWorkUtils getInstance() {
        if (sNetWorkUtils == null) {
            synchronized (NetWorkUtils.class) {
                if (sNetWorkUtils == null) {
                    sNetWorkUtils = new NetWorkUtils();
                }
            }
        }
        return sNetWorkUtils;
    }

    /**
     * Tries the data roaming settings screen. If starting it throws, it falls back to the general
     * wireless settings.
     */
    public static void gotoMobileNet() {
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            NetworkUtils.openWirelessSettings();
        }
    }

    public static void gotoWifi() {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_WIFI_SETTINGS);
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            NetworkUtils.openWirelessSettings();
        }
    }

    /**
     * 判断是否有可用的网络
     *
     * @return
     */
    public boolean isNetWorkConnection() {
        // Returns true only when there is an active network and it reports connected. A missing
        // manager or no active network gives false.
        if (mConnectivityManager != null) {
            NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }


    /**
     * 判断当前网络是否是WIFI网络
     *
     * @return
     */
    public boolean isWifiConnected() {
        // Asks for the Wi-Fi network's own state rather than the active network's state, so the
        // result does not depend on which network is currently the default.
        if (mConnectivityManager != null) {
            NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 判断当前网络是否是移动网络
     *
     * @return
     */
    public boolean isMobileConnected() {
        if (mConnectivityManager != null) {
            NetworkInfo mobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null) {
                return mobileNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 判断当前网络情况
     *
     * @return
     */
    public int getConnectedType() {
        // Returns a ConnectivityManager type such as TYPE_WIFI or TYPE_MOBILE, not a NETWORK_*
        // code. It returns -1 when there is no connected active network, which differs from
        // NETWORK_NONE (0).
        if (mConnectivityManager != null) {
            NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo.getType();
            }
        }
        return -1;
    }


    /**
     * 注册网络状态回调
     */
    public void registNetWork(NetWorkStateCallBack callBack){
        //先注销上一次的注册，同一回调不能重复注册
        unRegistNetWork();
        // This check runs before any listener is attached, in both branches, so a caller that
        // starts offline hears netUnConnected at once.
        if (!isNetWorkConnection()&&callBack!=null){
            callBack.netUnConnected();
        }
        //高版本==获取网络变化状态回调
        if (Build.VERSION.SDK_INT>21){
            // unRegistNetWork has just set mCallBackImpl to null if it existed, so in practice
            // each call builds a fresh callback object.
            if (mCallBackImpl==null){
                mCallBackImpl = new NetWorkCallBackImpl();
            }
            mCallBackImpl.setOnNetWorkStateCallBack(callBack);
            if (mConnectivityManager!=null){
                // A default NetworkRequest with no added capabilities or transports.
                NetworkRequest request = new NetworkRequest.Builder().build();
                mConnectivityManager.requestNetwork(request,mCallBackImpl);
            }
        }else {
            //低版本==都使用广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any connected type other than Wi-Fi is reported as NETWORK_MOBILIE. A broadcast with
            // no connected active network reports netOnLost. The callBack parameter is captured by
            // this anonymous receiver.
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //检查网络状态是否有变化
                    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                        if (mConnectivityManager!=null){
                            NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo!=null&&activeNetworkInfo.isConnected()){
                                if (activeNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI){
                                    if (callBack!=null){
                                        callBack.onNetStateChanaged(NETWORK_WIFI);
                                    }
                                }else {
                                    if (callBack!=null){
                                        callBack.onNetStateChanaged(NETWORK_MOBILIE);
                                    }
                                }

                            }else {
                                if (callBack!=null){
                                    callBack.netOnLost();
                                }
                            }
                        }
                    }
                }
            };
            // netConnected is sent from here only in the broadcast branch, right after registering
            // and only when already online. In the callback branch, connected events are left to
            // NetWorkCallBackImpl.
            if (mContext!=null){
                mContext.registerReceiver(mNetReceiver,filter);
                if (callBack!=null&&isNetWorkConnection()){
                    callBack.netConnected();
                }
            }

        }
    }


/**
 * 注销监听
 */
public void unRegistNetWork(){
        // Clearing mNetReceiver after unregistering keeps a second unRegistNetWork call from
        // unregistering it again, which Android rejects with an IllegalArgumentException.
        if (mNetReceiver!=null){
            if (mContext!=null){
                mContext.unregisterReceiver(mNetReceiver);
            }
            mNetReceiver = null;
        }

        // The callback is unregistered, then cleared, then dropped, so the next registNetWork
        // starts from a new NetWorkCallBackImpl.
        if (mConnectivityManager!=null&&mCallBackImpl!=null){
            mConnectivityManager.unregisterNetworkCallback(mCallBackImpl);
            mCallBackImpl.clear();
            mCallBackImpl = null;
        }
}



/**
 * Events delivered to registNetWork callers. netUnConnected fires on registration when offline. In
 * the broadcast branch, onNetStateChanaged carries a NETWORK_* code and netOnLost fires on loss.
 */
public interface NetWorkStateCallBack{

        void netConnected();

        void onNetStateChanaged(int type);

        void netUnConnected();

        void netOnLost();

}


}
