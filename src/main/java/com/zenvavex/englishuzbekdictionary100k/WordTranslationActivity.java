/*
 * Shows one dictionary entry handed over through the static
 * Eng_Uzbek_Fragment.sampleWordToWordTransActivity, which must be set before this activity starts.
 * On open, it records the word in the database history and moves it to the front of
 * MainActivity.historyWords. Buttons speak English words and toggle the favourite state across the
 * icon, MainActivity.favritesWords and the database. Tapping the comment opens an edit dialog.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.DialogHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

public class WordTranslationActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView wordNameTextView, translationTextView, commentTextView;
    private ImageView favoriteImage;
    Button speaker;

    SampleWord sampleWord;

    public static String KEY_FOR_WORD = "sample_word";

    private SpeakListenClipboardHelperClass speakListenClipClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_translation);

        initValues();
        bindValues();
    }

    private void initValues() {
        // If the fragment left this null, the getWord call below throws.
        sampleWord = Eng_Uzbek_Fragment.sampleWordToWordTransActivity;

        // History is written on every open, before any view is bound.
        DBHelper.getInstance(this).insertNewHistory(
                sampleWord.getWord(),
                sampleWord.getType()
        );
        // remove(Object) drops an equal existing entry first, so after add(0) the word appears
        // once, at the head of the list.
        MainActivity.historyWords.remove(sampleWord);
        MainActivity.historyWords.add(0, sampleWord);


        //findviewbyids
        wordNameTextView = findViewById( R.id.tv_word_name );
        translationTextView = findViewById( R.id.tv_translation );
        commentTextView = findViewById( R.id.tv_comment );
        favoriteImage = findViewById( R.id.btn_liked );
        speaker = findViewById( R.id.btn_speaker );

        speakListenClipClass = new SpeakListenClipboardHelperClass( this );
    }

    private void bindValues() {
        wordNameTextView.setText( sampleWord.getWord() );
        translationTextView.setText( sampleWord.getDefOrTrans() );
        commentTextView.setText( sampleWord.getComment() );

        // 0 means not a favourite, and any other value is shown as a favourite.
        if (sampleWord.getIsFavorite() == 0) {
            favoriteImage.setImageDrawable( getDrawable( R.drawable.ic_star_not_liked ) );
        } else {
            favoriteImage.setImageDrawable( getDrawable( R.drawable.ic_star_liked ) );
        }


        commentTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the label as well as the word, so the comment can be edited
                // from this screen.
                DialogHelperClass.getInstance().createDialogComment( WordTranslationActivity.this, sampleWord, commentTextView );
            }
        } );


        speaker.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Words of type UZ_EN are not spoken. A toast asks for an English word instead.
                if ( sampleWord.getType() != SampleWord.UZ_EN ) {
                    speakListenClipClass.speak( sampleWord.getWord() );
                } else {
                    Toast.makeText( WordTranslationActivity.this, "Word must be in English!!!", Toast.LENGTH_SHORT ).show();
                }
            }
        } );


        favoriteImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( sampleWord.getIsFavorite() == 0 ) {
                    favoriteImage.setImageDrawable( getDrawable( R.drawable.ic_star_liked ) );
                    // Adding a favourite updates the in-memory list and the database. The database
                    // row uses the fragment's currentLanguageType, not the word's own type.
                    MainActivity.favritesWords.add( sampleWord );


                    DBHelper.getInstance( WordTranslationActivity.this ).insertNewFavorite(
                            sampleWord.getWord(),
                            Eng_Uzbek_Fragment.currentLanguageType
                    );

                } else {
                    // Removing a favourite also stores the word in the static
                    // FavHisActivity.removableWord, then deletes it from the list and the
                    // database.
                    FavHisActivity.removableWord = Eng_Uzbek_Fragment.sampleWordToWordTransActivity;
                    MainActivity.favritesWords.remove( sampleWord );
                    favoriteImage.setImageDrawable( getDrawable( R.drawable.ic_star_not_liked ) );
                    DBHelper.getInstance( WordTranslationActivity.this ).deleteSingleFavorite( sampleWord );

                }

                // Flips 0↔1 (0 becomes 1, 1 becomes 0). It runs after the branch, so the branch
                // tested the old value.
                sampleWord.setIsFavorite( 1 - sampleWord.getIsFavorite() );
            }
        } );
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech helper created in initValues.
        speakListenClipClass.close();
        speakListenClipClass = null;
    }
}
