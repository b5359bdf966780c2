package com.enterprisedt.net.ftp.async.internal;

/**
 * The states of a task.
 */
public enum TaskState {
   PENDING_STATE,
   RUNNING_STATE,
   COMPLETED_STATE,
   FAILED_STATE,
   /** The application no longer needs the task: it is not run. */
   DISCARDED_STATE
}
