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
        AppTest.idle(1000);

        StringBuilder tiles = new StringBuilder();
        LinearLayout options = AppTest.tiles(game);
        for (int i = 0; i < options.getChildCount(); i++) tiles.append(' ').append(((TextView) options.getChildAt(i)).getText());
        System.out.println("Question: " + AppTest.text(game, R.id.tv_question_first_number) + " " + AppTest.text(game, R.id.tv_question_operator)
                + " " + AppTest.text(game, R.id.tv_question_second_number) + " = ?");
        System.out.println("Tiles:" + tiles);
        System.out.println("Lives: " + AppTest.text(game, R.id.test_lives_count) + "   Time left: " + AppTest.text(game, R.id.test_time_txt) + " s");
    }
}
