/*
 * Holds the game's tuning values in one shared instance. These cover round length, lives, question
 * count, ad pacing, level score thresholds, answer animation timings and operand ranges for plus,
 * minus, multiply and divide. Creating the instance starts an asynchronous fetch of the remote
 * Parse config, then reads two flags from shared preferences. When the fetch succeeds, each listed
 * key overwrites its field, and the field's current value serves as the fallback. Until then, and
 * whenever the fetch fails, every getter returns the field initialiser values.
 */
package com.cytetia.numbers;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.cytetia.numbers.utils.PreferenceUtils;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

/**
 * Lazily created singleton. The first getInstance call builds it, and every later call returns
 * that same object, so the remote config fetch and the preference reads happen once per process.
 */
public class Modeldata {
    /**
     * Overwritten on every getInstance call, but only the constructor reads it, so only the first
     * caller's context is ever used for the preferences lookup.
     */
    private static Context ctx;
    private static Modeldata instance;
    private PreferenceUtils mPrefs;

    /**
     * Stores the context before the null check so the private constructor, which reads ctx rather
     * than taking a parameter, sees it on the first call. Later calls still replace ctx, but this
     * has no effect on the existing instance.
     */
    public static Modeldata getInstance(Context context) {
        ctx = context;

        if (Modeldata.instance == null) {
            Modeldata.instance = new Modeldata();
        }

        return Modeldata.instance;
    }

    /**
     * Java runs the field initialisers below before this body, so InitValues already sees the
     * declared defaults, for example 20 for round time and 5 for lives.
     */
    private Modeldata() {
        this.mPrefs = PreferenceUtils.getSingletonObject(Modeldata.ctx);
        InitValues();
    }


