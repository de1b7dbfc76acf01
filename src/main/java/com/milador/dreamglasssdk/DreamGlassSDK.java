/*
 * Exposes the glasses' system functions as a singleton ISdk. Each call forwards to the shared
 * SysAPI, which either reads a system property or sends a broadcast. Property reads and one-way
 * broadcasts call the IResult at once, always with true. Install and screen capture instead hand
 * the IResult to an inner receiver registered by init, which calls it only when the reply
 * broadcast arrives, so init must run before those two calls.
 */
package com.milador.dreamglasssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.milador.dreamglasssdk.device.SysAPI;
import com.milador.dreamglasssdk.sdk.DGData;
import com.milador.dreamglasssdk.sdk.IResult;
import com.milador.dreamglasssdk.sdk.ISdk;

/**
 * @ 功能描述: DreamGlassSDK
 **/
public class DreamGlassSDK implements ISdk {

    private final static String TAG = "DreamGlassSDK";

    /**
     * Static, so every instance shares one SysAPI; the constructor creates it only on first use.
     */
    private static SysAPI mSysAPI;

    /**
     * Context the receiver was registered on; destory unregisters from this same one.
     */
    private Context context;

    private static DreamGlassSDK instance;

    /**
     * Null until init. While it is null, installApp and captureScreen still send their broadcasts,
     * but their IResult is never stored, so it is never called.
     */
    private SystemReceiver mSystemReceiver;

    public synchronized static DreamGlassSDK getInstance() {
        if (instance == null) {
            instance = new DreamGlassSDK();
        }
        return instance;
    }

    private DreamGlassSDK() {
        if (mSysAPI == null) {
            mSysAPI = new SysAPI();
        }
    }

    /**
     * 必须先初始化这个
     *
     * @param context 用于注册广播接收器
     */
    public void init(Context context) {
        // Runs before the context field is overwritten, so any earlier receiver is unregistered
        // from the context it was registered on, and calling init twice leaves one registration.
        destory();
        this.context = context;
        //注册IntentFilter
        mSystemReceiver = new SystemReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.milador.capture");
        intentFilter.addAction("com.milador.app.install");
        context.registerReceiver(mSystemReceiver, intentFilter);
    }

    /**
     * 注销
     */
    public void destory() {
        if (mSystemReceiver != null && context != null) {
            context.unregisterReceiver(mSystemReceiver);
            mSystemReceiver = null;
        }
    }

    /**
     * Reads synchronously and always reports true; the DGData carries whatever SysAPI returned,
     * including "unknown" when the read threw.
     */
    @Override
    public void getSN(Context context, IResult result) {
        DGData mdgdata = new DGData();
        mdgdata.setData(mSysAPI.getSN());
        if (result != null) {
            result.onResult(true, mdgdata);
        }
    }

    @Override
    public void getSoftVersion(Context context, IResult result) {
        DGData mdgdata = new DGData();
        mdgdata.setData(mSysAPI.getSysVersion());
        if (result != null) {
            result.onResult(true, mdgdata);
        }
    }

    /**
     * 获取快捷键的软件版本
     */
    @Override
    public void getKeyBoardSoftVersion(Context context, IResult result) {
        DGData mdgdata = new DGData();
        mdgdata.setData(mSysAPI.getKeyBoardVersion());
        if (result != null) {
            result.onResult(true, mdgdata);
        }
    }

    @Override
    public void shutdown(Context context, boolean isReboot, IResult result) {
        mSysAPI.shutdown(context, isReboot);
        if (result != null) {
            result.onResult(true, null);
        }
    }

    @Override
    public void setPupilLevel(Context context, int level, IResult result) {
        mSysAPI.setPupilDistanceLevel(context, level);
        if (result != null) {
            result.onResult(true, null);
        }
    }

    @Override
    public void set3DScreenMode(Context context, int mode, IResult result) {
        mSysAPI.setScreenMode(context, mode);
        if (result != null) {
            result.onResult(true, null);
        }
    }

    @Override
    public void setHomeKeyDisable(Context context, boolean isDisable, IResult result) {
        mSysAPI.setHomeKeyDisable(context, isDisable);
        if (result != null) {
            result.onResult(true, null);
        }
    }

    /**
     * The outcome comes later through the com.milador.app.install broadcast; the receiver holds a
     * single callback, so a later install or capture call replaces this one.
     */
    @Override
    public void installApp(Context context, String path, IResult result) {
        if (mSystemReceiver != null) {
            mSystemReceiver.setiResult(result);
        }
        mSysAPI.installApp(context, path);
    }

    @Override
    public void setDisableDistortion(Context context, boolean isDisable, IResult result) {
        // The flag is inverted here, so disabling sends the jibian disable action, while the same
        // isDisable value goes unchanged to the offset broadcast.
        mSysAPI.setJiBian(context, !isDisable);
        //同时设置驱动的偏移
        mSysAPI.setDisableOffset(context, isDisable);
        if (result != null) {
            result.onResult(true, null);
        }
    }

    /**
     * 截屏，结果通过广播 com.milador.capture 回调
     */
    @Override
    public void captureScreen(Context context, IResult result) {
        if (mSystemReceiver != null) {
            mSystemReceiver.setiResult(result);
        }
        mSysAPI.captureScreen(context);
    }

    private class SystemReceiver extends BroadcastReceiver {

        /**
         * Single callback shared by capture and install; it is not cleared after firing, so any
         * later reply of either action reaches the last IResult set.
         */
        private IResult iResult;

        public void setiResult(IResult iResult) {
            this.iResult = iResult;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty result extra counts as failure; otherwise the string is passed on
            // inside DGData.
            if (intent.getAction().equals("com.milador.capture")) {
                String result = intent.getStringExtra("result");
                if (iResult != null) {
                    if (TextUtils.isEmpty(result)) {
                        iResult.onResult(false, null);
                    } else {
                        DGData mdgdata = new DGData();
                        mdgdata.setData(result);
                        iResult.onResult(true, mdgdata);
                    }
                }
            } else if (intent.getAction().equals("com.milador.app.install")) {
                // A reply without the result extra defaults to false, which is reported as
                // failure.
                boolean result = intent.getBooleanExtra("result", false);
                if (iResult != null) {
                    iResult.onResult(result, null);
                }
            }
        }
    }
}
