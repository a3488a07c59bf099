package com.cytetia.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The jobs that reach the real parse-server that server/start.sh runs on this machine. */
public class ParseServerTest extends AppTest {

    /** Waits, running the main looper, until the check gives something. */
    static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            T got = check.call();
            if (got != null) return got;
            idle(100);
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** The current user as the server holds it, once the app has saved it there with the given key. */
    static JSONObject savedUser(String key) throws Exception {
        return await(() -> {
            String id = ParseUser.getCurrentUser().getObjectId();
            if (id == null) return null;
            JSONObject user = new JSONObject(rest("GET", "/users/" + id, null));
            return user.has(key) ? user : null;
        });
    }

    /** Config values set on the server reach Modeldata; an absent key keeps its default. */
    @Test
    public void remoteSettingsReachModeldata() throws Exception {
        rest("PUT", "/config", "{\"params\":{\"defaultTimeForRound\":7,\"skuRemoveAds\":\"sku_test\",\"AdminimumRounds\":{\"__op\":\"Delete\"}}}");
        try {
            Modeldata model = Modeldata.getInstance(app);
            await(() -> model.getDefaultTimeForRoundInSec() == 7 ? true : null);
            assertEquals("sku_test", model.getSku_removeAds());
            assertEquals(5, model.getMinimumRoundsForAd());
        } finally {
            rest("PUT", "/config", "{\"params\":{\"defaultTimeForRound\":{\"__op\":\"Delete\"},\"skuRemoveAds\":{\"__op\":\"Delete\"}}}");
        }
    }

    /** A round end saves a GameOverStats object with its fields, linked to the user. */
    @Test
    public void roundEndSavesItsStats() throws Exception {
        TestActivity a = startGame().get();
        answerQuestion(a);
        int score = prefs().GetIntFromSharedPrefs("userScore");
        prefs().SaveIntToSharedPrefs("curNumOfLives", 1);
        tap(a, answer(a).substring(0, 1), false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        String id = savedUser("objectId").getString("objectId");
        String where = URLEncoder.encode("{\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + id + "\"}}", StandardCharsets.UTF_8);
        JSONObject stats = await(() -> {
            JSONArray rows = new JSONObject(rest("GET", "/classes/GameOverStats?where=" + where, null)).getJSONArray("results");
            return rows.length() == 1 ? rows.getJSONObject(0) : null;
        });
        assertEquals(1, stats.getInt("numOfQuestions"));
        assertEquals(1, stats.getInt("numOfMistakes"));
        assertEquals(false, stats.getBoolean("timesUp"));
        assertEquals(0, stats.getInt("scoreBeforeRound"));
        assertEquals(0, stats.getInt("currentScore"));
        assertEquals(score, stats.getInt("currentHighScore"));
    }

    /** The sound toggle is saved on the user. */
    @Test
    public void soundToggleIsSavedOnTheUser() throws Exception {
        TestActivity a = startGame().get();
        a.findViewById(R.id.ib_sound_toggle).performClick();
        assertEquals(false, savedUser("soundOn").getBoolean("soundOn"));
    }

    /** From the minimum of answers on, a full answer shows the interstitial; the round goes on with 2 more seconds, the user's adCount goes up. */
    @Test
    public void interstitialPausesTheRoundAndCountsOnTheUser() throws Exception {
        TestActivity a = startGame().get();
        Modeldata.getInstance(a).setRoundIntervalForAd(1);
        for (int i = 0; i < 4; i++) answerQuestion(a);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        String answer = answer(a);
        for (int d = 0; d < answer.length() - 1; d++) tap(a, answer.substring(d, d + 1), true);
        int before = seconds(a);
        tile(a, answer.substring(answer.length() - 1), true).performClick();
        idle(10);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("", text(a, R.id.tv_answer_input));
        // the timer stopped for the ad and goes on from the seconds left, 2 more
        idle((before + 2) * 1000 - 200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.test_time_txt).getVisibility());
        idle(400);
        assertEquals(View.GONE, a.findViewById(R.id.test_time_txt).getVisibility());
        assertEquals(1, savedUser("adCount").getInt("adCount"));

        a.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
    }
}
