/*
 * Settings screen that shows the stored speech-rate choice, opens the store listing, offers a
 * speech-rate picker and opens the system text-to-speech settings. onCreate loads the speed labels
 * and starts a TextToSpeech engine whose onInit sets US English. onCreateView reads SPEED_SETTING
 * (default index 2) into both speedSetting and speedIndex before the stored label is shown. Button
 * taps arrive in onClick, which dispatches on the view id.
 */
package app.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtil;

import com.belvatix.pockettranslator.R;

import java.util.Locale;

public class SettingFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {
	public SettingFragment() {}

	public Context context;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        // Captured before super.onCreate so the TTS constructor and the toast in onInit have a
	        // context.
	        context = getActivity();
	        super.onCreate(savedInstanceState);

	        speeds = getResources().getStringArray(R.array.speeds_array);
	        // onInit runs later with the result. The engine is shut down in onDestroy() before super.onDestroy().
	        tts = new TextToSpeech(context, this);
	    }

	    @Override
	    public void onInit(int status) {
	        if (status == TextToSpeech.SUCCESS) {
	            tts.setLanguage(Locale.US);

	        } else {
	            Toast.makeText(context, "TTS Engine Initilization Failed!", Toast.LENGTH_SHORT).show();
	        }
	    }
	    public TextView speechRateText;
	    public String[] speeds;
	    /**
	     * Rates in the same order as the speed labels; the default index 2 maps to 1.0f.
	     */
	    public float[] speedValues = {0.75f, 0.85f, 1.0f, 1.5f, 1.75f};
	    public int speedIndex;
	    public int speedSetting;
	    @Override
	    public void onDestroy() {
	        tts.shutdown();
	        super.onDestroy();
	    }
	    public TextToSpeech tts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		view.findViewById(R.id.btnUpdate).setOnClickListener(this);
		view.findViewById(R.id.btnReview).setOnClickListener(this);
		view.findViewById(R.id.btnTtsrate).setOnClickListener(this);
		view.findViewById(R.id.btnTtssetting).setOnClickListener(this);
		speedSetting = AppUtil.getInt(context, "SPEED_SETTING", 2);

		speechRateText = (TextView) view.findViewById(R.id.tvSpeechRate);
	    // The stored index must lie inside the speeds array loaded in onCreate, or this throws
	    // ArrayIndexOutOfBoundsException.
	    speechRateText.setText(speeds[speedSetting]);
	    // speedIndex is the item showRateDialog marks as checked, so the picker opens on the
	    // stored choice.
	    speedIndex = speedSetting;
	    return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btnUpdate:
				openMarket(context);
				break;
			case R.id.btnReview:
				openMarket(context);
	        	showRateDialog();
	            break;
			case R.id.btnTtsrate:
				showRateDialog();
				break;
			case R.id.btnTtssetting:
				Intent intent = new Intent();
				// Opens the system text-to-speech settings by action string, and NEW_TASK lets it
				// start as its own task.
				intent.setAction("com.android.settings.TTS_SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;

		}
	}
	public void showRateDialog()
	{
		// One SpeedClickListener instance, given this fragment, serves both the list items and the
		// confirm button.
		final DialogInterface.OnClickListener clickListener = new SpeedClickListener(this);
		new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.dialog_ttsrate))
		.setSingleChoiceItems(speeds, speedIndex, clickListener)
		.setNegativeButton(getResources().getString(R.string.alert_confirm), clickListener)
		.show();
	}

	public void openMarket(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URI is built from the given context's package name, so it points at this app's own
		// store entry.
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		startActivity(intent);
	}

}
