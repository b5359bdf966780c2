package com.enterprisedt.net.ftp.async.internal;

/**
 * Told when a task has run, whether it succeeded or not.
 */
public interface TaskCallback {
   void onComplete(Task task);
}
