package com.veldevo.casino;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * ゲームメインクラス
 */

final class Main extends BsCanvas {

    private ProgressDialog m_prgDialog;
    private boolean m_prgDialogShow;
    private ProgressDialog m_prgConnectDialog;
    private static casino m_app;
    private static Context m_Context;
    private static BsDrawEx m_bsDrawEx;
    private BsDialog m_Dialog;
    public static int var[] = new int[100];
    public static String m_ConnectMessage = "";
    public static long playResult[] = new long[55];
    public Handler	m_Handler;

    /**
     * Runs on m_Handler's thread. A dialog is built only while m_prgDialogShow is set, so a
     * stopLoadingDialog that lands between the post and this run keeps a stale dialog from
     * appearing.
     */
    public Runnable m_Runnable = new Runnable() {
        public synchronized void run()
        {
            if(m_prgDialog == null && m_prgDialogShow){
                createLoadingDialog();
            }
            if(m_prgDialog != null){
                m_prgDialog.show();
            }
        }
    };

    /**
     * There is no show flag here: the dialog is built and shown whenever this runs, even after a
     * stopConnectDialog that came before it.
     */
    public  Runnable m_RunnableConnect = new Runnable() {
        public synchronized void run()
        {
            if(m_prgConnectDialog == null){
                createConnectDialog();
            }
            if(m_prgConnectDialog != null){
                m_prgConnectDialog.show();
            }
        }
    };

    private AlertDialog m_marketJumpDialog;
    private AlertDialog m_startAppDialog;
    private AlertDialog m_newsDialog;
    private AlertDialog m_optionDialog;
    private AlertDialog m_gpCheckDialog;
    private AlertDialog[] m_helpDialog = new AlertDialog[4];

    /**
     * Draws num right-aligned at x, lowest digit first, moving x left by each digit's width
     * (TextureInfo column 2). img_id is the image for digit 0, and digits 1-9 must follow it. With
     * img_dot_id >= 0 a separator goes after every third digit, with two-thirds spacing on each
     * side; -1 draws none. The sign is dropped, so -42 draws as 42.
     */
    public void drawNumEx( int tex_id, int img_id, int img_dot_id, long num, int x, int y, int anchor )
    {
        int no;
        int cnt;
        boolean flag;
        boolean draw_dot;
        boolean draw_minus;

        flag = true;
        draw_dot = false;
        cnt = 0;
        draw_minus = false;
        if( num < 0 ){
            draw_minus = true;
            num *= -1;
        }

        // A do-while, so zero still draws one "0". Example: 1234567 with a separator draws 7,6,5,
        // sep, 4,3,2, sep, 1. A separator pass draws no digit and does not divide num. For 123 the
        // third digit sets draw_dot, but num reaches 0 at once, so no leading separator appears.
        do {
            no = (int)(num % 10);

            if( true == draw_dot ){
                drawImageEx( img_dot_id, x, y, anchor );
                // no is the digit about to be drawn, so the gap after the separator uses that
                // digit's width.
                x -= (TextureInfo[img_id + no][2] * 2) / 3;
                draw_dot = false;
            }else{
                drawImageEx(img_id + no, x, y, anchor);
                cnt++;
                if( (img_dot_id >= 0) && (cnt%3) == 0 ){
                    draw_dot = true;
                    x -= (TextureInfo[img_id + no][2]*2) / 3;
                }
                else{
                    x -= TextureInfo[img_id + no][2];
                }

                num /= 10;
                if( num == 0 ){
                    flag = false;
                }
            }
        } while( flag );
    }
    public void drawNumEx( int tex_id, int img_id,  long num, int x, int y, int anchor )
    {
        drawNumEx( tex_id, img_id, -1, num, x, y, anchor );
    }

    /**
     * Places digit k at x - k * width, with width taken from the digit being drawn. Positions line
     * up only if all ten digit images share one width. Example: width 40 at scale 0.5 puts 305 at
     * x, x-20 and x-40. No separators are drawn, and the sign is dropped.
     */
    public void drawScaledNumEx( int tex_id, int img_id, long num, int x, int y, float scale, int anchor )
    {
        int no;
        int cnt;
        boolean flag;
        boolean draw_minus;

        flag = true;
        cnt = 0;
        draw_minus = false;
        if( num < 0 ){
            draw_minus = true;
            num *= -1;
        }

        do {
            no = (int)(num % 10);
            int idx = img_id + no;

            float width = TextureInfo[idx][2] * scale;
            float height = TextureInfo[idx][3] * scale;

            drawScaledImageEx(idx, x - (int)(width * cnt), y, (int)width, (int)height, anchor );
            cnt++;
            num /= 10;
            if( num == 0 ){ flag = false; }

        } while( flag );
    }

