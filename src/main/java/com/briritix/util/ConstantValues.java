package com.briritix.util;

/** This class contains constant values used in other places */
public class ConstantValues {

    // LDAP Ports
    public static final int  STANDARD_LDAP_PORT =             389;       // for human LDAP (typical)
    public static final int  STANDARD_LDAPS_PORT =            636;       // for human LDAP (typical)
    // X.410 Ports
    public static final int  STANDARD_RFC1006_PORT =           102;       // for RFC1006
    public static final int  STANDARD_ITOTS_PORT =             1002;      // for RFC1006 (typical)
    // Servers' ports
    public static final int  BRIRITIX_LDAP_PORT =                19389;     // for LDAP Directory
    /**
     * Same value as STANDARD_LDAPS_PORT, whereas BRIRITIX_LDAP_PORT differs from the standard 389.
     */
    public static final int  BRIRITIX_LDAPS_PORT =               636;       // for LDAP Directory
    public static final int  BRIRITIX_RFC1006_PORT =             19999;     // for X.410 RFC1006
    /**
     * Same value as STANDARD_ITOTS_PORT.
     */
    public static final int  BRIRITIX_ITOTS_PORT =               1002;      // for X.410 RFC1006 (access to MTA)

    public static final int  BRIRITIX_MESH_PORT =                20000;     // for Servers' Mesh
    public static final int  TLS_VERIFY_DEPTH =               5;         //  Authentication depth
    /**
     * 300 seconds is five minutes.
     */
    public static final int  TLS_SESSION_CACHE_TIMEOUT =      300;       //  Session Timeout in seconds

    // Name and ports for Services
    public static final String  BRIRITIX_MS_NAME =                "Main Message Store";
    public static final int  BRIRITIX_MS_PORT =                  3001;      // for Main Message Store PMAP
    public static final String BRIRITIX_MS_PA_NAME =              "P7 (ITOT)";
    /**
     * Kept as a String. It matches BRIRITIX_MS_PORT as text but does not follow it if that constant
     * changes.
     */
    public static final String  BRIRITIX_MS_PA_TS =               "3001";      // Local Transport Selector for ITOT

    /**
     * -1 lies outside the TCP port range 0-65535, so this is not a usable port number.
     */
    public static final int  BRIRITIX_P1_PORT =                  -1;      // for MTS Access
    public static final String  BRIRITIX_P1_PA_NAME =             "ITOT";      // MTS Access ACSE name
    public static final String  BRIRITIX_P1_PA_TS =               "591";

    /**
     * Also -1, like BRIRITIX_P1_PORT.
     */
    public static final int  BRIRITIX_P3_PORT =                  -1;        // for SubmissionPort
    public static final String  BRIRITIX_P3_PA_NAME =            "P3 (ITOT)";        //  SubmissionPort ACSE name
    public static final int  BRIRITIX_MS_SOM_PORT =              3002;      // for Message Store Stats Collection Manager port
    public static final int  BRIRITIX_QMGR_SOM_PORT =           18001;       // for Queue Manager's Stats Collection Manager port
    public static final String BRIRITIX_P3_PA_TS =                "593";

    // Directory structure paths
    public static final String  TLS_KEY_INFO_PATHS =           "ssl";
    public static final String  TLS_RANDOM_SEED_PATH =         "seed.dat";

    public static final int  BRIRITIX_MLINK_CLUSTER_NODE_PORT =  3999;      // for mlink cluster
    /**
     * Must differ from the mlink port 3999 if both cluster nodes share one host.
     */
    public static final int  BRIRITIX_WABAC_CLUSTER_NODE_PORT =  3998;      // for wabac claster

    // XMPP Ports
    public static final int  STANDARD_XMPP_CLIENT_PORT =           5222;       // for XMPP client
    public static final int  STANDARD_XMPP_S2S_PORT =        5269;       // for XMPP s2s

    // Agent X Sockets
    public static final String DEFAULT_AGENTX_DOMAIN_SOCKET = "/var/agentx/master";  
    /**
     * Form is transport:host:port, here TCP on localhost at port 705.
     */
    public static final String DEFAULT_AGENTX_IN_SOCKET = "tcp:localhost:705";
}