    /**
     * Starts the remote fetch and returns without waiting for it, then immediately loads the two
     * stored flags. Code that reads values right after getInstance therefore gets defaults and the
     * stored flags, not remote values.
     */
    private void InitValues() {

        // The callback runs later, after the network reply; until then none of the setters inside
        // it have run.
        ParseConfig.getInBackground(new ConfigCallback() {

            @Override
            public void done(ParseConfig config, ParseException e) {

                // On any fetch error the whole block is skipped and every field keeps its current
                // value; nothing is retried here.
                if (e == null) {
                    // Unlike the other keys, the fallback here is the literal true, not the
                    // current field value.
                    setIsEnableSounds(config.getBoolean("enableSounds",true));
                    // Falls back to the current field through getDefaultTimeForRoundInSec. If the
                    // key is absent, 20 is written back unchanged.
                    setDefaultTimeForRound(config.getInt("defaultTimeForRound",getDefaultTimeForRoundInSec()));
                    setMinimumRoundsForAd(config.getInt("AdminimumRounds",getMinimumRoundsForAd()));
                    setRoundIntervalForAd(config.getInt("AdRoundsInterval",getRoundIntervalForAd()));
                    setSku_removeAds(config.getString("skuRemoveAds",getSku_removeAds()));

                    setDefaultNumOfLives(config.getInt("defaultNumOfLives", getDefaultNumOfLives()));
                    setMinNumOfQuestionForRound(config.getInt("minNumOfQuestionForRound", getMinNumOfQuestionForRound()));
                    setNumberToDivideWithForScoreCalc(config.getInt("score_divider",getNumberToDivideWithForScoreCalc()));
                    // The field has no initialiser, so unless the remote config supplies this key
                    // the value stays 0.
                    setMaxNumOfMistakesToShowAward(config.getInt("maxNumOfMistakesToShowAward",getMaxNumOfMistakesToShowAward()));

                    // These three read the fields directly instead of through getters, which has
                    // the same effect. The remote key names begin with "get" and must match
                    // exactly.
                    setMinimumScoreForLevel_1(config.getInt("getMinimumScoreForLevel_1",minimumScoreForLevel_1));
                    setMinimumScoreForLevel_2(config.getInt("getMinimumScoreForLevel_2",minimumScoreForLevel_2));
                    setMinimumScoreForLevel_3(config.getInt("getMinimumScoreForLevel_3",minimumScoreForLevel_3));

                    setHintForFeedback(config.getString("hintForFeedback",getHintForFeedback()));

                    // A remote value replaces the 800 default; the name suggests milliseconds, but
                    // nothing in this class converts it.
                    setTimeBetweenQuestionsInMS(config.getInt("timeBetweenQuestionsInMS",getTimeBetweenQuestionsInMS()));

                    // The key strings here must match the remote config exactly as spelled,
                    // including "SlidOout", or the fallback is kept.
                    setMinimumTimeForAnswerSlideOutEffect(config.getInt("minimumTimeForAnswerSlidOoutEffect",getMinimumTimeForAnswerSlideOutEffect()));
                    setMaximumTimeForAnswerSlideOutEffect(config.getInt("maximumTimeForAnswerSlidOoutEffect",getMaximumTimeForAnswerSlideOutEffect()));
                    setMinTimeForAnswerSlideInEffect(config.getInt("minTimeForAnswerSlideInEffect",getMinTimeForAnswerSlideInEffect()));
                    setMaxTimeForAnswerSlideInEffect(config.getInt("maxTimeForAnswerSlideInEffect",getMaxTimeForAnswerSlideInEffect()));

                    // Each bound of each operand range is replaced independently, and nothing
                    // checks that min stays at or below max. For example, a remote
                    // variable_first_plus_max of 30 with no min key gives the range 1 to 30, while
                    // a max of 0 alone gives min 1 above max 0.
                    setMIN_LIMIT_FOR_FIRST_VARIABLE_PLUS(config.getInt("variable_first_plus_min",getMIN_LIMIT_FOR_FIRST_VARIABLE_PLUS()));
                    setMAX_LIMIT_FOR_FIRST_VARIABLE_PLUS(config.getInt("variable_first_plus_max",getMAX_LIMIT_FOR_FIRST_VARIABLE_PLUS()));

                    setMIN_LIMIT_FOR_FIRST_VARIABLE_MINUS(config.getInt("variable_first_minus_min",getMIN_LIMIT_FOR_FIRST_VARIABLE_MINUS()));
                    setMAX_LIMIT_FOR_FIRST_VARIABLE_MINUS(config.getInt("variable_first_minus_max",getMAX_LIMIT_FOR_FIRST_VARIABLE_MINUS()));

                    setMIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY(config.getInt("variable_first_multiply_min",getMIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY()));
                    setMAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY(config.getInt("variable_first_multiply_max",getMAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY()));

                    setMIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE(config.getInt("variable_first_divide_min",getMIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE()));
                    setMAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE(config.getInt("variable_first_divide_max",getMAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE()));

                    setMIN_LIMIT_FOR_SECOND_VARIABLE_PLUS(config.getInt("variable_second_plus_min",getMIN_LIMIT_FOR_SECOND_VARIABLE_PLUS()));
                    setMAX_LIMIT_FOR_SECOND_VARIABLE_PLUS(config.getInt("variable_second_plus_max",getMAX_LIMIT_FOR_SECOND_VARIABLE_PLUS()));

                    setMIN_LIMIT_FOR_SECOND_VARIABLE_MINUS(config.getInt("variable_second_minus_min",getMIN_LIMIT_FOR_SECOND_VARIABLE_MINUS()));
                    setMAX_LIMIT_FOR_SECOND_VARIABLE_MINUS(config.getInt("variable_second_minus_max",getMAX_LIMIT_FOR_SECOND_VARIABLE_MINUS()));

                    setMIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY(config.getInt("variable_second_multiply_min",getMIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY()));
                    setMAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY(config.getInt("variable_second_multiply_max",getMAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY()));

                    setMIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE(config.getInt("variable_second_divide_min",getMIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE()));
                    setMAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE(config.getInt("variable_second_divide_max",getMAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE()));

                }
            }
        });


        // Reads a boolean stored under the SKU string itself, with the current false as default. A
        // true saved under "sku_remove_ads" therefore sets isDisabledAds on startup.
        setIsDisabledAds(mPrefs.GetBooleanFromSharedPrefs(getSku_removeAds(), isDisabledAds()));
        // Default is the current isSoundOn value, true, so sound is on unless a false was stored
        // under "soundOn".
        setIsSoundOn(mPrefs.GetBooleanFromSharedPrefs("soundOn",isSoundOn()));

    }

