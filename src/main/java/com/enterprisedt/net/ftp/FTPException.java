package com.enterprisedt.net.ftp;

/**
 * A failed FTP operation, with the server's reply when there was one.
 */
public class FTPException extends Exception {

   private static final long serialVersionUID = 1L;

   private final FTPReply reply;

   public FTPException(String message) {
      super(message);
      this.reply = null;
   }

   public FTPException(FTPReply reply) {
      super(reply.toString());
      this.reply = reply;
   }

   public FTPException(String message, Throwable cause) {
      super(message, cause);
      this.reply = null;
   }

   /**
    * Returns the server's reply, or null when there was none.
    */
   public FTPReply getReply() {
      return reply;
   }
}
