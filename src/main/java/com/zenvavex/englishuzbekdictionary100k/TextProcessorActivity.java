/*
 * Gives a free-text editor with speech input, text-to-speech and clearing, all routed through
 * WhenClicked by the clicked view's id. Both microphone buttons share one toggle: stop if
 * listening, otherwise register a listener and start. The plain microphone's listener replaces the
 * text and the green one's appends to it. The speech helper is created in onCreate and closed in
 * onDestroy.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zenvavex.englishuzbekdictionary100k.helperclasses.PermissionsHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

public class TextProcessorActivity extends AppCompatActivity {
    private EditText editText;

    private SpeakListenClipboardHelperClass speakLisClass;
    private SpeakListenClipboardHelperClass.SpeechRecognizerListener micListener;
    private SpeakListenClipboardHelperClass.SpeechRecognizerListener greenMicListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_processor);

        editText = findViewById(R.id.et_text_processor_id);
        speakLisClass = new SpeakListenClipboardHelperClass(this);

        // Replaces the whole text with the recognised speech and moves the cursor to the end.
        micListener = new SpeakListenClipboardHelperClass.SpeechRecognizerListener() {
            @Override
            public void onSpeechFinished(String text) {
                editText.setText(text);
                editText.setSelection(editText.getText().length());
            }
        };

        // Appends the recognised speech after a space. For example, "hello" plus "world" gives
        // "hello world". On an empty field the result starts with a space.
        greenMicListener = new SpeakListenClipboardHelperClass.SpeechRecognizerListener() {
            @Override
            public void onSpeechFinished(String text) {
                String tempStr = editText.getText().toString();
                tempStr = tempStr + " " + text;
                editText.setText(tempStr);
                editText.setSelection(editText.getText().length());
            }
        };


    }

    public void WhenClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_process_microphone_green_id:
                // Does nothing when the permission check returns false. Otherwise a second tap
                // while listening stops recognition instead of starting another.
                if(PermissionsHelperClass.getInstance().isMicrophonePermitted(TextProcessorActivity.this)) {
                    if (speakLisClass.isListening) {
                        speakLisClass.stopListening();
                    } else {
                        // The listener is registered before startListening, so the result goes to
                        // this button's listener rather than the one the other microphone set
                        // last.
                        speakLisClass.setSpeechRecogniserListener(greenMicListener);
                        speakLisClass.startListening(SpeakListenClipboardHelperClass.SEARCH_SPEECH);
                    }
                }
                break;

            case R.id.txt_process_microphone_id:
                if(PermissionsHelperClass.getInstance().isMicrophonePermitted(TextProcessorActivity.this)) {
                    if (speakLisClass.isListening) {
                        speakLisClass.stopListening();
                    } else {
                        speakLisClass.setSpeechRecogniserListener(micListener);
                        speakLisClass.startListening(SpeakListenClipboardHelperClass.SEARCH_SPEECH);
                    }
                }
                break;

            case R.id.txt_process_cleaning_id:
                editText.setText("");
                break;

            case R.id.txt_process_speaker_id:
                // Speaks the entire field content, then puts the cursor at the end.
                speakLisClass.speak( editText.getText().toString());

                editText.setSelection(editText.getText().length());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech helper created in onCreate.
        speakLisClass.close();
        speakLisClass = null;
    }
}
