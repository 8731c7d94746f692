/*
 * Shows a dialog for one stored record, identified by rcdid, where the user can toggle a bookmark
 * flag and a read-later flag, set a half-step star rating, share the record as plain text, and
 * then save or discard. onCreateDialog loads the record into data_ary through DatabaseHelper,
 * shows column 3 as the file name and seeds the flags and rating from columns 9, 10 and 8. Each
 * listener edits only the in-memory data_ary. The save icon hands the whole array to upd_note_info
 * and dismisses, while the close button dismisses without writing. set_data has to run before the
 * dialog is created.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class DialogFragment_file_info extends DialogFragment {
    Dialog dialog;
    ImageView later_icon;
    ImageView bookmark_icon;
    ImageView share_icon;
    ImageView note_info_save_icon;
    ImageButton list_close_btn;

    RatingBar file_info_ratingBar;
    TextView note_file_nm;

    DatabaseHelper DatabaseHelper;
    /**
     * Record columns as returned by sel_ant_rss_rcd, all as strings: index 3 is the file name, 4
     * the text appended when sharing, 8 the rating, 9 the bookmark flag and 10 the read-later
     * flag.
     */
    String[] data_ary;
    /**
     * Record id looked up in onCreateDialog; it stays 0 unless set_data runs first.
     */
    int rcdid=0;

    //1：追加モード
    int add_mode_flg=0;

    //ブックマークアイコン表示制御用
    int set_bookmark_flg=0;
    //後で読むアイコン表示制御用
    int set_later_flg=0;

    /**
     * Current rating, mirrored into data_ary[8] as text whenever the bar changes.
     */
    float get_rating=0f;

    /**
     * Overwritten in onCreateDialog by data_ary[3], so the name passed to set_data only matters
     * until the dialog is built.
     */
    String file_nm="";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.dialogfragment_file_info);
        //レコード情報を取得
        DatabaseHelper = new DatabaseHelper(getContext());
        // The record is reread each time the dialog is created, so edits not saved before a
        // dismiss are not carried over.
        data_ary = DatabaseHelper.sel_ant_rss_rcd(getContext(),rcdid);

        note_file_nm=dialog.findViewById(R.id.note_file_nm);
        later_icon=dialog.findViewById(R.id.later_icon);
        bookmark_icon=dialog.findViewById(R.id.bookmark_icon);
        share_icon=dialog.findViewById(R.id.share_icon);
        list_close_btn=dialog.findViewById(R.id.list_close_btn);
        note_info_save_icon=dialog.findViewById(R.id.note_info_save_icon);
        file_info_ratingBar=dialog.findViewById(R.id.file_info_ratingBar);

        //ファイル名を表示
        file_nm=data_ary[3];
        note_file_nm.setText(file_nm);

        //リスナーを設定
        set_later_ClickListener(later_icon);
        set_bookmark_ClickListener(bookmark_icon);
        set_share_ClickListener(share_icon);
        set_seve_file_info_btn_ClickListener(note_info_save_icon);
        set_list_close_btn_ClickListener(list_close_btn);

        //ブックマークデータを配列とセットする
        if(data_ary!=null){
            //ブックマークデータ存在する場合
            if(data_ary[9]!=null){
                // Empty or "0" counts as unset and anything else as set, so "2" becomes flag 1 and
                // is written back as "1". A null column leaves the flag at its field value and the
                // column untouched.
                if(data_ary[9].equals("")||data_ary[9].equals("0")){
                    //非セット
                    set_bookmark_flg=0;
                }else{
                    //セット済み
                    set_bookmark_flg=1;
                }
                data_ary[9]=String.valueOf(set_bookmark_flg);
            }
        }

        //後で読むをデータを配列とセットする
        if(data_ary!=null){
            //後で読むデータが存在する場合
            if(data_ary[10]!=null){
                // Same normalisation as the bookmark column, applied to column 10.
                if(data_ary[10].equals("")||data_ary[10].equals("0")){
                    //非セット
                    set_later_flg=0;
                }else{
                    //セット済み
                    set_later_flg=1;
                }
                data_ary[10]=String.valueOf(set_later_flg);
            }
        }

        //ブックマークアイコンの表示を制御_セットフラグによるアイコン表示切り替え
        if(set_bookmark_flg==0){
            // Pink icons mark a set flag; the click listeners swap the same pair of images when
            // toggling.
            bookmark_icon.setImageResource(R.drawable.ic_baseline_bookmark_add_50);
        }else if(set_bookmark_flg==1){
            bookmark_icon.setImageResource(R.drawable.ic_baseline_bookmark_add_50_pink);
        }
        //read laterアイコンの表示を制御_セットフラグによるアイコン表示切り替え
        if(set_later_flg==0){
            later_icon.setImageResource(R.drawable.ic_baseline_attach_file_50);
        }else  if(set_later_flg==1){
            later_icon.setImageResource(R.drawable.ic_baseline_attach_file_50_pink);
        }

        //rating値の取得やデフォルト値のセット
        get_rating=Float.parseFloat(data_ary[8]);
        //ファイル名が無い場合は3を付与する
        if(file_nm==null||file_nm.equals("")){
            // With no file name, the parsed column 8 value is replaced by define.RETING_DEF.
            get_rating=define.RETING_DEF;
        }
        //★の数を設定
        file_info_ratingBar.setNumStars(5);
        //バーの変更を可能にする
        file_info_ratingBar.setIsIndicator(false);
        //0.5刻みを設定
        file_info_ratingBar.setStepSize(0.5f);
        //すでに設定されているレート値を反映している
        file_info_ratingBar.setRating(get_rating);
        //バーが操作されたら、評価値を配列にセットする
        file_info_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            //評価が操作されたときを処理する
            //ratingBar	: 評価が変更されたRatingBar。
            //rating	    : 現在の評価。
            //redFromUser	: true=ユーザー操作による更新。
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean redFromUser) {
                // Step size 0.5 means values like 3.5 arrive here and are stored as "3.5". The
                // array is only persisted if the save icon is pressed.
                get_rating=ratingBar.getRating();
                //data_aryにデータをセット
                data_ary[8]=String.valueOf(get_rating);
            }
        });
        return dialog;
    }
    //***********************************************************************************
    //**「bookmark」「read later」セット/取り消し処理
    //***********************************************************************************
    //*******************************************
    //*「bookmark」セット/取り消し処理
    //*******************************************
    public void set_bookmark_ClickListener(ImageView view) {
        // Each tap flips set_bookmark_flg between 0 and 1, swaps the icon, shows a toast and
        // writes the new flag into data_ary[9]. Nothing reaches the database until the save icon
        // runs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ブックマークを設定
                if(set_bookmark_flg==0){
                    bookmark_icon.setImageResource(R.drawable.ic_baseline_bookmark_add_50_pink);
                    set_bookmark_flg=1;
                    //完了トースト
                    Toast.makeText(getContext(), getString(R.string.msg_055),Toast.LENGTH_SHORT).show();
                    //ブックマークを削除
                }else{
                    bookmark_icon.setImageResource(R.drawable.ic_baseline_bookmark_add_50);
                    set_bookmark_flg=0;
                    //完了トースト
                    Toast.makeText(getContext(), getString(R.string.msg_056),Toast.LENGTH_SHORT).show();
                }
                //data_aryにデータをセット
                data_ary[9]=String.valueOf(set_bookmark_flg);
            }
        });
    }
    //*******************************************
    //*「read later」 セット/取り消し処理
    //*******************************************
    public void set_later_ClickListener(ImageView view) {
        // Mirrors the bookmark toggle for the read-later flag, writing 0 or 1 into data_ary[10].
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //後で読むを設定
                if(set_later_flg==0){
                    later_icon.setImageResource(R.drawable.ic_baseline_attach_file_50_pink);
                    set_later_flg=1;
                    //完了トースト
                    Toast.makeText(getContext(), getString(R.string.msg_057),Toast.LENGTH_SHORT).show();
                    //後で読むを削除
                }else{
                    later_icon.setImageResource(R.drawable.ic_baseline_attach_file_50);
                    set_later_flg=0;
                    //完了トースト
                    Toast.makeText(getContext(), getString(R.string.msg_058),Toast.LENGTH_SHORT).show();
                }
                //data_aryにデータをセット
                data_ary[10]=String.valueOf(set_later_flg);
            }
        });
    }
    //**************************************************************************************
    //* 「note_info_save_icon」押下時の処理
    //**************************************************************************************
    public void set_seve_file_info_btn_ClickListener(ImageView seve_file_info_btn) {
        seve_file_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存データをDBに保存
                DatabaseHelper.upd_note_info(getContext(),0,data_ary);
                DialogFragment_file_info.this.dismiss();
            }
        });

    }
    //**************************************************************************************
    //* 「list_close_btn」押下時の処理
    //**************************************************************************************
    public void set_list_close_btn_ClickListener(ImageButton list_close_btn) {
        // Closing here discards the in-memory changes to data_ary.
        list_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存せずに閉じる
                DialogFragment_file_info.this.dismiss();
            }
        });

    }
    //**************************************************************************************
    //* 「 share_icon」押下時の処理
    //**************************************************************************************
    public void set_share_ClickListener(ImageView share_icon) {
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the record and both column 3 and column 4; if any of them is null
                // the tap does nothing.
                if(data_ary == null){
                }else if(data_ary[3]==null|| data_ary[4]==null){
                }else{
                    String from_subject="";
                    String from_text  ="";
                    from_subject = data_ary[3];
                    // The name doubles as subject and first line of the body: name "a" and text
                    // "b" give subject "a" and a body of "a", a newline, then "b".
                    from_text    = data_ary[3]+"\n"+data_ary[4];
                    DialogFragment_file_info.this.text_send(from_subject,from_text);
                }
            }
        });

    }
    //**************************************************************************************
    //* rcdid・ファイル名をセット
    //**************************************************************************************
    public void set_data(int _rcdid,String _file_nm) {
        // Only stores the id and name; it must run before onCreateDialog for rcdid to take effect.
        rcdid=_rcdid;
        file_nm=_file_nm;
        // add_mode_flg becomes 1 only for an empty, non-null name; a null name leaves it at 0.
        if(file_nm!=null&&file_nm.equals("")){
            //追加モード
            add_mode_flg=1;
        }
    }
    //***********************************************************************************************
    //* 　テキスト送信処理
    //***********************************************************************************************
    public void text_send(String subject, String text){
        // A share intent is built only when both subject and text are non-empty. A subject with
        // empty text, or empty subject and empty text, shows msg_034 instead.
        if(subject==null || subject.equals("")){
            if(text==null || text.equals("")){
                Toast.makeText(getContext(),getString(R.string.msg_034),Toast.LENGTH_LONG).show();
            }
        }else if(text==null || text.equals("")){
            Toast.makeText(getContext(),getString(R.string.msg_034),Toast.LENGTH_LONG).show();
        }else{
            //テキスト送信用処理
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // EXTRA_EMAIL carries one empty address, and the chooser is given a null title.
            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{""});
            intent.putExtra(Intent.EXTRA_SUBJECT,subject);
            intent.putExtra(Intent.EXTRA_TEXT,text);
            // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_MULTIPLE_TASK starts the chosen app as a
            // separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                // If no activity can handle the chooser, ActivityNotFoundException is caught and a
                // toast is shown instead.
                startActivity(Intent.createChooser(intent,null));
            }catch(ActivityNotFoundException e){
                Toast.makeText(getContext(),"There are no email clients installed.",Toast.LENGTH_LONG).show();
            }
        }
    }
}
