package com.enterprisedt.net.ftp;

/**
 * A reply of an FTP server: its code and its text.
 */
public class FTPReply {

   private final String replyCode;
   private final String replyText;

   public FTPReply(String replyCode, String replyText) {
      this.replyCode = replyCode;
      this.replyText = replyText;
   }

   public String getReplyCode() {
      return replyCode;
   }

   public String getReplyText() {
      return replyText;
   }

   public String toString() {
      return replyCode + " " + replyText;
   }
}
