/*
 * Holds one article row for the file list: record and site ids, title, URLs, date, rating, and
 * colour and pin flags. It is filled either through the setters or from a single row array by the
 * second constructor. file_ListAdapter reads it back through the getters when drawing a row.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.graphics.Bitmap;

public class file_ListItem {
    private int rcdid = 0;              //テーブル番号
    private int siteid = 0;             //サイト番号
    private String site_nm = "";        //サイト名称
    private String site_url = "";       //サイトURL
    private String url = "";            //URL
    private String note_date = null;    //日付
    private Bitmap file_info_icon = null;  //アイコン
    private String mTitle = null;
    private String mdata = null;
    private float note_rate = 0;    //評価
    /**
     * The default "0" is non-empty, so the adapter still applies colours to items built without
     * calling the colour setter.
     */
    private String color_flg = "0";     //背景色設定
    /**
     * The adapter shows the pin only for "1", so the default keeps it hidden.
     */
    private String pin_flg = "0";       //ピン状態

    public file_ListItem() {
    }

    /**
     * Needs at least 14 elements, and indexes 0, 8 and 11 must parse as numbers. Index 1 fills
     * both the data and the date. Indexes 2, 5 to 7 and 9 are not read. The colour flag is always
     * "0", whatever the row holds.
     */
    public file_ListItem(String[] item){ // 第二コンストラクター
        rcdid = Integer.parseInt(item[0]);
        mdata = item[1];
        note_date = item[1];
        mTitle = item[3];
        url = item[4];
        note_rate = Float.parseFloat(item[8]);
        color_flg = "0";
        pin_flg = item[10];
        siteid = Integer.parseInt(item[11]);
        site_nm = item[12];
        site_url = item[13];
        // The dot is escaped because a bare "." would match every character; e.g. "a.b.pdf"
        // becomes "a．b．pdf".
        mTitle = mTitle.replaceAll("\\.","．");  //記事の . を全角に変更
    }

    public void set_rcdid(int txt) {
        this.rcdid = txt;
    }
    public void set_siteid(int txt) {
        this.siteid = txt;
    }
    public void set_site_nm(String txt) {
        this.site_nm = txt;
    }
    public void set_url(String txt) {
        this.url = txt;
    }
    public void setmTitle(String txt) {
        this.mTitle = txt;
    }
    public void set_note_date(String txt) {
        this.note_date = txt;
    }
    public void set_note_rate(float txt) {
        this.note_rate = txt;
    }
    public void set_color_flg(String txt) {
        this.color_flg = txt;
    }
    public void set_pin_flg(String txt) {this.pin_flg = txt;}

    public int get_rcdid() {
        return this.rcdid;
    }
    public int get_siteid() {
        return this.siteid;
    }
    public String get_site_nm() {
        return this.site_nm;
    }
    public String get_url() {
        return this.url;
    }
    public String getTitle() {
        return this.mTitle;
    }
    /**
     * Returns the value taken from index 1 by the array constructor, which is the same as the
     * date, or null for items built with the empty constructor.
     */
    public String getdata() {
        return this.mdata;
    }
    public String get_note_date() {return this.note_date;}
    public float get_note_rate() {
        return this.note_rate;
    }
    public String get_color_flg() {
        return this.color_flg;
    }
    public String get_pin_flg() {
        return this.pin_flg;
    }

    public void setmdata(String data) {

    }
}
