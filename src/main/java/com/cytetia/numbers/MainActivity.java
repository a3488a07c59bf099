package com.cytetia.numbers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

/**
 * The main screen: its Play button opens the game screen. It owns the TextToSpeech that speaks
 * the questions and hands it to Modeldata once it is ready.
 */
public class MainActivity extends Activity implements TextToSpeech.OnInitListener
{
	private TextToSpeech tts;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tts = new TextToSpeech(this, this);
		findViewById(R.id.b_main_play).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, TestActivity.class));
			}
		});
	}

	@Override
	public void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS) Modeldata.getInstance(this).setTts(tts);
	}

	@Override
	protected void onDestroy()
	{
		Modeldata.getInstance(this).setTts(null);
		tts.shutdown();
		super.onDestroy();
	}

	/**
	 * Speaks the text through Modeldata's TextToSpeech; does nothing while there is none.
	 */
	public static void SpeakWordFromTest(Context context, String text)
	{
		TextToSpeech tts = Modeldata.getInstance(context).getTts();
		if (tts != null) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}
}
