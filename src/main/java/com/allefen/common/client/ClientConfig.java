package com.allefen.common.client;

/**
 * Settings of the cloud clients: the User-Agent they send, and whether they run offline (answers
 * from the cache only).
 */
public class ClientConfig {

    public static String HTTP_USER_AGENT;

    private volatile boolean offline;

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
