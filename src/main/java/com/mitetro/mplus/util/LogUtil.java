/*
 * Formats each message with the caller's file, line and method, sends it to logcat at the chosen
 * level, then hands the same text and level letter to LogRecorder. The public methods differ only
 * in the level letter they pass to printLog.
 */
package com.mitetro.mplus.util;

import android.util.Log;

import com.mitetro.mplus.storage.LogRecorder;

/**
 * 专门用于记录Log日志的工具类
 * 此类与LogRecorder是联合使用的
 */
public class LogUtil {

    public static void logError(String tag, Throwable e) {
        // The throwable's full stack trace text becomes the message.
        printLog(tag, android.util.Log.getStackTraceString(e), "e");
    }

    public static void logError(String tag, String message) {
        printLog(tag, message, "e");
    }

    public static void logWarn(String tag, String message) {
        printLog(tag, message, "w");
    }

    public static void logDebug(String tag, String message) {
        printLog(tag, message, "d");
    }

    public static void logInfo(String tag, String message) {
        printLog(tag, message, "i");
    }

    private static void printLog(String tag, String message, String type) {
        String log = buildLogMessage(message);
        switch (type) {
            case "d":
                android.util.Log.d(tag, log);
                break;
            case "w":
                android.util.Log.w(tag, log);
                break;
            case "e":
                android.util.Log.e(tag, log);
                break;
            case "i":
                android.util.Log.i(tag, log);
                break;
            case "v":
                android.util.Log.v(tag, log);
                break;

            // An unknown letter replaces the message with a fixed error text, and LogRecorder then
            // stores that text with level e.
            default:
                log = "log type was unrecognized";
                type = "e";
                android.util.Log.e(tag, log);
                break;
        }
        LogRecorder.getInstance().record(tag, log, type);
    }

    private static String buildLogMessage(String message) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 5 depends on the call depth from the public log method down to here, so adding or
        // removing a layer moves the reported location off the caller; Math.min keeps the index
        // inside a short stack.
        String shortFileName = stackTraceElements[Math.min(5, stackTraceElements.length - 1)].getFileName();
        String methodName = stackTraceElements[Math.min(5, stackTraceElements.length - 1)].getMethodName();
        int lineNumber = stackTraceElements[Math.min(5, stackTraceElements.length - 1)].getLineNumber();
        StringBuilder builder = new StringBuilder();
        // Produces, for example, [(MainActivity.java:42)#onCreate] message.
        builder.append("[(").append(shortFileName).append(":").append(lineNumber).append(")#").append(methodName).append("] ").append(message);
        return builder.toString();
    }
}
