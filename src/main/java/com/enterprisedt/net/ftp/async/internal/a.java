package com.enterprisedt.net.ftp.async.internal;

/**
 * A task failure that is already recorded in the task's result: the worker clears the task's
 * connection and tells no error listener.
 */
public class a extends RuntimeException {

   private static final long serialVersionUID = 1L;

   a(Throwable cause) {
      super(cause.getMessage(), cause);
   }
}
