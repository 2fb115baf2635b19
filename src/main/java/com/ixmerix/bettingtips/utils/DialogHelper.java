/*
 * Gives a plain AlertDialog builder for a context; MainActivity shows purchase replies with it.
 */
package com.ixmerix.bettingtips.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    public static AlertDialog.Builder alertBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
