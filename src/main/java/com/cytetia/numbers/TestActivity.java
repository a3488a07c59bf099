/*
 * Runs a timed arithmetic quiz in which the player builds each answer one digit at a time by
 * tapping digit tiles. Each question picks an operator that the stored score unlocks, generates
 * two operands, and fills a row of tiles with the correct next digit plus distinct random digits.
 * A correct digit adds points and moves to the next digit, a completed answer adds clock time and
 * queues the next question, and a wrong digit costs a life. A countdown only flags that time is
 * up; the round ends at the next completed answer, which opens a summary dialog and logs round
 * statistics to Parse. Score, high score, lives and the sound setting persist in shared
 * preferences, and interstitial ads are shown every few completed questions.
 */
package com.cytetia.numbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cytetia.numbers.utils.PreferenceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.animation.Animator;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen for one quiz session; lifecycle callbacks, timer callbacks, animation listeners and tile
 * taps all read and write the shared fields below, on the main thread.
 */
public class TestActivity extends Activity
{

	//Classes
	private Modeldata		mModel;
	private PreferenceUtils mPrefs;
	private SoundHelper		mSoundHelper;

	//Global variables
	private String	currentAnswerStr;
	/**
	 * Position in currentAnswerStr of the digit the player must tap next; for 7 + 5 the answer
	 * string is "12", so the index goes 0 for "1", then 1 for "2".
	 */
	private int		currentAnswerIndex;
	private Operator	currentOperator;
	private int		currentFirstNum;
	private int		currentSecondNum;
	/**
	 * Tile background colours, indexed by tile position, so both arrays need at least as many
	 * entries as the largest option count; the dark array marks a tapped tile.
	 */
	private int		colorsList[];
	private int		colorsListDark[];
	/**
	 * Counts fully answered questions since this activity was created; it drives the option-count
	 * increases, the ad threshold and the end-of-round check.
	 */
	private int answeredQuestionNumCounter;
	/**
	 * Cycles from 0 up to the model's ad interval and back to 0; an interstitial is only
	 * considered when it is 0.
	 */
	int counterForAd;
	/**
	 * Milliseconds each completed digit took, from tiles landing to the tap; summed for the
	 * averages in the dialog and the Parse stats.
	 */
	private ArrayList<Long> round_Stat_timeForQuestion;
	int Round_Stat_numOfQuestions;
	int Round_Stat_numOfMistakes;
	int Round_Stat_scoreBeforeRound;
	long timeFromBeginningOfCurrentQuestion;
	long timeFromBeginningOfCurrentRound; 
	/**
	 * True while tiles animate or a tap is being handled, so taps during that time are ignored.
	 */
	boolean blockUi;
	boolean showingDialog;
	boolean userClicked;
	boolean isTimerRunning; //make sure timer runs only once!
	/**
	 * Set by the countdown's onFinish; the current question can still be finished, and the round
	 * only ends once a completed answer sees this flag.
	 */
	boolean timesIsUp;
	/**
	 * Whole seconds left, as of the last tick, used to restart the countdown after a pause, an ad
	 * or a time bonus; the second field counts 500 ms ticks.
	 */
	int countDownTimeToFinish,timeElapsedInSecTimes2;
	/**
	 * Tile positions already slid away after a wrong tap, which the slide-out methods skip;
	 * cleared each time new options are drawn.
	 */
	private ArrayList<Integer> invisibleIndexes;
	InterstitialAd mInterstitialAd;

	//Views
	private TextView	tvFirstNumber,tvSecondNumber,tvOperator,tvAnswerInput,test_lives_count,test_time_txt,test_time_txt_addtime_amount;
	private LinearLayout llOptionsContainer;
	private ImageButton ib_sound_toggle;


	//Logic variables
	private enum Operator
	{
		PLUS, MINUS, DEVIDE, MULTIPLY
	}

	private static final String TAG = "NumbersTest";
	LayoutInflater inflater;
	private ImageView iv_lives_ic;
	private CountDownTimer mCountDownTimerForRound;
	private ProgressBar pb_time_ic;
	private String testInterstitial_unitID = "ca-app-pub-0000000000000000/0000000000";

	/***************************************
	 * ---------------Activity Life cycle-----------*******
	 **************************************/

