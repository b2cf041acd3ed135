package org.cocos2dx.cpp;

import android.view.View;
import android.widget.TextView;

import aaa.cocos.aaa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a phone's launcher does and prints what the start-up screen shows and what it starts next. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Waits for the update-check thread to start the next activity before any view is read.
        WelcomeActivityTest.Launched launched = WelcomeActivityTest.launch();
        WelcomeActivity screen = launched.activity;
        System.out.println("start-up screen: progress panel "
                + (screen.findViewById(R.id.ly_root).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", title \"" + ((TextView) screen.findViewById(R.id.text_title)).getText() + "\""
                + ", action bar " + (screen.getSupportActionBar().isShowing() ? "shown" : "hidden"));
        // Null if nothing was started within launch's wait of about five seconds.
        System.out.println("started next: " + launched.next);
        System.out.println("start-up screen finished: " + screen.isFinishing());
    }
}
