package com.enterprisedt.net.ftp.async;

/**
 * The result of a disconnect.
 */
public class DisconnectResult extends AsyncResult {

   /** The pool was disconnected because it was idle for too long. */
   public static final int REASON_IDLE_TIME_EXCEEDED = 1;

   /** The pool was disconnected because a dropped connection could not be replaced. */
   public static final int REASON_INTERNAL_FAILURE = 2;

   private final boolean immediate;

   private int reason = 0;

   /**
    * @param immediate true to close the connections without logging out
    */
   public DisconnectResult(boolean immediate) {
      this.immediate = immediate;
   }

   public boolean isImmediate() {
      return immediate;
   }

   /**
    * Marks the disconnect as completed, for a disconnect made without a disconnect task.
    */
   public void setAsIfCompleted() {
      notifyComplete();
   }

   public void setReason(int reason) {
      this.reason = reason;
   }

   /**
    * Returns why the pool was disconnected, or 0 when a disconnect was asked for.
    */
   public int getReason() {
      return reason;
   }
}
