package org.melritra;

import android.content.Context;
import android.util.Log;

import cn.ay.clinkapi.Api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyYundun {

    private Api api = null;
    Context  mainContext ;


    /**
     * With nType 0, p1 is the key and the Api start code is returned as a string. Every other
     * nType returns "". p2 to p5 are not read.
     */
    public  String callYunDun(int nType , String p1 , String p2 , String p3 , String p4 , String p5 ){

        String ts="";
        switch(nType){
            case 0:
                 ts = init_dexun(p1);
                break;
            case 1:
                ts = init_anweishi(p1);
                break;
            default:
                ts = "";
        }
        return  ts;
    }

    private String init_dexun(String key){

        api = new Api();
        int ret = api.start(key);
        Log.i(String.valueOf(ret), "aaaaaaaaaaaaaaaaaaaaapi.start(key). " );

        return String.valueOf(ret);
    }


    private  void http(String key){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                }
            }
        }).start();

    }


    public static String replaceBlank(String str) {
        String dest = "";

        if (str != null) {
            // Because "\\s*" matches any whitespace run, all whitespace is removed. A null input
            // returns "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");

            Matcher m = p.matcher(str);

            dest = m.replaceAll("");
        }

        return dest;
    }




    private String init_anweishi(String ps){
        return "";
    }
}
