package com.enterprisedt.net.ftp.async.internal;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPReply;
import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.AsyncResult;
import com.enterprisedt.net.ftp.async.ConnectResult;
import com.enterprisedt.net.ftp.async.DisconnectResult;
import com.enterprisedt.net.ftp.async.ErrorListener;
import com.enterprisedt.util.debug.Logger;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Processes asynchronous tasks sent to it by maintaining a pool of threads.
 */
public class FTPTaskProcessor {

   /**
    * Logger
    */
   protected static Logger log = Logger.getLogger("FTPTaskProcessor");
   
   /**
    * Time in seconds for which a connection is considered fresh while
    * in the pool.
    */
   protected int staleTime = 15;
   
   /**
    * Time in seconds for which the pool, and system is considered idle
    * before it is disconnected. This accounts for situations in which connections
    * have inadvertently hung or otherwise problematic tasks have clogged up
    * the pool.
    */
   protected int maxIdleTime = 600;
   
   /**
    * The number of worker threads in the pool
    */
   private int threadCount = 0;
      
   /**
    * The worker threads in the pool
    */
   private TaskThread[] threads = null;
   
   /**
    * Last reply - for diagnostics
    */
   private FTPReply lastReply; 
   
   /**
    * The master context for this pool - all tasks apply this
    * unless modified. This is where we get the connection params from
    * in case the connection goes down and the 
    * pooled connection creation mechanism needs these params.
    */
   protected SecureConnectionContext masterContext = null;
   
   /**
    * Map keyed on thread name, with value the context for that thread.
    * null if not set specifically for that thread
    */
   protected Hashtable threadContexts = new Hashtable();
   
   /**
    * The queue of tasks pending execution
    */
   protected Vector taskQueue = null;
   
   /**
    * Any error listeners registered with the pool
    */
   private Vector errorListeners = new Vector();
   
   /**
    * A callback that will be fired after the disconnect task is executed
    * in the case where and ordinary task (upload, download etc) is not what
    * was disconnected.
    */
   protected AsyncCallback.Disconnect disconnectCallback;
   
   /**
    * Flag indicating whether the thread pool is shutdown
    */
   protected boolean shutdown = true;
   
   /**
    * The connection pool associated with the threads
    */
   protected FTPConnectionPool pool;
   
   /**
    * The keep-alive thread
    */
   protected KeepAliveThread keepAlive = null;
   
   /**
    * Constructor
    * 
    * @param nThreads number of worker threads in the pool
    * @param pool pool from which we get FTP connections
    * @param masterContext master context - all tasks adopt this context
    *    unless modified
    */
   public FTPTaskProcessor(
            int nThreads, 
            FTPConnectionPool pool, 
            SecureConnectionContext masterContext) {
      // With nThreads of 0, start() creates no workers and queued tasks are never taken.
      this.threadCount = nThreads;
      this.pool = pool;    
      this.masterContext = masterContext;
      this.taskQueue = new Vector();      
   }
   
   /**
    * Start the threads
    */
   public void start() {
      // The flag is cleared before any thread starts, otherwise each worker would exit at its
      // first shutdown check.
      this.shutdown = false;      
      this.threads = new TaskThread[threadCount];
      
      // Create specified number of threads
      for (int i = 0; i < threadCount; i++) {
         // Thread names act as keys in threadContexts and are compared in shutdown(). They are
         // unique within one processor.
         threads[i] = new TaskThread("FTPThread_edt_" + i);
         threads[i].start();        
      }
   }
   
   /**
    * start the keep alive thread
    *
    */
   synchronized void startKeepAlive() {
      // One keep-alive thread runs at a time. It clears this field when it ends, and shutdown()
      // clears it too.
      if (keepAlive == null && !shutdown) {
         log.info("Starting FTPKeepAlive thread");
         keepAlive = new KeepAliveThread(
                           "FTPKeepAlive", 
                           masterContext.getTimeout());
         keepAlive.start();                    
      }
   }
   
   public FTPReply getLastReply() {
      return lastReply;
   }
   
   public int getThreadCount() {      
      return threadCount;
   }   

   FTPConnectionPool getPool() {
      return pool;   
   }
   
   public SecureConnectionContext getMasterContext() {
      return masterContext;
   }
   
