/*
 * Wraps an SLF4J logger behind the FTP classes' own logging calls. Each level method passes its
 * message, and its throwable when one is given, straight to the wrapped logger, so the SLF4J
 * binding decides whether and where anything is written.
 */
package com.enterprisedt.util.debug;

/**
 * Logger of the FTP classes; hands every message on to SLF4J.
 */
public class Logger {

   private final org.slf4j.Logger delegate;

   private Logger(org.slf4j.Logger delegate) {
      this.delegate = delegate;
   }

   /**
    * Returns the logger of the given name.
    */
   public static Logger getLogger(String name) {
      // Builds a new wrapper on each call; the wrapped logger comes from SLF4J's factory by name,
      // and level checks happen there, not here.
      return new Logger(org.slf4j.LoggerFactory.getLogger(name));
   }

   public void debug(String message) {
      delegate.debug(message);
   }

   public void debug(String message, Throwable t) {
      delegate.debug(message, t);
   }

   public void info(String message) {
      delegate.info(message);
   }

   public void info(String message, Throwable t) {
      delegate.info(message, t);
   }

   public void warn(String message) {
      delegate.warn(message);
   }

   public void warn(String message, Throwable t) {
      delegate.warn(message, t);
   }

   public void error(String message) {
      delegate.error(message);
   }

   public void error(String message, Throwable t) {
      delegate.error(message, t);
   }
}
