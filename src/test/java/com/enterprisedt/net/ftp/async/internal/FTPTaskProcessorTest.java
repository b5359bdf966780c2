/*
 * Integration tests that, once per class, start an Apache FtpServer with plain, explicit-TLS and
 * implicit-TLS listeners and an Apache SSHD SFTP server, all on 127.0.0.1. They then drive an
 * FTPTaskProcessor with a one-connection pool through connect, disconnect, refused login, error
 * listener, keep-alive and shutdown cases. Tests obtain processors through start, which also
 * stores each one in a field for the AfterEach shutdown. Asynchronous outcomes are observed by
 * blocking on a result's endAsync, by latches in callbacks, or by polling with await for up to ten
 * seconds.
 */
package com.enterprisedt.net.ftp.async.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.AsyncCallback;
import com.enterprisedt.net.ftp.async.AsyncResult;
import com.enterprisedt.net.ftp.async.ConnectResult;
import com.enterprisedt.net.ftp.async.DisconnectResult;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the processor against FTP, FTPS and SFTP servers in this JVM, on localhost.
 */
class FTPTaskProcessorTest {

   /**
    * Used by both FTP users and by the SSH password check.
    */
   private static final String USER = "tester";
   private static final String PASSWORD = "secret";
   /** The test FTP server drops a session of this user after 2 s without a command. */
   private static final String IDLE_USER = "idler";

   /**
    * Shared by all tests: it holds the generated keystore and SSH host key, and serves as the FTP
    * users' home directory.
    */
   @TempDir
   static Path directory;

   private static FtpServer ftpServer;
   private static int ftpPort;
   private static int ftpsExplicitPort;
   private static int ftpsImplicitPort;
   private static SshServer sshServer;

   private FTPTaskProcessor processor;

   @BeforeAll
   static void startServers() throws Exception {
      File keystore = directory.resolve("keystore.p12").toFile();
      // Generates a self-signed RSA key pair with the keytool of the running JDK, because the TLS
      // listeners need a keystore. The exit code must be 0 before the file is used.
      Process keytool = new ProcessBuilder(
               Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
               "-genkeypair", "-alias", "ftpserver", "-keyalg", "RSA", "-keysize", "2048",
               "-dname", "CN=localhost", "-validity", "2", "-storetype", "PKCS12",
               "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
               .inheritIO().start();
      assertEquals(0, keytool.waitFor());

      FtpServerFactory serverFactory = new FtpServerFactory();
      var userManager = new PropertiesUserManagerFactory().createUserManager();
      for (String name : List.of(USER, IDLE_USER)) {
         BaseUser user = new BaseUser();
         user.setName(name);
         user.setPassword(PASSWORD);
         user.setHomeDirectory(directory.toString());
         // 0 sets no idle limit for USER, so only the idle user's sessions are dropped.
         user.setMaxIdleTime(name.equals(IDLE_USER) ? 2 : 0);
         userManager.save(user);
      }
      serverFactory.setUserManager(userManager);

      SslConfigurationFactory ssl = new SslConfigurationFactory();
      ssl.setKeystoreFile(keystore);
      ssl.setKeystoreType("PKCS12");
      ssl.setKeystorePassword("changeit");
      ssl.setKeyPassword("changeit");

      ListenerFactory plain = new ListenerFactory();
      plain.setServerAddress("127.0.0.1");
      // Port 0 lets the system choose a free port. The real ports are read back from the listeners
      // once the server has started.
      plain.setPort(0);
      serverFactory.addListener("default", plain.createListener());
      ListenerFactory explicit = new ListenerFactory();
      explicit.setServerAddress("127.0.0.1");
      explicit.setPort(0);
      explicit.setSslConfiguration(ssl.createSslConfiguration());
      serverFactory.addListener("explicit", explicit.createListener());
      ListenerFactory implicit = new ListenerFactory();
      implicit.setServerAddress("127.0.0.1");
      implicit.setPort(0);
      implicit.setSslConfiguration(ssl.createSslConfiguration());
      // With implicit SSL, TLS begins as soon as the client connects, instead of after an explicit
      // request as on the explicit listener.
      implicit.setImplicitSsl(true);
      serverFactory.addListener("implicit", implicit.createListener());
      ftpServer = serverFactory.createServer();
      ftpServer.start();
      // Read after start, once each listener is bound.
      ftpPort = serverFactory.getListener("default").getPort();
      ftpsExplicitPort = serverFactory.getListener("explicit").getPort();
      ftpsImplicitPort = serverFactory.getListener("implicit").getPort();

      sshServer = SshServer.setUpDefaultServer();
      sshServer.setHost("127.0.0.1");
      sshServer.setPort(0);
      sshServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(directory.resolve("host.ser")));
      // Only USER with PASSWORD is accepted, so IDLE_USER cannot log in over SFTP.
      sshServer.setPasswordAuthenticator((name, password, session) -> USER.equals(name) && PASSWORD.equals(password));
      sshServer.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
      sshServer.start();
   }

