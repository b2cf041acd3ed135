/*
 * Static fields share the update details and the registered start-up screen across the app; the
 * last setter call wins.
 */
package org.melritra;

import org.cocos2dx.cpp.WelcomeActivity;

public class Configure {

    //更新信息 下载更新时填写
    public static UpdateInfo updateInfo = new UpdateInfo();

    /**
     * Stays null until setWelcomeActivity runs.
     */
    private static WelcomeActivity welcomeActivity;

    public static void setWelcomeActivity(WelcomeActivity activity){
        welcomeActivity = activity;
    }

    public static WelcomeActivity getWelcomeActivity(){
        return welcomeActivity;
    }
}
