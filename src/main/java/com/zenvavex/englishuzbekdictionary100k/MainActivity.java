/*
 * Hosts the dictionary's main screen. It restores the sound and microphone settings from shared
 * preferences, prepares the encrypted SQLCipher database and attaches the Eng_Uzbek_Fragment that
 * shows the word lists. A background thread fills the static word lists and maps from DBHelper,
 * one dictionary at a time. Meanwhile a main-thread Handler polls completion flags every 100 ms
 * and tells the fragment to redraw the matching language. The drawer and toolbar menu switch
 * languages or start other activities, and the floating microphone button starts or stops voice
 * commands through SpeakListenClipboardHelperClass.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.IGiantConstants;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SavedData;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.PermissionsHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Word lists are held in static fields, so they outlive this activity instance. threadBase
     * skips reloading when the three dictionary lists are already filled, and historyWords is kept
     * newest first.
     */
    public static ArrayList<SampleWord> enUzWords = new ArrayList<>();
    public static ArrayList<SampleWord> uzEnWords = new ArrayList<>();
    public static ArrayList<SampleWord> enDefWords = new ArrayList<>();
    public static ArrayList<SampleWord> historyWords = new ArrayList<>();
    public static ArrayList<SampleWord> favritesWords = new ArrayList<>();

    /**
     * TreeMaps keep their keys sorted. DBHelper fills each map alongside its list, and the
     * comment, history and favorite loads are each passed all three maps.
     */
    public static Map<String, SampleWord> enUzMapped = new TreeMap<>();
    public static Map<String, SampleWord> uzEnMapped = new TreeMap<>();
    public static Map<String, SampleWord> enDefMapped = new TreeMap<>();

    /**
     * Set to true on both exit paths, the drawer's exit item and the second back press, just
     * before the activity finishes.
     */
    public static boolean MUST_FINISH = false;

    public TextView langInfoText;
    /**
     * A readable handle opened in init with DBHelper.PASSWORD. The loader thread goes through
     * DBHelper.getInstance instead.
     */
    private SQLiteDatabase db;
    private Eng_Uzbek_Fragment fragment;
    NavigationView navigationView;
    SpeakListenClipboardHelperClass speakListenClipboardHelperClass;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SQLCipher native libraries must be loaded before any encrypted database is opened,
        // and both init and the loader thread open one, so this call comes before everything else.
        SQLiteDatabase.loadLibs(this);
        super.onCreate(savedInstanceState);
        preferences = getApplicationContext().getSharedPreferences("SavedData", MODE_PRIVATE);
        editor = preferences.edit();
        // Missing keys fall back to on, so a first launch has sound and microphone enabled. These
        // states are read before setFabController, which picks its icons from them.
        SavedData.SOUND_STATE      = preferences.getInt("SOUND_STATE"      , SavedData.SOUND_ON);
        SavedData.MICROPHONE_STATE = preferences.getInt("MICROPHONE_STATE", SavedData.MICROPHONE_ON);
        setContentView(R.layout.activity_main);
        fabController = findViewById(R.id.mic_controller_main_id);
        // Kept invisible until the Uz-En dictionary has loaded; the poller in threadBase then
        // reveals it.
        fabController.setAlpha(0f);
        timeSaverIv = findViewById(R.id.time_saver_iv);
        // Swallows clicks while the dictionaries are still loading
        timeSaverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Created before init, so the same instance is placed in the container and later receives
        // the switchLanguage calls from the poller, the menu and the drawer.
        fragment = new Eng_Uzbek_Fragment();
        // Order matters here. init creates the speech helper and copies the database before
        // threadBase reads from it. initializeNav must assign navigationView before
        // setFabController looks up its header views.
        init();
        initializeNav();
        threadBase();
        setFabController();
    }

    /**
     * Each flag is raised by the loader thread and cleared by the polling runnable once handled,
     * so each dictionary triggers one refresh.
     */
    private boolean enUzFinished = false;
    private boolean uzEnFinished = false;
    private boolean enDefFinished = false;
    private boolean allFinished = false;
    private ImageView timeSaverIv;
    private void threadBase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When an earlier activity instance already filled the lists, only the flags that
                // hide the overlay and end polling are raised, and nothing is reloaded.
                if ( !enUzWords.isEmpty() && !uzEnWords.isEmpty() && !enDefWords.isEmpty()) {
                    uzEnFinished = allFinished = true;
                    return;
                }
                // Each getter fills the passed map while returning the list. The flag is raised
                // right after, so the fragment can show this dictionary before the next one is
                // read.
                enUzWords  = DBHelper.getInstance(MainActivity.this).getAllEnUzWords(enUzMapped);
                enUzFinished = true;

                uzEnWords  = DBHelper.getInstance(MainActivity.this).getAllUzEnNWords(uzEnMapped);
                uzEnFinished = true;

                enDefWords = DBHelper.getInstance(MainActivity.this).getAllEnDefWords(enDefMapped);
                enDefFinished = true;

                // Comments, history and favorites are read only after all three maps exist,
                // because each of these calls is handed the maps.
                DBHelper.getInstance(MainActivity.this).loadComments(enUzMapped,uzEnMapped, enDefMapped);

                historyWords = DBHelper.getInstance(MainActivity.this).getAllHistory(enUzMapped,uzEnMapped,enDefMapped);
                // The table holds the oldest first; the list keeps the newest first.
                Collections.reverse(historyWords);
                favritesWords = DBHelper.getInstance(MainActivity.this).getAllFavorites(enUzMapped,uzEnMapped,enDefMapped);

                allFinished = true;
            }
        }).start();

        // Polls the loading thread and refreshes the UI as each dictionary becomes ready
        final Handler handler = new Handler();
        // Runs on the main thread, where view changes are allowed. The first check happens 100 ms
        // after the thread starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finished dictionary is redrawn only if it is the language currently shown. The
                // others wait for the final refresh once allFinished is seen.
                if (enUzFinished) {
                    if (Eng_Uzbek_Fragment.currentLanguageType == SampleWord.EN_UZ) fragment.switchLanguage(SampleWord.EN_UZ);
                    enUzFinished = false;
                }
                if (uzEnFinished) {
                    if (Eng_Uzbek_Fragment.currentLanguageType == SampleWord.UZ_EN) fragment.switchLanguage(SampleWord.UZ_EN);
                    uzEnFinished = false;
                    // Completion of the Uz-En load removes the click-blocking overlay. It also
                    // shows the microphone button at half opacity, or keeps it hidden when the
                    // microphone setting is off.
                    timeSaverIv.setVisibility(View.GONE);
                    if (SavedData.MICROPHONE_STATE == SavedData.MICROPHONE_ON)
                        fabController.setAlpha(0.5f);
                    else fabController.setAlpha(0f);
                }
                if (enDefFinished) {
                    if (Eng_Uzbek_Fragment.currentLanguageType == SampleWord.EN_DEF) fragment.switchLanguage(SampleWord.EN_DEF);
                    enDefFinished = false;
                }
                // Once everything is loaded, the current language is redrawn a last time. With
                // sound on, a greeting chosen from the hour of day (0 to 23) is then spoken, and
                // the runnable is not posted again, which ends polling. Until then it reposts
                // itself every 100 ms, so a load taking 1.2 s is polled about twelve times.
                if (allFinished) {
                    fragment.switchLanguage(Eng_Uzbek_Fragment.currentLanguageType);
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (SavedData.SOUND_STATE == SavedData.SOUND_ON)
                        speakListenClipboardHelperClass.speak( SavedData.getInstance().sayHello(hour) );
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        },100);
    }

    /**
     * Creates the speech helper and sets the search toolbar as the action bar. For the database,
     * createDatabase and openDatabase run first, then the helper is closed and reopened readable
     * with DBHelper.PASSWORD. An IOException is only printed, which leaves db unset. Last, the
     * dictionary fragment replaces whatever the content frame holds.
     */
    private void init(){
        speakListenClipboardHelperClass = new SpeakListenClipboardHelperClass(this);
        toolbar = findViewById(R.id.my_toolbar_for_search);
        setSupportActionBar(toolbar);
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
            dbHelper.close();
            db = dbHelper.getReadableDatabase(DBHelper.PASSWORD);

        } catch (IOException e) {
            e.printStackTrace();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }

    FloatingActionButton fabController;
    Toolbar toolbar;
    private void initializeNav(){
        // This toolbar replaces the one set in init as the support action bar, so the options menu
        // and the drawer toggle attach to it.
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        langInfoText = toolbar.findViewById(R.id.tv_langinfo_toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.open,
                R.string.close
        );
        drawerLayout.addDrawerListener(toggle);
        // Brings the toggle's icon in line with the drawer's current open or closed state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Hides the soft keyboard as soon as the drawer starts to slide, so it does not cover the
        // drawer. The other callbacks are left empty.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                //code to hide keyboard on openning the drawer
                //Hide keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = MainActivity.this.getCurrentFocus();
                /*
                If no view is focused, an NPE will be thrown
                 */
                if ( focus==null )
                    focus = new View(MainActivity.this);

                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // A blank support Fragment is added to the same content frame, after the dictionary
        // fragment's replace transaction from init.
        Fragment fragment = new Fragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.content_frame, fragment);
        transaction.commit();
    }

    /**
     * Wires the sound and microphone toggles in the drawer header and the floating microphone
     * button. Each toggle updates SavedData at once and stages the value in the editor. The staged
     * values reach storage only through the commit in onDestroy.
     */
    public void setFabController(){
        final ImageView sound_controller = navigationView.getHeaderView(0).findViewById(R.id.sound_controller_iv);
        final ImageView microphone_controller = navigationView.getHeaderView(0).findViewById(R.id.microphone_controller_iv);
        // Icons start from the states restored in onCreate.
        if (SavedData.SOUND_STATE == SavedData.SOUND_ON)
            sound_controller.setImageDrawable(getDrawable(R.drawable.ic_speaker));
        else
            sound_controller.setImageDrawable(getDrawable(R.drawable.ic_volume_off_black_24dp) );
        sound_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SavedData.SOUND_STATE == SavedData.SOUND_ON) {
                    SavedData.SOUND_STATE = SavedData.SOUND_OFF;
                    sound_controller.setImageDrawable(getDrawable(R.drawable.ic_volume_off_black_24dp) );

                }
                else {
                    SavedData.SOUND_STATE = SavedData.SOUND_ON;
                    sound_controller.setImageDrawable(getDrawable(R.drawable.ic_speaker) );
                }
                editor.putInt("SOUND_STATE", SavedData.SOUND_STATE);
            }
        });

        microphone_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the microphone off hides the floating button at alpha 0, and turning it
                // on shows it at 0.5, the same levels the poller uses.
                if (SavedData.MICROPHONE_STATE == SavedData.MICROPHONE_ON) {
                    microphone_controller.setImageDrawable(getDrawable(R.drawable.ic_mic_off_black_24dp));
                    fabController.setAlpha(0f);
                    SavedData.MICROPHONE_STATE = SavedData.MICROPHONE_OFF;
                } else {
                    microphone_controller.setImageDrawable(getDrawable(R.drawable.ic_mic_green));
                    fabController.setAlpha(0.5f);
                    SavedData.MICROPHONE_STATE = SavedData.MICROPHONE_ON;
                }
                editor.putInt("MICROPHONE_STATE", SavedData.MICROPHONE_STATE);
            }
        });
        if (SavedData.MICROPHONE_STATE == SavedData.MICROPHONE_OFF) {
            microphone_controller.setImageDrawable(getDrawable(R.drawable.ic_mic_off_black_24dp));
        }
        else
            microphone_controller.setImageDrawable(getDrawable(R.drawable.ic_mic_green));

        final SpeakListenClipboardHelperClass.CommandSpeechListerner commandSpeechListerner = new SpeakListenClipboardHelperClass.CommandSpeechListerner() {
            @Override
            public void onCommandSpeechFinished(String whatWasSaid) {
                // An empty result resets the button to its idle icon. The text is still passed to
                // getSpeakableWords, and a reply is spoken only when it is non-null and sound is
                // on.
                if (whatWasSaid.isEmpty())
                    fabController.setImageDrawable(getDrawable(R.drawable.ic_microphone));
                String commandText = SavedData.getInstance().getSpeakableWords(MainActivity.this, whatWasSaid);
                if (commandText != null && SavedData.SOUND_STATE == SavedData.SOUND_ON)
                    speakListenClipboardHelperClass.speak(commandText);
            }
        };

        fabController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the microphone off or not permitted, a click does nothing.
                if (SavedData.MICROPHONE_STATE == SavedData.MICROPHONE_ON && PermissionsHelperClass.getInstance().isMicrophonePermitted(MainActivity.this)) {
                    // The click toggles listening. While listening, it stops and shows the idle
                    // icon. Otherwise it attaches the command listener, starts listening in
                    // command mode and shows the green icon.
                    if (speakListenClipboardHelperClass.isListening) {
                        fabController.setImageDrawable(getDrawable(R.drawable.ic_microphone));
                        speakListenClipboardHelperClass.stopListening();
                    }
                    else {
                        speakListenClipboardHelperClass.setCommandListerner(commandSpeechListerner);
                        speakListenClipboardHelperClass.startListening(SpeakListenClipboardHelperClass.COMMAND_SPEECH);
                        fabController.setImageDrawable(getDrawable(R.drawable.ic_mic_green));
                    }
                }
            }
        });
        // A long press turns the microphone setting off and hides the button. Returning true
        // consumes the event, so no click follows.
        fabController.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                microphone_controller.setImageDrawable(getDrawable(R.drawable.ic_mic_off_black_24dp));
                SavedData.MICROPHONE_STATE = SavedData.MICROPHONE_OFF;
                fabController.setAlpha(0f);
                editor.putInt("MICROPHONE_STATE", SavedData.MICROPHONE_STATE);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_for_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int viewId = item.getItemId();
        if (viewId == R.id.item_change_lang) {
            // Cycles through the three languages. With a current type of 2 this gives (2 + 1) % 3
            // = 0, back to the start.
            fragment.switchLanguage( (Eng_Uzbek_Fragment.currentLanguageType + 1) % 3);
        }
        else if (viewId == R.id.id_popup_fav){
            Intent intent = new Intent(this, FavHisActivity.class);
            intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.FAVORITES_TYPE);
            startActivity(intent);
        }
        else if (viewId == R.id.id_popup_history){
            Intent intent = new Intent(this, FavHisActivity.class);
            intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.HISTORY_TYPE);
            startActivity(intent);
        }
        else if (viewId == R.id.menu_change_main) {
            startActivity(new Intent(this, OnlineGiantsActivity.class));
        }
        // Every branch still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        Intent intent = null;
        switch (id) {
            case R.id.nav_eng_uz:
                this.fragment.switchLanguage(SampleWord.EN_UZ);
                Eng_Uzbek_Fragment.currentLanguageType = SampleWord.EN_UZ;
                break;
            case R.id.nav_uz_eng:
                this.fragment.switchLanguage(SampleWord.UZ_EN);
                Eng_Uzbek_Fragment.currentLanguageType = SampleWord.UZ_EN;
                break;
            case R.id.nav_eng_def:
                this.fragment.switchLanguage(SampleWord.EN_DEF);
                Eng_Uzbek_Fragment.currentLanguageType = SampleWord.EN_DEF;
                break;
            case R.id.nav_favorites:
                intent = new Intent(this, FavHisActivity.class);
                intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.FAVORITES_TYPE);
                break;
            case R.id.nav_history:
                intent = new Intent(this, FavHisActivity.class);
                intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.HISTORY_TYPE);
                break;
            case R.id.nav_activate:
                intent = new Intent(this, Activate_Activity.class);
                break;
            case R.id.nav_report_problem:
                // The chooser lets the user pick any app that handles ACTION_SEND.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("text/html");
                mailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"problem.report@mail.example"});
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "There is a problem in the dictionary");
                startActivity(Intent.createChooser(mailIntent, "Send Email"));
                return true;
            case R.id.nav_about:
                intent = new Intent(this, About_Activity.class);
                break;
            case R.id.nav_help:
                intent = new Intent(this,Help_Activity.class);
                break;
            case R.id.nav_rate:
                // The market scheme needs a store app. Without one, ActivityNotFoundException is
                // thrown and the web address is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details:?id=" + getPackageName())));
                    Log.e("msg","market://details:?id="+getPackageName());
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    Log.e("msg","http://play.google.com/store/apps/details?id="+getPackageName());
                }
                break;
            case R.id.nav_exit:
                // Speech resources are released before finishing. onDestroy calls close again,
                // since the field stays non-null.
                speakListenClipboardHelperClass.close();
                MUST_FINISH = true;
                finish();
                break;
            case R.id.nav_txt_prc:
                intent = new Intent(this, TextProcessorActivity.class);
                break;
            case R.id.nav_oxford:
                // The chosen source travels through a static field of OnlineGiantsActivity rather
                // than an intent extra, so it is assigned before startActivity runs below.
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Oxford;
                break;
            case R.id.nav_cambridge:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Cambridge;
                break;
            case R.id.nav_webster:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.MerrianWebster;
                break;
            case R.id.nav_google:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.GoogleTranslate;
                break;
            case R.id.nav_online_dic:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.OnlineDictionary;
                break;
            case R.id.nav_examples:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Examples;
                break;
            case R.id.nav_dictionarycom:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.DictionaryCom;
                break;
            case R.id.nav_lexico:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Lexico;
                break;
            case R.id.nav_collins:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Collins;
                break;
            case R.id.nav_syn_ant:
                intent = new Intent(this, OnlineGiantsActivity.class);
                OnlineGiantsActivity.currentGiant = IGiantConstants.Synonyms;
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        else {
            // Reached by the language items, rate and exit, none of which set an intent.
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;

    }

    @Override
    protected void onDestroy() {

        // commit writes synchronously, persisting the settings that the toggle listeners only
        // staged in the editor.
        editor.putInt("SOUND_STATE", SavedData.SOUND_STATE);
        editor.putInt("MICROPHONE_STATE", SavedData.MICROPHONE_STATE);
        editor.commit();

        Log.e("msg", "Entered to on Destroy");
        // Shared resources are released only after the settings are saved.
        DBHelper.finish();
        SavedData.close();
        if (speakListenClipboardHelperClass != null)
            speakListenClipboardHelperClass.close();
        super.onDestroy();
    }

    public boolean exit = false;
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            // Back press handling: with the drawer open, back only closes it. Otherwise the first
            // press shows a toast and arms exit for 2000 ms, after which a Handler disarms it. A
            // second press within that window sets MUST_FINISH and lets the default back handling
            // finish the activity.
            if (!exit) {
                Toast.makeText(MainActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                exit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 2000);
            } else {
                MUST_FINISH = true;
                super.onBackPressed();
            }
        }
    }
}
