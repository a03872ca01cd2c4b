/*
 * Turns a recognized voice phrase into an app action and an optional spoken reply, and also builds
 * a greeting for an hour of the day. getSpeakableWords runs in two steps. First, an if/else chain
 * picks at most one action: it builds an Intent, writes a static selector on another screen, or
 * starts or finishes an activity directly. Second, a separate chain picks the reply string.
 * Callers reach the methods through the lazily created singleton from getInstance, and close drops
 * that singleton. The sound and microphone switches are public static ints that any class can read
 * or change without an instance.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zenvavex.englishuzbekdictionary100k.About_Activity;
import com.zenvavex.englishuzbekdictionary100k.Activate_Activity;
import com.zenvavex.englishuzbekdictionary100k.FavHisActivity;
import com.zenvavex.englishuzbekdictionary100k.Help_Activity;
import com.zenvavex.englishuzbekdictionary100k.MainActivity;
import com.zenvavex.englishuzbekdictionary100k.OnlineGiantsActivity;
import com.zenvavex.englishuzbekdictionary100k.TextProcessorActivity;
import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;

/**
 * Holds no per-instance data apart from the EXIT constant, so every instance that getInstance
 * hands out behaves the same.
 */
public class SavedData {
    /**
     * SOUND_STATE starts equal to SOUND_ON (1). Because these fields are not final, code anywhere
     * can change both the state and the on/off values it is compared against.
     */
    public static int SOUND_ON = 1;
    public static int SOUND_OFF = 0;
    public static int SOUND_STATE = SOUND_ON;
    /**
     * Same layout as the sound switch: MICROPHONE_STATE starts at MICROPHONE_ON (1) and is shared
     * by the whole process, not stored per instance.
     */
    public static int MICROPHONE_ON = 1;
    public static int MICROPHONE_OFF = 0;
    public static int MICROPHONE_STATE = MICROPHONE_ON;
    /**
     * Cached singleton. It stays null until the first getInstance call and becomes null again
     * after close.
     */
    private static SavedData instance;
    public final String EXIT = "EXIT";


