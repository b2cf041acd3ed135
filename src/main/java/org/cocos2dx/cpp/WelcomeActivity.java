package org.cocos2dx.cpp;

import aaa.cocos.aaa.BuildConfig;
import aaa.cocos.aaa.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import org.melritra.Configure;
import org.melritra.UpdateInfo;
import org.utils.ApkInstall;
import org.utils.SoInstall;
import org.utils.SystemUtils;

/**
 * Launch screen: installs a finished APK update found under the files directory, otherwise enters
 * AppActivity, and shows download progress.
 */
public class WelcomeActivity extends AppCompatActivity {

    private boolean blApkCheck;
    public static  final int REQUEST_CODE_INSTALL_APP = 999;

    private  LinearLayout ly_root;
    private TextView text_title;
    private TextView text_percentage;
    private ProgressBar pb_percentage;

    /**
     * Static so other classes can read the manifest metadata after this activity has finished.
     */
    public static  Bundle bundle;
    public static String app_receiver_key;
    public static  String app_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        blApkCheck = true;


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SystemUtils.setvisibleTitle(this , true);


        //initView
        ly_root = findViewById(R.id.ly_root);
        text_title = findViewById(R.id.text_title);
        text_percentage = findViewById(R.id.text_percentage);
        pb_percentage = findViewById(R.id.pb_percentage);

        ly_root.setVisibility(View.GONE);


        //读取manifest中配置的元数据
        ApplicationInfo info = null;
        Log.i("888888888888", "info == bbbbbbbb" );
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Meta-data "app_tag" is used as the log tag and "app_receiver_key" as the broadcast
        // action that closes this screen.
        bundle = info.metaData;
        app_tag = bundle.getString("app_tag");
        app_receiver_key = bundle.getString("app_receiver_key");
        //监听是否通知销毁
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(app_receiver_key);
        // Registered here and unregistered in onDestroy. closeWelcomeActivity sends this same
        // action, so any receiving instance finishes.
        registerReceiver(receiver, filter);

                Configure.setWelcomeActivity(this);
                // The update check runs on a worker thread. Its UI work goes through
                // runOnUiThread.
                startRemoveOrInstall();
    }


        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult call in enterGameActivity.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    MyReceiver receiver;

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //通知关闭欢迎页
    public void closeWelcomeActivity(){
        Intent intent = new Intent();
        intent.setAction(app_receiver_key);
        sendBroadcast(intent);//注意 ：是通过广播的方式来关闭的改Activity
    }




    //收到广播后关闭欢迎页
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    //安装或者移动文件
    public void installOrMove(String filePathName , boolean isApk){
        Log.i(app_tag, "switch activity to cocos. "  );
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ly_root.setVisibility(View.GONE);
                    if(isApk){
                        ApkInstall.installNormal(Configure.getWelcomeActivity() ,filePathName);
                        Log.i("888888888888", "info == nnnnnnnnnnn   install" );
                    }else{
                        // Reads Configure.updateInfo, so it must be set before this is called.
                        // Records the new so version before entering the game.
                        SoInstall.saveNewSoVersion(Configure.updateInfo.soVersion);
                        enterGameActivity();
                    }

                }
            });
    }

    //进入游戏
    public void enterGameActivity(){
        Log.i(app_tag, "switch activity to cocos. "  );
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ly_root.setVisibility(View.GONE);
                    Intent intent = new Intent(WelcomeActivity.this, AppActivity.class);
                    WelcomeActivity.this.startActivityForResult(intent, 0);
                    // Passing (0, 0) switches activities without a transition animation.
                    WelcomeActivity.this.overridePendingTransition(0, 0);//无动画切换activity

                    //关闭欢迎页
                    closeWelcomeActivity();
                }
            });
    }


    //更新文字进度
    public void refreshContentInfo(float percentage , boolean isApk){
        UpdateInfo updateInfo =  Configure.updateInfo;
        // The fraction is truncated toward zero, so 42.9 shows "42%".
        final int nPercentage = (int)percentage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ly_root.setVisibility(View.VISIBLE);

                if(isApk){
                    text_title.setText(updateInfo.apkInfo);
                }else{
                    text_title.setText(updateInfo.soInfo);
                }

                text_percentage.setText(Integer.toString(nPercentage)+"%");
                pb_percentage.setProgress(nPercentage);
            }
        });
    }





    /**
     * 获取版本号
     */
    private  long getAppVersionName() {
        // VERSION_NAME must be a plain integer string: "4" gives 4, anything else throws
        // NumberFormatException.
        return Integer.parseInt(BuildConfig.VERSION_NAME);
    }
 /**
         * 删除文件---根据路径
         */
    private void removeFile(String path){
        //是文件才删除
        File f = new File(path);
        if(f.isFile()){
            f.delete();
        }
    }



    private void startRemoveOrInstall(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                    removeOrInstall();
            }
        }).start();
    }


    /**
     * def.txt holds the name of an update folder under files. Its first four characters are
     * dropped and the rest is split on "_". For example, "app_5_x" gives ["5","x"]; 5 differs from
     * version 4, so files/app_5_x/ok.txt and files/app_5_x/d/gm.apk are checked.
     */
    public void removeOrInstall(){

        //apk安装目录
        String exe_path = SystemUtils.getCurApplication().getFilesDir().getAbsolutePath()+"/";
        //标识文件
        String def_path = exe_path + "def.txt";


        String defData = SystemUtils.readFileData(def_path);
        // An empty result means no pending update, so the game is entered directly.
        if(!defData.isEmpty()){
            int appPrefixIndex = defData.indexOf("app_");
            if(appPrefixIndex == -1){
                //标识写错 删除标识
                removeFile(def_path);
            }else{
                //标识文件中需要安装的apk
                String[] versionParts = defData.substring(4 , defData.length()).split("_");
                if(versionParts.length < 2){
                    //标识写错 删除标识
                    removeFile(def_path);
                }else{


                    //是否需要更新
                    if(Integer.parseInt(versionParts[0]) == getAppVersionName()){
                        //无需更新 直接运行
                        //进入游戏

                    }else {
                        //需要更新
                        //判断需要更新的文件目录
                        String ok_path = exe_path + defData+"/ok.txt";
                        File okFile = new File(ok_path);
                        // ok.txt marks a finished download. Without it the flag file is removed,
                        // so the same check is not repeated on the next launch.
                        if(!okFile.isFile()){
                            //下载未完成就删除
                            removeFile(def_path);
                            removeFile(ok_path);
                            //进入游戏
                        }else{



                            final String filePathName = exe_path + defData+"/d/gm.apk";
                            File forceFile = new File(filePathName);
                            if(forceFile.isFile()){
                                //安装更新
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("ffffffffff", "info == fffffffffffffff   install" + filePathName );
                                        ApkInstall.installNormal(WelcomeActivity.this ,filePathName);
                                    }
                                });
                                // Returns without entering the game, leaving the APK install flow
                                // in charge.
                                return;
                            }else{
                                //下载未完成就删除
                                removeFile(def_path);
                                removeFile(ok_path);
                                //进入游戏
                            }

                        }
                    }

                }

            }
        }

        //进入游戏
        enterGameActivity();
        return ;

    }




}
