package com.cytetia.numbers;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetia.numbers.utils.PreferenceUtils;
import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the tests share: a fresh app per test, the game screen, tapping tiles, the server's REST API. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;

    @Before
    public void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[] {Modeldata.class, SoundHelper.class, PreferenceUtils.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetParse() {
        // Lets running animations end: the animation library keeps them in static lists and stops
        // driving new ones while old ones stay there.
        idle(5000);
        ParseTestReset.reset();
    }

    PreferenceUtils prefs() {
        return PreferenceUtils.getSingletonObject(app);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static ActivityController<TestActivity> startGame() {
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        idle(1000);
        return c;
    }

    static String text(TestActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The answer to the question shown. */
    static String answer(TestActivity a) {
        int first = Integer.parseInt(text(a, R.id.tv_question_first_number));
        int second = Integer.parseInt(text(a, R.id.tv_question_second_number));
        switch (text(a, R.id.tv_question_operator)) {
            case "+": return String.valueOf(first + second);
            case "-": return String.valueOf(first - second);
            case "X": return String.valueOf(first * second);
            default: return String.valueOf(first / second);
        }
    }

    static int seconds(TestActivity a) {
        return Integer.parseInt(text(a, R.id.test_time_txt));
    }

    static LinearLayout tiles(TestActivity a) {
        return a.findViewById(R.id.ll_answer_options_container);
    }

    /** The first tile still standing that shows the digit (right) or another one (not right). */
    static TextView tile(TestActivity a, String digit, boolean right) {
        LinearLayout tiles = tiles(a);
        int tappedWrong = a.getResources().getColor(R.color.android_red);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView tile = (TextView) tiles.getChildAt(i);
            if (tile.getText().toString().equals(digit) == right && tile.getCurrentTextColor() != tappedWrong) return tile;
        }
        throw new AssertionError("no such tile");
    }

    /** Taps that tile and lets the animations end. */
    static TextView tap(TestActivity a, String digit, boolean right) {
        TextView tile = tile(a, digit, right);
        tile.performClick();
        idle(1000);
        return tile;
    }

    /** Enters the whole answer, one digit at a time, and waits for the next question. */
    static void answerQuestion(TestActivity a) {
        String answer = answer(a);
        for (char digit : answer.toCharArray()) tap(a, String.valueOf(digit), true);
        idle(1000);
    }

    static final String SERVER = "http://localhost:1337/parse";

    /** Calls the server's REST API with the master key, as its operator would. */
    static String rest(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "numbers");
        c.setRequestProperty("X-Parse-Master-Key", System.getenv().getOrDefault("PARSE_MASTER_KEY", "numbers-master-key"));
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
