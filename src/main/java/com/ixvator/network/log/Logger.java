/*
 * Writes Android log lines whose message is prefixed with the current thread's id and name and the
 * file, class, method and line of one stack frame. An empty tag is replaced by that frame's file
 * name up to the first dot, so MainActivity.java becomes MainActivity.
 */
package com.ixvator.network.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    public static void logDebug(String tag, String message) {
        // Index 3 of the stack trace is the frame reported. Which frame that is depends on the
        // runtime's own stack-walk frames above this method, so putting another wrapper between
        // the caller and this method makes it report a different frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String logPrefix = buildLogPrefix(ste);
        Log.d(TextUtils.isEmpty(tag) ? getFileTag(ste) : tag, logPrefix + message);
    }

    public static void logError(String tag, String message) {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String logPrefix = buildLogPrefix(ste);
        Log.e(TextUtils.isEmpty(tag) ? getFileTag(ste) : tag, logPrefix + message);

    }

    private static String getFileTag(StackTraceElement ste) {
        return ste.getFileName().split("\\.")[0];
    }


    private static String buildLogPrefix(StackTraceElement ste) {
        String threadName = Thread.currentThread().getName();
        String threadId = String.valueOf(Thread.currentThread().getId());
        StringBuilder builder = new StringBuilder();
        builder.append("[ ")
                .append("threadID=").append(threadId)
                .append(",")
                .append("threadName=").append(threadName)
                .append(",")
                .append("fileName=").append(ste.getFileName())
                .append(",")
                .append("className=").append(ste.getClassName())
                .append(",")
                .append("methodName=").append(ste.getMethodName())
                .append(",")
                .append("lineNumber=").append(ste.getLineNumber())
                .append(" ] ");
        return builder.toString();
    }

}
