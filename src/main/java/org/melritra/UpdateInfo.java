/*
 * Mutable update details; the so version starts at the build's default.
 */
package org.melritra;

import aaa.cocos.aaa.BuildConfig;

public class UpdateInfo {

    //进度条上方显示的文字
    public String apkInfo;
    public String soInfo;

    //最新的 so 版本
    public int soVersion = BuildConfig.DEF_VERSION_SO;
}