   public void setDisconnectCallback(AsyncCallback.Disconnect callback) {
      this.disconnectCallback = callback;
   }
   
   public AsyncCallback.Disconnect getDisconnectCallback() {
      return this.disconnectCallback;
   }
   
   /**
    * Flag indicating whether the thread-pool is shutdown
    * 
    * @return  true if the thread-pool is shutdown
    */
   public boolean isShutdown() {
      return shutdown;   
   }
   
   /**
    * Remove all pending tasks from the processor
    *
    */
   public void clearTasks() {
      synchronized(taskQueue) {
         taskQueue.removeAllElements();
      }   
   }
   
   /**
    * Shutdown the thread pool. This will prevent new tasks being
    * queued and discards queued tasks. Tasks already running are
    * waited for.
    * 
    * @param immediate if true, the worker threads are interrupted
    */
   public void shutdown(boolean immediate) {
      
      // Only proceed if not shutdown
      if (shutdown) {
         log.warn("Task processor already shutdown");
         return;
      }
      
      log.debug("shutdown(" + immediate + ") called");
      // The flag is set first, so addTask() rejects new tasks while the queue is being cleared and
      // the threads are stopped.
      shutdown = true;
      
      // clear task queue
      clearTasks();
      
      // forget the per-thread contexts
      threadContexts.clear();
      
      // shutdown keep alive thread
      KeepAliveThread keepAlive;
      synchronized (this) {
         keepAlive = this.keepAlive;
         this.keepAlive = null;
      }
      if (keepAlive != null) {
         log.debug("Interrupting keepalive thread");
         keepAlive.interrupt();
         try {
            // The keep-alive thread is joined before the workers, so it cannot touch the pool
            // while the workers are finishing.
            keepAlive.join();
         } catch (InterruptedException e) {
            log.warn("join() interrupted in shutdown", e);
         }
      }
                              
      // notify all threads that they should interrupt
      // whatever FTP command they are doing
      if (immediate) {
         // shutdown starts as true, so calling this before start() returns at the first check, and
         // threads is never null here.
         for (int i = 0; i < threads.length; i++) {
            // The calling thread is skipped by name, so shutdown() can be called from inside a
            // worker, for example from a callback. Interrupting or joining itself would block the
            // join forever.
            if (!threads[i].getName().equals(
                     Thread.currentThread().getName())) {
               log.debug("Interrupting " + threads[i].getName());
               threads[i].interrupt();                
            }
         }
      }
      
      // ensure all threads finish
      for (int i = 0; i < threads.length; i++) {
         try {
            if (!threads[i].getName().equals(
                     Thread.currentThread().getName())) {
               log.debug("Waiting for " + threads[i].getName() + " to terminate");
               threads[i].join();
               log.debug(threads[i].getName() + " has terminated");
            }
         } catch (InterruptedException e) {
            log.warn("join() interrupted in shutdown", e);
         }
      }
      
      log.debug("FTPThreadPool shutdown");
   }
   
   /**
    * Add a task to the processor
    * 
    * @param t FTP task
    */
   public void addTask(Task t) {     
      // reject if shutdown
      if (shutdown) {
         String s = "FTPThreadPool shutdown - cannot add task " + t.getId();
         log.error(s);
         throw new RuntimeException(s);
      }
      
      // apply current context to this task
      applyContext(t, masterContext);
      
      // add to queue
      synchronized(taskQueue) {
         taskQueue.addElement(t);
         // notifyAll wakes any idle worker at once instead of waiting out its 500 ms timeout.
         taskQueue.notifyAll();
      }
      
      log.debug("Added task " + t.getId() + " to the queue for processing");
   }
   
   /**
    * Apply a copy of the applicable context (thread or master) to this task.
    * 
    * @param task FTP task
    * @param context unused - the applicable context is looked up instead
    */
   private void applyContext(Task task, SecureConnectionContext context) {

      // apply current context to this task
      SecureConnectionContext applicableContext = getApplicableContext();

      // synchronize to cope with threads changing different aspects
      // of the context (in particular data channel protection level,
      // which can be changed by threads dealing with individual requests
      // rather than the master thread).
      synchronized(applicableContext) {
         // The task gets its own clone, taken under the context's lock, so a change made
         // afterwards to the shared context does not reach tasks already queued.
         task.setContext(
                  (SecureConnectionContext)applicableContext.clone());   
      }      
   }
   
