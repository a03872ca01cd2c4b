/*
 * Bundles text-to-speech, speech recognition and clipboard copying for one activity. The
 * constructor starts the TTS engine and, only when a recognition service exists, a recogniser
 * whose callbacks forward text to one of two listeners, chosen by the speechType given to the last
 * startListening call. End of speech and errors forward an empty string, and results forward the
 * first match, so a listener may get "" followed by the recognised text. The engine and recogniser
 * stay alive until close releases them.
 */
package com.zenvavex.englishuzbekdictionary100k.helperclasses;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class SpeakListenClipboardHelperClass {
/*
* this is for creating TextToSpeech(). speaking to microphone(A.I.)
* clipboardManager.
* */

    public static int COMMAND_SPEECH = 1;
    /**
     * Values passed to startListening to choose which listener receives the recognised text.
     */
    public static int SEARCH_SPEECH = 0;
    /**
     * Starts as search, so callbacks before any startListening call go to the search listener.
     */
    private int speechType = SEARCH_SPEECH;
    /**
     * Set true when listening starts and cleared by stopListening, by a toggling startListening
     * call, and by the end-of-speech and error callbacks.
     */
    public boolean isListening = false;

    private Activity activity;
    private ClipboardManager clipboardManager;
    private ClipData clip;

    private SpeechRecognizer mySpeechRecogniser;
    private TextToSpeech myTTS;

    /**
     * At most one of these two listeners is called per callback; a listener that is null is
     * skipped even when speechType selects it.
     */
    private SpeechRecognizerListener speechListener;
    private CommandSpeechListerner commandListerner;

    public interface SpeechRecognizerListener {
        void onSpeechFinished(String searchedStrnig);
    }

    public void setSpeechRecogniserListener(SpeechRecognizerListener listener) {
        this.speechListener = listener;
    }
    public interface CommandSpeechListerner {
        void onCommandSpeechFinished(String searchedStrnig);
    }
    public void setCommandListerner(CommandSpeechListerner listener){
        this.commandListerner = listener;
    }


    public SpeakListenClipboardHelperClass(Activity activity) {
        this.activity = activity;
        initializeSpeech();
        initializeClipBoard();
    }

    private void initializeClipBoard(){
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void initializeSpeech(){
        myTTS = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                //if theres is no TTS on device
                if (myTTS.getEngines().size() == 0) {
                    // Only a message is shown; myTTS is kept, so later speak calls still go to an
                    // engine that has none installed.
                    Toast.makeText(activity, "There is no TTS on your device", Toast.LENGTH_SHORT).show();
                } else {
                    myTTS.setLanguage(Locale.ENGLISH);
                }
            }
        });
        // Listening to the speech to Text on every sentence
        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            // Left null when no recognition service exists; startListening and close check for
            // that.
            mySpeechRecogniser = SpeechRecognizer.createSpeechRecognizer(activity);
            mySpeechRecogniser.setRecognitionListener(new RecognitionListener() {

                @Override
                public void onReadyForSpeech(Bundle bundle) {
                }

                @Override
                public void onBeginningOfSpeech() {

                }

                @Override
                public void onRmsChanged(float v) {

                }

                @Override
                public void onBufferReceived(byte[] bytes) {

                }

                @Override
                public void onEndOfSpeech() {
                    // Clearing the flag here makes the next startListening begin a new session
                    // instead of treating the call as a stop.
                    isListening = false;
                    if (speechListener != null && speechType == SEARCH_SPEECH){
                        speechListener.onSpeechFinished("");
                    }else if(commandListerner != null && speechType == COMMAND_SPEECH){
                        commandListerner.onCommandSpeechFinished("");
                    }
                }

                @Override
                public void onError(int i) {
                    isListening = false;
                    if (speechListener != null && speechType == SEARCH_SPEECH){
                        speechListener.onSpeechFinished("");
                    }else if(commandListerner != null && speechType == COMMAND_SPEECH){
                        commandListerner.onCommandSpeechFinished("");
                    }
                }

                @Override
                public void onResults(Bundle bundle) {
                    // The first entry is the recogniser's top candidate, and it is the only one
                    // forwarded.
                    List<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (speechListener != null && speechType == SEARCH_SPEECH){
                        speechListener.onSpeechFinished(matches.get(0));
                    }else if(commandListerner != null && speechType == COMMAND_SPEECH){
                        commandListerner.onCommandSpeechFinished(matches.get(0));
                    }
                }

                @Override
                public void onPartialResults(Bundle bundle) {

                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }
            });
        }
    }


    public void stopListening(){
        if(isListening) {
            isListening = false;
            mySpeechRecogniser.stopListening();
        }
    }
    /**
     * Acts as a toggle: a first call starts listening, and a second call while isListening is true
     * stops instead. The new speechType is stored even when the call only stops, so any late
     * callbacks from that session go to the listener for the new type.
     */
    public void startListening(int speechType){
        this.speechType = speechType;
        // Without a recognition service no recogniser was created; as with TTS, the user is told.
        if (mySpeechRecogniser == null) {
            Toast.makeText(activity, "There is no speech recognition on your device", Toast.LENGTH_SHORT).show();
        } else if (isListening) {
            isListening = false;
            mySpeechRecogniser.stopListening();
        } else {

            Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for English recognition, matching the English voice set on the TTS engine.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag());
            // The flag is set before starting so a quick second call is seen as a stop request.
            isListening = true;
            mySpeechRecogniser.startListening(recognizerIntent);
        }
    }

    public void speak(String word){
        // From API 21 the four-argument speak is used, with no params bundle and no utterance id;
        // older devices use the three-argument form. QUEUE_FLUSH cuts off anything still being
        // spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            myTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        }else
            myTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void saveToClipboard(Activity activity, String word){
        // Replaces the system clipboard's primary clip with the word as plain text; the activity
        // parameter is used only to show the confirmation toast.
        clip = ClipData.newPlainText("Label_1", word);
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(activity, "Saved to clipboard!", Toast.LENGTH_SHORT).show();
    }

    public void close(){
        // Both checks are needed because the recogniser exists only on devices with a recognition
        // service.
        if (myTTS != null) {
            myTTS.shutdown();
        }
        if(mySpeechRecogniser!=null){
            mySpeechRecogniser.destroy();
        }
    }
}