   @AfterAll
   static void stopServers() throws Exception {
      ftpServer.stop();
      sshServer.stop(true);
   }

   @AfterEach
   void shutdown() {
      // Skips a processor the test has already shut down, as in
      // discardedTasksDoNotRunAndShutdownRejectsTasks.
      if (processor != null && !processor.isShutdown()) {
         processor.shutdown(true);
      }
   }

   /**
    * Builds a processor over a pool of one connection and stores it in the field, so AfterEach
    * shuts it down even when the test fails.
    */
   private FTPTaskProcessor start(Protocol protocol, int port, String password) {
      SecureConnectionContext context = new SecureConnectionContext();
      context.setProtocol(protocol);
      context.setHost("127.0.0.1");
      context.setPort(port);
      context.setUserName(USER);
      context.setPassword(password);
      context.setTimeout(5000);
      processor = new FTPTaskProcessor(1, new FTPConnectionPool(1), context);
      processor.start();
      return processor;
   }

   private static ConnectTask connectTask(FTPTaskProcessor processor, ConnectResult result,
                                          AsyncCallback.Connect callback) {
      // Chooses the connect task class for the protocol held in the master context; each of the
      // four Protocol constants has its own task.
      return switch (processor.getMasterContext().getProtocol()) {
         case FTP -> new ConnectFTPTask(processor, result, callback);
         case FTPS_EXPLICIT -> new ConnectFTPSETask(processor, result, callback);
         case FTPS_IMPLICIT -> new ConnectFTPSITask(processor, result, callback);
         case SFTP -> new ConnectSFTPTask(processor, result, callback);
      };
   }

   private void connectAndDisconnect(Protocol protocol, int port) throws Exception {
      FTPTaskProcessor processor = start(protocol, port, PASSWORD);
      ConnectResult connected = new ConnectResult();
      List<Boolean> callbackSawSuccess = new CopyOnWriteArrayList<>();
      // The callback records whether the result counted as successful when the callback ran.
      processor.addTask(connectTask(processor, connected, result -> callbackSawSuccess.add(result.isSuccessful())));
      connected.endAsync();
      // Waiting on the result is not enough on its own, so the pool size and a free connection are
      // polled before anything is asserted.
      await(() -> processor.getPool().getCurrentPoolSize() == 1 && processor.getPool().getConnection() != null);

      assertEquals(List.of(true), callbackSawSuccess);
      // SFTP has no FTP reply codes, so no last reply is recorded. Over FTP and FTPS, 230 is the
      // logged-in reply.
      if (protocol == Protocol.SFTP) {
         assertNull(processor.getLastReply());
      }
      else {
         assertEquals("230", processor.getLastReply().getReplyCode());
      }

      // The disconnect result is awaited the same way, and afterwards the pool must report no
      // connection.
      DisconnectResult disconnected = new DisconnectResult(false);
      processor.addTask(new DisconnectTask(processor, disconnected, null));
      disconnected.endAsync();
      assertFalse(processor.getPool().isConnected());
   }

   @Test
   void connectsOverFtp() throws Exception {
      connectAndDisconnect(Protocol.FTP, ftpPort);
   }

   @Test
   void connectsOverExplicitFtps() throws Exception {
      connectAndDisconnect(Protocol.FTPS_EXPLICIT, ftpsExplicitPort);
   }

   @Test
   void connectsOverImplicitFtps() throws Exception {
      connectAndDisconnect(Protocol.FTPS_IMPLICIT, ftpsImplicitPort);
   }

   @Test
   void connectsOverSftp() throws Exception {
      FTPTaskProcessor processor = start(Protocol.SFTP, sshServer.getPort(), PASSWORD);
      ConnectResult connected = new ConnectResult();
      CountDownLatch done = new CountDownLatch(1);
      processor.addTask(connectTask(processor, connected, result -> done.countDown()));
      connected.endAsync();
      // The latch counts down on any outcome; success is checked through the pooled client below.
      assertTrue(done.await(10, TimeUnit.SECONDS));
      FTPConnection connection = awaitFreeConnection(processor);
      // The pooled client is the JSch channel itself, which must still be connected.
      assertInstanceOf(ChannelSftp.class, connection.getClient());
      assertTrue(((ChannelSftp)connection.getClient()).isConnected());
      processor.getPool().freeConnection(connection);

      connectAndDisconnect(Protocol.SFTP, sshServer.getPort());
   }

