/*
 * Operations the SDK offers for the glasses, each taking a Context and reporting through an
 * IResult. DreamGlassSDK calls back at once, except for install and capture.
 */
package com.milador.dreamglasssdk.sdk;

import android.content.Context;

/**
 * @ 功能描述: ISdk
 **/
public interface ISdk {

    /**
     * Reports the serial number inside DGData.
     */
    void getSN(Context context, IResult result);
    //版本
    void getSoftVersion(Context context, IResult result);
   //读取快捷键的软件版本
    void getKeyBoardSoftVersion(Context context, IResult result);
    //关机或重启
    void shutdown(Context context, boolean isReboot,IResult result);
  //设置瞳距档位
    void setPupilLevel(Context context,int level, IResult result);
    //设置3D屏幕显示
    void set3DScreenMode(Context context,int mode,IResult result);
    //禁用home
    void setHomeKeyDisable(Context context,boolean isDisable,IResult result);
    //安装应用
    void installApp(Context context,String path,IResult result);
    //设置禁用桶形畸变
    void setDisableDistortion(Context context,boolean disable,IResult result);
    //截屏
    void captureScreen(Context context,IResult result);
}
