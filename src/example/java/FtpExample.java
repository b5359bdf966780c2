/*
 * Builds a connection context from the command line and starts a task processor with one worker
 * and a one-connection pool. It queues a connect task for the chosen protocol, followed by a
 * disconnect task, and waits for the disconnect to complete. It exits with 0 when the connect
 * succeeded and with 2 otherwise.
 */
import com.enterprisedt.net.ftp.Protocol;
import com.enterprisedt.net.ftp.async.ConnectResult;
import com.enterprisedt.net.ftp.async.DisconnectResult;
import com.enterprisedt.net.ftp.async.internal.ConnectFTPSETask;
import com.enterprisedt.net.ftp.async.internal.ConnectFTPSITask;
import com.enterprisedt.net.ftp.async.internal.ConnectFTPTask;
import com.enterprisedt.net.ftp.async.internal.ConnectSFTPTask;
import com.enterprisedt.net.ftp.async.internal.ConnectTask;
import com.enterprisedt.net.ftp.async.internal.DisconnectTask;
import com.enterprisedt.net.ftp.async.internal.FTPConnectionPool;
import com.enterprisedt.net.ftp.async.internal.FTPTaskProcessor;
import com.enterprisedt.net.ftp.async.internal.SecureConnectionContext;

/**
 * Connects and disconnects through the asynchronous task processor:
 * {@code FtpExample <ftp|ftpes|ftpsi|sftp> <host> <port> <user> <password>}.
 */
public class FtpExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.err.println("usage: FtpExample <ftp|ftpes|ftpsi|sftp> <host> <port> <user> <password>");
            System.exit(1);
        }
        SecureConnectionContext context = new SecureConnectionContext();
        // Maps the protocol argument to its enum constant; any other word throws
        // IllegalArgumentException before anything connects.
        context.setProtocol(switch (args[0]) {
            case "ftp" -> Protocol.FTP;
            case "ftpes" -> Protocol.FTPS_EXPLICIT;
            case "ftpsi" -> Protocol.FTPS_IMPLICIT;
            case "sftp" -> Protocol.SFTP;
            default -> throw new IllegalArgumentException("unknown protocol " + args[0]);
        });
        context.setHost(args[1]);
        context.setPort(Integer.parseInt(args[2]));
        context.setUserName(args[3]);
        context.setPassword(args[4]);

        // One worker, so the tasks run one after the other.
        FTPTaskProcessor processor = new FTPTaskProcessor(1, new FTPConnectionPool(1), context);
        // Reports exceptions thrown by the callbacks, such as connected and the disconnect lambda,
        // so they are not lost.
        processor.addErrorListener((result, e) -> System.out.println("callback failed: " + e));
        processor.start();

        ConnectResult connectResult = new ConnectResult();
        // Picks the connect task for the context's protocol; every constant has a case, so the
        // switch expression needs no default.
        ConnectTask connect = switch (context.getProtocol()) {
            case FTP -> new ConnectFTPTask(processor, connectResult, FtpExample::connected);
            case FTPS_EXPLICIT -> new ConnectFTPSETask(processor, connectResult, FtpExample::connected);
            case FTPS_IMPLICIT -> new ConnectFTPSITask(processor, connectResult, FtpExample::connected);
            case SFTP -> new ConnectSFTPTask(processor, connectResult, FtpExample::connected);
        };
        processor.addTask(connect);

        // false asks for a logout before each connection is closed, instead of closing it at once.
        DisconnectResult disconnectResult = new DisconnectResult(false);
        processor.addTask(new DisconnectTask(processor, disconnectResult, result -> {
            // The connect task has completed by now, so its last reply is known.
            System.out.println("last reply: " + processor.getLastReply());
            System.out.println("disconnected");
        }));
        // Blocks the main thread until the disconnect task has completed, and rethrows its failure
        // if one was recorded.
        disconnectResult.endAsync();
        processor.shutdown(false);
        System.exit(connectResult.isSuccessful() ? 0 : 2);
    }

    /**
     * Callback of the connect task; on failure it prints the message of the recorded throwable.
     */
    private static void connected(ConnectResult result) {
        if (result.isSuccessful()) {
            System.out.println("connected");
        } else {
            System.out.println("connect failed: " + result.getThrowable().getMessage());
        }
    }
}