    // Opens the screen matching a spoken command and returns a spoken reply, or null if there is none.
    public String getSpeakableWords(Activity activity, String wordTalk) {
        // Stays null for branches that act on their own (email, rate us, exit) and for phrases
        // that match nothing, so the single startActivity after the chain is skipped for them.
        Intent intent = null;
        // Matching uses String.equals on the lowercased phrase, so a phrase matches only if it is
        // equal as a whole. Surrounding spaces, punctuation or extra words make it fall through
        // every branch. For example, "English Uzbek" matches below, but "english uzbek please"
        // does not. A null phrase throws at this first toLowerCase call.
        if (wordTalk.toLowerCase().equals("uzbek english") || wordTalk.toLowerCase().equals("was baking work") ||
                wordTalk.toLowerCase().equals("was baking dish") ||
                wordTalk.toLowerCase().equals("his big english") ||
                wordTalk.toLowerCase().equals("his big is making with us") ||
                wordTalk.toLowerCase().equals("was making with us") ||
                wordTalk.toLowerCase().equals("was making much") ||
                wordTalk.toLowerCase().equals("is working") ||
                wordTalk.toLowerCase().equals("is vacant") ||
                wordTalk.toLowerCase().equals("who's back english") ||
                wordTalk.toLowerCase().equals("was making me go")) {
            // The three MainActivity commands differ only in the static language type they store:
            // UZ_EN here, EN_UZ and EN_DEF in the next two branches. It is written before
            // startActivity at the end.
            Eng_Uzbek_Fragment.currentLanguageType = SampleWord.UZ_EN;
            intent = new Intent(activity, MainActivity.class);
        } else if (wordTalk.toLowerCase().equals("english uzbek") || wordTalk.toLowerCase().equals("english tuesday") ||
                wordTalk.toLowerCase().equals("english was back") ||
                wordTalk.toLowerCase().equals("english is back") ||
                wordTalk.toLowerCase().equals("english was") ||
                wordTalk.toLowerCase().equals("emotions back")) {
            Eng_Uzbek_Fragment.currentLanguageType = SampleWord.EN_UZ;
            intent = new Intent(activity, MainActivity.class);
        } else if (wordTalk.toLowerCase().equals("english definition") ||
                wordTalk.toLowerCase().equals("melissa finished") ||
                wordTalk.toLowerCase().equals("josephine") ||
                wordTalk.toLowerCase().equals("you miss you finish") ||
                wordTalk.toLowerCase().equals("was he finished") ||
                wordTalk.toLowerCase().equals("musicians") ||
                wordTalk.toLowerCase().equals("english she finished")) {
            Eng_Uzbek_Fragment.currentLanguageType = SampleWord.EN_DEF;
            intent = new Intent(activity, MainActivity.class);

        } else if (wordTalk.toLowerCase().equals("favorites") || wordTalk.toLowerCase().equals("70's") ||
                wordTalk.toLowerCase().equals("70") || wordTalk.toLowerCase().equals("favorite")) {
            // Both favorites and history open the same activity. The list to show is passed as the
            // KEY_NAV_TYPE extra: FAVORITES_TYPE here, HISTORY_TYPE in the next branch.
            intent = new Intent(activity, FavHisActivity.class);
            intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.FAVORITES_TYPE);
        } else if (wordTalk.toLowerCase().equals("history") || wordTalk.toLowerCase().equals("easter") ||
                wordTalk.toLowerCase().equals("he study") ||
                wordTalk.toLowerCase().equals("he stole") ||
                wordTalk.toLowerCase().equals("he stoled")
        ) {
            intent = new Intent(activity, FavHisActivity.class);
            intent.putExtra(FavHisActivity.KEY_NAV_TYPE, FavHisActivity.HISTORY_TYPE);
        } else if (wordTalk.toLowerCase().equals("google translate") ||
                wordTalk.toLowerCase().equals("google cancel") ||
                wordTalk.toLowerCase().equals("google chance")) {
            // The online source is passed through the static currentGiant field, not through an
            // Intent extra. It is set here, before the shared startActivity runs after the chain.
            OnlineGiantsActivity.currentGiant = IGiantConstants.GoogleTranslate;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("oxford") || wordTalk.toLowerCase().equals("awsome")) {
            // Each online-source branch repeats the pattern of the Google branch: write one
            // IGiantConstants value to currentGiant, then target OnlineGiantsActivity.
            OnlineGiantsActivity.currentGiant = IGiantConstants.Oxford;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("cambridge") ||
                wordTalk.toLowerCase().equals("candles") ||
                wordTalk.toLowerCase().equals("amber") ||
                wordTalk.toLowerCase().equals("kimberly")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.Cambridge;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("merriam webster") ||
                wordTalk.toLowerCase().equals("mary investory") ||
                wordTalk.toLowerCase().equals("marion the best") ||
                wordTalk.toLowerCase().equals("mariam destin") ||
                wordTalk.toLowerCase().equals("marion lobster") ||
                wordTalk.toLowerCase().equals("marion vista") ||
                wordTalk.toLowerCase().equals("morning mr")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.MerrianWebster;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("examples") || wordTalk.toLowerCase().equals("sample") ||
                wordTalk.toLowerCase().equals("santa") ||
                wordTalk.toLowerCase().equals("santa") ||
                wordTalk.toLowerCase().equals("example")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.Examples;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("synonyms") || wordTalk.toLowerCase().equals("soon") ||
                wordTalk.toLowerCase().equals("cnn") || wordTalk.toLowerCase().equals("seen on") ||
                wordTalk.toLowerCase().equals("synonym") ||
                wordTalk.toLowerCase().equals("scene") || wordTalk.toLowerCase().equals("sears")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.Synonyms;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("dictionary com") ||
                wordTalk.toLowerCase().equals("dictionary home") ||
                wordTalk.toLowerCase().equals("you send me cry") ||
                wordTalk.toLowerCase().equals("decent to come") ||
                wordTalk.toLowerCase().equals("dictionary come") ||
                wordTalk.toLowerCase().equals("dictionary.com")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.DictionaryCom;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("collins") ||
                wordTalk.toLowerCase().equals("call lynn's") ||
                wordTalk.toLowerCase().equals("call dean's") ||
                wordTalk.toLowerCase().equals("call me") ||
                wordTalk.toLowerCase().equals("call me") ||
                wordTalk.toLowerCase().equals("coming") ||
                wordTalk.toLowerCase().equals("calling") ||
                wordTalk.toLowerCase().equals("call link") ||
                wordTalk.toLowerCase().equals("call nice")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.Collins;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("lexico") || wordTalk.toLowerCase().equals("mexico")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.Lexico;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("online dictionary") || wordTalk.toLowerCase().equals("online leash")
                || wordTalk.toLowerCase().equals("online machine") ||
                wordTalk.toLowerCase().equals("in line diction") ||
                wordTalk.toLowerCase().equals("in line dictionary") ||
                wordTalk.toLowerCase().equals("and line dictionary")) {
            OnlineGiantsActivity.currentGiant = IGiantConstants.OnlineDictionary;
            intent = new Intent(activity, OnlineGiantsActivity.class);
        } else if (wordTalk.toLowerCase().equals("text processor") || wordTalk.toLowerCase().equals("text buses") ||
                wordTalk.toLowerCase().equals("text process") ||
                wordTalk.toLowerCase().equals("text faucet") ||
                wordTalk.toLowerCase().equals("text closest")) {
            // The text processor, activate, about and help branches only choose a target class.
            // They set no extra or static field first.
            intent = new Intent(activity, TextProcessorActivity.class);
        } else if (wordTalk.toLowerCase().equals("activate")
                || wordTalk.toLowerCase().equals("factory") ||
                wordTalk.toLowerCase().equals("next week") ||
                wordTalk.toLowerCase().equals("answer")) {
            intent = new Intent(activity, Activate_Activity.class);
        } else if (wordTalk.toLowerCase().equals("about") || wordTalk.toLowerCase().equals("football")
                || wordTalk.toLowerCase().equals("hey boss")
                || wordTalk.toLowerCase().equals("mo") ||
                wordTalk.toLowerCase().equals("if all")) {
            intent = new Intent(activity, About_Activity.class);
        } else if (wordTalk.toLowerCase().equals("report a problem") || wordTalk.toLowerCase().equals("depart o'clock") || wordTalk.toLowerCase().equals("the portable") || wordTalk.toLowerCase().equals("what about april")
                || wordTalk.toLowerCase().equals("depart a problem") ||
                wordTalk.toLowerCase().equals("report april") ||
                wordTalk.toLowerCase().equals("he put a prom") ||
                wordTalk.toLowerCase().equals("what a portable") ||
                wordTalk.toLowerCase().equals("report alarm")) {

            // Report a problem does not use the shared intent. It builds an ACTION_SEND intent
            // with type text/html and a fixed recipient array and subject, then starts it at once.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@dictionary.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "There is a problem in the dictionary");
            // Wrapping the intent in createChooser shows a picker titled "Send Email" among the
            // apps that can handle ACTION_SEND.
            activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } else if (wordTalk.toLowerCase().equals("help") || wordTalk.toLowerCase().equals("how") || wordTalk.toLowerCase().equals("hell"))
            intent = new Intent(activity, Help_Activity.class);
        else if (wordTalk.toLowerCase().equals("rate us"))
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                // Runs only if no activity can handle the market URI. It opens the same listing as
                // an http store page, which a browser can handle.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        else if (wordTalk.toLowerCase().equals("exit"))
        {
            // The static MainActivity flag is set before this activity finishes, so other code can
            // tell that the exit was asked for by voice.
            MainActivity.MUST_FINISH = true;
            activity.finish();
        }

