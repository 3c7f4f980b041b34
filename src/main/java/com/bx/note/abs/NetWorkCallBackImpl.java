/*
 * Follows connectivity changes from ConnectivityManager and relays them to one registered
 * NetWorkStateCallBack on the main thread. The system callbacks may arrive off the main thread, so
 * each notification is posted through a main-looper handler and checks the callback for null when
 * it runs. currentStatus records the last type reported, so a WiFi or mobile change is reported
 * only when a validated network's transport differs from it. clear drops the callback, so posts
 * already queued do nothing.
 */
package com.bx.note.abs;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bx.note.utils.NetWorkUtils;

import java.lang.ref.WeakReference;

public class NetWorkCallBackImpl extends ConnectivityManager.NetworkCallback {
    // 0 断开，1 WiFi，2 移动网络
    private int currentStatus = NetWorkUtils.NETWORK_MOBILIE;
    private NetWorkUtils.NetWorkStateCallBack callBack;

    /**
     * Used only to post runnables onto the main thread; NetHandler adds no message handling of its
     * own.
     */
    private NetHandler mHandler = new NetHandler(Looper.getMainLooper());


    public void setOnNetWorkStateCallBack(NetWorkUtils.NetWorkStateCallBack callBack) {
        this.callBack = callBack;
    }


    private static class NetHandler extends Handler {
        private WeakReference<NetWorkCallBackImpl> mWeakReference;

        public NetHandler() {
        }

        public NetHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        // Reports a connection without touching currentStatus. The type change, if any, comes
        // later from onCapabilitiesChanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack != null){
                    callBack.netConnected();
                }
            }
        });

    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        // Records the loss of network but notifies no one.
        currentStatus = NetWorkUtils.NETWORK_NONE;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Capability updates for networks not yet validated are ignored.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { // 网络状态改变
                if (currentStatus != NetWorkUtils.NETWORK_WIFI) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.onNetStateChanaged(NetWorkUtils.NETWORK_WIFI);
                            }
                        }
                    });
                    // The status is updated at once, before the posted runnable runs, so repeated
                    // updates report only once. For example, two WiFi updates in a row post WIFI
                    // once, and the second sees WIFI and skips.
                    currentStatus = NetWorkUtils.NETWORK_WIFI;
                }
            } else {
                // Any validated transport other than WiFi is treated as mobile.
                if (currentStatus != NetWorkUtils.NETWORK_MOBILIE) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callBack != null){
                                callBack.onNetStateChanaged(NetWorkUtils.NETWORK_MOBILIE);
                            }
                        }
                    });

                    currentStatus = NetWorkUtils.NETWORK_MOBILIE;
                }
            }

        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack != null){
                    callBack.netOnLost();
                }
            }
        });
        // Resetting to none makes the next validated network, of either type, report a change.
        currentStatus = NetWorkUtils.NETWORK_NONE;
    }


    /**
     * After this, pending and future notifications find a null callback and do nothing.
     */
    public void clear(){
        if (callBack != null) {
            callBack = null;
        }
    }
}
