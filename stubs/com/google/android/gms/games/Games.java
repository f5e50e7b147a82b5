// Stand-in for Play Games' Games entry point: the leaderboard intent only names the leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Object API = new Object();
    public static final Object SCOPE_GAMES = "games";
    public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

    public static class LeaderboardsClient {
        public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

        /**
         * Ignores the client, where Play Games requires it to be connected.
         */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}
