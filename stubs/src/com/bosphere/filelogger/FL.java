/*
 * Stand-in for the FL class of the com.bosphere file-logger library, which no registry serves.
 * Every call the app makes: a message alone, a format with arguments, a tag with a format and
 * arguments, a tag with a Throwable. Lines go to android.util.Log and, when the config asks for it
 * and the folder can be written, are appended to a file named after the day ("yyyy-MM-dd.log").
 * A log call never throws.
 */
package com.bosphere.filelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class FL {

    private static final String DEFAULT_TAG = "FL";

    private static volatile FLConfig config;
    private static volatile boolean enabled;
    /** Day of the file last written, so old files are pruned once a day. */
    private static String currentDay;

    private FL() {
    }

    public static void init(FLConfig flConfig) {
        config = flConfig;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void v(String fmt, Object... args) {
        log(Log.VERBOSE, DEFAULT_TAG, fmt, args);
    }

    public static void v(String tag, String fmt, Object... args) {
        log(Log.VERBOSE, tag, fmt, args);
    }

    public static void d(String fmt, Object... args) {
        log(Log.DEBUG, DEFAULT_TAG, fmt, args);
    }

    public static void d(String tag, String fmt, Object... args) {
        log(Log.DEBUG, tag, fmt, args);
    }

    public static void i(String fmt, Object... args) {
        log(Log.INFO, DEFAULT_TAG, fmt, args);
    }

    public static void i(String tag, String fmt, Object... args) {
        log(Log.INFO, tag, fmt, args);
    }

    public static void w(String fmt, Object... args) {
        log(Log.WARN, DEFAULT_TAG, fmt, args);
    }

    public static void w(String tag, String fmt, Object... args) {
        log(Log.WARN, tag, fmt, args);
    }

    public static void w(String tag, Throwable tr) {
        log(Log.WARN, tag, null, tr);
    }

    public static void e(String fmt, Object... args) {
        log(Log.ERROR, DEFAULT_TAG, fmt, args);
    }

    public static void e(String tag, String fmt, Object... args) {
        log(Log.ERROR, tag, fmt, args);
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, null, tr);
    }

    private static void log(int priority, String tag, String fmt, Object... args) {
        try {
            FLConfig cfg = config;
            if (!enabled || cfg == null || priority < cfg.minLevel) {
                return;
            }
            // A Throwable given last is printed with its stack trace after the message.
            Throwable tr = null;
            if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
                tr = (Throwable) args[args.length - 1];
            }
            String msg = fmt == null && tr != null ? "" : format(fmt, args);
            if (tr != null) {
                StringWriter sw = new StringWriter();
                tr.printStackTrace(new PrintWriter(sw));
                msg = (msg.isEmpty() ? "" : msg + "\n") + sw;
            }
            String safeTag = tag == null ? DEFAULT_TAG : tag;
            Log.println(priority, safeTag, msg);
            if (cfg.logToFile && cfg.dir != null) {
                writeToFile(cfg, priority, safeTag, msg);
            }
        } catch (Throwable ignored) {
            // Logging must never break the caller.
        }
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (IllegalFormatException e) {
            // A bad format is logged as given, followed by its arguments.
            return fmt + " " + Arrays.toString(args);
        }
    }

    private static synchronized void writeToFile(FLConfig cfg, int priority, String tag, String msg) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        if (!cfg.dir.isDirectory() && !cfg.dir.mkdirs()) {
            return;
        }
        if (!day.equals(currentDay)) {
            currentDay = day;
            prune(cfg);
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        String level = "??VDIWEA".substring(priority, priority + 1);
        try (FileWriter out = new FileWriter(new File(cfg.dir, day + ".log"), true)) {
            out.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
            // A folder that cannot be written just means no file.
        }
    }

    /** Deletes the oldest dated files so that at most retentionPolicy are kept, today's included. */
    private static void prune(FLConfig cfg) {
        String[] names = cfg.dir.list((d, name) -> name.matches("\\d{4}-\\d{2}-\\d{2}\\.log"));
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        int keepOld = Math.max(cfg.retentionPolicy, 1) - 1;
        String today = currentDay + ".log";
        int old = 0;
        for (String name : names) {
            if (name.compareTo(today) < 0) {
                old++;
            }
        }
        for (int i = 0; i < old - keepOld; i++) {
            new File(cfg.dir, names[i]).delete();
        }
    }
}
