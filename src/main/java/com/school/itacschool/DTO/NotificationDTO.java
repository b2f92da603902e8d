/*
 * Read-only holder for a notification's message text and its sent time, both plain strings.
 */
package com.school.itacschool.DTO;

public class NotificationDTO {

    private String message;
    private String sentTime;

    public String getMessage() {
        return message;
    }
    public String getSentTime() {
        return sentTime;
    }
}