    /**
     * Default feedback prompt text, replaced only by the remote "hintForFeedback" key.
     */
    private String hintForFeedback = "Hey!, You can feel free to give any input you think is relevant, or that you think could make Numbers better, You can also write your Email so we could contact you.";

    /**
     * Exposed through getDefaultTimeForRoundInSec and setDefaultTimeForRound, whose names differ
     * from each other and from the field.
     */
    private int defaultTimeForRound = 20;
    private int defaultNumOfLives = 5;
    private int minNumOfQuestionForRound = 8;
    /**
     * Used both as the remote-config fallback for skuRemoveAds and as the preference key for the
     * ad-removal flag.
     */
    private String sku_removeAds = "sku_remove_ads";

    /**
     * Neither this flag nor gotInventory is loaded from config or preferences; both start false
     * and change only through their setters.
     */
    private boolean billingSetupOk = false;
    private boolean gotInventory = false;
    private boolean isDisabledAds = false;

    private int minimumRoundsForAd = 5;
    private int roundIntervalForAd = 12;

    private int timeBetweenQuestionsInMS = 800;
    private int minimumScoreForLevel_1 = 50;
    private int minimumScoreForLevel_2 = 150;
    private int minimumScoreForLevel_3 = 250;
    /**
     * No initialiser, so Java sets it to 0.
     */
    private int maxNumOfMistakesToShowAward;
    private boolean isEnableSounds = true;
    /**
     * Separate from isEnableSounds: this one comes from shared preferences, the other from the
     * remote config.
     */
    private boolean isSoundOn=true;

    /**
     * Not among the remote keys; it changes only through setNumOfAnswersOptions.
     */
    private int numOfAnswersOptions = 3;
    /**
     * Remote key "score_divider" overrides the default of 5; no check here stops a remote 0.
     */
    private int numberToDivideWithForScoreCalc = 5;

    /**
     * The slide-out and slide-in effects each keep a min and max pair, and remote values replace
     * each bound separately.
     */
    private int minimumTimeForAnswerSlideOutEffect = 60;
    private int maximumTimeForAnswerSlideOutEffect = 120;

    private int minTimeForAnswerSlideInEffect = 100;
    private int maxTimeForAnswerSlideInEffect = 300;

    /**
     * Default operand bounds; each pair comes from keys named variable_first_* or
     * variable_second_* with plus, minus, multiply or divide and min or max.
     */
    private int MAX_LIMIT_FOR_FIRST_VARIABLE_PLUS = 15;
    private int MIN_LIMIT_FOR_FIRST_VARIABLE_PLUS = 1;

    private int MAX_LIMIT_FOR_SECOND_VARIABLE_PLUS = 15;
    private int MIN_LIMIT_FOR_SECOND_VARIABLE_PLUS = 1;

    private int MAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY = 10;
    /**
     * The only lower bound that defaults to 0.
     */
    private int MIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY = 0;

    private int MAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY = 12;
    private int MIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY = 1;

    private int MAX_LIMIT_FOR_FIRST_VARIABLE_MINUS = 45;
    private int MIN_LIMIT_FOR_FIRST_VARIABLE_MINUS = 1;

    private int MAX_LIMIT_FOR_SECOND_VARIABLE_MINUS = 35;
    private int MIN_LIMIT_FOR_SECOND_VARIABLE_MINUS = 1;

    private int MAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE = 20;
    private int MIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE = 1;

    private int MAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE = 12;
    /**
     * Default 2 for the second divide operand, compared with 1 for every other second operand.
     */
    private int MIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE = 2;
    /**
     * Never created here. It holds whatever instance a caller passes to setTts and is null until
     * then.
     */
    private TextToSpeech tts;

    /**
     * The operand-range accessors below only read or write their field; no validation or clamping
     * is done on either side.
     */
    public int getMAX_LIMIT_FOR_FIRST_VARIABLE_PLUS() {
        return MAX_LIMIT_FOR_FIRST_VARIABLE_PLUS;
    }

