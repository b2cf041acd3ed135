package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

//游戏界面
public class AppActivity extends Cocos2dxActivity {
}
