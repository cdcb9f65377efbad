package com.lorrovik.shopping;

import stub.server.StubServer;

/** Starts the backend stand-in once on a free port of this machine and points the app's server setting at it. */
public class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.server", server.baseUrl());
        }
        return server;
    }
}
