/*
 * Appends the throwable's stack trace after a newline and writes it at the given priority; a null
 * message becomes empty text.
 */
package com.gartedex.fwc.common.logger;

/**
 * A LogNode that prints to Android's own log.
 */
public class LogWrapper implements LogNode {

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text += "\n" + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag, text);
    }
}
