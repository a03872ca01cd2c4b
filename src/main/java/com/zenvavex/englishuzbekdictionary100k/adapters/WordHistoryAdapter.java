/*
 * Shows a list of words as RecyclerView rows, each with a label naming the word's language
 * direction. It keeps the list passed to the constructor itself, with no copy, filter or row cap,
 * and shows every entry. A tap and a long press each report the row position to their own optional
 * listener.
 */
package com.zenvavex.englishuzbekdictionary100k.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.R;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;

import java.util.List;

public class WordHistoryAdapter extends RecyclerView.Adapter<WordHistoryAdapter.WordViewHolder>{
    private Context context;
    public List<SampleWord> wordList;

    public interface WordListener {
        void onWordClicked(int position);
    }

    public interface WordLongListener {
        void onWordLongClicked(int position);
    }

    private WordListener wordListener;
    private WordLongListener wordLongListener;

    /**
     * Holds the view of a single word row with its language type.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView wordText, langTypeText;

        public WordViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            wordText = view.findViewById(R.id.tv_single_word);
            langTypeText = view.findViewById(R.id.tv_lang_type);
        }
    }

    public WordHistoryAdapter(Context context, List<SampleWord> wordList) {
        this.context = context;
        // The caller's list is kept as it is, so changes the caller makes to it appear here once
        // the adapter is notified.
        this.wordList = wordList;
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_word_item_for_his_fav_layout, null);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder wordViewHolder, final int i) {

        final SampleWord sampleWord = wordList.get(i);
        wordViewHolder.wordText.setText(sampleWord.getWord());
        String langType = null;
        // 2 = English definitions, 0 = English-Uzbek, otherwise Uzbek-English
        if (sampleWord.getType() == SampleWord.EN_DEF) {
            langType = "EN-DEF";
        } else if (sampleWord.getType() == SampleWord.EN_UZ) {
            langType = "EN-UZ";
        } else {
            // Any type that is neither EN_DEF nor EN_UZ falls through to the UZ-EN label.
            langType = "UZ-EN";
        }
        wordViewHolder.langTypeText.setText(langType);
        wordViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wordListener != null) {
                    // The position is fixed at bind time and indexes wordList.
                    wordListener.onWordClicked(i);
                }
            }
        });
        wordViewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (wordLongListener != null) {
                    wordLongListener.onWordLongClicked(i);
                }
                // Returning true consumes the long press, so the same touch does not also fire the
                // click listener.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the search adapter, this adapter puts no cap on the number of rows.
        return wordList.size();
    }

    public void setWordListener(WordListener wordListener) {
        this.wordListener = wordListener;
    }

    public void setWordLongListener(WordLongListener wordLongListener) {
        this.wordLongListener = wordLongListener;
    }
}
