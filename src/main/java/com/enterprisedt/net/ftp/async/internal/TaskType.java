package com.enterprisedt.net.ftp.async.internal;

/**
 * The kinds of task the workers tell apart.
 */
public enum TaskType {
   /** Connect: runs on a new connection. */
   a,
   /** Disconnect: runs without a connection. */
   b
}
