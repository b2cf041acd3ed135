// Stand-in for the cocos2d-x engine's activity: the engine (its native game and GL view) is not rebuilt here.
// A plain Activity, so that AppActivity can be started.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
