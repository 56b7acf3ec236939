package com.gartedex.fwc.common.logger;

/**
 * Front end of the app's logging: forwards to the LogNode set with {@link #setLogNode(LogNode)},
 * and logs nothing while none is set.
 */
public class Log {

    private static LogNode mLogNode;

    public static void setLogNode(LogNode node) {
        mLogNode = node;
    }

    public static void i(String tag, String msg) {
        // Read once into a local so a concurrent setLogNode(null) cannot clear it between the
        // check and the call.
        LogNode node = mLogNode;
        if (node != null) {
            node.println(android.util.Log.INFO, tag, msg, null);
        }
    }
}
