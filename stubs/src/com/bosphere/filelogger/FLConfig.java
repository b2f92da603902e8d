/*
 * Stand-in for the FLConfig class of the com.bosphere file-logger library, which no registry serves.
 * Holds the settings MyApplication gives through the Builder: lowest level logged, whether to append
 * to files, the folder, and how many dated files to keep.
 */
package com.bosphere.filelogger;

import android.content.Context;

import java.io.File;

public class FLConfig {

    final int minLevel;
    final boolean logToFile;
    final File dir;
    /** Number of dated files kept in dir, today's included (values below 1 keep only today's). */
    final int retentionPolicy;

    private FLConfig(Builder builder) {
        minLevel = builder.minLevel;
        logToFile = builder.logToFile;
        dir = builder.dir;
        retentionPolicy = builder.retentionPolicy;
    }

    public static class Builder {
        private int minLevel;
        private boolean logToFile;
        private File dir;
        private int retentionPolicy;

        public Builder(Context context) {
            // Without a dir, files go to the app's own files folder.
            dir = context == null ? null : new File(context.getFilesDir(), "logs");
        }

        /** Lowest android.util.Log priority written (0 writes everything). */
        public Builder minLevel(int level) {
            minLevel = level;
            return this;
        }

        public Builder logToFile(boolean logToFile) {
            this.logToFile = logToFile;
            return this;
        }

        public Builder dir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder retentionPolicy(int days) {
            retentionPolicy = days;
            return this;
        }

        public FLConfig build() {
            return new FLConfig(this);
        }
    }
}
