/*
 * Shows a list of words in a RecyclerView and narrows it by a case-insensitive prefix search. The
 * adapter keeps two lists: wordListFull is the source given to the constructor or renewAdapter,
 * and wordList is the list rows are bound from. The filter builds a new list from wordListFull,
 * swaps it into wordList, then refreshes the view. At most twenty rows are shown. A row tap
 * reports the row position to a registered WordListener, and that position indexes the current
 * wordList.
 */
package com.zenvavex.englishuzbekdictionary100k.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.R;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> implements Filterable {
    private Context context;
    private List<SampleWord> wordListFull;
    /**
     * Rows are bound from this list. It is public so callers can map a clicked position back to
     * its word. It is replaced, not edited, on every filter result and every renewAdapter call.
     */
    public List<SampleWord> wordList;

    public interface WordListener {
        void onWordClicked(int position);
    }

    private WordListener wordListener;

    /**
     * Holds the view of a single word row.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder{
        View parentView;
        TextView wordText;

        public WordViewHolder(@NonNull View parentView) {
            super(parentView);
            this.parentView = parentView;
            wordText = parentView.findViewById(R.id.tv_single_word);
        }
    }

    public WordAdapter(Context context, List<SampleWord> wordListFull) {
        this.context = context;
        this.wordListFull = wordListFull;
        // A separate copy, so replacing wordList later leaves wordListFull untouched.
        this.wordList = new ArrayList<>(wordListFull);
    }

    /**
     * Swaps in a new source list and shows it unfiltered; any active search no longer applies
     * until the filter runs again.
     */
    public void renewAdapter(List<SampleWord> wordListFull) {
        this.wordListFull = wordListFull;
        this.wordList = new ArrayList<>(wordListFull);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_word_layout, null);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder wordViewHolder, final int i) {
        final SampleWord sampleWord = wordList.get(i);
        wordViewHolder.wordText.setText(sampleWord.getWord());
        wordViewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wordListener != null){
                    // i is the position at bind time, which indexes the current wordList.
                    wordListener.onWordClicked(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at twenty: a filter giving 150 matches still shows only its first 20, and
        // a list of 5 shows all 5.
        return Math.min(wordList.size(), 20);
    }

    public void setWordListener(WordListener wordListener) {
        this.wordListener = wordListener;
    }

    @Override
    public Filter getFilter() {
        return filterList;
    }

    private Filter filterList = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<SampleWord> filteredWords = new ArrayList<>();
            // Null or empty text restores the whole source list. Text made only of spaces is not
            // caught here, but it trims to an empty pattern and startsWith("") is true, so it also
            // keeps every word.
            if (charSequence == null || charSequence.length() == 0){
                filteredWords.addAll(wordListFull);
            } else {
                // Matching is a lowercase prefix test: typing "Ap " becomes "ap", which keeps
                // "apple" and "Apricot" but not "grape".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for(SampleWord item: wordListFull){
                    if(item.getWord().toLowerCase().startsWith(filterPattern)){
                        filteredWords.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredWords;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Android runs this on the main thread after performFiltering, so the list swap and
            // the refresh happen where the view is drawn.
            wordList = (List<SampleWord>) filterResults.values;
            notifyDataSetChanged();
        }
    };
}