   @Test
   void refusedLoginIsRecordedAndClearedWithoutErrorListener() throws Exception {
      // The wrong password makes the FTP server refuse the login with 530.
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, "wrong");
      List<Throwable> errors = new CopyOnWriteArrayList<>();
      processor.addErrorListener((result, e) -> errors.add(e));
      ConnectResult connected = new ConnectResult();
      CountDownLatch callbackDone = new CountDownLatch(1);
      // Inside the callback, endAsync rethrows the login failure. The assertions below require
      // that this exception reaches no error listener.
      processor.addTask(connectTask(processor, connected, result -> {
         callbackDone.countDown();
         result.endAsync();
      }));

      // The failure arrives as an FTPException that carries the 530 reply.
      FTPException failure = assertThrows(FTPException.class, connected::endAsync);
      assertEquals("530", failure.getReply().getReplyCode());
      assertTrue(callbackDone.await(10, TimeUnit.SECONDS));
      await(() -> processor.getLastReply() != null);
      assertFalse(connected.isSuccessful());
      // The refused connection leaves the pool, so its size falls to 0.
      await(() -> processor.getPool().getCurrentPoolSize() == 0);
      assertFalse(processor.getPool().isConnected());
      // The pause gives a late error listener call time to arrive before the test asserts that
      // none came.
      Thread.sleep(200);
      assertEquals(List.of(), errors);
   }

   @Test
   void refusedSftpLoginIsRecordedWithoutErrorListener() throws Exception {
      FTPTaskProcessor processor = start(Protocol.SFTP, sshServer.getPort(), "wrong");
      List<Throwable> errors = new CopyOnWriteArrayList<>();
      processor.addErrorListener((result, e) -> errors.add(e));
      ConnectResult connected = new ConnectResult();
      processor.addTask(connectTask(processor, connected, null));
      // Relies on tasks running in the order they were added. Waiting on this disconnect result
      // means the connect task before it has finished, without any callback.
      DisconnectResult after = new DisconnectResult(false);
      processor.addTask(new DisconnectTask(processor, after, null));
      after.endAsync();

      assertFalse(connected.isSuccessful());
      // The authentication failure is kept on the result as the JSchException from JSch.
      assertInstanceOf(JSchException.class, connected.getThrowable());
      assertEquals(List.of(), errors);
   }

   @Test
   void callbackExceptionsReachEveryErrorListener() throws Exception {
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, PASSWORD);
      IOException thrown = new IOException("callback failed");
      List<Throwable> first = new CopyOnWriteArrayList<>();
      List<AsyncResult> second = new CopyOnWriteArrayList<>();
      // The first listener throws. The second must still be called, which shows that one failing
      // listener does not stop the rest.
      processor.addErrorListener((result, e) -> {
         first.add(e);
         throw new IllegalStateException("a failing listener");
      });
      processor.addErrorListener((result, e) -> second.add(result));
      ConnectResult connected = new ConnectResult();
      processor.addTask(connectTask(processor, connected, result -> {
         throw thrown;
      }));

      connected.endAsync();
      await(() -> second.size() == 1);
      // The first listener receives the callback's own exception, and the second receives the
      // result object of the task.
      assertEquals(List.of(thrown), first);
      assertSame(connected, second.get(0));
      await(() -> processor.getPool().getCurrentPoolSize() == 0);
   }

   @Test
   void processorDisconnectCallbackIsToldOfOtherDisconnects() throws Exception {
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, PASSWORD);
      List<DisconnectResult> processorCallback = new CopyOnWriteArrayList<>();
      List<DisconnectResult> taskCallback = new CopyOnWriteArrayList<>();
      // The same callback instance is set on the processor and passed to the second task.
      AsyncCallback.Disconnect own = processorCallback::add;
      processor.setDisconnectCallback(own);

      DisconnectResult other = new DisconnectResult(true);
      processor.addTask(new DisconnectTask(processor, other, taskCallback::add));
      DisconnectResult same = new DisconnectResult(false);
      processor.addTask(new DisconnectTask(processor, same, own));
      same.endAsync();
      await(() -> processorCallback.size() == 2);

      // A task with its own callback is reported to that callback and also to the processor's
      // callback. A task passing the processor's own callback is reported to it once, not twice.
      assertEquals(List.of(other), taskCallback);
      assertEquals(List.of(other, same), processorCallback);
      // The local context of the disconnected task is cleared afterwards.
      assertNull(other.getLocalContext());
   }

   @Test
   void keepAliveReachesTheServerAndReplacesADroppedConnection() throws Exception {
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, PASSWORD);
      // Changed after start but before the connect task is queued, so the connection logs in as
      // the idle user with the shorter timeout.
      processor.getMasterContext().setUserName(IDLE_USER);
      processor.getMasterContext().setTimeout(400);
      // Lowered so that keep-alive treats the free connection as stale well within the sleep that
      // follows.
      processor.staleTime = 1;
      ConnectResult connected = new ConnectResult();
      processor.addTask(connectTask(processor, connected, null));
      connected.endAsync();
      FTPConnection first = awaitFreeConnection(processor);
      // Handed back so that the keep-alive thread can use it.
      processor.getPool().freeConnection(first);

      // 3.5 s is longer than the server's 2 s idle limit. The connection survives only because
      // keep-alive sent a command, whose 200 reply is the client's last reply.
      Thread.sleep(3500);
      FTPConnection kept = awaitFreeConnection(processor);
      assertSame(first, kept);
      assertEquals("200", ((FTPClient)kept.getClient()).getLastReply().getReplyCode());

      // Held away from the keep-alive thread, the connection idles until the server drops it.
      Thread.sleep(3500);
      // Returned after the server has dropped it. The pool then loses it and, with a size back at
      // 1, offers a new connection.
      processor.getPool().freeConnection(kept);
      await(() -> !((FTPClient)first.getClient()).isConnected() && processor.getPool().getCurrentPoolSize() == 1);
      FTPConnection replacement = awaitFreeConnection(processor);
      assertNotSame(first, replacement);
      assertTrue(replacement.isConnected());
   }

   @Test
   void idlePoolIsDisconnectedByTheKeepAliveThreadAfterAReconnect() throws Exception {
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, PASSWORD);
      processor.getMasterContext().setTimeout(400);
      ConnectResult connected = new ConnectResult();
      processor.addTask(connectTask(processor, connected, null));
      connected.endAsync();
      // Captures the keep-alive thread of the first connection; the disconnect must end it within
      // the 10 s join.
      Thread firstKeepAlive = processor.keepAlive;
      List<DisconnectResult> disconnects = new CopyOnWriteArrayList<>();
      processor.setDisconnectCallback(disconnects::add);
      processor.addTask(new DisconnectTask(processor, new DisconnectResult(false), null));
      await(() -> disconnects.size() == 1);
      firstKeepAlive.join(10_000);
      assertFalse(firstKeepAlive.isAlive());

      // With maxIdleTime at 1, the reconnected pool idles out, and the second disconnect arrives
      // without a task, carrying REASON_IDLE_TIME_EXCEEDED.
      processor.maxIdleTime = 1;
      ConnectResult reconnected = new ConnectResult();
      processor.addTask(connectTask(processor, reconnected, null));
      reconnected.endAsync();

      await(() -> disconnects.size() == 2);
      assertEquals(DisconnectResult.REASON_IDLE_TIME_EXCEEDED, disconnects.get(1).getReason());
      assertTrue(disconnects.get(1).isCompleted());
      assertFalse(processor.getPool().isConnected());
   }

   @Test
   void discardedTasksDoNotRunAndShutdownRejectsTasks() throws Exception {
      FTPTaskProcessor processor = start(Protocol.FTP, ftpPort, PASSWORD);
      ConnectResult discarded = new ConnectResult();
      ConnectTask task = connectTask(processor, discarded, null);
      // Marked discarded before it is queued, so the processor must skip it and its result never
      // completes.
      task.setState(TaskState.DISCARDED_STATE);
      processor.addTask(task);
      DisconnectResult after = new DisconnectResult(false);
      // The disconnect queued after the discarded task acts as a barrier: once it completes, the
      // discarded task has been passed over.
      processor.addTask(new DisconnectTask(processor, after, null));
      after.endAsync();
      assertFalse(discarded.isCompleted());

      // After this shutdown, isShutdown is true, so AfterEach skips this processor.
      processor.shutdown(true);
      assertTrue(processor.isShutdown());
      RuntimeException e = assertThrows(RuntimeException.class,
               () -> processor.addTask(new DisconnectTask(processor, new DisconnectResult(false), null)));
      assertTrue(e.getMessage().startsWith("FTPThreadPool shutdown - cannot add task"));
   }

   private static FTPConnection awaitFreeConnection(FTPTaskProcessor processor) throws Exception {
      // A one-element array lets the polling lambda store the connection it obtained.
      FTPConnection[] connection = new FTPConnection[1];
      // The connection returned is taken out of the pool, and tests hand it back with
      // freeConnection when the pool must use it again.
      await(() -> (connection[0] = processor.getPool().getConnection()) != null);
      return connection[0];
   }

   private static void await(BooleanSupplier condition) throws InterruptedException {
      // Checks the condition every 20 ms and fails after ten seconds, so a hung processor fails
      // the test instead of blocking it.
      long deadline = System.currentTimeMillis() + 10_000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > deadline) {
            throw new AssertionError("condition not met within 10 s");
         }
         Thread.sleep(20);
      }
   }
}
