/*
 * Talks to the glasses' system in two ways. Getters run getprop for one property and return the
 * first line it prints. Setters build an Intent with a fixed action and optional extras and send
 * it as a broadcast through the caller's Context. No setter waits for or checks a reply; where a
 * reply exists, it comes back as a separate broadcast that the caller must handle.
 */
package com.milador.dreamglasssdk.device;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * @ 功能描述: 系统的API
 **/
public class SysAPI {

    /**
     * 系统序列号
     */
    public String getSN() {
        // Returned if exec or reading throws; if getprop prints nothing, readLine yields null and
        // null is returned instead.
        String snString = "unknown";
        try {
            Process process = Runtime.getRuntime().exec("getprop sys.serialno");
            InputStreamReader iReader = new InputStreamReader(process.getInputStream());
            BufferedReader bReader = new BufferedReader(iReader);
            // Only the first line of output is kept.
            snString = bReader.readLine();
            bReader.close();
            iReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return snString;
    }

    public String getSysVersion() {
        String versionString = "unknown";
        try {
            // Unlike getSN, failures here are swallowed without printing anything, leaving
            // "unknown".
            Process process = Runtime.getRuntime().exec("getprop ro.product.version");
            InputStreamReader iReader = new InputStreamReader(process.getInputStream());
            BufferedReader bReader = new BufferedReader(iReader);
            versionString = bReader.readLine();
            bReader.close();
            iReader.close();
        } catch (Exception e) {
        }
        return versionString;
    }

    /**
     * 读取快捷键的软件版本
     */
    public String getKeyBoardVersion() {
        String versionString = "unknown";
        try {
            Process process = Runtime.getRuntime().exec("getprop dw.keyboard.version");
            InputStreamReader iReader = new InputStreamReader(process.getInputStream());
            BufferedReader bReader = new BufferedReader(iReader);
            versionString = bReader.readLine();
            bReader.close();
            iReader.close();
        } catch (Exception e) {
        }
        return versionString;
    }

    /**
     * 发送广播关机 isReboot = true代表重启系统，false为关机
     */
    public void shutdown(Context context, boolean isReboot) {
        Intent shutDown = new Intent();
        // isReboot only chooses between two actions; no extra is attached.
        if (isReboot) {
            shutDown.setAction("com.milador.os.reboot");
        } else {
            shutDown.setAction("com.milador.os.shutdown");
        }
        context.sendBroadcast(shutDown);
    }

    /**
     * 瞳距
     *
     * @param level 瞳距档位
     */
    public void setPupilDistanceLevel(Context context, int level) {
        Intent intent = new Intent();
        intent.setAction("com.milador.dw.jibian.level");
        // The level is sent as an int extra, as given, with no range check here.
        intent.putExtra("level", level);
        context.sendBroadcast(intent);
    }

    /**
     * @param mode 屏幕显示模式
     */
    public void setScreenMode(Context context, int mode) {
        Intent intent = new Intent();
        intent.setAction("com.milador.screen.mode");
        intent.putExtra("mode", mode);
        context.sendBroadcast(intent);
    }

    /**
     * @param isDisable true disable         false enable
     */
    public void setHomeKeyDisable(Context context, boolean isDisable) {
        Intent intent = new Intent();
        intent.setAction("com.milador.home.key.enable");
        // The boolean becomes an int extra: true sends 1 and false sends 0.
        if (isDisable) {
            intent.putExtra("enable", 1);
        } else {
            intent.putExtra("enable", 0);
        }
        context.sendBroadcast(intent);
    }

    /**
     * @param path 安装包路径
     */
    public void installApp(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction("com.milador.install.app");
        // The path is passed unchanged, with no check that the file exists before sending.
        intent.putExtra("package_path", path);
        context.sendBroadcast(intent);
    }

    /**
     * The flag is carried by choosing one of two actions, not by an extra.
     */
    public void setJiBian(Context context, boolean enable) {
        Intent intent = new Intent();
        if (enable) {
            intent.setAction("com.milador.button.jibian.enable");
        } else {
            intent.setAction("com.milador.button.jibian.disable");
        }
        context.sendBroadcast(intent);
    }

    /**
     * @param enable 作为广播的 enable 参数发送
     */
    public void setDisableOffset(Context context, boolean enable) {
        Intent intent = new Intent();
        intent.setAction("com.milador.disable.offset");
        // Sent as a boolean extra, unlike the int 0/1 that setHomeKeyDisable sends under the same
        // key name.
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    /**
     * 截屏
     */
    public void captureScreen(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.milador.capture.screen");
        // The result arrives later as a com.milador.capture broadcast, which DreamGlassSDK's
        // receiver handles.
        context.sendBroadcast(intent);
    }
}
