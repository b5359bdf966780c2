/*
 * Task that closes and removes every connection of its processor's pool, logging out first unless
 * the result asks for an immediate close. It then hands the result to the callback, if one was
 * given.
 */
package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.DisconnectResult;

/**
 * Disconnects every connection of the processor's pool.
 */
public class DisconnectTask extends Task {

   private final DisconnectResult result;

   private final AsyncCallback.Disconnect callback;

   public DisconnectTask(FTPTaskProcessor processor, DisconnectResult result, AsyncCallback.Disconnect callback) {
      super(processor, result);
      this.result = result;
      this.callback = callback;
   }

   public TaskType getTaskType() {
      return TaskType.b;
   }

   public AsyncCallback.Disconnect getCallback() {
      return callback;
   }

   /**
    * The connection passed in is not used; the whole pool is disconnected through the processor.
    */
   protected void execute(FTPConnection connection) {
      processor.getPool().disconnect(result.isImmediate());
   }

   protected void fireCallback() throws Exception {
      if (callback != null) {
         callback.onDisconnect(result);
      }
   }
}
