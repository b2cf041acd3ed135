package org.utils;

import aaa.cocos.aaa.BuildConfig;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.melritra.Configure;
import org.melritra.LocalInfo;

/**
 * Stores local version info as JSON in files/__LocalInfo.json.
 */
public class SoInstall {



    /**
     * Does nothing when the file is missing or unreadable, so the version is stored only after
     * soCheckUpdate has created the file.
     */
    public static void saveNewSoVersion(int version){
        LocalInfo base  =readBaseInfo();
        if(base != null){
            base.setSoVersion(version);
            writerBaseInfo(base);
        }

    }

    /**
     * The first run writes a baseline with res version 0 and so version DEF_VERSION_SO (1). An
     * update is reported only when Configure.updateInfo.soVersion is strictly greater, e.g. 2 > 1.
     */
    public static boolean soCheckUpdate(){
        boolean update = false;
        LocalInfo base  = readBaseInfo();
        if( base == null ){
            String local = SystemUtils.getLocaExecuteFolderPath();
            SystemUtils.createMkdirs(local);
            LocalInfo temp =   new  LocalInfo() ;
            temp.setResVersion(0);
            temp.setSoVersion(BuildConfig.DEF_VERSION_SO);
            writerBaseInfo(temp);
            base = temp;
        }
        if( Configure.updateInfo.soVersion > base.getSoVersion() ){
            update = true;
        }
        return update;
    }


    public static void  writerBaseInfo(LocalInfo info){
        String local = SystemUtils.getCurApplication().getFilesDir().getAbsolutePath();
        String json =  local+"/__LocalInfo.json";
        File f = new File(json);
        String config    =  JSON.toJSONString(info);
        Log.d("cocos www",  "写入文件 "+ config  );

        try {
            // Passing false overwrites the whole file. Write errors are only printed.
            FileWriter fw = new FileWriter(f,false);
            fw.write(config);
            fw.flush();
            fw.close();
        }catch (IOException e ){
            e.printStackTrace();
        }
    }

    public static LocalInfo readBaseInfo(){

        String local = SystemUtils.getCurApplication().getFilesDir().getAbsolutePath();
        String json =  local+"/__LocalInfo.json";
        File f = new File(json);
        if(!f.isFile()){
            return null;
        }
        try {
            StringBuilder stringBuilder=new StringBuilder();
            BufferedReader reader=new BufferedReader(new FileReader(f));
            String line="";
            while ((line=reader.readLine())!=null){
                stringBuilder.append(line);
            }
            reader.close();
            // Lines are joined without separators, which JSON tolerates. A missing file or a read
            // error returns null.
            return JSON.parseObject(stringBuilder.toString(),LocalInfo.class);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }


}
