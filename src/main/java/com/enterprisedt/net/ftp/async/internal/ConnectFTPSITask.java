package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.ConnectResult;

/**
 * Connects over implicit FTPS.
 */
public class ConnectFTPSITask extends ConnectTask {

   public ConnectFTPSITask(FTPTaskProcessor processor, ConnectResult result, AsyncCallback.Connect callback) {
      super(processor, result, callback);
   }

   protected void connect(FTPConnection connection, SecureConnectionContext context) throws Exception {
      FTPClient client = new FTPClient(Protocol.FTPS_IMPLICIT);
      connection.connected(client, context);
      client.connect(context.getHost(), context.getPort(), context.getTimeout());
      client.login(context.getUserName(), context.getPassword());
   }
}
