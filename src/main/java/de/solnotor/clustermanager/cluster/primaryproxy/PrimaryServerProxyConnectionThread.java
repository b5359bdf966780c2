/*
 * Handles one proxied client: it asks the provider for the current primary, connects to that
 * member's application host and port, then starts two forwarders sharing this instance, one per
 * stream direction. With no primary or a failed connect, both sockets are closed at once.
 * connectionEndedOrBroken is synchronized, so concurrent callers cannot close and log at the same
 * time.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.MethodHandles;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimaryServerProxyConnectionThread extends Thread {

	private final PrimaryServerConnectionProvider connectionProvider;
	private final Socket clientSocket;
	/**
	 * Set only after a successful connect to the primary; it stays null when no primary is found
	 * or the connect throws.
	 */
	private Socket serverSocket;

	/**
	 * Guards the STOP log so that it is written once per forwarded connection.
	 */
	private boolean isForwarding = false;
	private final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	public PrimaryServerProxyConnectionThread(final Socket clientSocket, final PrimaryServerConnectionProvider connectionProvider) {
		this.connectionProvider = connectionProvider;
		this.clientSocket = clientSocket;
	}

	@Override
	public void run() {
		// The primary is resolved per connection, so a change of primary affects only new clients.
		this.connectionProvider.getPrimaryServerConnection()
				.ifPresentOrElse(
						this::forwardConnectionToPrimaryServer,
						() -> {
							logger.error("No primary server found. Could not forward request.");
							connectionEndedOrBroken();
						});
	}

	private void forwardConnectionToPrimaryServer(final ApplicationServerAddress primaryServerAddress){
		InputStream clientIn;
		OutputStream clientOut;
		InputStream serverIn;
		OutputStream serverOut;

		try {
			this.serverSocket = new Socket(
					primaryServerAddress.getApplicationHost(),
					primaryServerAddress.getApplicationPort());
			serverSocket.setKeepAlive(true);
			clientSocket.setKeepAlive(true);

			clientIn = clientSocket.getInputStream();
			clientOut = clientSocket.getOutputStream();

			serverIn = serverSocket.getInputStream();
			serverOut = serverSocket.getOutputStream();

		} catch (IOException ioe) {
			this.logger.error("Can't connect Socket to {}:{}", primaryServerAddress.getApplicationHost(), primaryServerAddress.getApplicationPort());
			connectionEndedOrBroken();
			return;
		}
		// Start Threads for socket-connection
		isForwarding = true;
		// isForwarding is set before the forwarders start, so a close right after they start still
		// logs STOP.
		final TCPForwarderThread clientForward = new TCPForwarderThread(this, clientIn, serverOut);
		clientForward.start();
		final TCPForwarderThread serverForward = new TCPForwarderThread(this, serverIn, clientOut);
		serverForward.start();

		final String message = String.format("START FORWARDING: %s:%d to %s:%d.",
				clientSocket.getInetAddress().getHostAddress(), clientSocket.getPort(),
				serverSocket.getInetAddress().getHostAddress(), serverSocket.getPort());
		this.logger.info(message);
	}

	/**
	 * The connection is automatically closed by a TCPForwarderThread and we must tell this thread to shut down also
	 */
	public synchronized void connectionEndedOrBroken() {
		try {
			// While serverSocket is still null, the resulting NullPointerException is swallowed
			// here, so the client socket below is still closed.
			this.serverSocket.close();
		} catch (Exception ignored) {
		}
		try {
			this.clientSocket.close();
		} catch (Exception ignored) {
		}

		// Only the first call after forwarding began logs and resets the flag; later calls skip
		// the log.
		if (isForwarding) {
			final String message = String.format("STOP FORWARDING %s:%d to %s:%d.",
					clientSocket.getInetAddress().getHostAddress(), clientSocket.getPort(),
					serverSocket.getInetAddress().getHostAddress(), serverSocket.getPort());
			this.logger.info(message);
			isForwarding = false;
		}
	}
}
