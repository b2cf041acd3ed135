package org.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory readings taken from ActivityManager and from /proc files.
 */
public class SystemMemory {
    private static String[] units = {"B", "KB", "MB", "GB", "TB"};
    private static int initial_memory_int = 1;
    private static String TAG = "SystemMemory";

    //获取可用内存大小
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Returns a human-readable size such as "1.50 GB", with the unit chosen by Formatter.
        return Formatter.formatFileSize(context,
                mi.availMem);
    }
    /**
     * Returns VmSize from /proc/<pid>/status in that file's units (kB), or -1 when reading or
     * parsing fails.
     */
    public static long getUsedVmSize() {
        String statusFile = String.format("/proc/%s/status",
                android.os.Process.myPid());
        try {
            String vmSizeText = "VmSize";
            final String[] statusTexts = getStringFromFile(statusFile).trim()
                    .split("\n");
            for (String statusText : statusTexts) {
                if (statusText.startsWith(vmSizeText)) {
                    // Takes the first digit run on the line, so "VmSize:  123456 kB" gives 123456.
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(statusText);
                    if (matcher.find()) {
                        return Long.parseLong(matcher.group());
                    }
                }
            }
            // Fallback: reads the 13th line (index 12) when no line starts with VmSize.
            if (statusTexts.length > 12) { // use this way only if we can't parse file
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(statusTexts[12]);
                if (matcher.find()) {
                    return Long.parseLong(matcher.group());
                }
            }
        } catch (Throwable e) {

            return -1;
        }
        return -1;
    }
    private static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(
                new FileInputStream(fl)));
        try {
            String str;
            StringBuilder sb = new StringBuilder();
            while ((str = br.readLine()) != null) {
                sb.append(str);
                // The newline is re-added so the caller can split on "\n".
                sb.append("\n");
            }
            return sb.toString();
        } finally {
            br.close();
        }
    }

    /**
     * Logs up to five lines of /proc/meminfo but always returns initial_memory_int (1). The
     * context is not used.
     */
    public static int getTotalMemory(Context context) {

        try{

            // IOException is swallowed and does not change the return value.
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);

            // 打印 /proc/meminfo 的前五行
            String temp = localBufferedReader.readLine();
            Log.i("999999999999999  a ", temp);
            temp = localBufferedReader.readLine();
            Log.i("999999999999999  b ", temp);
            temp = localBufferedReader.readLine();
            Log.i("999999999999999  c ", temp);
            temp = localBufferedReader.readLine();
            Log.i("999999999999999  d ", temp);

            temp = localBufferedReader.readLine();
            Log.i("999999999999999  e ", temp);
            localBufferedReader.close();
        }catch (IOException e){

        }

        return initial_memory_int;
    }


}
