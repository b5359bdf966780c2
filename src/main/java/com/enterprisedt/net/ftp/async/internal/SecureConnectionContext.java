/*
 * Holds the parameters of one connection, with defaults of plain FTP on port 21 and a 60-second
 * timeout. Connect tasks read these values, and pooled connections keep the context they were made
 * with. checkCompatible decides whether such a connection can serve another context.
 */
package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.Protocol;

/**
 * The parameters of a connection: protocol, server, credentials and timeout.
 */
public class SecureConnectionContext implements Cloneable {

   private Protocol protocol = Protocol.FTP;
   private String host;
   private int port = 21;
   private String userName;
   private String password;
   /** Timeout in milliseconds; 0 for none. */
   private int timeout = 60000;

   public Protocol getProtocol() {
      return protocol;
   }

   public void setProtocol(Protocol protocol) {
      this.protocol = protocol;
   }

   public String getHost() {
      return host;
   }

   public void setHost(String host) {
      this.host = host;
   }

   public int getPort() {
      return port;
   }

   public void setPort(int port) {
      this.port = port;
   }

   public String getUserName() {
      return userName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

   public String getPassword() {
      return password;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public int getTimeout() {
      return timeout;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   /**
    * Checks that a connection made with other can serve a task of this context: same protocol,
    * server and user.
    */
   public void checkCompatible(SecureConnectionContext other) throws ConnectionException {
      // Password and timeout are not compared, so contexts that differ only in those fields are
      // compatible; a null host or user name matches another null.
      if (protocol != other.protocol || port != other.port
               || !java.util.Objects.equals(host, other.host)
               || !java.util.Objects.equals(userName, other.userName)) {
         throw new ConnectionException("Connection to " + other + " does not match " + this);
      }
   }

   /**
    * Makes a shallow copy. The fields are an enum, strings and ints, so the copy shares no mutable
    * state, and the catch cannot be reached because the class is Cloneable.
    */
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   public String toString() {
      return protocol + "://" + userName + "@" + host + ":" + port;
   }
}