        // Every navigation branch above leaves its Intent here. Because it starts after the chain,
        // any static selector (language type or giant) is already written when the new activity is
        // launched. For example, "favorites" builds a FavHisActivity intent with FAVORITES_TYPE
        // and starts it here.
        if (intent != null)
            activity.startActivity(intent);
        // The reply chain is checked separately from the action chain, so a phrase is tested for a
        // reply whether or not it launched something. Matched identity questions return fixed
        // strings. A group of "i like" style phrases returns null on purpose, and that result is
        // the same as the final else for unknown phrases. A caller therefore cannot tell an
        // acknowledged phrase from an unrecognized one by the return value.
        if (wordTalk.toLowerCase().equals("who is your creator") ||
                wordTalk.toLowerCase().equals("we agreed"))
            return "my creator's nickname is Max. He is from Ferghana. He likes chess as well as programming.";
        else if (wordTalk.toLowerCase().equals("who is creator's mother") ||
                wordTalk.toLowerCase().equals("reese craters mother")
                || wordTalk.toLowerCase().equals("call lee's creators mozza") ||
                wordTalk.toLowerCase().equals("who is creators mother") ||
                wordTalk.toLowerCase().equals("who is greater smaller") ||
                wordTalk.toLowerCase().equals("who is cerritos mall") ||
                wordTalk.toLowerCase().equals("who is the greatest mother"))
            return "Her name is Laila. She is a really really good woman. She likes her son a lot like Max. She is strong willed and wise";

