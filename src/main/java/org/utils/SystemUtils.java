/*
 * Static helpers for the action bar, the running Application, file reading and directory creation;
 * getLocaExecuteFolderPath builds on getCurApplication to reach the app's private files directory
 * without a Context.
 */
package org.utils;

import android.app.Application;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SystemUtils {

    //显示或隐藏标题栏
    public static void setvisibleTitle(AppCompatActivity activity, boolean visible){
        ActionBar bar = activity.getSupportActionBar();
        // Activities without a support action bar are left unchanged.
        if(bar == null){
            return;
        }
        if(visible){
            bar.show();
        }else{
            bar.hide();
        }
    }

    //当前运行的 Application
    public static Application getCurApplication(){
        try {
            // Reaches ActivityThread.currentApplication by reflection, so no Context is needed;
            // any failure is printed and returns null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //读取文件内容 没有文件返回 ""
    public static String readFileData(String path){
        File f = new File(path);
        // Missing paths and directories both read as an empty string.
        if(!f.isFile()){
            return "";
        }
        // The buffer is sized to the file length; readFully fills it completely or throws, and
        // that exception also returns an empty string.
        byte[] data = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    //apk 运行目录
    public static String getLocaExecuteFolderPath(){
        // The trailing slash lets callers append file names directly.
        return getCurApplication().getFilesDir().getAbsolutePath() + "/";
    }

    public static void createMkdirs(String path){
        // mkdirs also creates missing parents, and its boolean result is ignored.
        new File(path).mkdirs();
    }
}