   /**
    * Flag indicating if we are in the context of a task thread
    * 
    * @return true if in a task thread
    */
   public boolean inTaskThread() {
      String name = Thread.currentThread().getName();
      // This is true only while a worker is between registering a task's context and removing it.
      // An idle worker waiting on the queue returns false.
      if (threadContexts.get(name) != null) {
         return true;
      }
      return false;
   }
   
   /**
    * Return the context that we are operating in.
    * If this is a worker thread, it's the thread context. Otherwise
    * we use the master context.
    * 
    * @return applicable context
    */
   public SecureConnectionContext getApplicableContext() {
      SecureConnectionContext context = null;
      Object o = null;
      
      String name = Thread.currentThread().getName();
      // From inside a running task, the task's own context is used, so tasks queued from its
      // callbacks inherit it.
      if ((o = threadContexts.get(name)) == null) {
         log.debug("Using the master context");
         context = masterContext;
      }
      else {
         log.debug("Using the current thread context");
         context = (SecureConnectionContext)o;
      }
      return context;
   }

   /**
    * Add error listener - if present, they will be notified of any exceptions
    * thrown from user-written callbacks
    * 
    * @param listener error listener
    */
   public void addErrorListener(ErrorListener listener) {
      errorListeners.addElement(listener);
   }
      
   /**
    * Notify listeners of exception in callback
    * 
    * @param result result corresponding to callback that failed
    * @param e throwable exception, which here is likely an Exception
    */
   void notifyError(AsyncResult result, Throwable e) {
      log.warn("Exception thrown in callback: " + e.getMessage(), e);
      for (int i = 0; i < errorListeners.size(); i++) {
         ErrorListener listener = (ErrorListener)errorListeners.elementAt(i);
         // Each listener is isolated, so one that throws does not stop the rest from being
         // notified.
         try {
            listener.onError(result, e);
         }
         catch (Throwable e1) {
            log.warn("Exception thrown in error handler ignored", e1);
         }
      }      
   }
   
   /**
    * Build a new connection from the pool and connect it by running
    * a connect task on it.
    * 
    * @return new connection
    * @throws ConnectionException thrown if problem building connection
    */
   protected FTPConnection createConnection() throws ConnectionException {
      FTPConnection connection;
      try {
         connection = pool.createConnection();
      }
      catch (Exception e) {
         String s = "Failed to create a connection";
         log.error(s, e);
         throw new ConnectionException(s);
      }
      
      // connect the new connection using the master context's protocol
      ConnectResult result = new ConnectResult();
      Task task = createConnectTask(result);
      // The context comes from getApplicableContext(), not from the masterContext argument. When a
      // worker calls this, the connect task runs with that worker's task context, while
      // createConnectTask still picks the class from the master protocol.
      applyContext(task, masterContext);
      // The connect task runs synchronously on the calling thread, so the result can be checked at
      // once.
      task.run(connection);
      if (!result.isSuccessful()) {
         throw new ConnectionException("Failed to obtain a connection");
      }
      
      log.debug("Connection created");
      return connection;
   }
   
   /**
    * Create a Connect task of the type matching the master context's
    * protocol.
    * 
    * @param result connect result that will receive callback on completion
    * @return Connection task
    */
   protected ConnectTask createConnectTask(ConnectResult result)
    throws ConnectionException { 
   
      Protocol protocol = masterContext.getProtocol();
      if (protocol.equals(Protocol.FTP)) {
         return new ConnectFTPTask(this, result, new ReconnectCallback());
      }
      else if (protocol.equals(Protocol.SFTP)) {
         return new ConnectSFTPTask(this, result, new ReconnectCallback());
      }
      else if (protocol.equals(Protocol.FTPS_EXPLICIT)) {
         return new ConnectFTPSETask(this, result, new ReconnectCallback());
      }
      else if (protocol.equals(Protocol.FTPS_IMPLICIT)) {
         return new ConnectFTPSITask(this, result, new ReconnectCallback());
      }
      else {
         // createConnection() lets this ConnectionException propagate, so a worker fails the task.
         throw new ConnectionException(
                  "Unknown protocol: " + protocol.toString());
      }  
   }
      
   
   /**
    * Callback so that the connection can be reestablished when disconnected
    */
   protected class ReconnectCallback implements AsyncCallback.Connect {
      