    public void setMAX_LIMIT_FOR_FIRST_VARIABLE_PLUS(int MAX_LIMIT_FOR_FIRST_VARIABLE_PLUS) {
        this.MAX_LIMIT_FOR_FIRST_VARIABLE_PLUS = MAX_LIMIT_FOR_FIRST_VARIABLE_PLUS;
    }

    public int getMIN_LIMIT_FOR_FIRST_VARIABLE_PLUS() {
        return MIN_LIMIT_FOR_FIRST_VARIABLE_PLUS;
    }

    public void setMIN_LIMIT_FOR_FIRST_VARIABLE_PLUS(int MIN_LIMIT_FOR_FIRST_VARIABLE_PLUS) {
        this.MIN_LIMIT_FOR_FIRST_VARIABLE_PLUS = MIN_LIMIT_FOR_FIRST_VARIABLE_PLUS;
    }

    public int getMAX_LIMIT_FOR_SECOND_VARIABLE_PLUS() {
        return MAX_LIMIT_FOR_SECOND_VARIABLE_PLUS;
    }

    public void setMAX_LIMIT_FOR_SECOND_VARIABLE_PLUS(int MAX_LIMIT_FOR_SECOND_VARIABLE_PLUS) {
        this.MAX_LIMIT_FOR_SECOND_VARIABLE_PLUS = MAX_LIMIT_FOR_SECOND_VARIABLE_PLUS;
    }

    public int getMIN_LIMIT_FOR_SECOND_VARIABLE_PLUS() {
        return MIN_LIMIT_FOR_SECOND_VARIABLE_PLUS;
    }

    public void setMIN_LIMIT_FOR_SECOND_VARIABLE_PLUS(int MIN_LIMIT_FOR_SECOND_VARIABLE_PLUS) {
        this.MIN_LIMIT_FOR_SECOND_VARIABLE_PLUS = MIN_LIMIT_FOR_SECOND_VARIABLE_PLUS;
    }

    public int getMAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY() {
        return MAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY;
    }

    public void setMAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY(int MAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY) {
        this.MAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY = MAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY;
    }

    public int getMIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY() {
        return MIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY;
    }

    public void setMIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY(int MIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY) {
        this.MIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY = MIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY;
    }

    public int getMAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY() {
        return MAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY;
    }

    public void setMAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY(int MAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY) {
        this.MAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY = MAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY;
    }

    public int getMIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY() {
        return MIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY;
    }

    public void setMIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY(int MIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY) {
        this.MIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY = MIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY;
    }

    public int getMAX_LIMIT_FOR_FIRST_VARIABLE_MINUS() {
        return MAX_LIMIT_FOR_FIRST_VARIABLE_MINUS;
    }

    public void setMAX_LIMIT_FOR_FIRST_VARIABLE_MINUS(int MAX_LIMIT_FOR_FIRST_VARIABLE_MINUS) {
        this.MAX_LIMIT_FOR_FIRST_VARIABLE_MINUS = MAX_LIMIT_FOR_FIRST_VARIABLE_MINUS;
    }

    public int getMIN_LIMIT_FOR_FIRST_VARIABLE_MINUS() {
        return MIN_LIMIT_FOR_FIRST_VARIABLE_MINUS;
    }

    public void setMIN_LIMIT_FOR_FIRST_VARIABLE_MINUS(int MIN_LIMIT_FOR_FIRST_VARIABLE_MINUS) {
        this.MIN_LIMIT_FOR_FIRST_VARIABLE_MINUS = MIN_LIMIT_FOR_FIRST_VARIABLE_MINUS;
    }

    public int getMAX_LIMIT_FOR_SECOND_VARIABLE_MINUS() {
        return MAX_LIMIT_FOR_SECOND_VARIABLE_MINUS;
    }

    public void setMAX_LIMIT_FOR_SECOND_VARIABLE_MINUS(int MAX_LIMIT_FOR_SECOND_VARIABLE_MINUS) {
        this.MAX_LIMIT_FOR_SECOND_VARIABLE_MINUS = MAX_LIMIT_FOR_SECOND_VARIABLE_MINUS;
    }

    public int getMIN_LIMIT_FOR_SECOND_VARIABLE_MINUS() {
        return MIN_LIMIT_FOR_SECOND_VARIABLE_MINUS;
    }

