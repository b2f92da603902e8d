package com.school.itacschool.exceptions;

/**
 * Thrown by the app's own helpers when they are given a value they cannot handle, such as more
 * digits than a mobile number has.
 */
public class ExceptionCatcher extends Exception {

    public ExceptionCatcher(String message) {
        super(message);
    }
}