      /**
       * Callback on connect
       * 
       * @see com.enterprisedt.net.ftp.async.AsyncCallback.Connect#onConnect(com.enterprisedt.net.ftp.async.ConnectResult)
       */
      public void onConnect(ConnectResult cr) throws FTPException, IOException {
         log.debug("Reconnection succeeded");
         cr.notifyComplete(); // signal completion
         cr.endAsync(); // signal end - prevents callback chaining
      }      
   }
   
   /**
    * Keep alive thread - periodically checks the free connections in the
    * pool, replacing any that have dropped, and disconnects the pool once
    * it has been idle for too long.
    */
   class KeepAliveThread extends Thread {
      
      /**
       * The sleep time between keep-alive operations. If it's too long,
       * connections will hang around in the pool and will be stale. However,
       * if it's too short, users won't get an opportunity to grab a 
       * connection before it goes stale and a keep alive is executed.
       * 
       * If the timeout is shorter than twice this value, it is set to
       * half of the timeout.
       */
      private int sleepTime = 30000;
      
      /**
       * Constructor
       * 
       * @param name the name of this thread
       * @param timeout timeout for the connection - used to set the interval
       *  between keep-alive checks. If this is large, users will have a chance
       *  of getting a stale connection from the pool
       */
      KeepAliveThread(String name, int timeout) {
         super(name);
         
         // Apply heuristic to calculate sleep time for thread based
         // on the timeout. If the sleep time is the same or slightly
         // longer than the timeout, then this thread may not wake up
         // in time to clear a connection that has gone stale since 
         // it was last inspected. The heuristic will then set the sleep
         // time at half the timeout.
         if (sleepTime * 2 > timeout && timeout > 0) {            
            // Worked example with the default of 30000: a timeout of 40000 gives 60000 > 40000, so
            // the sleep becomes 20000; a timeout of 60000 or more keeps 30000; a timeout of 0 or
            // less never changes it.
            this.sleepTime = timeout / 2;
         }
         
         log.debug("KeepAlive sleeptime=" + sleepTime);         
      }
      
      /**
       * Disconnect client due to unexpected circumstances - call the 
       * disconnectCallback so it knows as well.
       * 
       * @param reason the number indicating the reason for disconnection
       */
      private void disconnectWithReason(int reason) {
         pool.disconnect(false);
         if (disconnectCallback != null) {
            try {
               // The result is built as already completed, with a reason code, because no
               // disconnect task ran.
               DisconnectResult result = new DisconnectResult(false);
               result.setAsIfCompleted();
               result.setReason(reason);
               disconnectCallback.onDisconnect(result);
            }
            catch (Exception e) {
               // A failure in the user callback is logged and swallowed, so the keep-alive thread
               // can still exit normally.
               log.error("Error calling disconnect callback: " + 
                        e.getMessage(), e);
            }
         }
      }
      
