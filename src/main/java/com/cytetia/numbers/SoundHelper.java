package com.cytetia.numbers;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * Plays the game's sound effects from res/raw through a SoundPool. The lists hold SoundPool ids:
 * the correct sounds play in order for right digits, the fail sounds for wrong taps.
 */
public class SoundHelper {
    private static SoundHelper instance;

    final SoundPool soundPool;
    private final Context context;

    public final ArrayList<Integer> listOfCorrectSounds = new ArrayList<Integer>();
    public final ArrayList<Integer> listOfFailSounds = new ArrayList<Integer>();
    public int currentCorrectSoundIndexToPlay;
    public int currentFailSoundIndexToPlay;
    public final int SOUND_ID_WIN_ROUND_0;

    /**
     * Returns the single shared instance and creates it on the first call. The activity's volume
     * keys are set to control the game's sounds.
     */
    public static SoundHelper getInstance(Activity activity, Context context) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (instance == null) {
            instance = new SoundHelper(context);
        }
        return instance;
    }

    private SoundHelper(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        listOfCorrectSounds.add(soundPool.load(context, R.raw.correct_0, 1));
        listOfCorrectSounds.add(soundPool.load(context, R.raw.correct_1, 1));
        listOfCorrectSounds.add(soundPool.load(context, R.raw.correct_2, 1));
        listOfFailSounds.add(soundPool.load(context, R.raw.fail_0, 1));
        listOfFailSounds.add(soundPool.load(context, R.raw.fail_1, 1));
        SOUND_ID_WIN_ROUND_0 = soundPool.load(context, R.raw.win_0, 1);
    }

    /**
     * Plays a loaded sound once, only while sounds are enabled by the settings and switched on.
     */
    public void playSound(int soundId) {
        Modeldata model = Modeldata.getInstance(context);
        if (model.isEnableSounds() && model.isSoundOn()) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
