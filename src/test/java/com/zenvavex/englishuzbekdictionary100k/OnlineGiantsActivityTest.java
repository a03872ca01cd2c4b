/*
 * Checks the screen that shows dictionary sites in web views, one view for each site with only the
 * chosen one visible. The test opens it from MainActivity's drawer, switches site from the toolbar
 * menu's panel, reloads the site and leaves through home and back. Finally it confirms that when
 * MainActivity's own menu opens the screen again, the site picked last is the one shown.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineGiantsActivityTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    /**
     * The toolbar label names the site on show.
     */
    private static String site(OnlineGiantsActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_langinfo_toolbar)).getText().toString();
    }

    @Test
    public void theChosenSiteShowsAndTheSiteMenuSyncAndWayBackWork() throws Exception {
        MainActivity main = AppProcess.startMain();
        AppProcess.drawer(main, R.id.nav_oxford);
        OnlineGiantsActivity activity = AppProcess.opened(main, OnlineGiantsActivity.class);
        WebView oxford = activity.findViewById(R.id.oxford_webview_id);
        assertEquals("Oxford", site(activity));
        assertEquals(View.VISIBLE, oxford.getVisibility());
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://www.oxfordlearnersdictionaries.com/", shadowOf(oxford).getLastLoadedUrl());

        // The same menu item shows the site panel on the first tap and hides it on the second.
        shadowOf(activity).clickMenuItem(R.id.item_change_giant);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraint_for_giants_menu).getVisibility());
        activity.findViewById(R.id.lexico_iv).performClick();
        WebView lexico = activity.findViewById(R.id.lexico_webview_id);
        assertEquals("Lexico Dictionary", site(activity));
        assertEquals(View.GONE, oxford.getVisibility());
        assertEquals(View.VISIBLE, lexico.getVisibility());
        // Sync reloads only the visible view, so the newly chosen one counts one reload.
        activity.findViewById(R.id.sync_iv).performClick();
        assertEquals(1, shadowOf(lexico).getReloadInvocations());
        shadowOf(activity).clickMenuItem(R.id.item_change_giant);
        assertEquals(View.GONE, activity.findViewById(R.id.constraint_for_giants_menu).getVisibility());

        // Home and back each start MainActivity rather than only closing this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppProcess.opened(activity, MainActivity.class);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.menu_change_main);
        assertEquals("Lexico Dictionary", site(AppProcess.opened(main, OnlineGiantsActivity.class)));
    }
}