      /**
       * Run method
       */
      public void run() {
         while (!shutdown && pool.isConnected()) {
            
            //Disconnect Idle time exceeded
            if(pool.getLastUsedTime() + 
                     maxIdleTime * 1000 < System.currentTimeMillis()) {
               log.warn("Idle time has exceeded the maximum (" + 
                        maxIdleTime + " s) - disconnecting");
               disconnectWithReason(DisconnectResult.REASON_IDLE_TIME_EXCEEDED);
               break; // exit thread                                      
            }
            
            //Get next available connection from the pool
            FTPConnection connection = null;
            try {
               connection = pool.getFreeConnection();
            }
            catch (ConnectionException e) {
               log.warn("Failed to get connection from pool", e);
            }
            // Shutdown may have been set while a free connection was being obtained, so it is
            // checked again before the pool is used.
            if (shutdown) {
               log.debug("Shutting down " + getName());
               break;
            }
            
            //Check the connection if one was free
            if (connection != null) {
                              
               // skip if recently used
               long max = Math.max(
                        connection.getLastUsedTime(), 
                        connection.getLastWokenTime());               
               // staleTime is in seconds, so the default of 15 means 15000 ms since the later of
               // last use and last wake-up. Connections used more recently are left as they are.
               if (max + staleTime * 1000 < System.currentTimeMillis()) {
                  
                  log.debug("Calling keepAlive() on stale connection " 
                             + connection.toString()
                             + " (maxtime=" + max + ")");
                  
                  // The connection seems to be disconnected. Delete it and
                  // create a new one to replace it if the pool size is such
                  // that it will still be the initial size.
                  if (!connection.isConnected()) {
                     pool.clearConnection(connection);// clear it
                     connection = null; // gone from the pool, so not freed below
                     
                     // replace it if still under initial size
                     if (pool.getCurrentPoolSize() < 
                              pool.getInitialPoolSize()) {
                        try {
                           log.debug("Creating new connection to replace " +
                                     "trashed connection");
                           connection = createConnection();
                        }
                        catch (Exception e) {
                           // unable to proceed - disconnect and inform whomever
                           // is interested
                           log.error("Failed to create new connection - " +
                                    "disconnecting", e);
                           // After the pool is disconnected, pool.isConnected() would end the loop
                           // anyway. The break exits at once instead.
                           disconnectWithReason(DisconnectResult.REASON_INTERNAL_FAILURE);
                           break; // exit thread
                        }
                     }
                     else {
                        log.debug("Pool size sufficient - not replacing " +
                                  "trashed connection (yet)");
                     }
                  }
               }
               
               if (connection != null) {
                  pool.freeConnection(connection);
               }
            }
            
            //Suspend thread for the configured period
            try {
               log.debug("Keep alive thread: sleeping for " + sleepTime + " ms");
               KeepAliveThread.sleep(sleepTime);
            }
            catch(InterruptedException e) {
               // An interrupt from shutdown() ends the sleep early. The loop condition then sees
               // shutdown and exits.
               continue;        
            }
         }
   
         log.debug("Exiting FTPKeepAlive thread");
         synchronized (FTPTaskProcessor.this) {
            if (keepAlive == this) {
               keepAlive = null;
               // A connect made while this thread was ending found it still set.
               if (pool.isConnected()) {
                  startKeepAlive();
               }
            }
         }
      } 
   }
   
   /**
    * Worker thread that will process the FTP tasks in the 
    * task queue.
    */
   class TaskThread extends Thread {
      
      /**
       * Constructor
       * 
       * @param name name of this thread
       */
      TaskThread(String name) {
         super(name);
      }
      
