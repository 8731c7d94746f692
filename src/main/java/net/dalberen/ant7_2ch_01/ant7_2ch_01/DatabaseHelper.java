/*
 * Stores RSS feed records, their category and site masters, the link tables tying records to both,
 * a viewing history and reminder tasks in one SQLite file managed through SQLiteOpenHelper.
 * Imported feed rows flow through save_ant_rss_rcd_list_csv, which writes the category, then the
 * site, then the record itself for each row. Each of those writers checks for an existing row
 * first, so a repeated import adds no duplicates. The list reader joins ant_rss_rcd with
 * site_rss_rt and site_mst, so every listed record carries its site's id, name and url. Most
 * methods open a database handle, do one job and close it, so calls share no open connection; the
 * task setter instead fills static fields shared by every instance.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper  {
	//データベースのバージョン番号
	private static final int DATABASE_VERSION = 4;
	//データベースの名前
	private static final String DATABASE_NAME = "ant7_2ch.db";
	private static final String db_name = define.DB_NM;
	//DatabaseHelper クラスのオブジェクト変数
	Context context;
	
	/**
	 * Column order here matches the columns array in get_task_data and the 15 entries that
	 * set_task_col_data reads by position.
	 */
	private static final String SQL_CREATE_TABLE1 = "CREATE TABLE task (" +
	"tid INTEGER PRIMARY KEY," +
	"udate DATE," +
	"rgdate DATE," +
	"aldate DATE," +
	"status INTEGER," +
	"fusen_flg INTEGER," +
	"remind_flg INTEGER," +
	"task_flg INTEGER," +
	"color INTEGER," +
	"file_nm TEXT," +
	"title TEXT," +
	"data TEXT," +
	"set_task_icon TEXT," +
	"set_task_emoji TEXT," +
	"importance REAL" +
	" )";

	/**
	 * rcdid is supplied by callers from feed data rather than assigned by SQLite; as an INTEGER
	 * PRIMARY KEY it is also the rowid, which upd_note_info relies on when it reads back an
	 * inserted id.
	 */
	private static final String SQL_CREATE_TABLE3 = "CREATE TABLE ant_rss_rcd (" +
	"rcdid INTEGER PRIMARY KEY," +
	"regdt DATE," +
	"status INTEGER," +
	"title TEXT," +
	"link TEXT," +
	"img_url TEXT," +
	"description TEXT," +
	"content TEXT," +
	"importance INTEGER," +
	"favorite_flg INTEGER," +
	"later_flg INTEGER" +
	" )";

	/**
	 * The link tables have no key or unique constraint, so the save methods query for an existing
	 * (id, rcdid) pair before inserting to avoid duplicate rows.
	 */
	private static final String SQL_CREATE_TABLE4 = "CREATE TABLE ctg_rss_rt (" +
	"ctgid INTEGER," +
	"rcdid INTEGER" +
	" )";

	private static final String SQL_CREATE_TABLE5 = "CREATE TABLE site_rss_rt (" +
	"siteid INTEGER," +
	"rcdid INTEGER" +
	" )";

	/**
	 * Has no key; chk_ant_history_rcd keeps it at one row per rcdid, and list mode 3 of
	 * sel_ant_rss_rcd_list orders by its date.
	 */
	private static final String SQL_CREATE_TABLE7 = "CREATE TABLE rss_history_rt (" +
	"rcdid INTEGER," +
	"date DATE" +
	" )";

	/**
	 * set_fs_ctg fills only status, sort and ctg_nm and leaves ctgid to SQLite, while
	 * save_ant_rss_rcd_ctg supplies ctgid and the English name from feed data.
	 */
	private static final String SQL_CREATE_TABLE8 = "CREATE TABLE ctg_mst (" +
	"ctgid INTEGER PRIMARY KEY," +
	"status INTEGER," +
	"uctgid INTEGER," +
	"sort INTEGER," +
	"ctg_nm TEXT," +
	"ctg_nm_eng TEXT" +
	" )";
	
	private static final String SQL_CREATE_TABLE9 = "CREATE TABLE site_mst (" +
	"siteid INTEGER PRIMARY KEY," +
	"status INTEGER," +
	"sort INTEGER," +
	"site_nm TEXT," +
	"url TEXT" +
	" )";

	/**
	 * Width of each row returned by sel_ant_rss_rcd_list: the 11 ant_rss_rcd columns plus siteid,
	 * site_nm and url from site_mst; sel_ant_rss_rcd uses the same width but fills only the first
	 * 11.
	 */
	static	int ant_rss_rcd_nm					= 14;
	/**
	 * Entries per seed row in set_fs_ctg: a presence marker, then status, sort and name.
	 */
	static	int ctg_mst_tbl_col_nm				= 4;
	
	/**
	 * Row cap appended as LIMIT to every query in sel_ant_rss_rcd_list.
	 */
	static	int disp_list_limit 				= define.DISP_LIST_LIMIT;

	/**
	 * file_nm and the task fields below are static, so one set of task values is shared by all
	 * DatabaseHelper instances, and set_task_col_data overwrites them together.
	 */
	static	String file_nm 						= "";
	
	//リマインダ変数
	static int tid							= 0;
	static	String				udate 		= "";
	static	String				rgdate 		= "";
	static	String				aldate 		= "";
	static	int					status 		= 0;
	static	int					fusen_flg 	= 0;
	static	int					remind_flg	= 0;
	static	int					task_flg	= 0;
	static	int					color		= 0;
	static	String				title 		= "";
	static	String				data 		= "";
	static	String				set_task_icon = "";
	static	String				set_task_emoji = "";
	//リマインダ変数
	
	float importance  = 0;
	
	common commonHelper = new common();

	/**
	 * The selection text goes straight to query as the WHERE clause with no bound arguments, so a
	 * null selection matches every task; set_task_opt_memo becomes the ORDER BY, and null leaves
	 * SQLite's default order.
	 */
	public String[][] get_task_data(String sqlite_sql,String set_task_icon,String set_task_emoji,String set_task_opt_emoji,String set_task_opt_memo){
		String[][] ret_task_data = null;
		SQLiteDatabase dbR = getReadableDatabase();
		
		//タスクテーブル
		String table = "task";
		String[] columns = { "tid" , "udate" , "rgdate" , "aldate" , "status" , 
				             "fusen_flg" , "remind_flg" , "task_flg" , "color" ,
				             "file_nm" , "title" , "data" , 
				             "set_task_icon" , "set_task_emoji" ,
				             "importance"
		};

		String selection = sqlite_sql;
		String groupBy = null;
		String having = null;
		String orderBy = set_task_opt_memo;
		
		Cursor cursor = dbR.query(table,columns,selection,null,groupBy,having,orderBy);

		// The array is sized from the match count: 3 matching tasks give a 3 by 14 array.
		ret_task_data = new String[cursor.getCount()][ant_rss_rcd_nm];
		
		cursor.close();
		
		dbR.close(); 
		
		return ret_task_data;
	}

	/**
	 * Copies a 15-entry task row, in task table column order, into the shared fields; it returns
	 * -1 without touching them when the array or its first entry is null, and 0 otherwise. Entries
	 * 0 and 4 to 8 must parse as integers and entry 14 as a float, or NumberFormatException is
	 * thrown partway, with the fields before the failing entry already overwritten. importance is
	 * an instance field, so unlike the rest it is kept per helper.
	 */
	public int set_task_col_data(String[] set_data){
		int ret_code = 0;
		
		if (set_data != null){
			if (set_data[0] != null){
				tid				= Integer.parseInt(set_data[0]);
				udate			= set_data[1];
				rgdate			= set_data[2];
				aldate			= set_data[3];
				status			= Integer.parseInt(set_data[4]);
				fusen_flg		= Integer.parseInt(set_data[5]);
				remind_flg		= Integer.parseInt(set_data[6]);
				task_flg		= Integer.parseInt(set_data[7]);
				color			= Integer.parseInt(set_data[8]);
				file_nm			= set_data[9];
				title			= set_data[10];
				data			= set_data[11];
				set_task_icon	= set_data[12];
				set_task_emoji	= set_data[13];
				importance		= Float.parseFloat(set_data[14]);
			}else{
				ret_code = -1;
			}
		}else{
			ret_code = -1;
		}
		
		return ret_code;
	}
	//リマインダ変数
	
	DatabaseHelper(Context con) {
		//コンストラクタ
		super(con, DATABASE_NAME, null, DATABASE_VERSION);
		// Every helper built from a Context opens the same ant7_2ch.db file, which is why later
		// methods can create a fresh DatabaseHelper just to get a writable handle.
		this.context = con;
	}	

	/**
	 * Creates each of the seven tables only when sqlite_master shows it missing, so it also works
	 * on a file that already holds some of them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//テーブルの作成等の処理
		String sql = "";
		Cursor c;		
		String chk_cnt = null;
		
		//---------------------------------
		//１．まとめサイト一覧データ情報テーブル
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='ant_rss_rcd';";
		// COUNT(*) yields exactly one row, so moveToFirst succeeds and getString(0) is "0" or "1";
		// only "0" leads to creation.
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE3);
			// Each missing table is created and then onCreate re-enters itself, so the checks for
			// the tables already made run again; the recursion stops once every table exists.
			// Each count cursor is closed once read; the last one at the end.
			onCreate(db);
		}

		//---------------------------------
		//２．カテゴリーマスタ情報
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='ctg_mst';";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE8);
			onCreate(db);
		}

		//---------------------------------
		//３．カテゴリーまとめサイト対応情報
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='ctg_rss_rt';";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE4);
			onCreate(db);
		}

		//---------------------------------
		//４．まとめサイトマスタ情報
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='site_mst';";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE9);
			onCreate(db);
		}

		//---------------------------------
		//５．まとめサイトRSS記録対応情報
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='site_rss_rt';";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE5);
			onCreate(db);
		}

		//---------------------------------
		//リマインダのタスク情報（get_task_data）
		sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='task';";
		c = db.rawQuery(sql, null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		c.close();
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE1);
			onCreate(db);
		}

		//---------------------------------
		//６．閲覧履歴情報
		//---------------------------------
		c = db.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='rss_history_rt';",
				null);
		c.moveToFirst();
		chk_cnt = c.getString(0);
		if ((chk_cnt != null) && !(chk_cnt.equals("")) && Integer.parseInt(chk_cnt) == 0){
			//テーブル作成
			db.execSQL(SQL_CREATE_TABLE7);
			try {
				onCreate(db);
			} catch (Throwable e) {
				throw e;
			}
		}
		c.close();
	}

	/**
	 * The body is empty, so a file at an older version gets no schema change when DATABASE_VERSION
	 * rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//データベースのアップグレード処理
	}

	//イニシャルデータ作成
	public int set_fs_ctg(Context con,SQLiteDatabase db){
		int return_val 				= 0;
		// Ten seed rows are allocated but only the first four are filled; the loop skips rows
		// whose first entry is null, so rows 4 to 9 insert nothing. Entry 0 ("0") serves only as a
		// presence marker; entries 1 to 3 become status, sort (1 to 4) and the localized name.
		String[][] fs_data			= new String[10][ctg_mst_tbl_col_nm];
		
		//カテゴリ
		fs_data[0][0]	= "0";
		fs_data[0][1]	= "0";
		fs_data[0][2]	= "1";
		fs_data[0][3]	= con.getString(R.string.ctg_nm_fs01);

		fs_data[1][0]	= "0";
		fs_data[1][1]	= "0";
		fs_data[1][2]	= "2";
		fs_data[1][3]	= con.getString(R.string.ctg_nm_fs02);

		fs_data[2][0]	= "0";
		fs_data[2][1]	= "0";
		fs_data[2][2]	= "3";
		fs_data[2][3]	= con.getString(R.string.ctg_nm_fs03);

		fs_data[3][0]	= "0";
		fs_data[3][1]	= "0";
		fs_data[3][2]	= "4";
		fs_data[3][3]	= con.getString(R.string.ctg_nm_fs04);

		// Clears the category master first, so a second call replaces the seed rows instead of
		// adding to them; ctg_rss_rt links are untouched, and the caller's handle is not closed
		// here.
		db.execSQL("delete from ctg_mst ;");
		
		for(int i=0; i < fs_data.length; i++){
			if ((fs_data[i][0] != null) && !(fs_data[i][0].equals(""))){
				// ctgid is not put, so SQLite assigns the next rowid; on the table just emptied
				// the four rows come out as 1 to 4.
				ContentValues values = new ContentValues();

				values.put("status"					, fs_data[i][1]);
				values.put("sort"					, fs_data[i][2]);
				values.put("ctg_nm"					, fs_data[i][3]);
				
				//カテゴリマスタ登録
				db.insert("ctg_mst", null, values);
			}
		}
		
		// Returns 0 in every case.
		return return_val;
	}
	//イニシャルデータ作成
	
	//RSS記録情報登録
	public int save_ant_rss_rcd_list_csv(Context con,int dbver,String[][] list_num_items_data){
		int ret = 0;

		// Row layout: category id, name and English name at 0 to 2, record id at 3, date at 4,
		// title at 6, link at 7, site id, name and url at 10 to 12. Rows with a null or empty
		// entry 0 are skipped whole, so a record without a category id is not stored even when it
		// has a site. Returns 0 in every case.
		for(int i=0; i < list_num_items_data.length; i++){
			if ((list_num_items_data[i][0] != null) && !(list_num_items_data[i][0].equals(""))){

				//カテゴリ情報を登録
				save_ant_rss_rcd_ctg(con,dbver,list_num_items_data[i]);
				//まとめサイト情報を登録
				save_ant_rss_rcd_site(con,dbver,list_num_items_data[i]);
				//一覧情報を登録
				save_ant_rss_rcd(con,dbver,list_num_items_data[i]);
			}
		}
		
		return ret;
	}

	//RSS記録情報登録
	/**
	 * (1) 配列1：カテゴリID
	 * (2) 配列2：カテゴリ名
	 * (3) 配列3：カテゴリ名英語名
	 * (4) 配列4：ID
	 * (5) 配列5：更新時間
	 * (7) 配列7：件名
	 * (8) 配列8：リンクＵＲＬ
	 */
	public int save_ant_rss_rcd_ctg(Context con,int dbver,String[] list_num_items_data){
		int ret = 0;
		String sql = "";
		String rcdid = "0";
		String ctg_id = "0";
		String ctg_nm = "";
		String ctg_nm_eng = "";
		ContentValues values ;
		SQLiteDatabase db;
		// A null row, or a row with any of the three category entries null or empty, writes
		// nothing; ret stays 0 in every case.
		if (list_num_items_data != null){
			// The Javadoc counts positions from 1, so array 1 is index 0 and the ID (array 4) is
			// index 3.
			ctg_id = list_num_items_data[0];
			ctg_nm = list_num_items_data[1];
			ctg_nm_eng = list_num_items_data[2];
			rcdid = list_num_items_data[3];
		
			if ((ctg_id != null) && (ctg_nm != null) && (ctg_nm_eng != null) 
					&& !(ctg_id.equals("")) && !(ctg_nm.equals("")) && !(ctg_nm_eng.equals(""))){
				
				//---------------------------------
				//カテゴリマスタ
				sql = " select ctgid from ctg_mst " +
						" where ctgid = ?" + 
						" and ctg_nm = ?" +
						" and ctg_nm_eng = ?";
				// Inserts go through getReadableDatabase; SQLiteOpenHelper returns the writable
				// connection from it unless the file can only be opened read-only.
				db = getReadableDatabase();
				// The lookup matches the id and both names, so id 5 stored as (news, News) with
				// incoming (news, Headlines) finds no row, and the replace below overwrites row 5.
				Cursor c = db.rawQuery(sql, new String[] { ctg_id, ctg_nm, ctg_nm_eng });
				c.moveToFirst();
				if (c.getCount() == 0){
					values = new ContentValues();

					values.put("ctgid"				, ctg_id);
					values.put("status"				, "0");
					values.put("uctgid"				, "0");
					values.put("sort"				, "0");
					values.put("ctg_nm"				, ctg_nm);
					values.put("ctg_nm_eng"			, ctg_nm_eng);
					
					//カテゴリマスタ登録
					// An id already stored under another name takes the new names.
					db.insertWithOnConflict("ctg_mst", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				c.close();

				//---------------------------------
				//RSS記録 対応カテゴリ
				sql = " select ctgid from ctg_rss_rt " +
						" where ctgid = ?" +
						" and rcdid = ?;";
				// rcdid is already a String, so String.valueOf passes it through; a null rcdid
				// would become the text "null".
				c = db.rawQuery(sql, new String[] { ctg_id, String.valueOf(rcdid) });
				c.moveToFirst();
				if (c.getCount() == 0){
					//データがない場合は新規追加
					values = new ContentValues();

					values.put("ctgid"					, ctg_id);
					values.put("rcdid"					, rcdid);
					
					//カテゴリ対応情報登録
					db.insert("ctg_rss_rt", null, values);
				}
				
				//カーソル
				c.close();
				// The handle is closed only inside the checked branch, which is the only place one
				// is opened.
				db.close();
			}
		}
		return ret;
	}
	
	public int save_ant_rss_rcd_site(Context con,int dbver,String[] list_num_items_data){
		int ret = 0;
		String sql = "";
		String rcdid = "0";
		String site_id = "";
		String site_nm = "";
		String url = "";
		ContentValues values ;
		SQLiteDatabase db;
		// Same steps as save_ant_rss_rcd_ctg, over entries 10 to 12 (site id, name, url) and 3
		// (record id), filling site_mst and site_rss_rt; returns 0 in every case.
		if (list_num_items_data != null){
			site_id = list_num_items_data[10];
			site_nm = list_num_items_data[11];
			url = list_num_items_data[12];
			rcdid = list_num_items_data[3];
		
			if ((site_id != null) && (site_nm != null) && (url != null) 
					&& !(site_id.equals("")) && !(site_nm.equals("")) && !(url.equals(""))){
				
				//---------------------------------
				//まとめサイトマスタ
				sql = " select siteid from site_mst " +
						" where siteid = ?" + 
						" and site_nm = ?" +
						" and url = ?";
				db = getReadableDatabase();
				Cursor c = db.rawQuery(sql, new String[] { site_id, site_nm, url });
				c.moveToFirst();
				if (c.getCount() == 0){
					values = new ContentValues();

					values.put("siteid"					, site_id);
					values.put("status"					, "0");
					values.put("sort"					, "0");
					values.put("site_nm"				, site_nm);
					values.put("url"					, url);
					
					//まとめサイトマスタ登録
					// An id already stored under another name or url takes the new ones.
					db.insertWithOnConflict("site_mst", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				c.close();

				//---------------------------------
				//RSS記録 対応まとめサイト
				sql = " select siteid from site_rss_rt " +
						" where siteid = ?" +
						" and rcdid = ?;";
				c = db.rawQuery(sql, new String[] { site_id, String.valueOf(rcdid) });
				c.moveToFirst();
				if (c.getCount() == 0){
					//データがない場合は新規追加
					values = new ContentValues();

					values.put("siteid"					, site_id);
					values.put("rcdid"					, rcdid);
					
					//まとめサイト対応情報登録
					db.insert("site_rss_rt", null, values);
				}
				
				//カーソル
				c.close();
				db.close();
			}
		}
		return ret;
	}
	
	public int save_ant_rss_rcd(Context con,int dbver,String[] list_num_items_data){
		String item_title 		= "";
		String rcdid 			= "";
		String regdt 			= "";
		String link				= "";
		int 	res 			= 0;
		int 	ret_chk 		= 0;
			// The array is read without a null check, so a null row throws NullPointerException
			// here.
			rcdid 			= list_num_items_data[3];
			regdt 			= list_num_items_data[4];
			item_title 		= list_num_items_data[6];
			link 			= list_num_items_data[7];
			
			// Skips the insert when chk_ant_rss_rcd finds a row with the same rcdid and link. A
			// stored row with this rcdid but another link is no match; the insert then hits the
			// primary key, and SQLiteDatabase.insert reports that by returning -1 instead of
			// throwing.
			ret_chk = chk_ant_rss_rcd(con,dbver,list_num_items_data);
			if (ret_chk == 0){
				//記録追加
				DatabaseHelper dbHelper = new DatabaseHelper(con);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
	
				//RSS記録情報登録
				values.put("rcdid"					, rcdid);
				values.put("regdt"					, regdt);
				values.put("status"					, "0");
				values.put("title"					, item_title);
				values.put("link"					, link);
				values.put("img_url"				, "''");
				values.put("description"			, "''");
				values.put("content"				, "''");
				values.put("importance"				, "0");
				values.put("favorite_flg"			, "0");
				values.put("later_flg"				, "0");
				db.insert("ant_rss_rcd", null, values);
				
				db.close();
			}
			// Returns the parsed id whether or not a row was written; a non-numeric id throws
			// NumberFormatException here, after any insert.
			res = Integer.parseInt(rcdid);
		return res;
	}
	
	public int chk_ant_rss_rcd(Context con,int dbver,String[] list_num_items_data){
		int ret = 0;
		String sql = "";
		String rcdid = "0";
		String link = "";
		// Returns 1 only when a stored row has both this rcdid and this link; a null row or a null
		// or empty link returns 0 without a query.
		if ((list_num_items_data != null)){
			if (list_num_items_data != null){		
				rcdid = list_num_items_data[3];
				link = list_num_items_data[7];
				if ((link != null) && !(link.equals(""))){
					SQLiteDatabase db = getReadableDatabase();
					sql = " select rcdid from ant_rss_rcd " +
							" where rcdid = ?" +
							" and link = ? ;";
					Cursor c = db.rawQuery(sql, new String[] { String.valueOf(rcdid), link });
					c.moveToFirst();
					if (c.getCount() > 0){
						ret = 1;
					}
					
					//カーソル
					c.close();
					db.close();
				}
			}
		}
		return ret;
	}

	public int sel_ant_rss_rcd_cnt(Context con){
		int ret = 0;
		String sql = "";
		sql = "select  count(*) from ant_rss_rcd ;";
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		// COUNT(*) gives exactly one row, so the loop runs once and ret is the total, 0 for an
		// empty table.
		for(int i=0; i < c.getCount(); i++){
			ret = Integer.parseInt(c.getString(0));
			c.moveToNext(); 
		}
		c.close();
		db.close();
		return ret;
	}
	
	//RSS記録情報取得
	public String[] sel_ant_rss_rcd(Context con,int rcdid){
		String[] ret 		= null;
		String sql 			= "";
		// Ids of 0 or below return null without opening the database; any other id returns an
		// array even when no row matches, with every entry then null.
		if (rcdid > 0){
			//まとめサイト
			SQLiteDatabase db;
			sql =  "select  " +
				" rcdid , " +
				" regdt , " +
				" status , " +
				" title , " +
				" link , " +
				" img_url , " +
				" description , " +
				" content , " +
				" importance , " +
				" favorite_flg , " +
				" later_flg" +
			" from ant_rss_rcd " + 
			" where rcdid = " + rcdid;

			db = getReadableDatabase();
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();

			// Sized to ant_rss_rcd_nm (14) to match list rows, but only entries 0 to 10 are filled
			// here, so 11 to 13 stay null.
			ret = new String[ant_rss_rcd_nm];
			
			// rcdid is the primary key, so at most one row comes back and the loop runs zero or
			// one time.
			for(int i=0; i < c.getCount(); i++){
				ret[0] = c.getString(0);
				ret[1] = c.getString(1);
				ret[2] = c.getString(2);
				ret[3] = c.getString(3);
				ret[4] = c.getString(4);
				ret[5] = c.getString(5);
				ret[6] = c.getString(6);
				ret[7] = c.getString(7);
				ret[8] = c.getString(8);
				ret[9] = c.getString(9);
				ret[10] = c.getString(10);
				
				c.moveToNext(); 
			}
			
			//カーソル
			c.close();
			db.close();
		}
		return ret;
	}

	//RSS記録情報取得
	public String[][] sel_ant_rss_rcd_list(Context con,int ctgid,int siteid,int go_attr){
		String sql = "";
		
		// go_attr picks the set: 1 favorites, 2 read-later, 3 viewing history newest first; any
		// other value filters by ctgid or siteid, or lists everything when both are 0. Every query
		// inner-joins site_rss_rt and site_mst, so a record with no site link never appears.
		if (go_attr == 1){
			sql =  "select " +
					" ARR.rcdid , " +
					" ARR.regdt , " +
					" ARR.status , " +
					" ARR.title , " +
					" ARR.link , " +
					" ARR.img_url , " +
					" ARR.description , " +
					" ARR.content , " +
					" ARR.importance , " +
					" ARR.favorite_flg , " +
					" ARR.later_flg , " +
					" SM.siteid , " +
					" SM.site_nm , " +
					" SM.url " +
					" from ant_rss_rcd ARR , site_mst SM , site_rss_rt SRR " +
					" where ARR.rcdid = SRR.rcdid " +
					" and SM.siteid = SRR.siteid " +
					" and ARR.favorite_flg = 1 " +
					" ORDER BY ARR.regdt DESC LIMIT " + disp_list_limit + ";";
		}else if (go_attr == 2){
			sql =  "select " +
					" ARR.rcdid , " +
					" ARR.regdt , " +
					" ARR.status , " +
					" ARR.title , " +
					" ARR.link , " +
					" ARR.img_url , " +
					" ARR.description , " +
					" ARR.content , " +
					" ARR.importance , " +
					" ARR.favorite_flg , " +
					" ARR.later_flg , " +
					" SM.siteid , " +
					" SM.site_nm , " +
					" SM.url " +
					" from ant_rss_rcd ARR , site_mst SM , site_rss_rt SRR " +
					" where ARR.rcdid = SRR.rcdid " +
					" and SM.siteid = SRR.siteid " +
					" and ARR.later_flg = 1 " +
					" ORDER BY ARR.regdt DESC " + 
					" LIMIT " + disp_list_limit + ";";
		}else if (go_attr == 3){
			// rss_history_rt holds one row per record with its first viewing date, so records are
			// ordered by when they were first opened.
			sql =  "select " +
					" ARR.rcdid , " +
					" ARR.regdt , " +
					" ARR.status , " +
					" ARR.title , " +
					" ARR.link , " +
					" ARR.img_url , " +
					" ARR.description , " +
					" ARR.content , " +
					" ARR.importance , " +
					" ARR.favorite_flg , " +
					" ARR.later_flg , " +
					" SM.siteid , " +
					" SM.site_nm , " +
					" SM.url " +
					" from ant_rss_rcd ARR , rss_history_rt RHR , site_mst SM , site_rss_rt SRR " +
					" where ARR.rcdid = RHR.rcdid " +
					" and ARR.rcdid = SRR.rcdid " +
					" and SM.siteid = SRR.siteid " +
					" ORDER BY RHR.date DESC LIMIT " + disp_list_limit + ";";
		}else{
			if ((ctgid == 0) && (siteid == 0)){
				sql =  "select " +
						" ARR.rcdid , " +
						" ARR.regdt , " +
						" ARR.status , " +
						" ARR.title , " +
						" ARR.link , " +
						" ARR.img_url , " +
						" ARR.description , " +
						" ARR.content , " +
						" ARR.importance , " +
						" ARR.favorite_flg , " +
						" ARR.later_flg , " +
						" SM.siteid , " +
						" SM.site_nm , " +
						" SM.url " +
						" from ant_rss_rcd ARR , site_mst SM , site_rss_rt SRR " +
						" where ARR.rcdid = SRR.rcdid " +
						" and SM.siteid = SRR.siteid " +
						" ORDER BY ARR.regdt DESC " + 
						" LIMIT " + disp_list_limit + ";";
			}
			// These tests are not exclusive: with both ids nonzero, the site query built below
			// replaces this one, so ctgid 2 with siteid 7 lists only site 7's records.
			if (ctgid != 0){
				sql =  "select " +
						" ARR.rcdid , " +
						" ARR.regdt , " +
						" ARR.status , " +
						" ARR.title , " +
						" ARR.link , " +
						" ARR.img_url , " +
						" ARR.description , " +
						" ARR.content , " +
						" ARR.importance , " +
						" ARR.favorite_flg , " +
						" ARR.later_flg , " +
						" SM.siteid , " +
						" SM.site_nm , " +
						" SM.url " +
						" from ant_rss_rcd ARR , ctg_rss_rt CRR , site_mst SM , site_rss_rt SRR " +
						"  where ARR.rcdid = CRR.rcdid " +
						" and CRR.ctgid = " + ctgid + 
						" and ARR.rcdid = SRR.rcdid " +
						" and SM.siteid = SRR.siteid " +
						" ORDER BY ARR.regdt DESC " + 
						" LIMIT " + disp_list_limit + ";";
			}
			if (siteid != 0){
				sql =  "select " +
						" ARR.rcdid , " +
						" ARR.regdt , " +
						" ARR.status , " +
						" ARR.title , " +
						" ARR.link , " +
						" ARR.img_url , " +
						" ARR.description , " +
						" ARR.content , " +
						" ARR.importance , " +
						" ARR.favorite_flg , " +
						" ARR.later_flg , " +
						" SM.siteid , " +
						" SM.site_nm , " +
						" SM.url " +
						" from ant_rss_rcd ARR , site_mst SM , site_rss_rt SRR " +
						" where ARR.rcdid = SRR.rcdid " +
						" and SM.siteid = SRR.siteid " +
						" and SRR.siteid = " + siteid + 
						" ORDER BY ARR.regdt DESC " + 
						" LIMIT " + disp_list_limit + ";";
			}
		}

		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		
		String[][] ret = null;
		ret = new String[c.getCount()][ant_rss_rcd_nm];
		
		// Copies the first 14 columns of each row: the record's 11 fields, then siteid, site_nm
		// and url.
		for(int i=0; i < c.getCount(); i++){
			for(int j=0; j < ant_rss_rcd_nm; j++){
				ret[i][j] = c.getString(j);
			}
			c.moveToNext(); 
		}
		//カーソル
		c.close();
		
		//DBクローズ
		db.close();

		return ret;
	}

	//古いRSS記録情報削除
	public int del_ant_rss_rcd(Context con){
		String sql 			= "";
		String rcdid 		= "";
		//まとめサイト
		SQLiteDatabase db;
		// Keeps the 5000 newest unflagged records (highest rcdid first) and selects at most the
		// next 10000 for deletion. For example, 5200 unflagged records lose 200, while 20000 lose
		// 10000 and leave 10000 for the next call. Records with importance, favorite_flg or
		// later_flg nonzero are never selected.
		sql =  " select " +
				"rcdid , " +
				"importance , " +
				"favorite_flg , " +
				"later_flg " +
				" from " +
				"ant_rss_rcd " +
				" where " +
				"importance = 0 " +
				"and favorite_flg = 0 " +
				"and later_flg = 0 " + 
				"order by rcdid DESC " +
				" " +
				"LIMIT 10000 offset 5000 ; ";

		db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int del_cnt = 0;
		
		for(int i=0; i < c.getCount(); i++){
			
			rcdid = c.getString(0);

			//rss
			sql = " delete from ant_rss_rcd where rcdid = " + rcdid + " ; ";
			// Each record is removed from ant_rss_rcd and both link tables; its rss_history_rt
			// rows remain, but list mode 3 joins ant_rss_rcd, so they no longer show.
			db.execSQL(sql);
			
			//ctg
			sql = " delete from ctg_rss_rt where rcdid = " + rcdid + " ; ";
			db.execSQL(sql);

			//site
			sql = " delete from site_rss_rt where rcdid = " + rcdid + " ; ";
			db.execSQL(sql);
			
			del_cnt++;
			c.moveToNext(); 
		}
		c.close();
		db.close();

		// Returns how many records were deleted, 0 when 5000 or fewer unflagged records exist.
		return del_cnt;
	}

	//site情報取得
	public String[] sel_ant_rss_site_data(Context con,int rcdid,int siteid){
		int i 						= 0;
		SQLiteDatabase db;
		String sql = "";
		String[] ret_sql 		= null;
		String sql_sub 			= "";
		
		//siteマスタ情報読み込み
		// DB リードのみ可
		db = getReadableDatabase();
    	// An rcdid of 0 returns null. Any other id returns five entries (siteid, status, sort,
    	// site_nm, url) from the first linked site, all null when the record has no site link.
    	if (rcdid != 0){
    		sql_sub = "select SM.siteid , SM.status , SM.sort , SM.site_nm , SM.url from site_mst SM , site_rss_rt SRR where SM.siteid = SRR.siteid  and SRR.rcdid = " + rcdid + " LIMIT 1 ;";

			sql = sql_sub;
			
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
		
			ret_sql = new String[5];

			for(i=0; i < c.getCount(); i++){
				//項目
				ret_sql[0] = c.getString(0);
				ret_sql[1] = c.getString(1);
				ret_sql[2] = c.getString(2);
				ret_sql[3] = c.getString(3);
				ret_sql[4] = c.getString(4);
				
				c.moveToNext(); 
			}
			
			//カーソル
			c.close();
    	}

		//DBクローズ
		db.close();
		return ret_sql;
	}

	//文書情報更新
	public int upd_note_info(Context con,int dbver,String[] data){
		int rcd_id = 0;
		
		// data follows the ant_rss_rcd column order, with rcdid at 0 and regdt to later_flg at 1
		// to 10; a null or empty id returns 0 without writing, and a non-numeric one makes
		// parseInt throw.
		if ((data[0] != null) && !(data[0].equals(""))){
			String[] ret_chk_data = sel_ant_rss_rcd(con,Integer.parseInt(data[0]));
			
			// sel_ant_rss_rcd returns null for an id of 0 or below, which is stored as a new row.
			if ((ret_chk_data != null) && (ret_chk_data[0] != null) && 
			!(ret_chk_data[0].equals("")) && !(ret_chk_data[0].equals("0"))){
				//情報更新
				DatabaseHelper dbHelper = new DatabaseHelper(con);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
	
				// rcdid is left out of values, so the update changes only the other ten columns of
				// the matched row.
				ContentValues values = new ContentValues();
				rcd_id = Integer.parseInt(data[0]);

				values.put("regdt"					, data[1]);
				values.put("status"					, data[2]);
				values.put("title"					, data[3]);
				values.put("link"					, data[4]);
				values.put("img_url"				, data[5]);
				values.put("description"			, data[6]);
				values.put("content"				, data[7]);
				values.put("importance"				, data[8]);
				values.put("favorite_flg"			, data[9]);
				values.put("later_flg"				, data[10]);
				
				db.update("ant_rss_rcd", values, "rcdid=" + rcd_id, null);
				db.close();
			
			}else{
				// DB リードライト可
				//情報新規登録
				DatabaseHelper dbHelper = new DatabaseHelper(con);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
	
				ContentValues values = new ContentValues();
				
				values.put("rcdid"					, data[0]);
				values.put("regdt"					, data[1]);
				values.put("status"					, data[2]);
				values.put("title"					, data[3]);
				values.put("link"					, data[4]);
				values.put("img_url"				, data[5]);
				values.put("description"			, data[6]);
				values.put("content"				, data[7]);
				values.put("importance"				, data[8]);
				values.put("favorite_flg"			, data[9]);
				values.put("later_flg"				, data[10]);
				
				db.insert("ant_rss_rcd", null, values);
				
				//登録した文書番号取得 rcd_id
				Cursor c = db.rawQuery("select rcdid from ant_rss_rcd where rowid = last_insert_rowid();", null);
				c.moveToFirst();
				for(int i=0; i < c.getCount(); i++){
					if ((c.getString(0) != null) && !(c.getString(0).equals(""))){
						rcd_id = Integer.parseInt(c.getString(0));
					}else{
						rcd_id = 0;
					}
					c.moveToNext(); 
				}
				c.close();

				db.close();
			}
		}else{
			rcd_id = 0;
		}
		
		return rcd_id;
	}

	//履歴追加
	public int add_history_data(Context con,int dbver,int rcd_id){
		// Inserts only when the id has no history row, so a revisit keeps the first date; returns
		// rcd_id either way.
		if (chk_ant_history_rcd(con,dbver,rcd_id) == 0){
			DatabaseHelper dbHelper = new DatabaseHelper(con);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
	
			ContentValues values = new ContentValues();
	
			//履歴登録
			values.put("rcdid"				, rcd_id);
			values.put("date"				, common.getNowDate());
			db.insert("rss_history_rt", null, values);
			
			db.close();
		}
		return rcd_id;
	}
	
	public int chk_ant_history_rcd(Context con,int dbver,int chk_rcd_id){
		int ret 				= 0;
		String sql 				= "";
		String sql_sub 			= "";
		// An id of 0 is reported as absent without a query, so add_history_data adds a row for id
		// 0 on each call; any other id returns 1 when a history row exists.
		if (chk_rcd_id != 0){
			// DB リードのみ可
			SQLiteDatabase db = getReadableDatabase();

			sql_sub = "select rcdid from rss_history_rt where rcdid = " + chk_rcd_id + " ;";
			sql = sql_sub;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() > 0){
				ret = 1;
			}
			//カーソル
			c.close();
		
			//DBクローズ
			db.close();
		}
		return ret;
	}

}
