package com.school.itacschool.task;

public final class Config_Video {

    public static final String YOUTUBE_VIDEO_CODE = "3Suu5tLrqhU";



    /**
     * Constructor for stop create object
     */
    private Config_Video() {
    }
}
