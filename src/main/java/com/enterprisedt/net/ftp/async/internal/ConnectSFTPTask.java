package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.ConnectResult;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * Connects over SFTP with jsch and opens the SFTP channel.
 */
public class ConnectSFTPTask extends ConnectTask {

   public ConnectSFTPTask(FTPTaskProcessor processor, ConnectResult result, AsyncCallback.Connect callback) {
      super(processor, result, callback);
   }

   protected void connect(FTPConnection connection, SecureConnectionContext context) throws Exception {
      Session session = new JSch().getSession(context.getUserName(), context.getHost(), context.getPort());
      session.setPassword(context.getPassword());
      // The context holds no known host keys to check the server's against.
      session.setConfig("StrictHostKeyChecking", "no");
      session.setConfig("PreferredAuthentications", "password,keyboard-interactive");
      ChannelSftp channel = null;
      // The context is handed over before connecting, as for FTP, so that the worker can tell the
      // protocol of a connection whose connect failed.
      connection.connected(null, context);
      try {
         session.connect(context.getTimeout());
         channel = (ChannelSftp)session.openChannel("sftp");
         connection.connected(channel, context);
         channel.connect(context.getTimeout());
      }
      catch (Exception e) {
         session.disconnect();
         throw e;
      }
   }
}
