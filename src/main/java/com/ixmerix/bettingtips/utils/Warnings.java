/*
 * Holds the shared message text that asks the user to check their connection.
 */
package com.ixmerix.bettingtips.utils;

public class Warnings {
    public static String internetProblemText =
            "Please check your internet connection...";
}
