/*
 * Subclasses OkHttp's WebSocketListener with empty overrides of the open, text message, binary
 * message, closing and failure callbacks, so a socket that uses this listener gets each event and
 * does nothing with it.
 */
package com.school.itacschool.webSocketVehiclePolling;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketListener extends okhttp3.WebSocketListener {
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    }
}
