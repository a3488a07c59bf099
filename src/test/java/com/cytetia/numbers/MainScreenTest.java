/*
 * Checks the path from app start to the first question, and the spoken questions. MainActivity is
 * built by Robolectric, Play is pressed, and the started intent opens TestActivity. Its first
 * question and lives must match fresh preferences. The TextToSpeech test fires the engine's init
 * listener by hand, so MainActivity hands the engine to Modeldata before the game speaks.
 */
package com.cytetia.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

public class MainScreenTest extends AppTest {

    /** The app starts with Parse and a current user; Play opens the game screen with a question. */
    @Test
    public void playOpensTheGameScreen() {
        assertTrue(app instanceof NumbersApplication);
        // NumbersApplication enables the automatic user, so a current user is present without any
        // login.
        assertTrue(ParseUser.getCurrentUser() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.b_main_play).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());

        // The game screen is built from the very intent that Play started.
        TestActivity game = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        idle(1000);
        // Fresh preferences mean a score of 0 at the lowest level, so the question is an addition
        // with 3 tiles and 5 lives.
        assertEquals("+", text(game, R.id.tv_question_operator));
        assertTrue(Integer.parseInt(text(game, R.id.tv_question_first_number)) > 0);
        assertEquals(3, tiles(game).getChildCount());
        assertEquals("5", text(game, R.id.test_lives_count));
    }

    /** With sound on each question is spoken as built; with sound off, or no engine, nothing is. */
    @Test
    public void questionsAreSpokenWhileSoundIsOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadowTts = shadowOf(tts);
        // MainActivity gives the engine to Modeldata only on SUCCESS; without that call getTts
        // stays null and SpeakWordFromTest says nothing.
        shadowTts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        TestActivity game = startGame().get();
        // An addition is spoken as the first number, " Plus ", then the second number.
        String spoken = text(game, R.id.tv_question_first_number) + " Plus " + text(game, R.id.tv_question_second_number);
        assertEquals(spoken, shadowTts.getLastSpokenText());

        // The toggle turns the sound off here, since it was on. Clearing the last text first means
        // the next question's build must leave it null.
        game.findViewById(R.id.ib_sound_toggle).performClick();
        shadowTts.clearLastSpokenText();
        answerQuestion(game);
        assertNull(shadowTts.getLastSpokenText());
    }
}
