/*
 * Connect task for plain FTP: it runs ConnectTask's shared connect-and-login path with
 * Protocol.FTP, so FTPClient wraps an unencrypted commons-net client.
 */
package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.ConnectResult;

/**
 * Connects over FTP.
 */
public class ConnectFTPTask extends ConnectTask {

   public ConnectFTPTask(FTPTaskProcessor processor, ConnectResult result, AsyncCallback.Connect callback) {
      super(processor, result, callback);
   }

   protected void connect(FTPConnection connection, SecureConnectionContext context) throws Exception {
      connectFTP(connection, context, Protocol.FTP);
   }
}
