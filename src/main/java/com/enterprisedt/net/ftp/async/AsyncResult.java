package com.enterprisedt.net.ftp.async;

import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.async.internal.SecureConnectionContext;

import java.io.IOException;

/**
 * The result of an asynchronous operation: completion, and the failure if there was one.
 */
public class AsyncResult {

   private boolean completed = false;

   private Throwable throwable = null;

   private SecureConnectionContext localContext = null;

   /**
    * Marks the operation as completed and wakes those waiting in endAsync().
    */
   public synchronized void notifyComplete() {
      completed = true;
      notifyAll();
   }

   public synchronized boolean isCompleted() {
      return completed;
   }

   /**
    * Waits until the operation has completed, then rethrows its failure, if any.
    */
   public void endAsync() throws FTPException, IOException {
      Throwable t;
      synchronized (this) {
         while (!completed) {
            try {
               wait();
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               throw new FTPException("Interrupted while waiting for completion", e);
            }
         }
         t = throwable;
      }
      if (t == null) {
         return;
      }
      if (t instanceof FTPException) {
         throw (FTPException)t;
      }
      if (t instanceof IOException) {
         throw (IOException)t;
      }
      if (t instanceof RuntimeException) {
         throw (RuntimeException)t;
      }
      if (t instanceof Error) {
         throw (Error)t;
      }
      throw new FTPException(t.getMessage(), t);
   }

   /**
    * True when the operation has completed without failure.
    */
   public synchronized boolean isSuccessful() {
      return completed && throwable == null;
   }

   /**
    * Records the failure of the operation.
    */
   public synchronized void setThrowable(Throwable throwable) {
      this.throwable = throwable;
   }

   /**
    * Returns the recorded failure, or null.
    */
   public synchronized Throwable getThrowable() {
      return throwable;
   }

   /**
    * Sets the connection context that a callback sees while it runs.
    */
   public void setLocalContext(SecureConnectionContext localContext) {
      this.localContext = localContext;
   }

   public SecureConnectionContext getLocalContext() {
      return localContext;
   }
}
