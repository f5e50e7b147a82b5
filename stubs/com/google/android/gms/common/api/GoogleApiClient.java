// Stand-in for Play services' GoogleApiClient: there is no Play Games here, so connect() fails
// with SIGN_IN_REQUIRED and no resolution, unless a test's own call to signInForTest has signed a
// player in. The listeners hear the outcome from the main looper, as from the real service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private static String signedInPlayer;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected = false;
    private boolean connecting = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Only a test calls this; null signs the player out again. */
    public static void signInForTest(String player) {
        signedInPlayer = player;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting)
                    return;
                connecting = false;
                connected = signedInPlayer != null;
                if (connected) {
                    if (callbacks != null)
                        callbacks.onConnected(null);
                } else if (failedListener != null) {
                    failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
                }
            }
        });
    }

    /** Drops the connection, and a connect() still pending. */
    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Keeps only the last callbacks given, where the library's Builder collects every one
            // added.
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        /**
         * Ignored, as is addScope, so build() never requires an API, unlike the library, which
         * throws without one.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        /**
         * Repeated calls return this one client.
         */
        public GoogleApiClient build() {
            return client;
        }
    }
}
