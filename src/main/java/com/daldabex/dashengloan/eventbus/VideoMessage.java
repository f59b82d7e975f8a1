/*
 * A plain event object: the constructor stores the message as given, and that message may be null.
 */
package com.daldabex.dashengloan.eventbus;

/**
 * Posted on EventBus when the server answers a request with code 1503 (the video contract is due);
 * msg is the server's message.
 */
public class VideoMessage {

    public String msg;

    public VideoMessage(String msg) {
        this.msg = msg;
    }
}