    public void setMIN_LIMIT_FOR_SECOND_VARIABLE_MINUS(int MIN_LIMIT_FOR_SECOND_VARIABLE_MINUS) {
        this.MIN_LIMIT_FOR_SECOND_VARIABLE_MINUS = MIN_LIMIT_FOR_SECOND_VARIABLE_MINUS;
    }

    public int getMAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE() {
        return MAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE;
    }

    public void setMAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE(int MAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE) {
        this.MAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE = MAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE;
    }

    public int getMIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE() {
        return MIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE;
    }

    public void setMIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE(int MIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE) {
        this.MIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE = MIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE;
    }

    public int getMAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE() {
        return MAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE;
    }

    public void setMAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE(int MAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE) {
        this.MAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE = MAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE;
    }

    public int getMIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE() {
        return MIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE;
    }

    public void setMIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE(int MIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE) {
        this.MIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE = MIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE;
    }

    /**
     * Read and written only in memory; no config key or preference feeds it.
     */
    public int getNumOfAnswersOptions() {
        return numOfAnswersOptions;
    }

    public void setNumOfAnswersOptions(int numOfAnswersOptions) {
        this.numOfAnswersOptions = numOfAnswersOptions;
    }

    /**
     * Holds the remote enableSounds value, or true while the fetch is pending or has failed.
     */
    public boolean isEnableSounds() {
        return isEnableSounds;
    }

