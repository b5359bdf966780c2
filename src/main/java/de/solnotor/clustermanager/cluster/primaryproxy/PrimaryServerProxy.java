/*
 * Listens on one port and hands each accepted client socket to its own connection thread, which
 * finds the primary and relays traffic. The accept loop starts in the constructor and ends once
 * shutdown() clears the running flag and closes the socket.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.net.ServerSocket;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimaryServerProxy {

	/**
	 * Volatile so that the accept thread sees the change that shutdown() makes from another
	 * thread.
	 */
	private volatile boolean running = true;
	private final ServerSocket serverSocket;
	private final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	public PrimaryServerProxy(
			final int masterProxyPort,
			final PrimaryServerConnectionProvider connectionProvider) throws IOException {
		this.serverSocket = new ServerSocket(masterProxyPort);
		final Thread t = buildThread(connectionProvider);
		t.start();
	}

	private	Thread buildThread(final PrimaryServerConnectionProvider connectionProvider){
		return new Thread(() -> {
			while (running) {
				try {
					final Socket clientSocket = serverSocket.accept();
					final PrimaryServerProxyConnectionThread connectionThread = new PrimaryServerProxyConnectionThread(clientSocket, connectionProvider);
					connectionThread.start();
				} catch (IOException e) {
					// Only log if socket is not closed on shutdown().
					if(running){
						this.logger.error("MasterProxy: IOException accepting client socket!", e);
					}
				}
			}
			try {
				serverSocket.close();
			} catch (IOException ignored) {
			}
			this.logger.error("MasterProxy shut down.");
		});
	}

	public void shutdown() {
		// The flag is cleared before the close, so the exception that unblocks accept() is not
		// logged as an error.
		running = false;
		try {
			serverSocket.close();
		} catch (IOException e) {
			this.logger.error("Could not close ServerSocket");
		}
	}
}
