/*
 * Connect task for explicit FTPS: it reuses ConnectTask's FTP connect-and-login path, where
 * FTPS_EXPLICIT makes FTPClient build a commons-net FTPSClient in explicit mode.
 */
package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.ConnectResult;

/**
 * Connects over explicit FTPS (AUTH TLS).
 */
public class ConnectFTPSETask extends ConnectTask {

   public ConnectFTPSETask(FTPTaskProcessor processor, ConnectResult result, AsyncCallback.Connect callback) {
      super(processor, result, callback);
   }

   protected void connect(FTPConnection connection, SecureConnectionContext context) throws Exception {
      connectFTP(connection, context, Protocol.FTPS_EXPLICIT);
   }
}
