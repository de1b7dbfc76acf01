/*
 * Replies to capture with a new temp file's path, or an empty path if creating it fails, and to
 * install with whether package_path is a file.
 */
package com.milador.dreamglasssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the glasses' system side, for the tests only: answers the SDK's screenshot and install requests
 * the way the glasses do. Register it for com.milador.capture.screen and com.milador.install.app.
 **/
public class GlassSystemStandIn extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.milador.capture.screen".equals(intent.getAction())) {
            String path = "";
            try {
                path = File.createTempFile("screenshot", ".png", context.getCacheDir()).getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent("com.milador.capture").putExtra("result", path));
        } else if ("com.milador.install.app".equals(intent.getAction())) {
            String path = intent.getStringExtra("package_path");
            boolean installed = path != null && new File(path).isFile();
            context.sendBroadcast(new Intent("com.milador.app.install").putExtra("result", installed));
        }
    }
}
