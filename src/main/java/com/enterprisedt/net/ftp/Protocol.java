package com.enterprisedt.net.ftp;

/**
 * The file transfer protocols.
 */
public enum Protocol {
   /** Plain FTP. */
   FTP,
   /** SSH file transfer. */
   SFTP,
   /** FTP switched to TLS with AUTH TLS. */
   FTPS_EXPLICIT,
   /** FTP over a TLS connection from the start. */
   FTPS_IMPLICIT
}
