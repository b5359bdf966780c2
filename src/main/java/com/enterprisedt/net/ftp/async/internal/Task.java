package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.async.AsyncResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task run by a worker of the FTPTaskProcessor. Running it performs the operation, records
 * its outcome in the result and fires the user's callback.
 */
public abstract class Task {

   private static final AtomicInteger nextId = new AtomicInteger(1);

   protected final FTPTaskProcessor processor;

   private final AsyncResult result;

   private final int id = nextId.getAndIncrement();

   private volatile SecureConnectionContext context;

   private volatile TaskState state = TaskState.PENDING_STATE;

   private TaskCallback taskCallback;

   protected Task(FTPTaskProcessor processor, AsyncResult result) {
      this.processor = processor;
      this.result = result;
   }

   public int getId() {
      return id;
   }

   public void setContext(SecureConnectionContext context) {
      this.context = context;
   }

   public SecureConnectionContext getContext() {
      return context;
   }

   public TaskState getState() {
      return state;
   }

   /**
    * Sets the state; DISCARDED_STATE keeps a queued task from running.
    */
   public void setState(TaskState state) {
      this.state = state;
   }

   public abstract TaskType getTaskType();

   public AsyncResult getResult() {
      return result;
   }

   public TaskCallback getTaskCallback() {
      return taskCallback;
   }

   public void setTaskCallback(TaskCallback taskCallback) {
      this.taskCallback = taskCallback;
   }

   /**
    * Records a failure that kept the task from running and marks it completed.
    */
   public void setFailed(Throwable e) {
      state = TaskState.FAILED_STATE;
      result.setThrowable(e);
      result.notifyComplete();
   }

   /**
    * Performs the operation, records its outcome and fires the callback. A failure of the
    * operation is thrown as {@link a} after the callback; an exception thrown by the callback
    * itself is thrown as it is.
    */
   public void run(FTPConnection connection) {
      state = TaskState.RUNNING_STATE;
      try {
         execute(connection);
      }
      catch (Throwable e) {
         result.setThrowable(e);
      }
      Throwable failure = result.getThrowable();
      state = (failure == null) ? TaskState.COMPLETED_STATE : TaskState.FAILED_STATE;
      result.notifyComplete();

      try {
         fireCallback();
      }
      catch (Throwable e) {
         if (failure != null && e == failure) {
            // endAsync() rethrew the recorded failure
            throw new a(failure);
         }
         Task.<RuntimeException>rethrow(e);
      }
      if (failure != null) {
         throw new a(failure);
      }
   }

   /**
    * Performs the operation on the connection (null for tasks that need none).
    */
   protected abstract void execute(FTPConnection connection) throws Exception;

   /**
    * Fires the user's callback, if there is one.
    */
   protected abstract void fireCallback() throws Exception;

   /**
    * Throws e as it is, checked or not, so that the worker hands the callback's own exception to
    * the error listeners.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> void rethrow(Throwable e) throws T {
      throw (T)e;
   }

   public String toString() {
      return getClass().getSimpleName() + "[" + id + "]";
   }
}
