package com.veldevo.casino;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldevo.googleplay.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class UserData {
	public static final String TAG = "UserData";
	private String androidUUID = null;

	// 初期化
	public void initialize(Context context){
		// Android UUIDを読み込み
		androidUUID = loadUUID(context, ShareProvider.USERDATA.CONTENT_URI);
	}
	
	// Android UUIDを外部から設定
	public void setUUID(final Activity activity, String uuid, List<String> sameUUIDgame){
		androidUUID = uuid;
		createUUIDFile(activity, sameUUIDgame);
	}
	
	// Android UUIDを取得
	public String getUUID(){
		return androidUUID;
	}
	
	/**
	 * Reads the uuid column of the first row only; it returns null when the query yields no
	 * cursor, has no rows, or throws, and the cursor is closed on every path.
	 */
	public String loadUUID(Context context, Uri CONTENT_URI) {
		Cursor c = null;
		String uuid = null;

		try {
			c = context.getContentResolver().query(CONTENT_URI, null, 
				null, null, null);
			
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int columnIndex = c.getColumnIndexOrThrow("uuid");
				uuid = c.getString(columnIndex);
			}
		} catch (Exception e) {
			if (Logger.isEnable()) {
				Logger.error(TAG, "loadUUID error : " + e);
			}			
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return uuid;
	}
	
	/**
	 * Writes androidUUID by inserting a row when the provider is empty, or otherwise updating the
	 * first row by its _id only if the stored value differs; a null cursor writes nothing, and a
	 * null androidUUID throws at equals, which is logged.
	 */
	private void saveUUID(Context context, Uri CONTENT_URI) {
		Cursor c = null;
		
		try {
			c = context.getContentResolver().query(CONTENT_URI, null, 
				null, null, null);
			
			if (c != null) {
				ContentValues values = new ContentValues();
				values.put("uuid", androidUUID);
				
				if (c.getCount() > 0) {
					c.moveToFirst();
					int columnIndex = c.getColumnIndexOrThrow("_id");
					int id = c.getInt(columnIndex);
					
					columnIndex = c.getColumnIndexOrThrow("uuid");
					String old_uuid = c.getString(columnIndex);
					
					if (androidUUID.equals(old_uuid) == false) {
						//uuidが異なる場合はアップデートする			
						context.getContentResolver().update(CONTENT_URI, values, 
							"_id=?", new String[]{"" + id});
					}
				}
				else {
					//uuidを保存する
					context.getContentResolver().insert(CONTENT_URI, values);
				}
			}
		} catch (Exception e) {
			if (Logger.isEnable()) {
				Logger.error(TAG, "saveUUID error : " + e);
			}				
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * UUIDファイルを検索する 。
	 * @return 検索したアプリで設定されたUUIDを返却する（nullの場合は、ファイルなし or データなし）。 
	 */
	public String searchUUIDFile(final Activity activity, List<String> sameUUIDgame){
		String uuid = null;
		
		// Only other packages are asked, in list order; the first non-empty value is adopted and
		// propagated, and that ends the loop.
		for (Iterator<String> itr = sameUUIDgame.iterator(); itr.hasNext();) {
			String packName = itr.next();
			
			//自分のパッケージ名の場合は除外
			if (packName.equals(activity.getPackageName())) {
				continue;
			}
			
			try {
				String AUTHORITY = packName + ".shareprovider";
				Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user_data");
				
				uuid = loadUUID(activity, CONTENT_URI);			
				
				if (uuid != null && uuid.length() > 0) {
					//とりあえず、他のアプリのUUIDを設定して各ファイルを作成する
					androidUUID = uuid;
					createUUIDFile(activity, sameUUIDgame);
					break;
				}
			} catch (Exception e) {
				if (Logger.isEnable()) {
					Logger.error(TAG, "searchUUIDFile : " + packName + " : error : " + e);
				}				
			}
		}
		
		// Holds the value from the last package queried, so it can be empty rather than null when
		// no package supplied one.
		return uuid;
	}
	
	/**
	 * UUIDを新規作成する 。
	 */
	public void createNewUUID(final Activity activity, List<String> sameUUIDgame){
		String uuid = createRandomUUID();
		Logger.error(TAG, "createNewUUID");
		
		androidUUID = uuid;
		createUUIDFile(activity, sameUUIDgame);
	}
	
	public String createRandomUUID(){
		return UUID.randomUUID().toString();
	}
	
	private void createUUIDFile(final Activity activity, List<String> sameUUIDgame) {
		// The own package is not skipped here, so this app's provider is written too; a failing
		// package is logged and the remaining packages are still written.
		for (Iterator<String> itr = sameUUIDgame.iterator(); itr.hasNext();) {
			String packName = itr.next();
			
			try {
				String AUTHORITY = packName + ".shareprovider";
				Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user_data");
				
				saveUUID(activity, CONTENT_URI);
			} catch (Exception e) {
				if (Logger.isEnable()) {
					Logger.error(TAG, "createUUIDFile : " + packName + " : error : " + e);
				}				
			}
		}
	}
}
