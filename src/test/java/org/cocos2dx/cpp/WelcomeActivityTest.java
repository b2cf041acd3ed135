/*
 * Robolectric tests of the start-up activity: each launches it, idles the main looper until the
 * next activity has been started, then checks where it went and whether it finished. Marker files
 * written into the app's files directory steer a launch toward the game or toward the system
 * installer. refreshContentInfo and installOrMove are checked against the views and intents they
 * produce. A @Before step replaces the shared Configure.updateInfo so that values one test sets do
 * not leak into the next.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import aaa.cocos.aaa.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melritra.Configure;
import org.melritra.UpdateInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.utils.SoInstall;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The MIME type the installer intent must carry, the same one ApkInstall sets.
     */
    static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The app's private files directory under Robolectric; markers and apks are written here.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    /** Launches the start-up screen and waits until its update-check thread has started the next activity. */
    static Launched launch() throws InterruptedException {
        // setup drives the activity through create, start and resume before polling begins.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Polls up to 500 times at 10 ms, about five seconds, because the next activity is started
        // from another thread; each pass idles the main looper so posted work runs, and the loop
        // stops as soon as an intent appears.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // A final idle runs anything still queued, so callers see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return new Launched(activity, next);
    }

    static class Launched {
        final WelcomeActivity activity;
        final Intent next;

        Launched(WelcomeActivity activity, Intent next) {
            this.activity = activity;
            this.next = next;
        }
    }

    @Before
    public void resetUpdateInfo() {
        // Configure.updateInfo is static and shared, so each test starts from fresh defaults.
        Configure.updateInfo = new UpdateInfo();
    }

    /**
     * Creates parent folders first so nested names such as app_5_ready/d/gm.apk work; an existing
     * file is overwritten.
     */
    private File write(String name, String text) throws IOException {
        File f = new File(files, name);
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    /**
     * Entering the game means one started intent aimed at AppActivity and the screen finishing;
     * the null check proves no second activity was queued.
     */
    private static void assertEntersGameOnce(Launched launched) {
        assertNotNull(launched.next);
        assertEquals(AppActivity.class.getName(), launched.next.getComponent().getClassName());
        assertNull(shadowOf(launched.activity).getNextStartedActivity());
        assertTrue(launched.activity.isFinishing());
    }

    /**
     * The data path must equal the apk's absolute path, so the intent points at that exact file.
     */
    private static void assertInstaller(Intent intent, File apk) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(APK_TYPE, intent.getType());
        assertEquals(apk.getAbsolutePath(), intent.getData().getPath());
    }

    @Test
    public void launchWithoutMarkerEntersGameAndClosesScreen() throws Exception {
        assertEntersGameOnce(launch());
    }

    @Test
    public void markers() throws Exception {
        // A marker with this text survives a normal launch.
        File def = write("def.txt", "app_4_current");
        assertEntersGameOnce(launch());
        assertTrue(def.isFile());

        // A marker reading "bad" is removed, and the game still starts.
        write("def.txt", "bad");
        assertEntersGameOnce(launch());
        assertFalse(def.isFile());

        // A marker naming a folder that does not exist is removed too.
        write("def.txt", "app_5_new");
        assertEntersGameOnce(launch());
        assertFalse(def.isFile());

        // Once the folder holds ok.txt and d/gm.apk, the launch opens the installer on that apk
        // instead of the game, and the screen stays open.
        write("def.txt", "app_5_ready");
        write("app_5_ready/ok.txt", "");
        File apk = write("app_5_ready/d/gm.apk", "apk");
        Launched launched = launch();
        assertInstaller(launched.next, apk);
        assertNull(shadowOf(launched.activity).getNextStartedActivity());
        assertFalse(launched.activity.isFinishing());
    }

    @Test
    public void refreshContentInfoShowsProgress() throws Exception {
        WelcomeActivity activity = launch().activity;
        Configure.updateInfo.apkInfo = "apk update";
        Configure.updateInfo.soInfo = "so update";
        TextView title = activity.findViewById(R.id.text_title);

        // With 42.5 the label reads 42% and the bar 42, and true selects apkInfo as the title.
        activity.refreshContentInfo(42.5f, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_root).getVisibility());
        assertEquals("apk update", title.getText().toString());
        assertEquals("42%", ((TextView) activity.findViewById(R.id.text_percentage)).getText().toString());
        assertEquals(42, ((ProgressBar) activity.findViewById(R.id.pb_percentage)).getProgress());

        // false switches the title to soInfo.
        activity.refreshContentInfo(42.5f, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("so update", title.getText().toString());
    }

    @Test
    public void installOrMove() throws Exception {
        WelcomeActivity activity = launch().activity;
        File apk = new File(files, "gm.apk");
        // true routes the path to the system installer.
        activity.installOrMove(apk.getAbsolutePath(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertInstaller(shadowOf(activity).getNextStartedActivity(), apk);

        // Latest so version 3 against the record makes soCheckUpdate report an update;
        // installOrMove with false then saves 3 and starts AppActivity.
        Configure.updateInfo.soVersion = 3;
        assertTrue(SoInstall.soCheckUpdate());
        activity.installOrMove(apk.getAbsolutePath(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SoInstall.readBaseInfo().getSoVersion());
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
