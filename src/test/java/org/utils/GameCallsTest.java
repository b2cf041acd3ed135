/*
 * Robolectric tests of the Java entry points that the native game calls: the so version record,
 * the GMPlug plug-in loader, the MyYundun protection call, GetInt rounding and SystemMemory
 * readings. The plug-in test builds its own archive by compiling a small class at run time with
 * the system Java compiler and zipping it with a text manifest; it then installs, calls and
 * unloads it through GMPlug. Each test drives a helper with known inputs and checks the exact
 * strings or numbers it returns.
 */
package org.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import gm.engine.wxf.GMPlug;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.melritra.Configure;
import org.melritra.LocalInfo;
import org.melritra.MyYundun;
import org.melritra.UpdateInfo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The Java calls that the game's native code makes. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void soVersionRecord() {
        // A fresh UpdateInfo keeps values left by other tests out; a latest so version of 2
        // against the recorded 1 reports an update.
        Configure.updateInfo = new UpdateInfo();
        Configure.updateInfo.soVersion = 2;
        assertTrue(SoInstall.soCheckUpdate());
        LocalInfo record = SoInstall.readBaseInfo();
        assertEquals(0, record.getResVersion());
        assertEquals(1, record.getSoVersion());

        // After 2 is saved the record matches the latest version, so no update is reported.
        SoInstall.saveNewSoVersion(2);
        assertFalse(SoInstall.soCheckUpdate());
    }

    /** Builds a plug-in archive: a plain-text manifest and a Test class compiled here, off the test classpath. */
    private File pluginArchive() throws Exception {
        // The class is compiled outside the test classpath, so only the archive's loader can find
        // it.
        File dir = Files.createTempDirectory("plugin").toFile();
        File src = new File(dir, "Test.java");
        Files.writeString(src.toPath(), "package com.qihoo360.replugin.sample.demo1;\n"
                + "public class Test {\n"
                + "  public static String hello(android.content.Context c, String p) {\n"
                + "    return \"hello \" + p + \" from \" + c.getPackageName();\n"
                + "  }\n"
                + "}\n");
        // Compiles against the test's own classpath so android.content.Context resolves; exit code
        // 0 means success, and the class file lands under its package path in dir.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-classpath", System.getProperty("java.class.path"), "-d", dir.getPath(), src.getPath());
        assertEquals(0, rc);
        // The archive goes in the app's files directory; its name ends in .apk, but it holds JVM
        // class files.
        File archive = new File(app.getFilesDir(), "demo1.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The manifest is plain text; its package attribute gives the plug-in's name.
            zip.write("<manifest package=\"com.qihoo360.replugin.sample.demo1\"/>".getBytes("UTF-8"));
            // The entry path mirrors the package so the class loader finds Test by its full name.
            String cls = "com/qihoo360/replugin/sample/demo1/Test.class";
            zip.putNextEntry(new ZipEntry(cls));
            zip.write(Files.readAllBytes(new File(dir, cls).toPath()));
        }
        return archive;
    }

    @Test
    public void plugins() throws Exception {
        GMPlug plug = new GMPlug();
        String missing = new File(app.getFilesDir(), "missing.apk").getPath();
        // An archive that does not exist yields "-0".
        assertEquals("-0", plug.execute_install(app, missing, "hello", "x"));

        String archive = pluginArchive().getPath();
        // Calls Test.hello with the context and "world"; the app's package name aaa.cocos.aaa ends
        // the reply.
        assertEquals("hello world from aaa.cocos.aaa", plug.execute_install(app, archive, "hello", "world"));
        assertTrue(plug.selectHave(app));
        // While loaded, an unknown method name yields "-3".
        assertEquals("-3", plug.execute(app, "nothing", "world"));

        // After unloading, selectHave is false and execute yields "-1".
        plug.plugUnload();
        assertFalse(plug.selectHave(app));
        assertEquals("-1", plug.execute(app, "hello", "world"));
    }

    @Test
    public void protectionService() {
        MyYundun yundun = new MyYundun();
        // Code 0 starts the service with the key: "0" with a key, "-1" with an empty one; codes 1
        // and 7 return an empty string.
        assertEquals("0", yundun.callYunDun(0, "key", "", "", "", ""));
        assertEquals("-1", yundun.callYunDun(0, "", "", "", "", ""));
        assertEquals("", yundun.callYunDun(1, "key", "", "", "", ""));
        assertEquals("", yundun.callYunDun(7, "key", "", "", "", ""));
        // replaceBlank strips spaces, tabs and line breaks anywhere in the text and maps null to
        // an empty string.
        assertEquals("abc", MyYundun.replaceBlank(" a\tb\r\nc "));
        assertEquals("", MyYundun.replaceBlank(null));
    }

    @Test
    public void rounding() {
        // getInt takes halves away from zero (2.5 to 3, -2.5 to -3), DoubleFormatInt gives 2 for
        // 2.5, and ceilInt rounds 2.1 up to 3.
        assertEquals(3, GetInt.getInt(2.5));
        assertEquals(-3, GetInt.getInt(-2.5));
        assertEquals(2, GetInt.DoubleFormatInt(2.5));
        assertEquals(3, GetInt.ceilInt(2.1));
    }

    @Test
    public void memory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1,500,000,000 bytes shows as "1.50 GB", so a GB here is 10^9 bytes, printed with two
        // decimals.
        info.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals("1.50 GB", SystemMemory.getAvailMemory(app));

        // Under Robolectric's default pid the size reads -1; with this JVM's real pid it reads
        // positive.
        assertEquals(-1, SystemMemory.getUsedVmSize());
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertTrue(SystemMemory.getUsedVmSize() > 0);

        // Under Robolectric the total memory comes out as 1.
        assertEquals(1, SystemMemory.getTotalMemory(app));
    }
}
