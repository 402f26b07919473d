package com.nornetro.webwoord.notification.model;

/**
 * The server's notice, filled by Gson from GET notification.html.
 */
public class MessageDto {
    private String message;

    public String getMessage() {
        return message;
    }
}
