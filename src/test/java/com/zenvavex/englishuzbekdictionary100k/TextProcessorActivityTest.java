/*
 * Checks the text screen opened from MainActivity's drawer. Its speech helper is read by
 * reflection so that AppProcess.recognise can deliver words to it. The first microphone replaces
 * the text and the green one appends to it. The speaker must then say exactly what the field
 * holds, and the cleaning button empties the field.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.widget.EditText;

import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextProcessorActivityTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    @Test
    public void microphonesReplaceOrAppendCleanEmptiesAndSpeakerSpeaks() throws Exception {
        AppProcess.grantMicrophone();
        MainActivity main = AppProcess.startMain();
        AppProcess.drawer(main, R.id.nav_txt_prc);
        TextProcessorActivity activity = AppProcess.opened(main, TextProcessorActivity.class);
        SpeakListenClipboardHelperClass helper = ReflectionHelpers.getField(activity, "speakLisClass");
        EditText text = activity.findViewById(R.id.et_text_processor_id);
        // Existing text is set first, so the test can see that the first microphone replaces it.
        text.setText("old text");

        activity.findViewById(R.id.txt_process_microphone_id).performClick();
        AppProcess.recognise(helper, "good");
        assertEquals("good", text.getText().toString());
        activity.findViewById(R.id.txt_process_microphone_green_id).performClick();
        AppProcess.recognise(helper, "morning");
        // The pattern accepts any run of spaces between the two words, so the check does not
        // depend on how the appended word is spaced.
        assertTrue(text.getText().toString(), text.getText().toString().matches("good +morning"));

        activity.findViewById(R.id.txt_process_speaker_id).performClick();
        assertEquals(text.getText().toString(), AppProcess.lastSpoken(helper));
        activity.findViewById(R.id.txt_process_cleaning_id).performClick();
        assertEquals("", text.getText().toString());
    }
}
