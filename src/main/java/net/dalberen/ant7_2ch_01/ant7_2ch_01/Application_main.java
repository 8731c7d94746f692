/*
 * Keeps two String arrays, option_ary and paid_option_ary, on the Application instance so that any
 * component reaching it shares them for the life of the process. Both start null. Each set, get
 * and clear method stores, returns or nulls the same array reference without copying it.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Application;

public class Application_main extends Application {
    //デバッグ用
    private final String TAG= "APPLICATION";

    private String[] option_ary;

    private String[] paid_option_ary;

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }
    public Application_main(){
        option_ary=null;
        paid_option_ary=null;
    }
    public void set_option_ary(String[] _option_ary){
        option_ary=_option_ary;
    }
    public  String[] get_option_ary(){
        return option_ary;
    }
    public void clear_option_ary(){
        option_ary=null;
    }
    public void set_paid_option_ary(String[] _paid_option_ary){
        paid_option_ary=_paid_option_ary;
    }
    public  String[] get_paid_option_ary(){
        return paid_option_ary;
    }
    public void clear_paid_option_ary(){
        paid_option_ary=null;
    }
}
