/*
 * Hosts a search screen: a search box, a microphone button and a list of matching words drawn from
 * one of three word lists held by MainActivity. Every change or submit of the search text runs the
 * adapter's filter. switchLanguage swaps in the list for the chosen direction and reapplies the
 * current query to it. Tapping a word stores it in a public static field, stamps it with the
 * current direction and opens WordTranslationActivity. The microphone toggles speech input through
 * a helper, and the spoken result is submitted as the query. onCreateView builds every view and
 * helper before onResume calls switchLanguage, which needs them.
 */
package com.zenvavex.englishuzbekdictionary100k.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.zenvavex.englishuzbekdictionary100k.MainActivity;
import com.zenvavex.englishuzbekdictionary100k.R;
import com.zenvavex.englishuzbekdictionary100k.WordTranslationActivity;
import com.zenvavex.englishuzbekdictionary100k.adapters.WordAdapter;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.PermissionsHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

/**
 * A simple {@link Fragment} subclass.
 */
public class Eng_Uzbek_Fragment extends Fragment {

    /**
     * Set just before WordTranslationActivity starts. Because it is static, it keeps the last
     * tapped word beyond this fragment instance.
     */
    public static SampleWord sampleWordToWordTransActivity = null;
    /**
     * Static, so the chosen direction outlives this fragment instance. It starts at the int
     * default of zero, and onResume reapplies it.
     */
    public static int currentLanguageType;

    private WordAdapter wordAdapter;
    private RecyclerView recyclerView;
    public ImageView searchMicrophone;
    public SearchView searchView;
    /**
     * Set in initialize; switchLanguage writes the direction label into its langInfoText.
     */
    MainActivity mainActivity;

    /**
     * helper for speech recognition
     */
    public SpeakListenClipboardHelperClass speakListenClipboardHelperClass;


    public Eng_Uzbek_Fragment() {
        // Required empty public constructor
    }
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_eng__uzbek_, container, false);
        initialize();
        return view;
    }

    /**
     * Picks the word list and label for the given direction. A type matching none of the three
     * still updates the static field and reapplies the query, but it leaves the label and the list
     * as they were.
     */
    @SuppressLint("SetTextI18n")
    public void switchLanguage(int currentLanguageType) {
        Eng_Uzbek_Fragment.currentLanguageType = currentLanguageType;
        if(currentLanguageType == SampleWord.EN_UZ){
            mainActivity.langInfoText.setText("En - Uz");
            wordAdapter.renewAdapter(MainActivity.enUzWords);
        } else if(currentLanguageType == SampleWord.UZ_EN) {
            mainActivity.langInfoText.setText("Uz - En");
            wordAdapter.renewAdapter(MainActivity.uzEnWords);
        } else if(currentLanguageType == SampleWord.EN_DEF) {
            mainActivity.langInfoText.setText("En - Def");
            wordAdapter.renewAdapter(MainActivity.enDefWords);
        }
        // renewAdapter shows the whole new list, so the current text is resubmitted to filter it
        // again. Passing true fires onQueryTextSubmit, which runs the filter.
        searchView.setQuery(searchView.getQuery().toString(), true);
    }

    private void initialize() {
        mainActivity = (MainActivity) getActivity();
        recyclerView = view.findViewById(R.id.id_recyclerview_words);
        // Starts on the enUzWords list; onResume then calls switchLanguage with the stored
        // direction.
        wordAdapter = new WordAdapter(getContext(), MainActivity.enUzWords);

        // A span count of one makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(wordAdapter);
        wordAdapter.setWordListener(new WordAdapter.WordListener() {
            @Override
            public void onWordClicked(int position) {
                Intent i = new Intent(getContext(), WordTranslationActivity.class);
                // position indexes the adapter's current, possibly filtered, wordList, so the word
                // must be read from it and not from MainActivity's full lists.
                sampleWordToWordTransActivity = wordAdapter.wordList.get(position);
                // Stamps the word with the direction in use when it was tapped, before the
                // activity opens.
                sampleWordToWordTransActivity.setType(currentLanguageType);
                startActivity(i);
            }
        });

        searchMicrophone = view.findViewById(R.id.id_microphone_iv);
        searchView = view.findViewById(R.id.sv_search_text);

        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        createSearch();
        initializeMicrophone();


        // Created after the microphone click listener is attached; this works because the listener
        // only reads the helper when tapped.
        speakListenClipboardHelperClass = new SpeakListenClipboardHelperClass(getActivity());

    }

    private void initializeMicrophone(){
        SpeakListenClipboardHelperClass.SpeechRecognizerListener listenerSearchMicrophone =
                new SpeakListenClipboardHelperClass.SpeechRecognizerListener() {
            @Override
            public void onSpeechFinished(String result) {
                // true submits the recognised text, so it is filtered like typed text; the icon
                // then returns to the idle microphone.
                searchView.setQuery(result, true);
                searchMicrophone.setImageDrawable(getActivity().getDrawable(R.drawable.ic_microphone));
            }
        };
        searchMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean permitted = PermissionsHelperClass.
                        getInstance().isMicrophonePermitted(getActivity());
                // Without permission, the tap does nothing here.
                if(permitted) {
                    // Toggles listening. A tap while listening stops the recogniser and restores
                    // the idle icon. Otherwise the result listener is attached before listening
                    // starts, and the icon turns green.
                    if (speakListenClipboardHelperClass.isListening) {
                        searchMicrophone.setImageDrawable(getActivity()
                                .getDrawable(R.drawable.ic_microphone));
                        speakListenClipboardHelperClass.stopListening();
                    } else {
                        speakListenClipboardHelperClass.setSpeechRecogniserListener(
                                listenerSearchMicrophone);
                        speakListenClipboardHelperClass
                                .startListening(SpeakListenClipboardHelperClass.SEARCH_SPEECH);
                        searchMicrophone.setImageDrawable(getActivity()
                                .getDrawable(R.drawable.ic_mic_green));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the list and the label matching the static direction each time the screen returns.
        switchLanguage(currentLanguageType);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech helper when the fragment is destroyed.
        speakListenClipboardHelperClass.close();
        speakListenClipboardHelperClass = null;
    }

    private void createSearch() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both handlers run the filter, so results follow each keystroke as well as an
                // explicit submit; returning true marks the event as handled.
                if(wordAdapter != null){
                    wordAdapter.getFilter().filter(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(wordAdapter != null){
                    wordAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
    }
}
