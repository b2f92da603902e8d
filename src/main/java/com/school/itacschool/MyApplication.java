/*
 * Application subclass that, on each process start, sets up the file logger to write into a
 * School_Logger folder under app-private storage and turns it on.
 */
package com.school.itacschool;

import androidx.multidex.MultiDexApplication;

import com.bosphere.filelogger.FL;
import com.bosphere.filelogger.FLConfig;

import java.io.File;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        FL.init(new FLConfig.Builder(this)
                .minLevel(0)
                .logToFile(true)
                .dir(new File(getFilesDir(), "School_Logger"))
                .retentionPolicy(1)
                .build());
        FL.setEnabled(true);

    }
}
