package com.enterprisedt.net.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPSClient;

/**
 * FTP client for FTP and FTPS; hands the protocol to commons-net.
 */
public class FTPClient {

   private final org.apache.commons.net.ftp.FTPClient client;

   private FTPReply lastReply;

   /**
    * @param protocol FTP, FTPS_EXPLICIT or FTPS_IMPLICIT
    */
   public FTPClient(Protocol protocol) {
      switch (protocol) {
      case FTP:
         client = new org.apache.commons.net.ftp.FTPClient();
         break;
      case FTPS_EXPLICIT:
         client = new FTPSClient(false);
         break;
      case FTPS_IMPLICIT:
         client = new FTPSClient(true);
         break;
      default:
         throw new IllegalArgumentException("Not an FTP protocol: " + protocol);
      }
   }

   /**
    * Connects to the server and reads its greeting.
    *
    * @param timeout connect and read timeout in milliseconds, 0 for none
    */
   public void connect(String host, int port, int timeout) throws IOException, FTPException {
      client.setConnectTimeout(timeout);
      client.setDefaultTimeout(timeout);
      client.connect(host, port);
      check();
   }

   public void login(String user, String password) throws IOException, FTPException {
      client.login(user, password);
      check();
   }

   /**
    * Logs out and closes the connection.
    */
   public void quit() throws IOException {
      try {
         client.logout();
         record();
      } finally {
         client.disconnect();
      }
   }

   /**
    * Closes the connection without logging out.
    */
   public void quitImmediately() throws IOException {
      client.disconnect();
   }

   public boolean isConnected() {
      return client.isConnected();
   }

   /**
    * Sends a NOOP, so that the server keeps the session open.
    *
    * @return false when the server has dropped the session
    */
   public boolean keepAlive() {
      try {
         client.noop();
         check();
         return true;
      } catch (IOException | FTPException e) {
         return false;
      }
   }

   /**
    * Returns the last reply of the server, or null before the first.
    */
   public FTPReply getLastReply() {
      return lastReply;
   }

   private void record() {
      String code = String.valueOf(client.getReplyCode());
      String text = client.getReplyString().trim();
      if (text.startsWith(code)) {
         text = text.substring(code.length()).trim();
      }
      lastReply = new FTPReply(code, text);
   }

   private void check() throws FTPException {
      record();
      if (!org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(client.getReplyCode())) {
         throw new FTPException(lastReply);
      }
   }
}
