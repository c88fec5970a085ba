/*
 * Holds a process-wide URL string and wraps BsKey key-state checks behind one instance that is
 * created on first use. The URL lives in a static field, so setURL and getURL read and write the
 * same value from any caller. The traffic and day methods return fixed values and store nothing.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsKey;

public class GlobalShar {
	
	public static void setURL(String url){
		getInstance()._setURL(url);
	}
	public static final String getURL(){
		return getInstance()._getURL();
	}
	
	//============================================
	// インスタンス
	//============================================
	private static GlobalShar instance;
	public static final GlobalShar getInstance() { return get(); }
	private GlobalShar() {
	}
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	private static final GlobalShar get() {
		if( instance == null ) {
			instance = new GlobalShar();
		}
		return instance;
	}
	
	private void _setURL(String url){
		m_strURL = url;
	};
	private final String _getURL(){
		return m_strURL;
	};
	
	
	/**
	 * Each key helper passes the state value straight to BsKey; ClearAll always returns true.
	 */
	final boolean IsPush( int keyState ){
		return BsKey.isTrg( keyState );
	}
	
	final boolean IsPress( int keyState ){
		return BsKey.isPress( keyState );
	}
	
	final boolean IsRelease( int keyState ){
		return BsKey.isRelease( keyState );
	}
	
	final boolean ClearAll(){
		BsKey.clear();
		return true;
	}

	private static String		m_strURL	= "";
	
	final boolean Check6M(){
		return false;
	}
	
	final boolean Check3M( int AddNum ){
		return false;
	}
	
	void SetNowTraffic( int NowByte ){
	}
	
	void SetNowDay( int now_day ){
	}
	
	int GetNowTraffic(){
		return 0;
	}
	
	int GetNowDay(){
		return 0;
	}
};
