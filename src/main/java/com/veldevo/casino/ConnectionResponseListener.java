/*
 * Receives a request's outcome: onComplete with the response bytes, or onFailed with an error code
 * and message.
 */
package com.veldevo.casino;

public interface ConnectionResponseListener {
	abstract void onComplete(byte[] receiveData);
	abstract void onFailed(int errorCode, String message);

}
