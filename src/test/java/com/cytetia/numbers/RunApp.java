package com.cytetia.numbers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test): Robolectric is the host. It creates the Application from the manifest
 * with its permissions granted, opens the launcher activity, presses Play and prints what the game
 * screen shows. Run it with `mvn test -Dtest=RunApp`, the server up.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cytetia.numbers");
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        main.findViewById(R.id.b_main_play).performClick();
        TestActivity game = Robolectric.buildActivity(TestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        StringBuilder tiles = new StringBuilder();
        LinearLayout options = game.findViewById(R.id.ll_answer_options_container);
        for (int i = 0; i < options.getChildCount(); i++) tiles.append(' ').append(((TextView) options.getChildAt(i)).getText());
        System.out.println("Question: " + show(game, R.id.tv_question_first_number) + " " + show(game, R.id.tv_question_operator)
                + " " + show(game, R.id.tv_question_second_number) + " = ?");
        System.out.println("Tiles:" + tiles);
        System.out.println("Lives: " + show(game, R.id.test_lives_count) + "   Time left: " + show(game, R.id.test_time_txt) + " s");
    }

    private static CharSequence show(TestActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText();
    }
}
