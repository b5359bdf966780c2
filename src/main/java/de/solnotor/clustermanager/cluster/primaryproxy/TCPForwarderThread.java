package de.solnotor.clustermanager.cluster.primaryproxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes from one socket stream to the other until the end of the stream or an IOException, then tells
 * its parent that the connection has ended.
 */
class TCPForwarderThread extends Thread {

	private static final int BUFFER_SIZE = 8192;

	private final PrimaryServerProxyConnectionThread parent;
	private final InputStream inputStream;
	private final OutputStream outputStream;

	TCPForwarderThread(final PrimaryServerProxyConnectionThread parent, final InputStream inputStream, final OutputStream outputStream) {
		this.parent = parent;
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}

	@Override
	public void run() {
		final byte[] buffer = new byte[BUFFER_SIZE];
		try {
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
				outputStream.flush();
			}
		} catch (IOException ignored) {
			// a broken connection ends the forwarding like the end of the stream
		}
		parent.connectionEndedOrBroken();
	}
}
