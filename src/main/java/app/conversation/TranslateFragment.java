/*
 * Translation screen that sends text from sourceInput, with the chosen language codes, to the
 * Google Translate v2 REST endpoint. TranslateTask makes the request on a background thread and
 * hands the reply to resultHandler, which fills resultOutput and passes a SaveWordTransaction to
 * realm.a. Spinner positions double as indexes into sp_lang_code, are stored under
 * TRANSLATE_LANG_SOURCE and TRANSLATE_LANG_TARGET, and are reapplied in onResume. Touching a
 * spinner opens SelectLanguageActivity, and the mic button starts speech recognition; both answers
 * come back through onActivityResult. Speech output uses the TextToSpeech engine taken from
 * MainActivity in onCreate, at the rate stored under SPEED_SETTING.
 */
package app.conversation;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertController;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtil;

import app.talk.TalkLine;

import com.belvatix.pockettranslator.MainActivity;
import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.SelectLanguageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import d.a.m;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateFragment extends Fragment
{
	public m realm = m.i();
	/**
	 * Keeps Go enabled only while the input holds text, and emptying the input also blanks the
	 * result.
	 */
	public TextWatcher inputWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		public void afterTextChanged(Editable editable) {
			if (editable.toString().length() > 0) {
				goButton.setEnabled(true);
			}
			else {
				goButton.setEnabled(false);
				resultOutput.setText("");
			}
		}
	};

	public EditText sourceInput;
	public EditText resultOutput;
	public Spinner sourceLangSpinner;
	public Spinner targetLangSpinner;
	public Button goButton;
	public Button copyButton;

	public ImageButton voiceButton;
	public ImageButton speakSourceButton;
	public ImageButton speakResultButton;


	public HistoryWord historyWord;
	public ArrayList<TalkLine> talkList;
	/**
	 * Starting codes, used until a spinner selection listener or the swap button overwrites them.
	 */
	public String sourceLangCode = "en";
	public String targetLangCode = "ko";
	/**
	 * Request code for speech recognition; onActivityResult does not compare against it and treats
	 * any code other than 100 and 200 as a recognition result.
	 */
	public int voiceRequestCode = 1010;
	public int speechSpeed;
	public TextToSpeech tts;
	/**
	 * Indexed by the SPEED_SETTING value; the default index 2 gives 1.0f.
	 */
	public float[] speedRates = { 0.75f, 0.85f, 1.0f, 1.5f, 1.75f };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_translate, container, false);

		sourceInput = (EditText) view.findViewById(R.id.edtContent);
		sourceInput.setHorizontallyScrolling(false);
		sourceInput.setMaxLines(Integer.MAX_VALUE);
		// Caps input at 1000 characters; the whole text travels URL-encoded in the request query
		// string.
		sourceInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});
		sourceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true marks the Done action as handled; other actions fall through.
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
                    triggerTranslate(TranslateFragment.this);

					return true;
				}
				return false;
			}
		});
		sourceInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.d("DJ", "keycode = " + keyCode + " keyEvnent = " + event.getAction());
				// MotionEvent.ACTION_DOWN has the same value, 0, as KeyEvent.ACTION_DOWN, so only
				// the Enter press starts a translation and the release returns false.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == MotionEvent.ACTION_DOWN)
				{
                    triggerTranslate(TranslateFragment.this);
					return true;
				}
				return false;
			}
		});
		sourceInput.addTextChangedListener(inputWatcher);
		resultOutput = (EditText) view.findViewById(R.id.edtResult);
		sourceLangSpinner = (Spinner) view.findViewById(R.id.spLangSource);
		targetLangSpinner = (Spinner) view.findViewById(R.id.spLangTarget);
		goButton = (Button) view.findViewById(R.id.btnGo);
		goButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				// 네트워크 연결되어있는지 체크
				ConnectivityManager manager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				boolean isMobile = false;
				if(manager != null)
				{
					// From API 23 the active network's capabilities are checked: a Wi-Fi or
					// cellular transport sets isMobile, and null capabilities leave it false.
					if(Build.VERSION.SDK_INT >= 23)
					{
						Network activeNetwork = manager.getActiveNetwork();
						NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
						if(networkCapabilities != null)
						{
							if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
									networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
								isMobile = true;
						}

					}
					else
					{
						// 네트워크 연결되어 있는지 체크

						NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						NetworkInfo etc = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
						// Older releases query mobile, Wi-Fi and WiMAX separately. Both branches
						// reduce to "any of the three is connected", and the null check only
						// guards the mobile lookup.
						if(mobile != null)
						{
							if(mobile.isConnected() || (wifi != null && wifi.isConnected()) || (etc != null && etc.isConnected()))
								isMobile = true;
						}
						else
						{
							if((wifi != null && wifi.isConnected()) || (etc != null && etc.isConnected()))
								isMobile = true;
						}
					}
				}


				if(isMobile)
				{
					// Go is disabled and a MSG_REFRESH_TRANSLATE is scheduled to re-enable it 500
					// ms later, whatever the task's outcome, so taps within that window start no
					// further tasks.
					goButton.setEnabled(false);
					resultHandler.sendEmptyMessageDelayed(MSG_REFRESH_TRANSLATE, 500);
                    triggerTranslate(TranslateFragment.this);
				}
				else
				{
					Toast.makeText(getActivity(), getString(R.string.msg_disconnected), 500).show();
				}
			}
		});
		this.copyButton = (Button) view.findViewById(R.id.btnCopy);
		this.copyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 복사하기
				ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the result text as plain text with an empty label.
				ClipData clipData = ClipData.newPlainText("", resultOutput.getText().toString());
				clipboardManager.setPrimaryClip(clipData);
			}
		});

		ImageButton changeButton = (ImageButton) view.findViewById(R.id.btnChange);
		changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				int currentSource = sourceLangSpinner.getSelectedItemPosition();
				int currentTarget = targetLangSpinner.getSelectedItemPosition();
				String sourceText = sourceInput.getText().toString();
				String changeText = resultOutput.getText().toString();

				List<String> recentTargetList = AppUtil.getList(getActivity(), "RECENT_TO_LANG");
				List<String> recentSourceList = AppUtil.getList(getActivity(), "RECENT_FROM_LANG");

				String[] name = getResources().getStringArray(R.array.sp_lang_name_title);


				// Position 0 is the auto-detect choice (the task omits the source parameter for
				// it), so the target side is only changed when the source was a real language.
				if(currentSource > 0)
				{
					targetLangSpinner.setSelection(currentSource);
					// The codes are written here directly so the TranslateTask started at the end
					// of this handler already uses the swapped pair.
					targetLangCode = getResources().getStringArray(R.array.sp_lang_code)[targetLangSpinner.getSelectedItemPosition()];
					// Recent-target update: drop any existing copy, evict the first (oldest) entry
					// when five remain, then append. For example, [A,B,C,D,E] plus C gives
					// [A,B,D,E,C], while plus F gives [B,C,D,E,F].
					recentTargetList.remove(targetLangSpinner.getAdapter().getItem(currentSource));
					if (recentTargetList.size() >= 5) {

						recentTargetList.remove(recentTargetList.iterator().next());
					}
					int curIndex = 0;
					// Finds the last index in the name array equal to the selected item; if none
					// matches, the name at index 0 is stored.
					for(int i=0;i<name.length;i++)
					{
						if(name[i].equals(targetLangSpinner.getAdapter().getItem(currentSource)))
							curIndex = i;
					}
					recentTargetList.add(name[curIndex]);
					AppUtil.putInt(getActivity(), "TRANSLATE_LANG_TARGET", currentSource);
					ArrayList<String> array = new ArrayList<>(recentTargetList);
					AppUtil.putList(getActivity(), "RECENT_TO_LANG", array);
				}


				// The source side takes the old target position without the position-0 check used
				// for the target side.
				sourceLangSpinner.setSelection(currentTarget);
				sourceLangCode = getResources().getStringArray(R.array.sp_lang_code)[sourceLangSpinner.getSelectedItemPosition()];
				recentSourceList.remove(sourceLangSpinner.getAdapter().getItem(currentTarget));
				if (recentSourceList.size() >= 5) {

					recentSourceList.remove(recentSourceList.iterator().next());
				}
				int curIndex = 0;
				for(int i=0;i<name.length;i++)
				{
					if(name[i].equals(sourceLangSpinner.getAdapter().getItem(currentTarget)))
						curIndex = i;
				}
				recentSourceList.add(name[curIndex]);

				AppUtil.putInt(getActivity(), "TRANSLATE_LANG_SOURCE", currentTarget);
				ArrayList<String> array = new ArrayList<>(recentSourceList);
				AppUtil.putList(getActivity(), "RECENT_FROM_LANG", array);

				// The previous result becomes the new input, which also makes inputWatcher enable
				// or disable Go; a new translation runs only if that text is non-empty.
				sourceInput.setText(changeText);
				if (sourceInput.getText().length() > 0)
				{
					new TranslateTask().execute();
				}
			}
		});

		ImageButton clearButton = (ImageButton) view.findViewById(R.id.btnClear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				sourceInput.setText("");
				resultOutput.setText("");
			}
		});

		String[] data = getResources().getStringArray(R.array.sp_lang_name_title);
		// cusData is empty, so dataArray ends up a copy of the name array and positions line up
		// with sp_lang_code on both spinners.
		String[] cusData = new String[0];

		String[] dataArray = new String[data.length + cusData.length];

		System.arraycopy(data, 0, dataArray, 0, data.length);

		for (int i = 0; i < cusData.length; i++) {
			dataArray[data.length + i] = cusData[i];
		}

		ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, dataArray);



		sourceLangSpinner.setAdapter(adapter);

		ArrayAdapter fromAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.sp_lang_name_title));

		targetLangSpinner.setAdapter(fromAdapter);


		// Restores the saved positions, with 6 and 14 as the fallbacks when nothing is stored yet.
		sourceLangSpinner.setSelection(AppUtil.getInt(getActivity(), "TRANSLATE_LANG_SOURCE", 6));
		targetLangSpinner.setSelection(AppUtil.getInt(getActivity(), "TRANSLATE_LANG_TARGET", 14));
		sourceLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes straight into sp_lang_code, which must be at least as long
				// as the name array.
				sourceLangCode = getResources().getStringArray(R.array.sp_lang_code)[position];
				AppUtil.putInt(getActivity(), "TRANSLATE_LANG_SOURCE", position);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});

		// Returning true for every touch consumes it, so the spinner's own dropdown does not open.
		// The release opens SelectLanguageActivity instead, with type 0 and request code 100,
		// which onActivityResult matches.
		sourceLangSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
					intent.putExtra("type", 0);
					startActivityForResult(intent, 100, null);
				}
				return true;
			}
		});
		// Same pattern for the target side, with type 1 and request code 200.
		targetLangSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent(getActivity(), SelectLanguageActivity.class);
					intent.putExtra("type", 1);
					startActivityForResult(intent, 200, null);
				}
				return true;
			}
		});

		targetLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				targetLangCode = getResources().getStringArray(R.array.sp_lang_code)[position];
				AppUtil.putInt(getActivity(), "TRANSLATE_LANG_TARGET", position);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});

		voiceButton = (ImageButton) view.findViewById(R.id.btnVoice);
		voiceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				intent.putExtra("calling_package", getActivity().getPackageName());
				// Recognition language is fixed to en-US whatever the source spinner shows.
				intent.putExtra("android.speech.extra.LANGUAGE", "en-US");
				intent.putExtra("android.speech.extra.PROMPT", getString(R.string.msg_tellme));
				startActivityForResult(intent, voiceRequestCode, null);
			}
		});

		speakSourceButton = (ImageButton) view.findViewById(R.id.btnSpeak);
		speakResultButton = (ImageButton) view.findViewById(R.id.btnSpeak2);
		speakSourceButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Source text is spoken with the source code and result text with the target code;
				// see speak.
				speak(sourceInput.getText().toString(), false);
			}
		});
		speakResultButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				speak(resultOutput.getText().toString(), true);
			}
		});
		return view;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine belongs to MainActivity, so the host must be a MainActivity; this fragment
		// neither creates nor shuts the engine down.
		tts = ((MainActivity)getActivity()).tts;
	}

	@Override public void onResume() {
		super.onResume();
		// Reapplies the stored positions each time the fragment resumes.
		sourceLangSpinner.setSelection(AppUtil.getInt(getActivity(), "TRANSLATE_LANG_SOURCE", 6));
		targetLangSpinner.setSelection(AppUtil.getInt(getActivity(), "TRANSLATE_LANG_TARGET", 14));
	}



	/**
	 * Serialises talkList into a JSON array with five keys per entry; talkList must be set before
	 * the call. A JSONException stops the loop, and the entries added so far are returned.
	 */
	public String historyJson() {
		JSONArray array = new JSONArray();

		try
		{
			for (int i = 0; i < this.talkList.size(); ++i) {
				JSONObject object = new JSONObject();
				object.put("socTalk", this.talkList.get(i).socTalk);
				object.put("tagTalk", this.talkList.get(i).tagTalk);
				object.put("socLocale", this.talkList.get(i).socLocale);
				object.put("tagLocale", this.talkList.get(i).tagLocale);
				object.put("talkType", this.talkList.get(i).talkType);
				array.put(object);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return array.toString();
	}

	public class TranslateTask extends AsyncTask
	{
		/**
		 * Overwritten with the current input as soon as doInBackground starts.
		 */
		public String sourceText = "Original English String";
		public String translatedText;

		/**
		 * Views are read from the background thread here, which the WrongThread suppression
		 * covers; the result goes back only through resultHandler.
		 */
		@SuppressLint({"WrongThread"})
		@Override
		public Object doInBackground(Object[] params)
		{
			sourceText = sourceInput.getText().toString();

			String api = "YOUR_GOOGLE_API_KEY";

			StringBuilder response = new StringBuilder();
			// uri building
			try
			{
				String query = URLEncoder.encode(sourceText, "UTF-8");
				// At position 0 the source parameter is left out so the service detects the
				// language, and model=nmt is added. For example, source en, target ko and text
				// "hello world" give ...&source=en&target=ko&q=hello+world, since URLEncoder turns
				// spaces into '+'.
				boolean isDetectLanguage = (TranslateFragment.this.sourceLangSpinner.getSelectedItemPosition() == 0);
				URL url = new URL("https://www.googleapis.com/language/translate/v2?key=" + api + (isDetectLanguage ? "" : "&source=" + sourceLangCode) + "&target=" + targetLangCode + (isDetectLanguage ? "&model=nmt" : "") + "&q=" + query);
				HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
				InputStream inputStream;
				// A non-200 reply is read from the error stream so its body is still logged and
				// parsed. When the body has an "error" member, or there is no body at all, no
				// message is posted and the result field keeps its old text.
				if(connection.getResponseCode() == 200)
					inputStream = connection.getInputStream();
				else
					inputStream = connection.getErrorStream();
				if(inputStream == null)
					return null;

				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

				String line;
				// Lines are joined without separators; the line breaks dropped here only separate
				// JSON tokens.
				while ((line = reader.readLine()) != null)
					response.append(line);
				reader.close();

				Log.d("DJ", "JSON = " + response.toString());

				try
				{
					JsonElement tree = new JsonParser().parse(response.toString());
					// JSON 유효한 데이터인지 체크
					if(tree.isJsonObject())
					{
						JsonObject object = tree.getAsJsonObject();
						JsonElement errorValue = object.get("error");
						if(errorValue == null)
						{
							JsonElement data = object.get("data");
							JsonObject dataObject = data.getAsJsonObject();
							// Only the first entry is used, following the path data, then
							// translations[0], then translatedText.
							JsonElement textObject = dataObject.get("translations").getAsJsonArray().get(0).getAsJsonObject().get("translatedText");
							translatedText = textObject.getAsString();

							// Only the &#39; and &quot; entities are turned back into characters.
							// Any other entity is shown as returned.
							resultHandler.sendMessage(resultHandler.obtainMessage(MSG_SET_TRANSLATED_TEXT , translatedText.replaceAll("&#39;", "'").replaceAll("&quot;", "\"")));
						}
					}
				}
				catch (JsonParseException e)
				{
					e.printStackTrace();
				}

				// HttpURLConnection keeps the status from the first call, so this check makes no
				// new request; non-200 bodies are logged in full.
				if (connection.getResponseCode() != 200)
				{
					Log.e("TanslatorTask", response.toString());
				}
				connection.disconnect();
			}
			catch (UnsupportedEncodingException e1)
			{
				// Failures here and below are only printed and the task returns null, so
				// resultOutput keeps its previous text.
				e1.printStackTrace();
			}
			catch (MalformedURLException e1)
			{
				e1.printStackTrace();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}

			return null;

		}

	}

	/**
	 * Message codes for resultHandler; these 100 and 200 are unrelated to the request codes 100
	 * and 200 passed to startActivityForResult.
	 */
	private static final int MSG_SET_TRANSLATED_TEXT = 100;
	private static final int MSG_REFRESH_TRANSLATE = 200;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the fragment,
	 * normally the main thread, and handleMessage runs there.
	 */
	public Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_TRANSLATED_TEXT:
				String result = (String)msg.obj;
				// A null result leaves the old text in place, but the save step below still runs.
				if(result != null)
				{
				resultOutput.setText(result);
				}
				// historyWord is cleared before a SaveWordTransaction holding this fragment is
				// passed to realm.a; any exception from that call is printed and handling
				// continues.
				historyWord = null;
				try
				{
					realm.a(new SaveWordTransaction(TranslateFragment.this));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if(historyWord != null)
				{
				}
				break;
			case MSG_REFRESH_TRANSLATE:
				// Sent 500 ms after a Go tap to lift the temporary disable.
				if(!goButton.isEnabled())
				{
					goButton.setEnabled(true);
				}
				break;
			}
		}
	};
	public void speak(String text, boolean isTarget) {
		try {
			// The rate is re-read on every call, so a new SPEED_SETTING value applies from the
			// next utterance; an index outside speedRates throws and is caught below.
			speechSpeed = AppUtil.getInt(getActivity(), "SPEED_SETTING", 2);
			tts.setSpeechRate(speedRates[speechSpeed]);
			// new Locale takes the bare language code, such as ko, and QUEUE_FLUSH drops anything
			// still being spoken.
			if(isTarget)
				tts.setLanguage(new Locale(this.targetLangCode));
			else
				tts.setLanguage(new Locale(this.sourceLangCode));
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Static entry point for the Done and Enter handlers: it hides the keyboard, then starts a
	 * task only for non-empty input. Unlike the Go button, it does no connectivity check and does
	 * not disable Go.
	 */
	public static void triggerTranslate(TranslateFragment fragment){
        Context context = fragment.getActivity();
		EditText sourceInput = fragment.sourceInput;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sourceInput.getWindowToken(), 0);
        if(fragment.sourceInput.getText().length() > 0)
        {
			fragment.new TranslateTask().execute();
        }
	}
	
	/**
	 * selectedText is the candidate chosen in the recognition dialog, and recognizedResults backs
	 * that dialog's list.
	 */
	public String selectedText;
	public ArrayList<String> recognizedResults;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 100 and 200 carry a list position under selectPosition, defaulting to 0.
		if (requestCode == 100 && data != null) {
			this.sourceLangSpinner.setSelection(data.getIntExtra("selectPosition", 0));
		}
		else if (requestCode == 200 && data != null) {
			this.targetLangSpinner.setSelection(data.getIntExtra("selectPosition", 0));
		}
		else {
			// Every other request, including 100 or 200 with no data, lands here. With null data
			// the lookup throws inside the try, recognizedResults stays null and no dialog
			// appears; resultCode is not checked.
			recognizedResults = null;

			try {
				recognizedResults = data.getStringArrayListExtra("android.speech.extra.RESULTS");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (recognizedResults != null) {
				String[] resultArray = new String[recognizedResults.size()];
				recognizedResults.toArray(resultArray);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// The dialog is configured through the builder's public AlertParams field P rather
				// than builder methods.
				builder.P.mTitle = getString(R.string.msg_select);
				DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						selectedText = recognizedResults.get(which);
					}
				};
				// single choice list with the first result checked
				AlertController.AlertParams params = builder.P;
				params.mItems = resultArray;
				params.mOnClickListener = itemListener;
				params.mCheckedItem = 0;
				// Preselecting the first candidate means confirming without a tap uses the top
				// result.
				selectedText = recognizedResults.get(0);
				params.mIsSingleChoice = true;
				builder.setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						// Setting the text fires inputWatcher, which enables Go, and the cursor
						// then moves to the end.
						sourceInput.setText(selectedText);
						sourceInput.setSelection(sourceInput.length());
					}
				});
				builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {}
				});
				builder.create().show();
			}
		}
	}
}
