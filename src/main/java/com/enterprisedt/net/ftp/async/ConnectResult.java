package com.enterprisedt.net.ftp.async;

/**
 * The result of a connect.
 */
public class ConnectResult extends AsyncResult {
}
