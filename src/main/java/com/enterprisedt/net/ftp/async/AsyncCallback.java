package com.enterprisedt.net.ftp.async;

import com.enterprisedt.net.ftp.FTPException;

import java.io.IOException;

/**
 * Callbacks fired when asynchronous operations complete, successfully or not. A callback may call
 * the result's endAsync() to have a failure rethrown.
 */
public interface AsyncCallback {

   /**
    * Fired when a connect has completed.
    */
   interface Connect {
      void onConnect(ConnectResult result) throws FTPException, IOException;
   }

   /**
    * Fired when a disconnect has completed.
    */
   interface Disconnect {
      void onDisconnect(DisconnectResult result) throws FTPException, IOException;
   }
}
