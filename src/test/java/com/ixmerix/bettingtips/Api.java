package com.ixmerix.bettingtips;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;

import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A MockWebServer that answers RestApi's paths as the API would: with the body a test set for the
 * path, a dropped connection for a path set to FAIL, else the API's empty answer.
 */
public final class Api {
    public static final String FAIL = "fail";
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private static final MockWebServer server = new MockWebServer();

    static {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = replies.getOrDefault(request.getPath(),
                        request.getPath().matches(".*(maclarim|marqueetext|subscriptionkontrol).*") ? "[{\"tf\":false}]" : "{\"tf\":false}");
                return body.equals(FAIL) ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : new MockResponse().setBody(body);
            }
        });
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("bettingtips.baseUrl", server.url("/").toString());
    }

    /** Clears the replies and requests of the test before. */
    public static void reset() {
        replies.clear();
        requests.clear();
    }

    /** The decoded form bodies sent to a path so far. */
    public static List<String> sent(String path) {
        return requests.stream().filter(r -> r.getPath().equals(path))
                .map(r -> URLDecoder.decode(r.getBody().clone().readUtf8(), StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Makes the account Google's last signed-in one, as a finished sign-in leaves it. */
    public static GoogleSignInAccount signIn(String email) {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return account;
    }

    /** Forgets Google's last signed-in account, as after a sign-out. */
    public static void signOut() {
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd();
    }
}
