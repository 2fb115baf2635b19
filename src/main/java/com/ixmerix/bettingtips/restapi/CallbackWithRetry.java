/*
 * Retrofit callback base that logs each failure and sends the request again, up to six times;
 * subclasses supply onResponse.
 */
package com.ixmerix.bettingtips.restapi;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CallbackWithRetry<T> implements Callback<T> {
    private static final String TAG = CallbackWithRetry.class.getSimpleName();
    private static final int TOTAL_RETRIES = 6;
    private int retryCount = 0;

    private void retry(Call<T> call) {
        // A Retrofit Call runs only once, so a clone is enqueued; passing this keeps one
        // retryCount across all attempts.
        call.clone().enqueue(this);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, String.valueOf(t.getLocalizedMessage()));
        // Post-increment compares the old count: failures at counts 0 through 5 retry, so at most
        // seven attempts run, and later failures are only logged.
        if (retryCount++ < TOTAL_RETRIES) {
            Log.v(TAG, "Retrying... (" + retryCount + " out of " + TOTAL_RETRIES + ")");
            retry(call);
        }
    }

}
