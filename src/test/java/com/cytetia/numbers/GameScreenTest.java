/*
 * Robolectric tests that drive the game screen through AppTest's helpers: each test starts a
 * TestActivity, reads the question views, taps tiles and runs the main looper with idle to let
 * timers and animations advance. The checks read what the game left behind: stored preferences,
 * the round-end AlertDialog, the seconds label and the shadow SoundPool's playbacks. Modeldata
 * limits such as the minimum questions per round are changed after startGame and before the
 * behaviour they govern is exercised. AppTest resets the singletons before each test, so every
 * test begins with fresh preferences and a new SoundHelper.
 */
package com.cytetia.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameScreenTest extends AppTest {

    /** The texts of the round-end dialog's achievements. */
    static List<String> achievements(AlertDialog dialog) {
        // Rows are read in display order, because the tests compare the texts as ordered lists.
        LinearLayout list = dialog.findViewById(R.id.ll_round_achievments_container);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_achievement_txt)).getText().toString());
        }
        return texts;
    }

    /** The score's level decides the operators; operands keep Modeldata's limits, - is never negative, ÷ is exact. */
    @Test
    public void questionsFollowTheLevel() {
        // Each score is paired with the operators expected at that level; 49 still gives only "+"
        // and 50 adds "-". split("") breaks "+-X÷" into four one-character strings for the set
        // comparison.
        int[] scores = {0, 49, 50, 150, 250};
        String[] operators = {"+", "+", "+-", "+-X", "+-X÷"};
        for (int level = 0; level < scores.length; level++) {
            prefs().SaveIntToSharedPrefs("userScore", scores[level]);
            Set<String> seen = new HashSet<String>();
            // Forty fresh games per level give each allowed operator many chances to appear,
            // because the set equality below needs every allowed operator seen and no other.
            for (int i = 0; i < 40; i++) {
                ActivityController<TestActivity> game = startGame();
                TestActivity a = game.get();
                String op = text(a, R.id.tv_question_operator);
                int first = Integer.parseInt(text(a, R.id.tv_question_first_number));
                int second = Integer.parseInt(text(a, R.id.tv_question_second_number));
                seen.add(op);
                switch (op) {
                    case "+": assertTrue(first >= 1 && first <= 15 && second >= 1 && second <= 15); break;
                    case "-": assertTrue(first <= 45 && second <= 35 && first >= second); break;
                    case "X": assertTrue(first <= 10 && second >= 1 && second <= 12); break;
                    // Any operator that is not +, - or X is taken as ÷, which must divide exactly
                    // by a divisor from 2 to 12 and give at most 20.
                    default: assertTrue(second >= 2 && second <= 12 && first % second == 0 && first / second <= 20);
                }
                game.pause().stop().destroy();
            }
            assertEquals(new HashSet<String>(Arrays.asList(operators[level].split(""))), seen);
        }
    }

    /** Right digits are appended and scored, the high score follows, tiles refill per digit and grow to 4 and 5. */
    @Test
    public void answeringScoresDigitByDigitAndGrowsTheTiles() {
        TestActivity a = startGame().get();
        int score = 0;
        for (int answered = 0; answered < 8; answered++) {
            // The expected tile counts are 3 for the first three questions, 4 for the fourth to
            // seventh, and 5 from the eighth on.
            assertEquals(answered < 3 ? 3 : answered < 7 ? 4 : 5, tiles(a).getChildCount());
            String answer = answer(a);
            for (int d = 0; d < answer.length(); d++) {
                // from the second digit on, the tiles were refilled and tap finds the next digit there
                assertEquals(answer.substring(0, d), text(a, R.id.tv_answer_input));
                int digit = answer.charAt(d) - '0';
                // The level comes from the score before this digit. Each digit adds itself plus
                // digit/5*(level+1), so only digits of 5 or more earn the bonus. For example, a 7
                // at score 60 (level 1) adds 7 + 1*2 = 9.
                int level = score >= 250 ? 3 : score >= 150 ? 2 : score >= 50 ? 1 : 0;
                score += digit + digit / 5 * (level + 1);
                tap(a, String.valueOf(digit), true);
            }
            assertEquals(score, prefs().GetIntFromSharedPrefs("userScore"));
            // The high score equals the score because the score only grows in this test and starts
            // from fresh preferences.
            assertEquals(score, prefs().GetIntFromSharedPrefs("userHighscore"));
            // tap already idles after each digit; this extra second lets the next question appear
            // before its tile count is checked.
            idle(1000);
        }
    }

    /** A wrong tile costs a stored life; the last life ends the game, resets the score and restores the lives; the dialog leaves to the main screen. */
    @Test
    public void wrongTilesCostLivesAndTheLastEndsTheGame() {
        // A stored 0 still shows 5 lives, so 0 acts as a full set here.
        prefs().SaveIntToSharedPrefs("curNumOfLives", 0);
        ActivityController<TestActivity> game = startGame();
        TestActivity a = game.get();
        assertEquals("5", text(a, R.id.test_lives_count));
        // Passing the answer's first digit with right=false picks a tile showing some other digit,
        // so the tap is surely wrong.
        TextView wrong = tap(a, answer(a).substring(0, 1), false);
        // The red text also makes AppTest.tile skip this tile for any later wrong tap.
        assertEquals(a.getResources().getColor(R.color.android_red), wrong.getCurrentTextColor());
        assertEquals(4, prefs().GetIntFromSharedPrefs("curNumOfLives"));
        assertEquals("4", text(a, R.id.test_lives_count));
        game.pause().stop().destroy();

        a = startGame().get();
        assertEquals("4", text(a, R.id.test_lives_count));
        // The life count is changed in preferences after the game has started, so the game over on
        // the next tap shows that the loss is taken from the stored value.
        prefs().SaveIntToSharedPrefs("curNumOfLives", 1);
        // a score kept from earlier rounds is lost with the game, even with no answers in this round
        prefs().SaveIntToSharedPrefs("userScore", 40);
        tap(a, answer(a).substring(0, 1), false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game Over", ((TextView) dialog.findViewById(R.id.tv_gameover_dialog__title)).getText().toString());
        // With no answers and one mistake, this is the only achievement listed.
        assertEquals(Arrays.asList("Are you really trying?"), achievements(dialog));
        assertEquals(0, prefs().GetIntFromSharedPrefs("userScore"));
        assertEquals(5, prefs().GetIntFromSharedPrefs("curNumOfLives"));
        dialog.findViewById(R.id.b_gameover_dialog_startgame).performClick();
        idle(1000);
        assertEquals("5", text(a, R.id.test_lives_count));

        // One answered question puts points on the score, and the game over below still resets it
        // to 0.
        answerQuestion(a);
        prefs().SaveIntToSharedPrefs("curNumOfLives", 1);
        tap(a, answer(a).substring(0, 1), false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, prefs().GetIntFromSharedPrefs("userScore"));
        dialog.findViewById(R.id.b_gameover_dialog_mainscreen).performClick();
        assertTrue(a.isFinishing());
    }

    /** The seconds left show, time up ends the round only past the minimum of answers, a full answer adds a bonus. */
    @Test
    public void roundTimerShowsTheSecondsAndEndsTheRound() {
        TestActivity a = startGame().get();
        // Lowered to 1 right after the start, before the round's time can run out.
        Modeldata.getInstance(a).setMinNumOfQuestionForRound(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.test_time_txt).getVisibility());
        // Either value is accepted because a tick may or may not land within the second that
        // startGame idles.
        assertTrue(seconds(a) == 18 || seconds(a) == 19);
        idle(20000);
        assertEquals(View.GONE, a.findViewById(R.id.test_time_txt).getVisibility());
        // The time ran out before any answer, and even one full answer afterwards brings up no
        // dialog.
        answerQuestion(a);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        String answer = answer(a);
        for (int d = 0; d < answer.length() - 1; d++) tap(a, answer.substring(d, d + 1), true);
        int before = seconds(a);
        // The last digit gets only 10 ms of idling so no tick falls between the two readings. The
        // bonus is length/2 + 1, so a two-digit answer adds 2 seconds and a one-digit answer adds
        // 1.
        tile(a, answer.substring(answer.length() - 1), true).performClick();
        idle(10);
        assertEquals(before + answer.length() / 2 + 1, seconds(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.test_time_txt).getVisibility());

        // Five seconds outlast that small bonus. With the minimum already passed, the next full
        // answer ends the round.
        idle(5000);
        answerQuestion(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Round Finished!", ((TextView) dialog.findViewById(R.id.tv_gameover_dialog__title)).getText().toString());
        assertEquals("Continue", ((TextView) dialog.findViewById(R.id.b_gameover_dialog_startgame)).getText().toString());
    }

    /** The round-end dialog lists the round's achievements; Continue keeps score and lives. */
    @Test
    public void roundEndDialogContinuesOrLeaves() {
        TestActivity a = startGame().get();
        Modeldata model = Modeldata.getInstance(a);
        // The minimum of 0 lets the round end on time, and the mistake limit is set to 3.
        model.setMinNumOfQuestionForRound(0);
        model.setMaxNumOfMistakesToShowAward(3);
        answerQuestion(a);
        answerQuestion(a);
        // Thirty idle seconds run the time out, so the third answer ends the round with three
        // questions.
        idle(30000);
        answerQuestion(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int score = prefs().GetIntFromSharedPrefs("userScore");
        List<String> got = achievements(dialog);
        assertEquals(Arrays.asList("You scored " + score + " points in this round", "No Mistakes!", "You Answered 3 Questions"),
                got.subList(0, 3));
        // The average depends on timing, so only its form is matched, spelled as the screen spells
        // it.
        assertTrue(got.get(3).matches("Avrage time for question was [0-9.]+ seconds"));
        assertEquals(4, got.size());

        dialog.findViewById(R.id.b_gameover_dialog_startgame).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertEquals(score, prefs().GetIntFromSharedPrefs("userScore"));
        tap(a, answer(a).substring(0, 1), false);
        answerQuestion(a);
        idle(30000);
        answerQuestion(a);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        int total = prefs().GetIntFromSharedPrefs("userScore");
        // This second round's line adds the total, which includes the score carried over from the
        // first round. Its one wrong tap shows as "1 Mistake".
        assertEquals(Arrays.asList("You scored " + (total - score) + " points in this round\n(Your score is " + total + ")",
                "1 Mistake"), achievements(dialog));

        dialog.findViewById(R.id.b_gameover_dialog_startgame).performClick();
        idle(1000);
        // the label shows the lives stored, one lost in the round before
        assertEquals("4", text(a, R.id.test_lives_count));
        assertEquals(4, prefs().GetIntFromSharedPrefs("curNumOfLives"));
    }

    /** The timer stops on pause and goes on from the seconds left on resume. */
    @Test
    public void pauseKeepsTheSecondsLeft() {
        ActivityController<TestActivity> game = startGame();
        // The two extra seconds ensure at least one tick has passed before the seconds left are
        // read.
        idle(2000);
        int left = seconds(game.get());
        game.pause();
        // Five seconds spent paused must not change the seconds shown after resume.
        idle(5000);
        game.resume();
        assertEquals(left, seconds(game.get()));
        idle(1000);
        assertEquals(left - 1, seconds(game.get()));
    }

    /** The stored "soundOn": sounds play only with sound on, the correct ones in order and wrapping, the fail ones restarting them. */
    @Test
    public void soundEffectsFollowTheAnswersWhileSoundIsOn() {
        prefs().SaveBooleanToSharedPrefs("soundOn", false);
        TestActivity a = startGame().get();
        ImageButton toggle = a.findViewById(R.id.ib_sound_toggle);
        // The stored false is shown by the volume-off icon.
        assertEquals(R.drawable.ic_volume_off_black_48dp, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // getInstance returns the SoundHelper the game already created, so its pool's shadow holds
        // the plays.
        ShadowSoundPool pool = shadowOf(SoundHelper.getInstance(a, app).soundPool);
        // Indexes 0 to 2 are the correct sounds, 3 and 4 the fail sounds, and 5 the win sound.
        // played keeps the expected count for each.
        int[] sounds = {R.raw.correct_0, R.raw.correct_1, R.raw.correct_2, R.raw.fail_0, R.raw.fail_1, R.raw.win_0};
        int[] played = new int[sounds.length];
        // the sequence moves on while silent too
        int next = answer(a).length() % 3;
        answerQuestion(a);
        assertPlayed(pool, sounds, played);

        toggle.performClick();
        assertEquals(R.drawable.ic_volume_up_black_48dp, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(prefs().GetBooleanFromSharedPrefs("soundOn", false));
        // The loop runs until the win sound and correct_0 have each played twice, which forces the
        // correct sequence to wrap. For example, with next at 1, the answer "12" plays correct_1
        // and correct_2, then the win sound, and next becomes 0.
        while (played[5] < 2 || played[0] < 2) {
            String answer = answer(a);
            for (int d = 0; d < answer.length(); d++) {
                tap(a, answer.substring(d, d + 1), true);
                played[next]++;
                next = (next + 1) % 3;
                if (d == answer.length() - 1) played[5]++;
                assertPlayed(pool, sounds, played);
            }
            idle(1000);
        }
        String answer = answer(a);
        String digit = answer.substring(0, 1);
        // Two wrong taps play fail_0 and then fail_1. The right tap after them plays correct_0
        // whatever next held, so a fail restarts the correct sequence.
        tap(a, digit, false);
        tap(a, digit, false);
        tap(a, digit, true);
        played[3]++;
        played[4]++;
        played[0]++;
        // A one-digit answer is completed by that right tap, so the win sound plays as well.
        if (answer.length() == 1) played[5]++;
        assertPlayed(pool, sounds, played);
    }

    static void assertPlayed(ShadowSoundPool pool, int[] sounds, int[] played) {
        // Playbacks are counted by resource id, so the ids returned by load are not needed here.
        for (int i = 0; i < sounds.length; i++) assertEquals(played[i], pool.getResourcePlaybacks(sounds[i]).size());
    }

    /** With the remove-ads flag stored under the sku, no interstitial shows and back asks AppBrain for none. */
    @Test
    public void storedRemoveAdsFlagStopsAllAds() {
        prefs().SaveBooleanToSharedPrefs("sku_remove_ads", true);
        TestActivity a = startGame().get();
        // An ad interval of 1 after the start would allow an ad after each answer, so six answers
        // give the remove-ads flag every chance to be tested.
        Modeldata.getInstance(a).setRoundIntervalForAd(1);
        for (int i = 0; i < 6; i++) answerQuestion(a);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Ad activity is detected only through log entries under these two tags.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());
    }
}