    public void setIsEnableSounds(boolean isEnableSounds) {
        this.isEnableSounds = isEnableSounds;
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    /**
     * Changes only the in-memory flag. The stored "soundOn" preference is not written here, so the
     * next process start reads whatever was saved elsewhere.
     */
    public void setIsSoundOn(boolean isSoundOn) {
        this.isSoundOn = isSoundOn;
    }

    public TextToSpeech getTts() {
        return tts;
    }

    /**
     * Stores the reference as given; this class never releases or shuts it down.
     */
    public void setTts(TextToSpeech tts) {
        this.tts = tts;
    }

    public int getRoundIntervalForAd() {
        return roundIntervalForAd;
    }

    /**
     * The remote "AdRoundsInterval" key calls this once a fetch succeeds, replacing the default of
     * 12.
     */
    public void setRoundIntervalForAd(int roundIntervalForAd) {
        this.roundIntervalForAd = roundIntervalForAd;
    }

    public int getMinimumRoundsForAd() {
        return minimumRoundsForAd;
    }

    /**
     * The remote "AdminimumRounds" key calls this once a fetch succeeds, replacing the default of
     * 5.
     */
    public void setMinimumRoundsForAd(int minimumRoundsForAd) {
        this.minimumRoundsForAd = minimumRoundsForAd;
    }

    public boolean isDisabledAds() {
        return isDisabledAds;
    }

    /**
     * Changes the in-memory flag only; nothing here saves it under the SKU preference key.
     */
    public void setIsDisabledAds(boolean isDisabledAds) {
        this.isDisabledAds = isDisabledAds;
    }

    public boolean isGotInventory() {
        return gotInventory;
    }

    public void setGotInventory(boolean gotInventory) {
        this.gotInventory = gotInventory;
    }

    public boolean isBillingSetupOk() {
        return billingSetupOk;
    }

    public void setBillingSetupOk(boolean billingSetupOk) {
        this.billingSetupOk = billingSetupOk;
    }

    public String getSku_removeAds() {
        return sku_removeAds;
    }

    /**
     * Changing the SKU after construction does not re-read the stored flag, so isDisabledAds keeps
     * the value loaded under the old key.
     */
    public void setSku_removeAds(String sku_removeAds) {
        this.sku_removeAds = sku_removeAds;
    }

    public int getMinimumTimeForAnswerSlideOutEffect() {
        return minimumTimeForAnswerSlideOutEffect;
    }

    /**
     * The remote minimumTimeForAnswerSlidOoutEffect key calls this, and nothing checks it against
     * the maximum.
     */
    public void setMinimumTimeForAnswerSlideOutEffect(int newValue) {
        this.minimumTimeForAnswerSlideOutEffect = newValue;
    }

    public int getMaximumTimeForAnswerSlideOutEffect() {
        return maximumTimeForAnswerSlideOutEffect;
    }

    public void setMaximumTimeForAnswerSlideOutEffect(int newValue) {
        this.maximumTimeForAnswerSlideOutEffect = newValue;
    }

    public int getMinTimeForAnswerSlideInEffect() {
        return minTimeForAnswerSlideInEffect;
    }

    public void setMinTimeForAnswerSlideInEffect(int minTimeForAnswerSlideInEffect) {
        this.minTimeForAnswerSlideInEffect = minTimeForAnswerSlideInEffect;
    }

    public int getMaxTimeForAnswerSlideInEffect() {
        return maxTimeForAnswerSlideInEffect;
    }

    public void setMaxTimeForAnswerSlideInEffect(int maxTimeForAnswerSlideInEffect) {
        this.maxTimeForAnswerSlideInEffect = maxTimeForAnswerSlideInEffect;
    }

    public int getMinimumScoreForLevel_1() {
        return minimumScoreForLevel_1;
    }

    public void setMinimumScoreForLevel_1(int minimumScoreForLevel_1) {
        this.minimumScoreForLevel_1 = minimumScoreForLevel_1;
    }

    public int getMinimumScoreForLevel_2() {
        return minimumScoreForLevel_2;
    }

    public void setMinimumScoreForLevel_2(int minimumScoreForLevel_2) {
        this.minimumScoreForLevel_2 = minimumScoreForLevel_2;
    }

    public int getMinimumScoreForLevel_3() {
        return minimumScoreForLevel_3;
    }

    public void setMinimumScoreForLevel_3(int minimumScoreForLevel_3) {
        this.minimumScoreForLevel_3 = minimumScoreForLevel_3;
    }

    public int getNumberToDivideWithForScoreCalc() {
        return numberToDivideWithForScoreCalc;
    }

    public void setNumberToDivideWithForScoreCalc(int numberToDivideWithForScoreCalc) {
        this.numberToDivideWithForScoreCalc = numberToDivideWithForScoreCalc;
    }

    public int getDefaultNumOfLives() {
        return defaultNumOfLives;
    }

    public void setDefaultNumOfLives(int defaultNumOfLives) {
        this.defaultNumOfLives = defaultNumOfLives;
    }

    /**
     * Returns the same field that setDefaultTimeForRound writes; the InSec suffix appears only in
     * the getter's name.
     */
    public int getDefaultTimeForRoundInSec() {
        return defaultTimeForRound;
    }

    public void setDefaultTimeForRound(int defaultTimeForRound) {
        this.defaultTimeForRound = defaultTimeForRound;
    }

    public int getMaxNumOfMistakesToShowAward() {
        return maxNumOfMistakesToShowAward;
    }

    /**
     * Called with the remote value once a fetch succeeds. Otherwise the field keeps its implicit
     * 0.
     */
    public void setMaxNumOfMistakesToShowAward(int maxNumOfMistakesToShowAward) {
        this.maxNumOfMistakesToShowAward = maxNumOfMistakesToShowAward;
    }

    public int getTimeBetweenQuestionsInMS() {
        return timeBetweenQuestionsInMS;
    }

    /**
     * A remote timeBetweenQuestionsInMS value reaches this setter when the fetch succeeds.
     */
    public void setTimeBetweenQuestionsInMS(int timeBetweenQuestionsInMS) {
        this.timeBetweenQuestionsInMS = timeBetweenQuestionsInMS;
    }

    public String getHintForFeedback() {
        return hintForFeedback;
    }

    /**
     * Replaced by the remote "hintForFeedback" string on a successful fetch, otherwise the default
     * text remains.
     */
    public void setHintForFeedback(String newValue) {
        this.hintForFeedback = newValue;
    }

    public int getMinNumOfQuestionForRound() {
        return minNumOfQuestionForRound;
    }

    /**
     * The remote "minNumOfQuestionForRound" key calls this once a fetch succeeds; the default is
     * 8.
     */
    public void setMinNumOfQuestionForRound(int minNumOfQuestionForRound) {
        this.minNumOfQuestionForRound = minNumOfQuestionForRound;
    }
}