      /**
       * Run method
       */
      public void run() {      
         while (true) {
            // If the pool has been shutdown exit thread
            // We don't check if the task is null  because the 
            // shutdown() method doesn't enqueue a task
            if(shutdown) {
               break;
            }
            
            // Wait (half a second at a time) for new task until the
            // pool is shut down. An interrupt (from the shutdown() method)
            // is logged and the wait resumes.
            Task task;
            FTPConnection connection = null;
            boolean clear = false;
            synchronized(taskQueue) {
               
               // wait for a task on the taskQueue
               while (taskQueue.isEmpty() && !shutdown) {
                     try {
                        // The wait is capped at 500 ms, so a worker notices shutdown even if it is
                        // never notified.
                        taskQueue.wait(500L); // interrupted by shutdown method
                     }
                     catch (InterruptedException e) {                    
                        log.debug("Interrupted " + getName());
                     }
               }
               
               // take out of shutdown
               if (shutdown) {
                  log.debug("Shutting down " + getName());
                  // This break leaves the outer while(true) and ends the thread.
                  break;
               }
               
               // take the task off the queue
               task = (Task)taskQueue.elementAt(0);
               taskQueue.removeElementAt(0);
            } 
            
            try {
               log.info("Processing task " + task.toString());
               
               // discard task if it is in discarded state. This state may
               // be set by the application code to indicate that it no longer
               // needs the task to be run, for whatever reason. Note that this
               // just stops the task being run; any callbacks for onError,
               // onTimeout, or onCancel will still run.
               if (task.getState().equals(TaskState.DISCARDED_STATE)) {
                  log.debug(
                         "Task " + task.toString() + " is discarded - not running");
                  // The continue still passes through the finally block below. There the thread
                  // context is removed, nothing is freed because connection is still null, and
                  // "complete" is logged.
                  continue;
               }
               
               // add the task's context to the threads context so that
               // any tasks the task enqueues will have the same context
               threadContexts.put(getName(), task.getContext());
               
               // set if this is a disconnect task, which runs without
               // a connection
               boolean disconnecting = false;
               try {
                  
                  if (task.getTaskType().equals(TaskType.a)) {
                     connection = pool.createConnection();
                  }
                  else if (task.getTaskType().equals(TaskType.b)) {
                     disconnecting = true;                 
                  }
                  else {
                     // Get connection from pool, or create a new one if
                     // there are no existing connections available
                     connection = pool.getConnection();
                     
                     // sanity check - connection should not be cleared here
                     if (connection != null && !connection.isConnected()) {
                        log.debug("Invalid connection retrieved - clearing");
                        pool.clearConnection(connection);                           
                        connection = null;
                     }
                  
                     if (connection == null) {
                        log.debug("Creating new connection");
                        connection = createConnection();
                     }
                     
                     // check compatibility of connection
                     task.getContext().checkCompatible(connection.getContext());                     
                  }
               }
               catch (Throwable e) {
                  // The task is marked failed before the rethrow, so its result records the
                  // failure even though run() is never reached. If a connection was already
                  // obtained, the outer handler sets clear and the connection is discarded.
                  task.setFailed(e);
                  throw e;
               }
                        
               try {
                  // run the task
                  task.run(connection);
               }
               finally {
                  
                  // ensure callback fires
                  if (task.getTaskCallback() != null) {
                     // This runs even when run() throws, so the completion callback always fires
                     // once the task has started. The exception then continues to the outer
                     // handlers.
                     task.getTaskCallback().onComplete(task);
                  }
                  
                  // TODO: what to do if SFTP?
                  // register last reply so it is available at API
                  if (connection != null && 
                           !connection.getContext().getProtocol()
                                 .equals(Protocol.SFTP)) {
                     // The cast to FTPClient is made only for protocols other than SFTP.
                     lastReply = ((FTPClient)connection.getClient())
                                             .getLastReply();
                  }
               }
               
               log.info("Processed task " + task.toString());
               
               // One of the disconnect callbacks will have been called 
               // already if we were disconnecting due to the master context
               // disconnect(). However, if this task/callback specified
               // disconnection, we might want to call the disconnect callback.
               if (disconnecting && disconnectCallback != null) {
                  
                  // The callbacks are compared by reference, so a task given the processor's own
                  // disconnect callback is not notified a second time.
                  if (((DisconnectTask)task).getCallback() !=
                        FTPTaskProcessor.this.disconnectCallback) {
                     log.debug("Notifying disconnect callback");
                     // The local context is set only for the length of the callback and reset
                     // afterwards.
                     task.getResult().setLocalContext(task.getContext());
                     disconnectCallback.onDisconnect(
                              (DisconnectResult)task.getResult());
                     task.getResult().setLocalContext(null);   
                  }
                  else {
                     log.debug("Disconnect callback == task callback: " +
                               "not renotifying");
                  }
               }
            }
            catch (a e) {
               // logged and connection cleared, error listeners not notified
               log.error(
                        "FTPThread["+getName()+"] - task " + task.toString() 
                        + " failed", e);
               // Setting clear makes the finally block discard the connection instead of returning
               // it to the pool.
               clear = true;
            }
            catch (Throwable e) {
               log.error(
                        "FTPThread["+getName()+"] - task " + task.toString() 
                        + " failed", e);
               clear = true;
               notifyError(task.getResult(), e);
            } 
            finally {
               // After removal, this thread no longer counts as a task thread until its next task.
               threadContexts.remove(getName());
               
               // Discard or free connection when task has finished
               if (connection != null) {
                  if (!clear) {
                     // otherwise, sets bookkeeping and puts at back of queue
                     pool.freeConnection(connection);
                     // The connection is marked fresh after it is freed, so the keep-alive stale
                     // check leaves it alone for staleTime seconds.
                     pool.markConnectionAsFresh(connection); // reset 
                     log.info("Freed connection for task " + task.getId());
                  }
                  else {
                     pool.clearConnection(connection); // sets bookkeeping   
                     log.info("Cleared connection for task " + task.getId());
                  }
                  
               }
               
               log.info("Task " + task.getId() + " complete (FTPThread["+getName()+"])");
            }
         }
         
         log.info("FTPThread[" + getName() + "] exiting");
      }      
   }   
}
