package com.enterprisedt.net.ftp.async;

/**
 * Told of exceptions thrown by user-written callbacks.
 */
public interface ErrorListener {
   void onError(AsyncResult result, Throwable e);
}