    /**
     * Clears right after rendering so the next batch starts empty. The 1x1 draw at (-100,-100)
     * uses the batch texture outside the visible area. updateDrawEx2 to 4 differ only in the
     * render call.
     */
    public void updateDrawEx(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }
    public void updateDrawEx2(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render2(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    public void updateDrawEx3(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render3(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    public void updateDrawEx4(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render4(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    public void clearDrawEx(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.clear();
        }
    }

    /**
     * m_Dialog must be non-null. The GP check and help dialogs are dismissed but kept, so they can
     * be shown again without calling setGpCheckDialog or setHelpDialog; the other dialogs are
     * released.
     */
    public void AllDialogDismiss(){
        m_Dialog.allDismiss();
        stopLoadingDialog();
        stopConnectDialog();
        if(m_marketJumpDialog != null){
            m_marketJumpDialog.dismiss();
            m_marketJumpDialog = null;
        }
        if(m_startAppDialog != null){
            m_startAppDialog.dismiss();
            m_startAppDialog = null;
        }
        if(m_newsDialog != null){
            m_newsDialog.dismiss();
            m_newsDialog = null;
        }
        if(m_optionDialog != null){
            m_optionDialog.dismiss();
            m_optionDialog = null;
        }
        stopGpExChangeDialog();
        stopGpExChangedDialog();
        if(m_gpCheckDialog != null){
            m_gpCheckDialog.dismiss();
        }
        for(int i=3;i >= 0;--i) {
            if(m_helpDialog[i] != null){
                m_helpDialog[i].dismiss();
            }
        }
    }

    public void startOptionDialog(){
        m_Handler.post(m_RunnableOption);
    }

    public void closeOptionDialog(){
        if(m_optionDialog != null){
            m_optionDialog.dismiss();
            m_optionDialog = null;
        }
    }

    public void startGpExChangeDialog(){
        m_Handler.post(m_RunnableGpExChange);
    }

    public void startGpExChangedDialog(){
        m_Handler.post(m_RunnableGpExChanged);
    }

    public void stopGpExChangeDialog(){
        if(casino.m_gpExChangeDialog != null){
            casino.m_gpExChangeDialog.dismiss();
            casino.m_gpExChangeDialog = null;
        }
    }

    public void stopGpExChangedDialog(){
        if(casino.m_gpExChangedDialog != null){
            casino.m_gpExChangedDialog.dismiss();
            casino.m_gpExChangedDialog = null;
        }
    }

    public void setGpCheckDialog(){
        m_gpCheckDialog = m_app.createGpCheckDialog();
    }

    /**
     * The index order (0 blackjack, 1 poker, 2 baccarat, 3 slot) fills m_helpDialog's four slots.
     */
    public void setHelpDialog(){

        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        for(int i=0;i < 4;++i) {
            switch (i){
                case 0://ブラックジャック
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_bj.html");
                    break;
                case 1://ポーカー
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_poker.html");
                    break;
                case 2://バカラ
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_baccarat.html");
                    break;
                case 3://スロット
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_slot.html");
                    break;
            }
        }
    }

    public void createLoadingDialog(){
        // プログレスダイアログの生成
        m_prgDialog = new ProgressDialog(m_Context);

        // プログレスダイアログをスピナーに設定
        m_prgDialog.setIndeterminate(false);

        // プログレスダイアログのアイコン設定
        m_prgDialog.setIcon(R.drawable.btd_logo);

        // プログレスダイアログにタイトルを設定
        m_prgDialog.setTitle("Now Loading");

        // プログレスダイアログをキャンセル不可能に設定
        m_prgDialog.setCancelable(false);

        // プログレスダイアログにメッセージを設定
        m_prgDialog.setMessage("しばらくお待ち下さい");

        // プログレスダイアログにスタイルを設定
        m_prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
    /**
     * Any current dialog is dismissed first, so only one loading dialog exists. The flag must be
     * set before the post for m_Runnable to build it.
     */
    public void startLoadingDialog(){
        stopLoadingDialog();
        m_prgDialogShow = true;
        m_Handler.post( m_Runnable );
    }
    public void stopLoadingDialog(){
        if( m_prgDialog != null ){
            m_prgDialog.dismiss();
            m_prgDialog = null;
        }
        m_prgDialogShow = false;
    }

    public void createConnectDialog(){
        // Stays 0 unless the user backs out; 1 means the requests were cancelled from this dialog.
        var[48] = 0;
        // プログレスダイアログの生成
        m_prgConnectDialog =new ProgressDialog(m_Context){
            // setCancelable(false) blocks the default back handling, so back is handled here: it
            // cancels both the HTTP and the auth request and closes the dialog. Returning true
            // consumes every key, back or not.
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    var[48] = 1;
                    BsHttp.get().cancel();
                    BsTableGamesAuth3.get().cancel();
                    stopConnectDialog();
                }
                return true;
            }
        };

        // プログレスダイアログをスピナーに設定
        m_prgConnectDialog.setIndeterminate(false);

        // プログレスダイアログをキャンセル不可能に設定
        m_prgConnectDialog.setCancelable(false);

        // プログレスダイアログにスタイルを設定
        m_prgConnectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // プログレスダイアログにメッセージを設定
        m_prgConnectDialog.setMessage(m_ConnectMessage);
        var[45] = 0;
    }
    /**
     * var[45] and m_ConnectMessage must be set before the post. createConnectDialog reads the
     * message when it builds the dialog and then resets var[45] to 0.
     */
    public void startConnectDialog( int loopNo, String message ){
        var[45] = loopNo;
        stopConnectDialog();
        m_ConnectMessage = message;
        m_Handler.post( m_RunnableConnect );
    }
    public void stopConnectDialog(){
        if( m_prgConnectDialog != null ){
            m_prgConnectDialog.dismiss();
            m_prgConnectDialog = null;
        }
    }

    /**
     * On the shared BsDialog, item 1 is the title, 2 the message, 8 the OK/yes button and 32 the
     * no button, as used throughout this class. The connect spinner is closed first so it does not
     * sit over the error.
     */
    public void createConnErrorDialog( String msg ){
        stopConnectDialog();
        m_Dialog.setItemCaption(8, GetContext().getString( R.string.cmn_str_ok));
        m_Dialog.setItemCaption(2, msg);
        m_Dialog.doShowDialog(1);
    }

    /**
     * Returns false when no connect dialog exists yet, including after a post that has not run.
     */
    public boolean isConnDialogActive(){
        boolean ret = false;
        if( m_prgConnectDialog != null ){
            ret = m_prgConnectDialog.isShowing();
        }
        return ret;
    }

    public void crateConnErrorDialog( String msg ){
        stopConnectDialog();
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createMessageDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createMessageDialog( String title, String msg ){
        getMainClass().GetBsDialog().setItemCaption(1, title );
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createYesNoDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption( 32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createTrialEndDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        final int[] btnIdTbl = { R.id.BtnTrialEndRegist, R.id.BtnGoAppCtlg, R.id.BtnTitleBack };
        BsCustomDialogParams []btnParam =  new BsCustomDialogParams[3];
        for( int i = 0; i < 3; i++ ){
            btnParam[i] = new BsCustomDialogParams();
            btnParam[i].id = btnIdTbl[i];
        }
        getMainClass().GetBsDialog().setCustomDialogParams(R.layout.trial_end, 0, btnParam);
        getMainClass().GetBsDialog().doShowDialog( 3 , 0, true );
    }
    /**
     * Maps BtnTrialEndRegist to 1, BtnGoAppCtlg to 2, BtnTitleBack to 3, and any other id to -1. A
     * cancel gives 0 whatever button id is reported.
     */
    public int trialLimitOverDialog(){
        int nRetCode;
        int state = -1;
        nRetCode = getMainClass().GetBsDialog().getCustomViewID();
        switch( nRetCode ){
            case R.id.BtnTrialEndRegist:
                state = 1;
                break;
            case R.id.BtnGoAppCtlg:
                state = 2;
                break;
            case R.id.BtnTitleBack:
                state = 3;
                break;
        }
        if( getMainClass().GetBsDialog().IsCanceled() ){
            state = 0;
        }
        return state;
    }

    public void createChipAddDialog(){
        getMainClass().GetBsDialog().setItemCaption(1, "ＣＨＩＰが不足しています。" );
        getMainClass().GetBsDialog().setItemCaption(2, "追加しますか？" );
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString( R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createGameOverCheckDialog(){
        getMainClass().GetBsDialog().setItemCaption(1, "GAME OVER 確認" );
        getMainClass().GetBsDialog().setItemCaption(2, "「はい」の場合\nＧＡＭＥ　ＯＶＥＲとなり、\nゲームが終了しますがよろしいですか？" );
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString( R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().doShowDialog(1);
    }
    /**
     * The one-argument URLEncoder.encode uses the platform default charset. Any failure, null
     * input included, returns "" instead of throwing.
     */
    public String encodeAddJson( String inStr ){
        String jsonStr = "";

        try {
            jsonStr = "json="+ URLEncoder.encode(inStr);
        } catch (Exception e) {
        }

        return jsonStr;
    }
    public static String httpStr;
    public static String httpTitle;
    public static int m_nHaveGp = 0;
    /**
     * Builds the "json=..." form body for the ranking request. The slot layout matches
     * recvRankData: 0-7 totals, 8-17 bj, 18-32 pk, 33-41 bk, 42-54 sl, which is why playResult
     * holds 55 entries. Returns "" if building fails.
     */
    public String rankSendData(){
        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        String 	str_post_data = "";
        JSONObject obj = new JSONObject();

        // Totals are recomputed from the four per-game slots before sending, replacing whatever
        // the server last returned for them. Each is capped at 999999999999999 (15 digits).
        playResult[1] = playResult[9] + playResult[19] +playResult[34] + playResult[43];
        if( playResult[1] >= 999999999999999L){
            playResult[1] = 999999999999999L;
        }
        playResult[4] = playResult[12] + playResult[22] + playResult[37] + playResult[46];
        if( playResult[4] >= 999999999999999L){
            playResult[4] = 999999999999999L;
        }
        playResult[5] = playResult[13] + playResult[23] + playResult[38] + playResult[47];
        if( playResult[5] >= 999999999999999L){
            playResult[5] = 999999999999999L;
        }

        try {
            obj.put("imsi", 	    "");
            obj.put("imei", 	    "");
            obj.put("uid", 		    BsTableGamesAuth3.get().getUID());
            obj.put("app_id", 	    5);
            obj.put("flag",         pSystemDat.g_SaveData.updateFlag);
            obj.put("t_score", 	    playResult[1]);
            obj.put("t_win", 		playResult[4]);
            obj.put("t_lose", 		playResult[5]);

            obj.put("bj_score", 	playResult[9]);
            obj.put("bj_win", 	    playResult[12]);
            obj.put("bj_lose", 	    playResult[13]);

            obj.put("bj_player_bj", 		playResult[14]);
            obj.put("bj_dealer_bj", 		playResult[15]);
            obj.put("bj_player_burst", 		playResult[16]);
            obj.put("bj_dealer_burst", 		playResult[17]);

            obj.put("pk_score", 	playResult[19]);
            obj.put("pk_win", 	    playResult[22]);
            obj.put("pk_lose", 	    playResult[23]);
            obj.put("pk_royal", 	playResult[24]);
            obj.put("pk_str_flush", 		playResult[25]);
            obj.put("pk_four", 		playResult[26]);
            obj.put("pk_fullhouse", 		playResult[27]);
            obj.put("pk_flush", 		playResult[28]);
            obj.put("pk_straight", 		playResult[29]);
            obj.put("pk_three", 	playResult[30]);
            obj.put("pk_two", 		playResult[31]);
            obj.put("pk_job", 		playResult[32]);

            obj.put("bk_score", 	playResult[34]);
            obj.put("bk_win", 	    playResult[37]);
            obj.put("bk_lose", 	    playResult[38]);

            obj.put("bk_player", 		playResult[39]);
            obj.put("bk_banker", 		playResult[40]);
            obj.put("bk_draw", 		playResult[41]);

            obj.put("sl_score", 	playResult[43]);
            obj.put("sl_win", 	    playResult[46]);
            obj.put("sl_lose", 	    playResult[47]);

            obj.put("sl_777", 		playResult[48]);
            obj.put("sl_bar3", 		playResult[49]);
            obj.put("sl_bar2", 		playResult[50]);
            obj.put("sl_bar1", 		playResult[51]);
            obj.put("sl_abar", 		playResult[52]);
            obj.put("sl_jb3", 		playResult[53]);
            obj.put("sl_jb2", 		playResult[54]);

            str_post_data = encodeAddJson(obj.toString());
        } catch (Exception e) {
        }


        return str_post_data;
    }

    /**
     * Overwrites playResult in place from the server's JSON reply. Every key except "have_gp" is
     * required. A missing or non-numeric key throws and the result becomes -1; slots already read
     * keep their new values and the rest keep their old ones.
     */
    public int recvRankData(){
        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        int ret = 0;
        try {
            JSONObject obj = new JSONObject(BsHttp.get().getString());
            // サーバからのステータス取得
            ret		= obj.getInt("ret");
            // The value is discarded, but getInt still throws when "error" is absent, so a reply
            // without it counts as a failure.
            obj.getInt("error");
            httpStr = URLDecoder.decode(obj.getString("message"));
            httpTitle = URLDecoder.decode(obj.getString("title"));

            playResult[0] = obj.getInt("t_shougo");
            playResult[1] = obj.getInt("t_score");
            playResult[2] = obj.getInt("t_rank");
            playResult[6] = obj.getInt("t_sp_rank");
            playResult[7] = obj.getInt("t_total");
            playResult[4] = obj.getInt("t_win");
            playResult[5] = obj.getInt("t_lose");

            playResult[8] = obj.getInt("bj_shougo");
            playResult[9] = obj.getInt("bj_score");
            playResult[10] = obj.getInt("bj_rank");
            playResult[11] = obj.getInt("bj_sp_rank");
            playResult[12] = obj.getInt("bj_win");
            playResult[13] = obj.getInt("bj_lose");

            playResult[14] = obj.getInt("bj_player_bj");
            playResult[15] = obj.getInt("bj_dealer_bj");
            playResult[16]= obj.getInt("bj_player_burst");
            playResult[17]= obj.getInt("bj_dealer_burst");

            playResult[18] = obj.getInt("pk_shougo");
            playResult[19] = obj.getInt("pk_score");
            playResult[20] = obj.getInt("pk_rank");
            playResult[21] = obj.getInt("pk_sp_rank");
            playResult[22] = obj.getInt("pk_win");
            playResult[23] = obj.getInt("pk_lose");
            playResult[24] = obj.getInt("pk_royal");
            playResult[25] = obj.getInt("pk_str_flush");
            playResult[26] = obj.getInt("pk_four");
            playResult[27] = obj.getInt("pk_fullhouse");
            playResult[28] = obj.getInt("pk_flush");
            playResult[29] = obj.getInt("pk_straight");
            playResult[30] = obj.getInt("pk_three");
            playResult[31] = obj.getInt("pk_two");
            playResult[32] = obj.getInt("pk_job");

            playResult[33] = obj.getInt("bk_shougo");
            playResult[34] = obj.getInt("bk_score");
            playResult[35] = obj.getInt("bk_rank");
            playResult[36] = obj.getInt("bk_sp_rank");
            playResult[37] = obj.getInt("bk_win");
            playResult[38] = obj.getInt("bk_lose");

            playResult[39] = obj.getInt("bk_player");
            playResult[40] = obj.getInt("bk_banker");
            playResult[41] = obj.getInt("bk_draw");

            playResult[42] = obj.getInt("sl_shougo");
            playResult[43] = obj.getInt("sl_score");
            playResult[44] = obj.getInt("sl_rank");
            playResult[45] = obj.getInt("sl_sp_rank");
            playResult[46] = obj.getInt("sl_win");
            playResult[47] = obj.getInt("sl_lose");

            playResult[48] = obj.getInt("sl_777");
            playResult[49] = obj.getInt("sl_bar3");
            playResult[50] = obj.getInt("sl_bar2");
            playResult[51] = obj.getInt("sl_bar1");
            playResult[52] = obj.getInt("sl_abar");
            playResult[53] = obj.getInt("sl_jb3");
            playResult[54] = obj.getInt("sl_jb2");

            // The only optional key; without it m_nHaveGp keeps its previous value.
            if( obj.has("have_gp") ){
                m_nHaveGp = obj.getInt("have_gp");
            }

            // Reached only when every field parsed, so after a failed reply updateFlag stays set
            // for the next rankSendData.
            pSystemDat.g_SaveData.updateFlag = 0;

        } catch (Exception e) {
            ret = -1;
        }

        // Runs on success and failure alike, so a partly parsed reply is saved too.
        getMainClass().MakeSaveFile(true);
        return ret;
    }

}
