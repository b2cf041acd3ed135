/*
 * Hands an apk file to the system installer by starting a view intent on it.
 */
package org.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstall {

    //调用系统安装器安装 apk
    public static void installNormal(Context context, String filePathName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePathName)), "application/vnd.android.package-archive");
        // Allows starting from a non-activity context, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
