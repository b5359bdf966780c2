package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.FTPException;

/**
 * A connection could not be obtained or used.
 */
public class ConnectionException extends FTPException {

   private static final long serialVersionUID = 1L;

   public ConnectionException(String message) {
      super(message);
   }
}
