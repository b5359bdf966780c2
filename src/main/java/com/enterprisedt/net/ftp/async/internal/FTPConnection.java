package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.FTPClient;
import com.jcraft.jsch.ChannelSftp;

/**
 * A pooled connection: its client (an FTPClient, or a jsch ChannelSftp for SFTP), the context it
 * was connected with, and its usage times.
 */
public class FTPConnection {

   private volatile Object client;

   private volatile SecureConnectionContext context;

   private volatile long lastUsedTime = System.currentTimeMillis();

   private volatile long lastWokenTime = 0;

   /**
    * For FTP and FTPS, this asks the server with a NOOP, which also keeps the session alive.
    */
   public boolean isConnected() {
      Object c = client;
      if (c instanceof FTPClient) {
         return ((FTPClient)c).isConnected() && ((FTPClient)c).keepAlive();
      }
      if (c instanceof ChannelSftp) {
         return ((ChannelSftp)c).isConnected();
      }
      return false;
   }

   public SecureConnectionContext getContext() {
      return context;
   }

   public Object getClient() {
      return client;
   }

   public long getLastUsedTime() {
      return lastUsedTime;
   }

   public long getLastWokenTime() {
      return lastWokenTime;
   }

   void connected(Object client, SecureConnectionContext context) {
      this.client = client;
      this.context = context;
   }

   void markUsed() {
      lastUsedTime = System.currentTimeMillis();
   }

   void markWoken() {
      lastWokenTime = System.currentTimeMillis();
   }

   /**
    * Closes the client's connection; quietly, since the connection is given up anyway.
    *
    * @param immediate true to close without logging out
    */
   void close(boolean immediate) {
      Object c = client;
      try {
         if (c instanceof FTPClient) {
            if (immediate) {
               ((FTPClient)c).quitImmediately();
            }
            else {
               ((FTPClient)c).quit();
            }
         }
         else if (c instanceof ChannelSftp) {
            ((ChannelSftp)c).disconnect();
            ((ChannelSftp)c).getSession().disconnect();
         }
      }
      catch (Exception ignored) {
         // the connection is dropped either way
      }
   }

   public String toString() {
      return "FTPConnection[" + context + "]";
   }
}
