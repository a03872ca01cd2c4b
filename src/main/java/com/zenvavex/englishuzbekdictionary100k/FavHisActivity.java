/*
 * Lists either saved history words or saved favorite words, chosen by a boolean intent extra. The
 * list is one column and can be filtered by dictionary direction. listData refers to
 * MainActivity's shared list, and listDataNew is the filtered subset the adapter displays. Tapping
 * a word opens WordTranslationActivity through a static field. A long press or the trash action
 * deletes from both lists and from DBHelper. On resume, any word left in the static removableWord
 * field is dropped from both lists.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.adapters.WordHistoryAdapter;
import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;

import java.util.ArrayList;

public class FavHisActivity extends AppCompatActivity {

    /**
     * True means history mode and false means favorites, matching HISTORY_TYPE and FAVORITES_TYPE.
     */
    boolean navMenType;

    public static String KEY_NAV_TYPE = "KEY_NAV_TYPE";
    public static boolean HISTORY_TYPE = true;
    public static boolean FAVORITES_TYPE = false;

    private Toolbar toolbar;
    /**
     * Full, unfiltered list; after initialize() it is MainActivity's list object itself.
     */
    private ArrayList<SampleWord> listData = new ArrayList<>();
    /**
     * What the adapter shows; each filter rebuilds it from listData.
     */
    private ArrayList<SampleWord> listDataNew = new ArrayList<>();

    public WordHistoryAdapter adapter;

    /**
     * Static slot for a word to drop from the lists; onResume consumes it and resets it to null.
     */
    public static SampleWord removableWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_his);

        // initialize() must run first, because createRecyclerView() copies listData, which only
        // initialize() points at the shared list.
        initialize();
        createRecyclerView();

    }

    private void createRecyclerView() {
        // Starts unfiltered, showing every entry.
        listDataNew.addAll(listData);

        RecyclerView recyclerView = findViewById(R.id.id_recyclerview_fav_his);
        adapter = new WordHistoryAdapter(this,listDataNew);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        adapter.setWordListener(new WordHistoryAdapter.WordListener() {
            @Override
            public void onWordClicked(int position) {
                // Position indexes the filtered listDataNew, not listData; the word travels via a
                // static field instead of the intent.
                Eng_Uzbek_Fragment.sampleWordToWordTransActivity = listDataNew.get(position);

                Intent intent = new Intent(FavHisActivity.this, WordTranslationActivity.class);
                // Only launches from favorites carry the "favorite" extra; its value is a single
                // space.
                if(navMenType == FAVORITES_TYPE)
                    intent.putExtra("favorite"," ");
                startActivity(intent);
            }
        });

        adapter.setWordLongListener(new WordHistoryAdapter.WordLongListener() {
            @Override
            public void onWordLongClicked(int position) {
                // Removal happens without confirmation. listData.remove(Object) matches by equals,
                // so it works even when filtered positions differ from listData positions.
                SampleWord wordToBeRemoved = listDataNew.get(position);
                listDataNew.remove(position);
                listData.remove(wordToBeRemoved);

                adapter.notifyDataSetChanged();

                // The database row is deleted from the table matching the current mode.
                if (navMenType == HISTORY_TYPE)
                    DBHelper.getInstance(FavHisActivity.this).deleteSingleHistory(wordToBeRemoved);
                else
                    DBHelper.getInstance(FavHisActivity.this).deleteSingleFavorite(wordToBeRemoved);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initialize() {

        toolbar = findViewById(R.id.my_toolbar_for_fav_his);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras or getExtras() returns null; a missing
        // KEY_NAV_TYPE reads as false, meaning favorites.
        navMenType = getIntent().getExtras().getBoolean(KEY_NAV_TYPE);

        TextView textViewMenType = toolbar.findViewById(R.id.tv_menu_type_fav_his_toolbar);
        if( navMenType == HISTORY_TYPE) textViewMenType.setText("History");
        else textViewMenType.setText("Favorites");

        // No copy is made, so later removals and clears change MainActivity's shared list.
        listData = navMenType == HISTORY_TYPE ? MainActivity.historyWords : MainActivity.favritesWords;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fav_his, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // "All" clears any active filter by recopying listData.
        if (id == R.id.id_popup_en_all) {
            listDataNew.clear();
            listDataNew.addAll(listData);

            adapter.notifyDataSetChanged();
        } else if (id == R.id.id_popup_en_def) {
            // Each filter starts from the full listData, so choosing one filter after another does
            // not narrow cumulatively.
            listDataNew.clear();
            for (SampleWord sampleWord : listData)
                if (sampleWord.getType() == SampleWord.EN_DEF)
                    listDataNew.add(sampleWord);

            adapter.notifyDataSetChanged();
        } else if (id == R.id.id_popup_en_uz) {
            listDataNew.clear();
            for (SampleWord sampleWord : listData)
                if (sampleWord.getType() == SampleWord.EN_UZ)
                    listDataNew.add(sampleWord);

            adapter.notifyDataSetChanged();
        } else if (id == R.id.id_popup_uz_en) {
            listDataNew.clear();
            for (SampleWord sampleWord : listData)
                if (sampleWord.getType() == SampleWord.UZ_EN)
                    listDataNew.add(sampleWord);

            adapter.notifyDataSetChanged();
        } else if (id == R.id.item_trash) {

            // Asks for confirmation before wiping every entry of the current mode.
            new AlertDialog.Builder(this)
                    .setTitle("Do you really want to erase all data?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clearing listData also empties MainActivity's list, since it is the
                            // same object.
                            listData.clear();
                            listDataNew.clear();

                            if( navMenType == HISTORY_TYPE)
                                DBHelper.getInstance(FavHisActivity.this).deleteAllHistory();
                            else
                                DBHelper.getInstance(FavHisActivity.this).deleteAllFavorites();

                            adapter.notifyDataSetChanged();
                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        // "No" does nothing beyond dismissing the dialog.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }

                    })
                    .create().show();

        } else if (id == android.R.id.home) {
            // The toolbar up arrow just closes this screen.
            finish();
        }


        // Handled items still fall through, and the superclass result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static is reset to null afterwards, so a flagged word is applied only once.
        if( removableWord != null) {
            // Under an active filter the word may be absent from listDataNew; remove(Object) then
            // leaves that list unchanged.
            listDataNew.remove(removableWord);
            listData.remove(removableWord);
            adapter.notifyDataSetChanged();
            removableWord = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
