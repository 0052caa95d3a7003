package com.e.socket.netty;

/**
 * The app's socket client. No part of the app opens a connection through it, so it holds none;
 * log-out still calls {@link #disconnect()}, which then has nothing to close.
 */
public class NettyClient {
    private static final NettyClient INSTANCE = new NettyClient();

    public static NettyClient getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the connection. No connection is ever open, so there is nothing to close.
     */
    public void disconnect() {
    }
}