        else if (wordTalk.toLowerCase().equals("who is mia")
                || wordTalk.toLowerCase().equals("who is a loser")
                || wordTalk.toLowerCase().equals("who is algebra")
                || wordTalk.toLowerCase().equals("who is elgin")
                || wordTalk.toLowerCase().equals("who is eligible")
                || wordTalk.toLowerCase().equals("was yours"))
            return "Mia is Max's best girlfriend. Max likes her a lot. " +
                    "They have been friends for a long time. She is a smart girl and well-mannered";
        else if (wordTalk.toLowerCase().equals("i like it") || wordTalk.toLowerCase().equals("i like") ||
                wordTalk.toLowerCase().equals("i like you") ||
                wordTalk.toLowerCase().equals("i like you too") ||
                wordTalk.toLowerCase().equals("i dislike it") ||
                wordTalk.toLowerCase().equals("i just like you") ||
                wordTalk.toLowerCase().equals("i just like you too") ||
                wordTalk.toLowerCase().equals("i just like it"))
            return null;
        else if (wordTalk.toLowerCase().equals("who is tom") || wordTalk.toLowerCase().equals("who is else")
                || wordTalk.toLowerCase().equals("who is ella") || wordTalk.toLowerCase().equals("boise tom"))
            return "Tom is Max's close friend. " +
                    "He is a really obliging boy who has been friends for 2 years. " +
                    "He likes english, programming as well as sporty as he is a sporty guy. Tom lives in Khorezm";
        else if (wordTalk.toLowerCase().equals("what does a lot") || wordTalk.toLowerCase().equals("who is the salon")
                || wordTalk.toLowerCase().equals("who is this alone") || wordTalk.toLowerCase().equals("who is this")
                || wordTalk.toLowerCase().equals("who you guys a lot")
                || wordTalk.toLowerCase().equals("who is gonzalo")
                || wordTalk.toLowerCase().equals("who is yours alone")
                || wordTalk.toLowerCase().equals("who uses along")
                || wordTalk.toLowerCase().equals("please get a lot")
                || wordTalk.toLowerCase().equals("who is goes along"))
            return "She is Max's girlfriend who has been friends since June, 2018. They really like each other a lot. But sometimes Mia is so naughty. And she is so stubborn that. Max sometimes becomes angry of her. But anyway they are best friends.";
        else
            return null;
    }

    /**
     * Clears only the cached reference. The next getInstance call builds a new SavedData, and any
     * caller still holding the old one can keep using it.
     */
    public static void close() {
        instance = null;

    }

    /**
     * Lazy creation: the first call builds the object and later calls return the same one until
     * close resets it. The null check uses no locking.
     */
    public static SavedData getInstance() {
        if (instance == null)
            instance = new SavedData();
        return instance;
    }

    /**
     * Maps an hour on a 0–23 clock to a greeting by checking ranges from midnight upward. The
     * ranges do not overlap, so exactly one branch matches any in-range hour.
     */
    public String sayHello(int hournumber) {

        // Hours 0 through 3 inclusive get the long late-night message. Hour 4 falls to the morning
        // branch.
        if (hournumber >= 0 && hournumber <= 3) {
            return "Good night. I think you are burning a midnight oil by learning English. In fact. people tend to be more creative at night." +
                    " so. I belive you will study hard and. be a great person in the future";
        } else if (hournumber >= 4 && hournumber < 12) {
            // Covers 4 through 11, because the upper bound is strict: 11 gives "Good morning." and
            // 12 moves on to the afternoon check.
            return "Good morning.";
        } else if (hournumber >= 12 && hournumber <= 16) {
            // Both bounds are inclusive, so 12 through 16 give "Good afternoon." and 17 starts the
            // evening range.
            return "Good afternoon.";
        } else if (hournumber >= 17 && hournumber <= 23) {
            // Covers 17 through 23. This string has no trailing period, unlike the morning and
            // afternoon greetings.
            return "Good evening";
        }
        // Reached only for hours outside 0–23, for example -1 or 24. The empty string lets callers
        // skip the greeting without a null check.
        return "";
    }

    /**
     * Private, so getInstance is the only way to get a SavedData from outside this class.
     */
    private SavedData() {

    }
}
