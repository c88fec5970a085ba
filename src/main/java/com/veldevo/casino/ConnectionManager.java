/*
 * Singleton that sends POST requests through an HttpConnection and hands each result to the
 * listener registered for it. sendData stores the listener under a fresh integer id and checks
 * connectivity. It then either starts the request or reports the failure at once. Every outcome
 * goes through onConnectionFinished, which calls onComplete or onFailed and removes the listener.
 * initialize must run before sendData, because the connectivity check dereferences the
 * ConnectivityManager it stores.
 */
package com.veldevo.casino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldevo.BsSDK.BsLog;

import java.util.Collections;
import java.util.HashMap;

/**
 * ネットワーク通信を制御するクラス。
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";

    private enum NetworkState {
        FINE,
        OFFLINE,
        BAD
    }

    private static final int RESPONSE_CODE_SUCCESS = 1;
    private static final int RESPONSE_CODE_TIME_OUT = -300;
    private static final int RESPONSE_CODE_NORMAL_FAILURE = -400;
    private static final int RESPONSE_CODE_BAD_CONNECTION = -600;
    /**
     * Offline and bad connection share code -600, so listeners can tell them apart only by the
     * message.
     */
    private static final int RESPONSE_CODE_DEVICE_OFFLINE = RESPONSE_CODE_BAD_CONNECTION;

    private final HttpConnection asyncHttpConnection = new HttpConnection();
    /**
     * Maps each connection id to its waiting listener; an entry is removed once its result has
     * been delivered.
     */
    private HashMap<Integer, ConnectionResponseListener> m_connectionListeners = new HashMap<Integer, ConnectionResponseListener>();
    private ConnectivityManager connectivityManager;
    private static ConnectionManager self = new ConnectionManager();

    public static ConnectionManager get() {
        return self;
    }

    public void initialize(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void update() {
        asyncHttpConnection.update();
    }

    /**
     * The new id is one above the largest pending id, or 0 when none is pending; e.g. pending ids
     * {0, 2} give 3. Ids can repeat once their entries are removed.
     */
    private Integer createConnectionId(ConnectionResponseListener connectionResponseListener) {
        Integer connectionId = 0;
        if (!m_connectionListeners.isEmpty()) {
            connectionId = Collections.max(m_connectionListeners.keySet()) + 1;
        }
        m_connectionListeners.put(connectionId, connectionResponseListener);
        return connectionId;
    }

    /**
     * No active network gives OFFLINE, an active network that is not connected gives BAD, and
     * anything else gives FINE.
     */
    private NetworkState checkNetworkConnection() {
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        NetworkState state = NetworkState.FINE;
        if (nInfo == null) {
            if (BsLog.isEnable()) BsLog.error(TAG, "device is offline");
            state = NetworkState.OFFLINE;
        } else if (!nInfo.isConnected()) {
            if (BsLog.isEnable()) BsLog.error(TAG, "unable to establish network connection");
            state = NetworkState.BAD;
        }

        return state;
    }


    public synchronized void sendData(final String url, final String sendData, final ConnectionResponseListener responseListener) {
        if (BsLog.isEnable()) BsLog.info(TAG, "ConnectionManager::sendData url=" + url + " jsonData=" + sendData);

        // The listener is registered before the connectivity check, so the immediate offline and
        // bad-connection paths still find it through onConnectionFinished.
        final int connectionId = createConnectionId(responseListener);
        if (BsLog.isEnable()) BsLog.info(TAG, "sendData create connectionId = " + connectionId + " for url=" + url);

        switch (checkNetworkConnection()) {
            case FINE:
                asyncHttpConnection.execute(
                        url,
                        sendData,
                        connectionId,
                        HttpConnection.ConnectionProtocol.POST,
                        new OnConnectionFinishedListener() {

                            @Override
                            public void onSucceeded(int connectionID, byte[] receivedData) {
                                if (BsLog.isEnable()) BsLog.info(TAG, "onSucceeded for connectionID=" + connectionID);
                                onConnectionFinished(connectionID, RESPONSE_CODE_SUCCESS, receivedData, "");
                            }

                            @Override
                            public void onFailed(int connectionID) {
                                if (BsLog.isEnable()) BsLog.info(TAG, "onFailed for connectionID=" + connectionID);
                                // A failed request checks connectivity again, so the listener gets
                                // an offline or bad-connection code instead of the generic failure
                                // when the network has dropped.
                                switch (checkNetworkConnection()) {
                                    case FINE:
                                        onConnectionFinished(connectionID, RESPONSE_CODE_NORMAL_FAILURE, null, "unknown error");
                                        break;
                                    case OFFLINE:
                                        onConnectionFinished(connectionID, RESPONSE_CODE_DEVICE_OFFLINE, null, "device is offline");
                                        break;
                                    case BAD:
                                        onConnectionFinished(connectionID, RESPONSE_CODE_BAD_CONNECTION, null, "unable to establish network connection");
                                        break;
                                }
                            }

                            @Override
                            public void onTimeOut(int connectionID) {
                                if (BsLog.isEnable()) BsLog.info(TAG, "onTimeOut for connectionID=" + connectionID);
                                onConnectionFinished(connectionID, RESPONSE_CODE_TIME_OUT, null, "connection timed out");
                            }
                        }
                );
                break;
            case OFFLINE:
                // These outcomes reach the listener synchronously, before sendData returns.
                onConnectionFinished(connectionId, RESPONSE_CODE_DEVICE_OFFLINE, null, "device is offline");
                break;
            case BAD:
                onConnectionFinished(connectionId, RESPONSE_CODE_BAD_CONNECTION, null, "unable to establish network connection");
                break;
        }

    }


    /**
     * Unknown ids are ignored, so a second result for an id that has already finished does
     * nothing. Success passes the received bytes; any other code passes the code and the message,
     * and the data is not used.
     */
    private void onConnectionFinished(int connectionId, int ret, byte[] data, String message) {
        if (BsLog.isEnable()) BsLog.info(TAG,
                "ConnectionManager::onConnectionFinished connectionId=" + connectionId + " ret=" + ret + ", message=" + message);

        Integer connectionIdKey = connectionId;
        ConnectionResponseListener responseListener = m_connectionListeners.get(connectionIdKey);
        if (responseListener != null) {
            if (ret == RESPONSE_CODE_SUCCESS) {
                responseListener.onComplete(data);
            } else {
                responseListener.onFailed(ret, message);
            }
            // Removal happens after the callback, so the entry stays registered while the listener
            // runs.
            m_connectionListeners.remove(connectionIdKey);
        }
    }
}
