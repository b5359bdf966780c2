package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.ConnectResult;

/**
 * Connects a new pooled connection with the task's context and logs in. Each subclass speaks one
 * protocol.
 */
public abstract class ConnectTask extends Task {

   private final ConnectResult result;

   private final AsyncCallback.Connect callback;

   protected ConnectTask(FTPTaskProcessor processor, ConnectResult result, AsyncCallback.Connect callback) {
      super(processor, result);
      this.result = result;
      this.callback = callback;
   }

   public TaskType getTaskType() {
      return TaskType.a;
   }

   protected void execute(FTPConnection connection) throws Exception {
      connect(connection, getContext());
      processor.startKeepAlive();
   }

   /**
    * Connects and logs in. The client is handed to the connection as soon as it exists, so that
    * clearing a failed connection closes it.
    */
   protected abstract void connect(FTPConnection connection, SecureConnectionContext context) throws Exception;

   /**
    * Connects and logs in over FTP or FTPS.
    */
   protected static void connectFTP(FTPConnection connection, SecureConnectionContext context,
                                    Protocol protocol) throws Exception {
      FTPClient client = new FTPClient(protocol);
      connection.connected(client, context);
      client.connect(context.getHost(), context.getPort(), context.getTimeout());
      client.login(context.getUserName(), context.getPassword());
   }

   protected void fireCallback() throws Exception {
      if (callback != null) {
         callback.onConnect(result);
      }
   }
}
