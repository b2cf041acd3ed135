package gm.engine.wxf;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Wraps RePlugin install, reflective call and uninstall for the single plugin package held in
 * pluginPackage.
 */
public class GMPlug {


    private String pluginPackage = "com.qihoo360.replugin.sample.demo1";

    //判断是否有
    public boolean selectHave(Context context){
        return RePlugin.isPluginInstalled(pluginPackage);
    }

    //将文件复制到 files 目录
    private boolean copyFileToAppFiles(String srcPath , String desPath){
        // Copies in 1024-byte chunks. Any exception during the copy returns false, and whatever
        // was already written stays at desPath.
        InputStream inputStream = null ;
        FileOutputStream out = null;
            try {
                inputStream = new FileInputStream(new File(srcPath));
                out = new FileOutputStream(desPath);
                byte[] buffer = new byte[1024];
                int n;
                while((n = inputStream.read(buffer)) != -1){
                    out.write(buffer, 0, n);
                }
                out.flush();
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }finally {
                try {
                    inputStream.close();
                    out.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
    }



    //加载
    public boolean install(Context context,final String filePathName){
        // Installs from a copy next to the source file, so "x.apk" becomes "x.apk.tempCopy.apk"
        // and the source path itself is passed to nothing but the copy.
        final String  tempCopyPath = filePathName + ".tempCopy.apk";
        if(!copyFileToAppFiles(filePathName , tempCopyPath)){
            return false;
        }
        //安装插件并获取它的PluginInfo对象
        PluginInfo pluginInfo = RePlugin.install(tempCopyPath);

        //预加载插件
        return RePlugin.preload(pluginInfo);
    }


    //反射调用方法
    public String execute(Context context ,  String static_function , String params){
        // Result codes: "-1" means there is no class loader for the package, "-2" means the class
        // was not loaded, and "-3" means an exception during lookup or invoke. Otherwise the
        // called method's return value is returned.
        String result = "0";
        ClassLoader pluginClassLoader = RePlugin.fetchClassLoader(pluginPackage);
        if(pluginClassLoader == null){
            result = "-1";
        }else{
            //反射 获取类
            Class<?> cls = null;
            try {
                // The target is always the class "Test" in the plugin package. The method must be
                // static, take (Context, String) and return String.
                cls = pluginClassLoader.loadClass(pluginPackage+".Test");
                if(cls != null){
                    //反射获取静态方法
                    Method method = cls.getDeclaredMethod(static_function, Context.class , String.class);
                    // 静态方法不需要实例化对象，故第一个参数传NULL
                    result = (String) method.invoke(null, context , params);
                }else{
                    result = "-2";
                }
            } catch (Exception e) {result = "-3";
                e.printStackTrace();
            }


        }
        return result;
    }




    //先安装 再调用
    public String execute_install(Context context ,String filePathName ,  String static_function , String params){

        boolean installed = install(context , filePathName);
        // "-0" marks that copy, install or preload failed, so execute was never reached.
        String ret = "-0";//默认加载失败
        if(installed){
            ret = execute(context , static_function,params);
        }
        return ret;
    }

    //卸载
    public void plugUnload(){
        RePlugin.uninstall(pluginPackage);
    }




}