	@Override
	public void onBackPressed()
	{	
		// The superclass call finishes the activity by default, so the finishing check then
		// decides whether to offer the AppBrain interstitial on the way out.
		super.onBackPressed();
		if (isFinishing() && !mModel.isDisabledAds()) {
			AppBrain.getAds().maybeShowInterstitial(this);
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes the countdown from the seconds saved at the last tick; on first launch onCreate
		// has already started it and set isTimerRunning, so it is not started twice.
		if (!isTimerRunning && !showingDialog){
			startTimer(countDownTimeToFinish);
		}
	}
	
	@Override
	protected void onPause()
	{
		// Cancelling here freezes countDownTimeToFinish, which onResume uses to continue.
		stopTimer();
		super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		// Views must be bound before listeners are attached, and InitData must create the model
		// and preferences before SetLivesView and the sound icon read them.
		InitViews();
		InitListeners();
		InitData();
		SetLivesView();
		ib_sound_toggle.setImageResource(mModel.isSoundOn() ? R.drawable.ic_volume_up_black_48dp : R.drawable.ic_volume_off_black_48dp);

		//extras
		timeFromBeginningOfCurrentRound = System.currentTimeMillis();
		// Starting baseline for the round clock and the score-before-round value used by the
		// dialog's round score.
		timeElapsedInSecTimes2 = 0;
		Round_Stat_scoreBeforeRound = mPrefs.GetIntFromSharedPrefs("userScore");
		
		//Start game!
		GetNewQuestion();
		startTimer(mModel.getDefaultTimeForRoundInSec());
	
	}
	
	/**
	 * Creates a fresh CountDownTimer for timeToTick seconds, ticking every 500 ms; the previous
	 * timer reference is overwritten, so callers cancel it first through stopTimer when it may
	 * still run.
	 */
	private void startTimer(int timeToTick)
	{
		isTimerRunning = true;
		mCountDownTimerForRound = new CountDownTimer(timeToTick * 1000, 500) {
			@Override
			public void onTick(long millisUntilFinished)
			{
				isTimerRunning = true;
				test_time_txt.setVisibility(View.VISIBLE);
				pb_time_ic.setVisibility(View.GONE);
				// Each tick is half a second, so this counter holds twice the elapsed seconds.
				timeElapsedInSecTimes2++;
				// Truncates to whole seconds, e.g. 4700 ms left stores 4.
				countDownTimeToFinish = (int) (millisUntilFinished / 1000);
				test_time_txt.setText(String.valueOf(countDownTimeToFinish));
				if (millisUntilFinished < 1000)
					test_time_txt.setText(String.valueOf(0));

			}

			@Override
			public void onFinish()
			{
				Log.i(TAG, "Times up");		
				Log.i(TAG, "letting you finish the answer");
				// Only hides the clock and raises the flag; the tap handler and onAdClosed check
				// it to end the round.
				timesIsUp = true;
				pb_time_ic.setVisibility(View.GONE);
				test_time_txt.setVisibility(View.GONE);
			}
		};
		mCountDownTimerForRound.start();
	}
	/**
	 * Does nothing if no timer was ever started, leaving isTimerRunning unchanged.
	 */
	private void stopTimer(){
		if (mCountDownTimerForRound != null)
		{
			mCountDownTimerForRound.cancel();
		isTimerRunning = false;	
		}
	}
	/***************************************
	 * ---------------My methods-----------*******
	 **************************************/

	private void SetLivesView()
	{
		
		// Reads stored lives, defaulting to the model value, and refills and saves them when they
		// are zero or below, so a new screen never starts with no lives.
		int curNumOfLives = mPrefs.GetIntFromSharedPrefs("curNumOfLives", mModel.getDefaultNumOfLives());
		if (curNumOfLives <= 0){
			curNumOfLives = mModel.getDefaultNumOfLives();
			mPrefs.SaveIntToSharedPrefs("curNumOfLives", curNumOfLives);	
		}
		
		test_lives_count.setText(String.valueOf(curNumOfLives));
	}

	private void InitListeners()
	{
		ib_sound_toggle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Flips the model flag first, then persists the new value locally and on the
				// current Parse user and updates the icon to match.
				mModel.setIsSoundOn(!mModel.isSoundOn());
				mPrefs.SaveBooleanToSharedPrefs("soundOn",mModel.isSoundOn());
				ib_sound_toggle.setImageResource(mModel.isSoundOn() ? R.drawable.ic_volume_up_black_48dp : R.drawable.ic_volume_off_black_48dp);
				// saveEventually queues the Parse save, so the toggle works without a network.
				ParseUser.getCurrentUser().put("soundOn", mModel.isSoundOn());
				ParseUser.getCurrentUser().saveEventually();
			}
		});

	}

	private void InitData()
	{
		// Loads the colour arrays, shared helpers and the interstitial, then requests the first ad
		// so it can be loaded by the time the ad check runs.
		AppBrain.init(this);
		colorsList = getResources().getIntArray(R.array.androidcolors);
		colorsListDark = getResources().getIntArray(R.array.androidcolorsdark);
		mModel = Modeldata.getInstance(this);
		mPrefs = PreferenceUtils.getSingletonObject(this);
		mSoundHelper = SoundHelper.getInstance(this,getApplicationContext());
		inflater =  LayoutInflater.from(getApplicationContext());
		round_Stat_timeForQuestion = new ArrayList<Long>();
		
		//Create the interstitial
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(testInterstitial_unitID);
		
		//resume the round when the ad is closed.
		mInterstitialAd.setAdListener(new AdListener() {  
		    // After an ad, resumes the round with two extra seconds and a new question unless the
		    // round has already ended with time up or a dialog is open, then preloads the next ad.
		    public void onAdClosed() {
		    	
		    	//if round is still running then start a new question if the user have time
		    	if ( !(answeredQuestionNumCounter > mModel.getMinNumOfQuestionForRound() && timesIsUp) && !showingDialog){
		    		startTimer(countDownTimeToFinish + 2);
		    		GetNewQuestion();
		    	}
		        // Load the next interstitial.
		    	requestNewInterstitial();
		    }

		});
		requestNewInterstitial();
	}
	
	/**
	 * Cancels the countdown before showing the ad, so time does not run while it is on screen;
	 * onAdClosed restarts it. Each shown ad increments the user's adCount on Parse.
	 */
	private void ShowInterstitial(){
		if (mInterstitialAd.isLoaded()) {
			
			stopTimer();
			
			
		    mInterstitialAd.show();
		    ParseUser.getCurrentUser().increment("adCount");
		    ParseUser.getCurrentUser().saveEventually();
		} else {
				Log.w(TAG, "Ad is not loaded...");
		}
	}
	
	private void GetNewQuestion()
	{
		// Clears the previous operands and the typed answer, and resets the time-up and click
		// flags, so a question that starts after time ran out gets a fresh chance.
		tvFirstNumber.setText("");
		tvSecondNumber.setText("");
		tvAnswerInput.setText("");
		timesIsUp = false;
		userClicked = false;
		// The level caps the operator index: level 0 gives only PLUS, level 1 allows PLUS or
		// MINUS, level 2 adds MULTIPLY, level 3 adds DEVIDE.
		int randOperator = GetRandomNumber(0, GetLevelFromScore());
		currentOperator = GetRandomOperator(randOperator);
		CreateNewQuestionNumbers();
		CreateNewAnswerOptions();
		// Provisional start time that allows for the slowest tile slide-in; each slide-in end
		// later overwrites it with the real landing time.
		timeFromBeginningOfCurrentQuestion = System.currentTimeMillis() + mModel.getMaxTimeForAnswerSlideInEffect(); //create this line for "taking in time" when new word appears.

		String operatorStr = GetNameForOperator();
		// Spoken form of the question, e.g. "12 Plus 5", only when sound is on.
		String textToSpeech = currentFirstNum + " " + operatorStr + " " + currentSecondNum;
		if (mModel.isSoundOn()) MainActivity.SpeakWordFromTest(getApplicationContext(), textToSpeech);
	}
	/**
	 * Maps the stored score to 0 through 3 by checking each threshold in turn, so the highest
	 * threshold reached wins.
	 */
	private int GetLevelFromScore()
	{
		int result = 0;

		int score = mPrefs.GetIntFromSharedPrefs("userScore");
		if (score >= mModel.getMinimumScoreForLevel_1()) result = 1;
		if (score >= mModel.getMinimumScoreForLevel_2()) result = 2;
		if (score >= mModel.getMinimumScoreForLevel_3()) result = 3;

		Log.i(TAG, "level is " + result + ", score is: " + score);
		return result;
	}
	/**
	 * Word for the current operator used in the spoken question; empty only if currentOperator has
	 * no case here.
	 */
	private String GetNameForOperator()
	{
		String result = "";
		switch (currentOperator)
		{
			case PLUS:
				result = "Plus";
				break;
			case MINUS:
				result = "Minus";
				break;
			case MULTIPLY:
				result = "Multiply by";
				break;
			case DEVIDE:
				result = "Divided by";
				break;
		}
		return result;
	}

	/**
	 * Builds or refreshes the tile row for the digit at currentAnswerIndex: the correct digit goes
	 * in one random slot and every other slot gets a different random digit.
	 */
	private void CreateNewAnswerOptions()
	{

		// Tiles are rebuilt only on first use or when the model's option count has changed,
		// otherwise the existing views are reused and only relabelled.
		if (llOptionsContainer.getChildCount() == 0 || llOptionsContainer.getChildCount() != mModel.getNumOfAnswersOptions()){
			//Remove all views ...this may be at first init or when the user reach the stage to add more options
			llOptionsContainer.removeAllViews();
			// Weight sum equals the tile count, and each tile has weight 1, so tiles share the row
			// evenly.
			llOptionsContainer.setWeightSum(mModel.getNumOfAnswersOptions()); //important for using weight....

			//Add views from model
			for (int indexCurrTv = 0; indexCurrTv < mModel.getNumOfAnswersOptions(); indexCurrTv++)
			{
			TextView tvOption = new TextView(getApplicationContext());
			tvOption.setTextSize(68);
			tvOption.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tvOption.setLayoutParams(lp);
			tvOption.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tvOption.setOnClickListener(onOptionClickListener); //set the click listener
			llOptionsContainer.addView(tvOption);
			}
		
		}
		


		// Random slot for the correct digit, inclusive on both ends, so 4 options give a slot from
		// 0 to 3.
		int rightAnswerViewIndex = GetRandomNumber(0, mModel.getNumOfAnswersOptions() -1) ;
		// Takes one character of the answer string as a digit, so the answer string must hold only
		// digits; subtraction keeps results non-negative for this reason.
		int rightAnswerInt = Integer.valueOf(String.valueOf(currentAnswerStr.charAt(currentAnswerIndex)));
		int numOfVisibleOptions = llOptionsContainer.getChildCount();
		
		//Create the answers and fill 
		ArrayList<Integer> availableOptions = new ArrayList<Integer>();
		// Seeded with the correct digit so no distractor can repeat it; every label added
		// afterwards is also excluded.
		availableOptions.add(rightAnswerInt);

		for (int currentAnswerBoxIndex = 0; currentAnswerBoxIndex < numOfVisibleOptions; currentAnswerBoxIndex++)
		{
			String strIndx = "";
			if (currentAnswerBoxIndex == rightAnswerViewIndex)
			{
				strIndx = String.valueOf(rightAnswerInt);
			}
			else
			{
				// Redraws from 0 to 9 until the digit is unused; with at most 10 distinct digits
				// this ends as long as there are no more than 10 tiles.
				int randAnswer;
				do{
					randAnswer = GetRandomNumber(0, 9);
				}
				while (availableOptions.contains(randAnswer));
				
				strIndx = String.valueOf(randAnswer);
			
			}
			availableOptions.add(Integer.valueOf(strIndx));
			TextView theTvView = (TextView) llOptionsContainer.getChildAt(currentAnswerBoxIndex);
			theTvView.setTextColor(getResources().getColor(android.R.color.white));
			// Colour is chosen by position, so a tile keeps the same colour from question to
			// question.
			theTvView.setBackgroundColor(colorsList[currentAnswerBoxIndex]);
			theTvView.setText(strIndx);

			//With TextView
			YoYo.with(Techniques.SlideInUp).duration(GetRandomNumber(mModel.getMinTimeForAnswerSlideInEffect(),mModel.getMaxTimeForAnswerSlideInEffect()))
			.withListener(new Animator.AnimatorListener()
			{		
				@Override
				public void onAnimationStart(Animator animation)
				{
					// Taps are blocked while any tile is sliding in.
					TestActivity.this.blockUi = true;
				}
				
				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					TestActivity.this.blockUi = false;
					// Resets the question clock each time a tile lands, so the latest landing
					// marks when answering time starts.
					timeFromBeginningOfCurrentQuestion = System.currentTimeMillis();
				}
				
				@Override
				public void onAnimationCancel(Animator animation)
				{
					TestActivity.this.blockUi = false;
				}
			}).playOn(theTvView);

		}
		
		// All tiles are visible again after a redraw, so no position is excluded from the next
		// slide-out.
		if (invisibleIndexes == null) invisibleIndexes =  new ArrayList<Integer>();
		else invisibleIndexes.clear();

	}

	



	/**
	 * Adds (digits / 2) + 1 seconds, e.g. a three-digit answer gives 1 + 1 = 2 extra seconds;
	 * nothing is added once time is already up, so the round still ends.
	 */
	private void addTimeToTimer(int length)
	{
		if (!timesIsUp){
				stopTimer();
				startTimer(countDownTimeToFinish + ((length/2)+1));
		
		}
	}

	/**
	 * Shows the user how much score he got in animation.
	 * @param scoreToAdd points to show
	 */
	private void ShowAddScore(int scoreToAdd)
	{
		// The label is only visible while its slide-out animation runs and is hidden when it ends
		// or is cancelled.
		test_time_txt_addtime_amount.setText("+" + String.valueOf(scoreToAdd));
		YoYo.with(Techniques.SlideOutUp).duration(1500).withListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				test_time_txt_addtime_amount.setVisibility(View.VISIBLE);
			}	
			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}		
			@Override
			public void onAnimationEnd(Animator animation)
			{
				test_time_txt_addtime_amount.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationCancel(Animator animation)
			{
				test_time_txt_addtime_amount.setVisibility(View.GONE);		
			}
		}).playOn(test_time_txt_addtime_amount);
	}

	private void HandleLivesLoss()
	{
		// Lives after this mistake, computed from the stored value minus one.
		int currentLives = mPrefs.GetIntFromSharedPrefs("curNumOfLives", mModel.getDefaultNumOfLives()) - 1;
		// Reaching zero opens the game-over dialog and refills the stored lives at once, while the
		// counter on screen shows 0 until SetLivesView runs for the next game.
		if (currentLives == 0)
		{
			ShowGameOverDialog(false);
			mPrefs.SaveIntToSharedPrefs("curNumOfLives", mModel.getDefaultNumOfLives());
		}
		else mPrefs.SaveIntToSharedPrefs("curNumOfLives", currentLives);

		test_lives_count.setText(String.valueOf(currentLives));
		YoYo.with(Techniques.Shake).playOn(iv_lives_ic);
		YoYo.with(Techniques.Bounce).playOn(test_lives_count);

	}

	
	/**
	 * Summary dialog: timesUp true means the round ended with time up, false means lives ran out,
	 * which also zeroes the stored score. Achievement rows are built from the round stats, then
	 * the stats are sent to Parse and reset.
	 */
	private void ShowGameOverDialog(boolean timesUp)
	{			
		// Lives loss and round end can both call this method; the flag lets only the first call
		// build a dialog.
		if (showingDialog){
			Log.w(TAG, "Already showing dialog...from timer: " + timesUp);
			return;
		}
		showingDialog = true;
		// The countdown stays stopped while the dialog is open, and onResume will not restart it
		// because showingDialog is set.
		stopTimer();
		pb_time_ic.setVisibility(View.GONE);
		test_time_txt.setVisibility(View.GONE);
		
  	  	LayoutInflater inflater =  (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	  	
		// Custom layout whose start button starts a new game and whose main-screen button closes
		// the activity.
		View layout = inflater.inflate(R.layout.gameover_dialog, findViewById(R.id.ll_root_gameover_dialog));
		
		Button ok = layout.findViewById(R.id.b_gameover_dialog_startgame);
		Button b_gameover_dialog_mainscreen = layout.findViewById(R.id.b_gameover_dialog_mainscreen);
		b_gameover_dialog_mainscreen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					finish();
			}
		});
		TextView tv_gameover_dialog__title = layout.findViewById(R.id.tv_gameover_dialog__title);
		LinearLayout llContainer = layout.findViewById(R.id.ll_round_achievments_container);	
		// Round-end wording is used only when time ran out and at least one question was
		// completed; otherwise the layout's own title and button text stay.
		if (timesUp  && Round_Stat_numOfQuestions > 0){
			tv_gameover_dialog__title.setText("Round Finished!");
			ok.setText("Continue");
		}
		
		//check if user has answered any question:
		if (Round_Stat_numOfQuestions == 0){
			// With no completed questions only one row is added and the score rows are skipped.
			View inflatedLayoutNoAnswers = inflater.inflate(R.layout.achievement_item_view, null,false);
			TextView tvAchievementTxtNoAnswers = inflatedLayoutNoAnswers.findViewById(R.id.tv_achievement_txt);
			ImageView icBadge = inflatedLayoutNoAnswers.findViewById(R.id.iv_achievement_ic);
			tvAchievementTxtNoAnswers.setText("Are you really trying?");
			icBadge.setImageResource(R.drawable.ic_error_outline_black_48dp);
			llContainer.addView(inflatedLayoutNoAnswers);

		}
		else 
		{		
			// check if scored in this round:
			int score = mPrefs.GetIntFromSharedPrefs("userScore");
			// Both values are read before the stored score may be zeroed further down.
			int highScore = mPrefs.GetIntFromSharedPrefs("userHighscore");
			
			if (score > 0)
			{
				Log.i(TAG, "scoreBefore: " + Round_Stat_scoreBeforeRound + ", currentScore: " + score);
				View inflatedLayout = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxt = inflatedLayout.findViewById(R.id.tv_achievement_txt);	
				// Round score is the change since the baseline, e.g. 65 now with 40 before gives
				// 25; a zero baseline makes the whole score count.
				int roundScore;
				if (Round_Stat_scoreBeforeRound > 0) 
					roundScore = score - Round_Stat_scoreBeforeRound;
				else roundScore = score;
				Log.i(TAG, "score this round: "  + roundScore);
				// Gets a second line with the total only when the total is higher, e.g. 25 this
				// round with 65 total.
				String txtToShow = "You scored " + roundScore + " points in this round";
				
				// show the total score only when it differs from the round score
				if (score > roundScore
				 ) txtToShow += "\n" + "(Your score is " + score + ")";
				
				tvAchievementTxt.setText(txtToShow);
				llContainer.addView(inflatedLayout);
			}
			
			// A perfect round is always shown; otherwise the mistake count is shown only for a
			// timed-out round with fewer mistakes than the model's limit.
			if (Round_Stat_numOfMistakes == 0){
				View inflatedLayout = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxt = inflatedLayout.findViewById(R.id.tv_achievement_txt);
				
				tvAchievementTxt.setText("No Mistakes!");
				llContainer.addView(inflatedLayout);
			}	
			else if (timesUp && Round_Stat_numOfMistakes < mModel.getMaxNumOfMistakesToShowAward())
			{
				
				//means that he got points but not very bad at this..so worth showing this
				View inflatedLayout = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxt = inflatedLayout.findViewById(R.id.tv_achievement_txt);
				
				String txtToShow = Round_Stat_numOfMistakes == 1 ? Round_Stat_numOfMistakes + " Mistake" : Round_Stat_numOfMistakes + " Mistakes!"; 
					tvAchievementTxt.setText(txtToShow);
				llContainer.addView(inflatedLayout);
				
			}
			// Average uses integer milliseconds before dividing by 1000.0, e.g. 7500 ms over 3
			// questions gives 2500 then 2.5 seconds.
			if (Round_Stat_numOfQuestions > 2){
				
				View inflatedLayout = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxt = inflatedLayout.findViewById(R.id.tv_achievement_txt);
				
				tvAchievementTxt.setText("You Answered " + Round_Stat_numOfQuestions + " Questions");
				llContainer.addView(inflatedLayout);
				
				long totalTime = 0;
				for (Long curTime : round_Stat_timeForQuestion) {
					totalTime += curTime;
				}
				
				double seconds = (totalTime/Round_Stat_numOfQuestions)/1000.0;
				View inflatedLayoutAvg = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxtAvg = inflatedLayoutAvg.findViewById(R.id.tv_achievement_txt);
				tvAchievementTxtAvg.setText("Avrage time for question was " + String.valueOf(seconds) + " seconds");
				llContainer.addView(inflatedLayoutAvg);
				
			}
			
			
			//if beat highscore
			if (score > highScore && highScore > 0){
				
				// Shown only when a nonzero high score was stored and the current score exceeds
				// it.
				View inflatedLayout = inflater.inflate(R.layout.achievement_item_view, null,false);
				TextView tvAchievementTxt = inflatedLayout.findViewById(R.id.tv_achievement_txt);
				
				String txtToShow = "You scored " + score + " points!"; 
				tvAchievementTxt.setText(txtToShow);
				llContainer.addView(inflatedLayout);
			}
		
		}
		
		//if lives finished - then score will be reseted
		if (!timesUp)
			mPrefs.SaveIntToSharedPrefs("userScore", 0);
	
		// First row bounces in over 600 ms and the rest over 50 ms each.
		long effectTime = 600;
		for (int curAchIndex = 0; curAchIndex < llContainer.getChildCount(); curAchIndex++)
		{
			YoYo.with(Techniques.BounceInLeft).duration(effectTime).playOn(llContainer.getChildAt(curAchIndex));
			effectTime = 50;
		}
		
		// Must run before the reset below, since it reads the round stats and timing list.
		SaveParseGameOverObject(timesUp);
		//extras reset
		round_Stat_timeForQuestion.clear();
		// New baseline read after the possible reset, so after lives run out the next round counts
		// from 0.
		Round_Stat_scoreBeforeRound = mPrefs.GetIntFromSharedPrefs("userScore");
		Round_Stat_numOfQuestions = 0;
		Round_Stat_numOfMistakes = 0;
		

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog alertDialog = builder.create();
		// Not cancelable, so the player can leave only through the dialog's buttons.
		alertDialog.setCancelable(false);
		
		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Log.i(TAG, "Dialog ok..");
				// Keeps stored score and lives; SetLivesView inside refills lives if they ran out.
				StartNewGame(false);
				showingDialog = false;
				alertDialog.dismiss();
				
			}
		});

		alertDialog.setView(layout, 0, 0, 0, 0);
		alertDialog.show();

	}
	
	/**
	 * Queues one GameOverStats row on Parse with the round's timing, counts and scores; the
	 * average stays 0 unless more than one time was recorded.
	 */
	private void SaveParseGameOverObject(boolean timesIsUp){
		//sent this data
		double avgTimeForQuestion = 0;
		if (round_Stat_timeForQuestion.size() > 1 && Round_Stat_numOfQuestions > 0){
			long totalTime = 0;
			for (Long curTime : round_Stat_timeForQuestion) totalTime += curTime;
			avgTimeForQuestion = (totalTime/Round_Stat_numOfQuestions)/1000.0;
		}
		
		
		ParseObject statObject = new ParseObject("GameOverStats");
		statObject.put("user", ParseUser.getCurrentUser());
		statObject.put("avgTimeForQuestion", avgTimeForQuestion);
		// Round length in whole seconds since the round clock was set.
		statObject.put("roundTime", (System.currentTimeMillis() - timeFromBeginningOfCurrentRound) / 1000);
		statObject.put("numOfQuestions", Round_Stat_numOfQuestions);
		statObject.put("numOfMistakes", Round_Stat_numOfMistakes);
		statObject.put("timesUp", timesIsUp);
		statObject.put("scoreBeforeRound", Round_Stat_scoreBeforeRound);
		statObject.put("currentScore", mPrefs.GetIntFromSharedPrefs("userScore"));
		statObject.put("currentHighScore", mPrefs.GetIntFromSharedPrefs("userHighscore"));
		statObject.saveEventually();
		
	}
	/**
	 * Restarts the round clock, optionally resets stored lives and score, then shows a question
	 * and starts a full-length countdown.
	 */
	private void StartNewGame(boolean resetScoreAndNumOfLives){
		//Reset Game info
		timeFromBeginningOfCurrentRound = System.currentTimeMillis();
		timeElapsedInSecTimes2 = 0;


		if (resetScoreAndNumOfLives){
			mPrefs.SaveIntToSharedPrefs("curNumOfLives", mModel.getDefaultNumOfLives());
			mPrefs.SaveIntToSharedPrefs("userScore", 0);
		}
		// Runs after any reset so the counter shows the stored lives, refilled if they were zero.
		SetLivesView();


		GetNewQuestion();
		
		startTimer(mModel.getDefaultTimeForRoundInSec());
	}
	private int HandleUserScore(String userInput)
	{

			// Awards points for one correct digit and saves score and high score; returns the
			// points so the last digit's award can be displayed.
			int score = mPrefs.GetIntFromSharedPrefs("userScore");
			int userInputInt = Integer.valueOf(userInput);
			// Digit plus a bonus of (digit / divisor) times (level + 1), where the level is read
			// from the score before this award; e.g. digit 7, divisor 3, level 2 gives 7 + 2 * 3 =
			// 13.
			int pointsToAdd = userInputInt + (userInputInt/mModel.getNumberToDivideWithForScoreCalc()) * (GetLevelFromScore() + 1);
			score += pointsToAdd;	
			mPrefs.SaveIntToSharedPrefs("userScore", score);

			// High score only moves up, to the new score when it is higher.
			int highestScore = mPrefs.GetIntFromSharedPrefs("userHighscore");
			if (score > highestScore) mPrefs.SaveIntToSharedPrefs("userHighscore", score);
			
	
		return pointsToAdd;
	}

	private void SlideOutAllOptionsAndGetNewOnes()
	{
		// Slides out every visible tile with a random duration and remembers the longest one, e.g.
		// 300, 450 and 380 ms give 450.
		int highestEffectTime = 0;
		for (int currentIndex = 0; currentIndex < llOptionsContainer.getChildCount(); currentIndex++)
		{
			if (invisibleIndexes == null || !invisibleIndexes.contains(currentIndex)) {
				View currentView = llOptionsContainer.getChildAt(currentIndex);
				

				int effectTime = GetRandomNumber(mModel.getMinimumTimeForAnswerSlideOutEffect(),mModel.getMaximumTimeForAnswerSlideOutEffect());
				if (effectTime > highestEffectTime) highestEffectTime = effectTime;
				
				YoYo.with(Techniques.SlideOutDown).duration(effectTime).playOn(currentView);
			}
			
		}	
		
		// New tiles are drawn only after the slowest slide-out finishes, so slide-ins never
		// overlap slide-outs.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Log.i(TAG, "Time for new options..");
				CreateNewAnswerOptions();
			}
		}, highestEffectTime);
	}
	
	private void SlideOutPreviousOptions()
	{
		
		// A 300 ms pause lets the player see the tapped tile's colour before all remaining tiles
		// slide out; new tiles come later from GetNewQuestion.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				for (int currentIndex = 0; currentIndex < llOptionsContainer.getChildCount(); currentIndex++)
				{
					if (invisibleIndexes == null || !invisibleIndexes.contains(currentIndex)) {
						View currentView = llOptionsContainer.getChildAt(currentIndex);
						int effectTime = GetRandomNumber(300,600);
						
						YoYo.with(Techniques.SlideOutDown).duration(effectTime).playOn(currentView);
					}
					
				}	
			}
		}, 300);
	}
	
	

	private void CreateNewQuestionNumbers()
	{
		
		// Each question starts at its first answer digit.
		currentAnswerIndex = 0; //Init
		
		
		switch (currentOperator)
		{				
			case PLUS:
				//EQ: 3 + 2 = 5
				currentFirstNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_FIRST_VARIABLE_PLUS(),mModel.getMAX_LIMIT_FOR_FIRST_VARIABLE_PLUS());
				currentSecondNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_SECOND_VARIABLE_PLUS(),mModel.getMAX_LIMIT_FOR_SECOND_VARIABLE_PLUS());			
				currentAnswerStr = String.valueOf(currentFirstNum + currentSecondNum);
				break;
			case MINUS:
				
				//EQ: 5 - 2 = 3, first number must not be smaller than the second
				do
				{
				// Redrawn until the first operand is at least the second, so the answer has no
				// minus sign that the digit tiles could not represent.
				currentFirstNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_FIRST_VARIABLE_MINUS(),mModel.getMAX_LIMIT_FOR_FIRST_VARIABLE_MINUS());
				currentSecondNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_SECOND_VARIABLE_MINUS(),mModel.getMAX_LIMIT_FOR_SECOND_VARIABLE_MINUS());
				currentAnswerStr = String.valueOf(currentFirstNum - currentSecondNum);
				}
				while ((currentFirstNum < currentSecondNum) || ((currentFirstNum - currentSecondNum) < 0));
				
				break;
			case MULTIPLY:
				//EQ: 3 X 2 = 6
				currentFirstNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY(),mModel.getMAX_LIMIT_FOR_FIRST_VARIABLE_MULTIPLY());
				currentSecondNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY(),mModel.getMAX_LIMIT_FOR_SECOND_VARIABLE_MULTIPLY());			
				currentAnswerStr = String.valueOf(currentFirstNum * currentSecondNum);
				break;
			case DEVIDE:			
				//EQ: 9 / 3 = 3  
				do
				{
				currentFirstNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_FIRST_VARIABLE_DIVIDE(),mModel.getMAX_LIMIT_FOR_FIRST_VARIABLE_DIVIDE());
				currentSecondNum = GetRandomNumber(mModel.getMIN_LIMIT_FOR_SECOND_VARIABLE_DIVIDE(),mModel.getMAX_LIMIT_FOR_SECOND_VARIABLE_DIVIDE());
				// First operand becomes a product of the two draws, so the division is exact, e.g.
				// 4 and 3 give 12 ÷ 3 = 4.
				currentFirstNum = currentFirstNum * currentSecondNum; //to empty the remider
				currentAnswerStr = String.valueOf(currentFirstNum / currentSecondNum);
				
				} 
				while (
						((currentFirstNum / currentSecondNum) % 1  != 0)
						 || (currentFirstNum < currentSecondNum)
					  );

				break;		
		}
		
		//ev: 1 + 3 = 4 , currentAnswerStr = 4

		tvFirstNumber.setText(String.valueOf(currentFirstNum));
		tvSecondNumber.setText(String.valueOf(currentSecondNum));
	}

	/**
	 * Returns operator matching the index
	 * 
	 * @param randOperator
	 *            valid between 0 to 3
	 * @return Operator or PLUS if other input
	 */
	private Operator GetRandomOperator(int randOperator)
	{
		// Maps 0 to 3 onto PLUS, MINUS, MULTIPLY and DEVIDE and also sets the operator symbol on
		// screen; any other index returns PLUS without changing the symbol.
		Operator result = Operator.PLUS; //Default result
		if (randOperator >= 0 && randOperator <= 3)
		{
			switch (randOperator)
			{
				case 0:
					result = Operator.PLUS;
					tvOperator.setText("+");
					break;
				case 1:
					result = Operator.MINUS;
					tvOperator.setText("-");
					break;
				case 2:
					result = Operator.MULTIPLY;
					tvOperator.setText("X");
					break;
				case 3:
					result = Operator.DEVIDE;
					tvOperator.setText("÷");
					break;
			}
		}
		else Log.e(TAG, "index must be between 0 to 3, returning default");

		return result;
	}

	/**
	 * Binds every view this screen reads; must run before listeners or data set-up.
	 */
	private void InitViews()
	{
		tvFirstNumber = findViewById(R.id.tv_question_first_number);
		tvSecondNumber = findViewById(R.id.tv_question_second_number);
		tvOperator = findViewById(R.id.tv_question_operator);	
		tvAnswerInput = findViewById(R.id.tv_answer_input);
		ib_sound_toggle = findViewById(R.id.ib_sound_toggle);
		llOptionsContainer = findViewById(R.id.ll_answer_options_container);
		test_lives_count = findViewById(R.id.test_lives_count);
		iv_lives_ic = findViewById(R.id.iv_lives_ic);
		test_time_txt = findViewById(R.id.test_time_txt);
		test_time_txt_addtime_amount = findViewById(R.id.test_time_txt_addtime_amount);
		pb_time_ic = findViewById(R.id.pb_time_ic);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding items, so the options menu has no entries from here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) return true;

		return super.onOptionsItemSelected(item);
	}

	
    public int GetRandomNumber(int min, int max)
    {
    	
        Random random = new Random();

        // Inclusive on both ends, e.g. (0, 3) gives 0, 1, 2 or 3; max below min makes nextInt
        // throw.
        return random.nextInt(max - min + 1) + min;
    }
    
	/**
	 * Handles one tile tap: compares the tile's digit with the next answer digit, then either
	 * advances, completes the question or records a mistake.
	 */
	private View.OnClickListener onOptionClickListener = new View.OnClickListener()
	{	
		@Override
		public void onClick(View v)
		{
			
			// The tap sets blockUi itself, so a second tap before the next animation is ignored;
			// animation listeners clear it again.
			if (!blockUi){
				blockUi = true;
				userClicked = true;
				
				TextView theView = (TextView) v;

				String rightAns = String.valueOf(currentAnswerStr.charAt(currentAnswerIndex));

				String userInput = theView.getText().toString();


				// Index of the tapped view selects its darker colour.
				theView.setBackgroundColor(colorsListDark[llOptionsContainer.indexOfChild(v)]);
				if (userInput.equals(rightAns) )
				{			
					Log.i(TAG, "Correct!");
					tvAnswerInput.setText(tvAnswerInput.getText().toString() + userInput); // Place the number in place

					// Points are added per digit, but only the returned value for the final digit
					// is shown.
					int pointsAdded = HandleUserScore(userInput);
					round_Stat_timeForQuestion.add(System.currentTimeMillis() - timeFromBeginningOfCurrentQuestion);
					theView.setTextColor(getResources().getColor(R.color.android_green));
					
					//play the next correct sound in order
					Log.i(TAG, "Playing index " + mSoundHelper.currentCorrectSoundIndexToPlay);
					// Correct sounds play in order and wrap to the first after the last; a wrong
					// tap restarts the sequence.
					mSoundHelper.playSound(mSoundHelper.listOfCorrectSounds.get(mSoundHelper.currentCorrectSoundIndexToPlay));
					mSoundHelper.currentCorrectSoundIndexToPlay++;
					
					//init again from 0 if reached last sound item (apply once used);
					if (mSoundHelper.currentCorrectSoundIndexToPlay >= mSoundHelper.listOfCorrectSounds.size()) mSoundHelper.currentCorrectSoundIndexToPlay = 0;	

					// Answer is complete once as many digits have been entered as the answer
					// string has.
					if (tvAnswerInput.getText().toString().length() == currentAnswerStr.length())
					{
						ShowAddScore(pointsAdded);
						// Bonus time scales with the answer's length in digits.
						addTimeToTimer(currentAnswerStr.length());
						mSoundHelper.playSound(mSoundHelper.SOUND_ID_WIN_ROUND_0);
						answeredQuestionNumCounter++;
						mSoundHelper.currentFailSoundIndexToPlay = 0;
						Round_Stat_numOfQuestions++;
						
						
						//Check if its time to apply the change of number of answers options:
						if (answeredQuestionNumCounter == 3 ) mModel.setNumOfAnswersOptions(4);
						// More tiles appear as the player progresses: 4 after the third completed
						// question, 5 after the seventh.
						if (answeredQuestionNumCounter == 7 ) mModel.setNumOfAnswersOptions(5);
					
						// Old tiles slide away now; new ones arrive with the next question from
						// the delayed call, the ad close, or the dialog's start button.
						SlideOutPreviousOptions();
						
						
						// Ads need ads enabled, enough completed questions, the start of an ad
						// cycle and a loaded ad; then onAdClosed supplies the next question
						// instead of the delayed call.
						if (	!mModel.isDisabledAds()
								&& answeredQuestionNumCounter >= mModel.getMinimumRoundsForAd() 
								&& counterForAd == 0 
								&& mInterstitialAd.isLoaded()
								)
						{	
							ShowInterstitial();
							// Ad branch uses at least the minimum question count, while the branch
							// below needs more than the minimum.
							if (timesIsUp && answeredQuestionNumCounter >= mModel.getMinNumOfQuestionForRound()){
								Log.i(TAG, "Also showing round finish dialog");
								ShowGameOverDialog(true);
							}
						}
						else		
						if (answeredQuestionNumCounter > mModel.getMinNumOfQuestionForRound() && timesIsUp)	{
							// Time ran out during this question and enough questions were done, so
							// the round ends instead of showing another question.
							Log.i(TAG, "round is over, showing dialog");
							ShowGameOverDialog(true); 
						}
						else{
							Log.i(TAG, "getting new word with some delay");
							// Pause between questions so the slide-out and score animation can
							// play.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								 
								 public void run() {
									   GetNewQuestion();
								 }
								 
							}, mModel.getTimeBetweenQuestionsInMS());
						}
				
						// Advances the ad cycle after each completed question, wrapping to 0 at
						// the model's interval, e.g. interval 3 gives 0, 1, 2, 0.
						counterForAd++;
						if (counterForAd == mModel.getRoundIntervalForAd()) counterForAd = 0;
					}
					else
					{
						// Partial answer: move to the next digit and replace all tiles with
						// options for it.
						currentAnswerIndex++; //If not finished the word, move to the next digit
						SlideOutAllOptionsAndGetNewOnes();
					}
					
				}
				else 
				{
					Log.i(TAG, "Wrong!");
					// Mistake count feeds the dialog awards and the Parse stats.
					Round_Stat_numOfMistakes++;
					HandleLivesLoss(); //Show wrong :(
					
					// Restarts the correct-sound sequence, then plays the next fail sound,
					// wrapping after the last.
					mSoundHelper.currentCorrectSoundIndexToPlay = 0; //reset sounds
					mSoundHelper.playSound(mSoundHelper.listOfFailSounds.get(mSoundHelper.currentFailSoundIndexToPlay));
					mSoundHelper.currentFailSoundIndexToPlay++;
					
					//init again from 0 if reached last sound item (apply once used);
					if (mSoundHelper.currentFailSoundIndexToPlay >= mSoundHelper.listOfFailSounds.size()) mSoundHelper.currentFailSoundIndexToPlay = 0;
						
					theView.setTextColor(getResources().getColor(R.color.android_red));				
					theView.setBackgroundColor(getResources().getColor(R.color.background_floating_material_dark));
					
					if (invisibleIndexes == null) invisibleIndexes =  new ArrayList<Integer>();
					// Tapped tile slides away now and is recorded so later slide-outs skip it
					// until new tiles are drawn.
					invisibleIndexes.add(llOptionsContainer.indexOfChild(v));
					
					YoYo.with(Techniques.SlideOutDown).duration(GetRandomNumber(200, 800)).withListener(new Animator.AnimatorListener()
					{		
						@Override
						public void onAnimationStart(Animator animation)
						{
							TestActivity.this.blockUi = true;
						}
						
						@Override
						public void onAnimationRepeat(Animator animation)
						{
						}
						
						@Override
						public void onAnimationEnd(Animator animation)
						{
							TestActivity.this.blockUi = false;
						}
						
						@Override
						public void onAnimationCancel(Animator animation)
						{
							TestActivity.this.blockUi = false;
						}
					}).playOn(v);
				
				}

			}

		}
	};

	/**
	 * Loads the next interstitial; isLoaded stays false until the load completes, so the ad check
	 * simply skips ads until then.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	  }
}
