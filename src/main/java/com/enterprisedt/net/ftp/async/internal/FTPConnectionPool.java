package com.enterprisedt.net.ftp.async.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections of an FTPTaskProcessor. A connection is either free or in use by one task (or
 * by the keep-alive check).
 */
public class FTPConnectionPool {

   private final int initialPoolSize;

   private final List<FTPConnection> connections = new ArrayList<>();

   private final List<FTPConnection> free = new ArrayList<>();

   private long lastUsedTime = System.currentTimeMillis();

   /**
    * @param initialPoolSize the number of connections the keep-alive thread keeps up
    */
   public FTPConnectionPool(int initialPoolSize) {
      this.initialPoolSize = initialPoolSize;
   }

   /**
    * Adds a new, not yet connected connection, in use by the caller.
    */
   public synchronized FTPConnection createConnection() {
      FTPConnection connection = new FTPConnection();
      connections.add(connection);
      lastUsedTime = System.currentTimeMillis();
      return connection;
   }

   /**
    * Takes a free connection for a task, or returns null when none is free.
    */
   public synchronized FTPConnection getConnection() {
      if (free.isEmpty()) {
         return null;
      }
      FTPConnection connection = free.remove(0);
      connection.markUsed();
      lastUsedTime = System.currentTimeMillis();
      return connection;
   }

   /**
    * Takes a free connection for the keep-alive check, without counting it as used, or returns
    * null when none is free.
    */
   public synchronized FTPConnection getFreeConnection() throws ConnectionException {
      return free.isEmpty() ? null : free.remove(0);
   }

   /**
    * Puts a connection back at the end of the free ones.
    */
   public synchronized void freeConnection(FTPConnection connection) {
      if (connections.contains(connection) && !free.contains(connection)) {
         free.add(connection);
      }
   }

   /**
    * Removes a connection from the pool and closes it.
    */
   public void clearConnection(FTPConnection connection) {
      synchronized (this) {
         connections.remove(connection);
         free.remove(connection);
      }
      connection.close(true);
   }

   /**
    * Marks a connection as just checked, so that the keep-alive thread leaves it alone for a
    * while.
    */
   public void markConnectionAsFresh(FTPConnection connection) {
      connection.markWoken();
   }

   /**
    * Closes and removes every connection.
    *
    * @param immediate true to close without logging out
    */
   public void disconnect(boolean immediate) {
      List<FTPConnection> closing;
      synchronized (this) {
         closing = new ArrayList<>(connections);
         connections.clear();
         free.clear();
      }
      for (FTPConnection connection : closing) {
         connection.close(immediate);
      }
   }

   /**
    * True while the pool holds a connection.
    */
   public synchronized boolean isConnected() {
      return !connections.isEmpty();
   }

   /**
    * Returns when a task last took a connection.
    */
   public synchronized long getLastUsedTime() {
      return lastUsedTime;
   }

   public synchronized int getCurrentPoolSize() {
      return connections.size();
   }

   public int getInitialPoolSize() {
      return initialPoolSize;
   }
}
