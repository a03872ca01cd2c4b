/*
 * Lets the user browse several online dictionary and translation sites inside this screen, one at
 * a time, each in its own embedded WebView. Tapping an icon in a panel that the toolbar menu shows
 * and hides calls setCurrentGiant. That method finds and loads a site's WebView only the first
 * time the site is chosen, then switches between the kept views by visibility, so a site you
 * return to keeps its page. The selection lives in the static currentGiant and is reapplied in
 * onResume. currentIv and currentWeb track which icon is dimmed and which page is visible, and the
 * sync button reloads that page.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.hard_data.IGiantConstants;

public class OnlineGiantsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Icon of the selected site. setCurrentGiant restores its alpha to 1.0 before dimming the
     * newly selected icon to 0.3.
     */
    public ImageView currentIv;

    /**
     * Static, so the chosen site outlives this activity instance and is reapplied by the next
     * onResume. The default is the GoogleTranslate constant.
     */
    public static int currentGiant = IGiantConstants.GoogleTranslate;
    private FloatingActionButton fabController;
    /**
     * Each WebView stays null until its site is first chosen. Non-null means its page was already
     * loaded and is reused rather than loaded again.
     */
    private WebView googleWeb, oxfordWeb, merrianWeb, exampleWeb, synoymWeb, dictionaryWeb, cambridgeWeb;
    private WebView collinsWeb, lexicoWeb, onlineDicWeb;
    /**
     * The visible WebView, null until the first setCurrentGiant call (from onResume).
     */
    private WebView currentWeb;
    ImageView googleIv, oxfordIv, synonymsIv, cambridgeIv, merrianIv, examplesIv, dictionaryComIv;
    ImageView collinsIv, lexicoIv, onlineDicIv;
    View menuView;
    Button syncButton;
    private Toolbar toolbar;

    TextView dicOnlineChange;

    /**
     * Mirrors menuView's visibility. It starts false to match the GONE set in initialize, and
     * onOptionsItemSelected flips both together.
     */
    public boolean currentVisibility = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_giants);

        initialize();

        // No site is selected here: onResume, which runs after onCreate, calls setCurrentGiant to
        // show the first page.
        initializeIvs();
    }

    private void initializeIvs() {
        syncButton = findViewById(R.id.sync_iv);
        googleIv = findViewById(R.id.google_translate_iv);
        currentIv = googleIv;
        oxfordIv = findViewById(R.id.oxford_iv);
        synonymsIv = findViewById(R.id.synonyms_iv);
        cambridgeIv = findViewById(R.id.cambridge_iv);
        merrianIv = findViewById(R.id.merrian_webster_iv);
        examplesIv = findViewById(R.id.nav_examples_iv);

        dictionaryComIv = findViewById(R.id.dictionary_iv);
        collinsIv = findViewById(R.id.collines_iv);
        lexicoIv = findViewById(R.id.lexico_iv);
        onlineDicIv = findViewById(R.id.online_dic_iv);

        syncButton.setOnClickListener(this);
        googleIv.setOnClickListener(this);
        oxfordIv.setOnClickListener(this);
        synonymsIv.setOnClickListener(this);
        cambridgeIv.setOnClickListener(this);
        merrianIv.setOnClickListener(this);
        examplesIv.setOnClickListener(this);
        dictionaryComIv.setOnClickListener(this);
        collinsIv.setOnClickListener(this);
        lexicoIv.setOnClickListener(this);
        onlineDicIv.setOnClickListener(this);

        // This 0.5 alpha does not last: the first setCurrentGiant resets currentIv to 1.0 and then
        // dims the selected icon to 0.3.
        currentIv.setAlpha(.5f);
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar_online_giants_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Label inside the toolbar that setCurrentGiant overwrites with the selected site's name.
        dicOnlineChange = toolbar.findViewById(R.id.tv_langinfo_toolbar);

        menuView = findViewById(R.id.constraint_for_giants_menu);
        menuView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity through an Intent instead of the default behaviour of finishing
        // this activity.
        startActivity(new Intent(OnlineGiantsActivity.this, MainActivity.class));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_online_giants, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles the site panel. The flag is updated together with the visibility, so the next
        // tap does the opposite.
        if (id == R.id.item_change_giant) {
            if (currentVisibility) {
                currentVisibility = false;
                menuView.setVisibility(View.GONE);
            } else {
                currentVisibility = true;
                menuView.setVisibility(View.VISIBLE);
            }
        } else if (id == android.R.id.home) {
            startActivity(new Intent(OnlineGiantsActivity.this, MainActivity.class));
        } else if (id == R.id.menu_change_online) {
            startActivity(new Intent(OnlineGiantsActivity.this, MainActivity.class));
        }

        // Every item, handled or not, still reaches the superclass, and its return value is what
        // is reported.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sync_iv:
                // currentWeb is set by onResume before any click can arrive, so a page is always
                // selected here.
                reloadWebsite(currentWeb);
                break;
            // Each icon case stores its constant and then delegates to setCurrentGiant, which
            // assigns currentGiant again and does the switching.
            case R.id.google_translate_iv:
                currentGiant = IGiantConstants.GoogleTranslate;
                setCurrentGiant(currentGiant);
                break;
            case R.id.oxford_iv:
                currentGiant = IGiantConstants.Oxford;
                setCurrentGiant(currentGiant);
                break;
            case R.id.synonyms_iv:
                currentGiant = IGiantConstants.Synonyms;
                setCurrentGiant(currentGiant);
                break;
            case R.id.cambridge_iv:
                currentGiant = IGiantConstants.Cambridge;
                setCurrentGiant(currentGiant);
                break;
            case R.id.merrian_webster_iv:
                currentGiant = IGiantConstants.MerrianWebster;
                setCurrentGiant(currentGiant);
                break;
            case R.id.nav_examples_iv:
                currentGiant = IGiantConstants.Examples;
                setCurrentGiant(currentGiant);
                break;
            case R.id.dictionary_iv:
                currentGiant = IGiantConstants.DictionaryCom;
                setCurrentGiant(currentGiant);
                break;
            case R.id.collines_iv:
                currentGiant = IGiantConstants.Collins;
                setCurrentGiant(currentGiant);
                break;
            case R.id.lexico_iv:
                currentGiant = IGiantConstants.Lexico;
                setCurrentGiant(currentGiant);
                break;
            case R.id.online_dic_iv:
                currentGiant = IGiantConstants.OnlineDictionary;
                setCurrentGiant(currentGiant);
                break;
        }
    }

    @Override
    protected void onResume() {

        // MainActivity.MUST_FINISH is a shared static flag. Clearing it before finish() means it
        // is consumed once rather than closing every later resume.
        if (MainActivity.MUST_FINISH) {
            MainActivity.MUST_FINISH = false;
            finish();
        }

        super.onResume();
        // Reapplies the stored site. Cached WebViews are only made visible, not reloaded, so a
        // returning user sees the page as they left it.
        setCurrentGiant(currentGiant);
    }

    /**
     * Switches the visible site. For example, going from Oxford to Collins: the Oxford icon goes
     * back to alpha 1.0 and oxfordWeb is hidden. collinsWeb is looked up and loaded if still null,
     * becomes currentWeb with collinsIv, the toolbar label changes, and then the icon is dimmed to
     * 0.3 and the view shown.
     */
    public void setCurrentGiant(int giant) {
        currentGiant = giant;


        // Both checks matter on the first call, when nothing has been selected yet.
        if (currentIv != null) {
            currentIv.setAlpha(1.0f);
        }
        if (currentWeb != null) {
            currentWeb.setVisibility(View.GONE);
        }

        if (giant == IGiantConstants.Cambridge) {
            // Every branch follows this lazy pattern: find the view and start its load once, then
            // only swap references on later calls.
            if (cambridgeWeb == null) {
                cambridgeWeb = findViewById(R.id.cambridge_webview_id);
                loadingUrl(cambridgeWeb, "https://www.dictionary.com/browse/cambridge?s=t");
            }
            currentIv = cambridgeIv;
            currentWeb = cambridgeWeb;
            dicOnlineChange.setText("Cambridge");

        } else if (giant == IGiantConstants.GoogleTranslate) {

            if (googleWeb == null) {
                googleWeb = findViewById(R.id.google_trans_webview_id);
                loadingUrl(googleWeb, "https://translate.google.com/?hl=en");
            }
            currentIv = googleIv;
            currentWeb = googleWeb;
            dicOnlineChange.setText("Google Translate");


        } else if (giant == IGiantConstants.Oxford) {

            if (oxfordWeb == null) {
                oxfordWeb = findViewById(R.id.oxford_webview_id);
                loadingUrl(oxfordWeb, "https://www.oxfordlearnersdictionaries.com/");
            }
            currentIv = oxfordIv;
            currentWeb = oxfordWeb;
            dicOnlineChange.setText("Oxford");


        } else if (giant == IGiantConstants.MerrianWebster) {

            if (merrianWeb == null) {
                merrianWeb = findViewById(R.id.webster_webview_id);
                loadingUrl(merrianWeb, "https://www.merriam-webster.com/dictionary/");
            }
            currentIv = merrianIv;
            currentWeb = merrianWeb;
            dicOnlineChange.setText("Merriam Webster");


        } else if (giant == IGiantConstants.Examples) {

            if (exampleWeb == null) {
                exampleWeb = findViewById(R.id.examples_webview_id);
                loadingUrl(exampleWeb, "https://sentence.yourdictionary.com/");
            }
            currentIv = examplesIv;
            currentWeb = exampleWeb;
            dicOnlineChange.setText("Examples");

        } else if (giant == IGiantConstants.Synonyms) {

            if (synoymWeb == null) {
                synoymWeb = findViewById(R.id.synoyms_webview_id);
                loadingUrl(synoymWeb, "https://www.thesaurus.com/browse/online");
            }
            currentIv = synonymsIv;
            currentWeb = synoymWeb;
            dicOnlineChange.setText("Synoyms and Antonyms");


        } else if (giant == IGiantConstants.DictionaryCom) {

            if (dictionaryWeb == null) {
                dictionaryWeb = findViewById(R.id.dictionarycom_webview_id);
                loadingUrl(dictionaryWeb, "https://www.dictionary.com/");
            }
            currentIv = dictionaryComIv;
            currentWeb = dictionaryWeb;
            dicOnlineChange.setText("Dictionary.com");


        } else if (giant == IGiantConstants.Collins) {

            if (collinsWeb == null) {
                collinsWeb = findViewById(R.id.collins_webview_id);
                loadingUrl(collinsWeb, "https://www.collinsdictionary.com/dictionary/english//");
            }
            currentIv = collinsIv;
            currentWeb = collinsWeb;
            dicOnlineChange.setText("Collins");

        } else if (giant == IGiantConstants.Lexico) {

            if (lexicoWeb == null) {
                lexicoWeb = findViewById(R.id.lexico_webview_id);
                loadingUrl(lexicoWeb, "https://www.lexico.com/en/");
            }
            currentIv = lexicoIv;
            currentWeb = lexicoWeb;
            dicOnlineChange.setText("Lexico Dictionary");

        } else if (giant == IGiantConstants.OnlineDictionary) {

            if (onlineDicWeb == null) {
                onlineDicWeb = findViewById(R.id.online_dictionary_webview_id);
                loadingUrl(onlineDicWeb, "https://www.wordsmyth.net/");
            }
            currentIv = onlineDicIv;
            currentWeb = onlineDicWeb;
            dicOnlineChange.setText("Online Dictionary");

        }


        // Expects one of the ten constants handled above. Any other value leaves the previous
        // selection in currentIv and currentWeb, and it is shown again.
        currentIv.setAlpha(.3f);
        currentWeb.setVisibility(View.VISIBLE);

    }

    private void loadingUrl(WebView webView, String url) {
        // Setting a WebViewClient makes link navigation load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient() {});
        // JavaScript is enabled before loadUrl so the very first page load already runs its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


    void reloadWebsite(WebView wv) {
        // Reloads whatever page the view currently shows, which may differ from the start URL
        // after the user has navigated.
        wv.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
