/*
 * Walks the news tab through its pages up to the end footer, then opens a headline. It also checks
 * WebActivity's title, link handling and back button, and the interstitial shown on every tenth
 * open. Provider.start() runs before each test, and the paging test waits on conditions with
 * Provider.waitFor, because pages arrive from the HTTP thread.
 */
package com.peltadex.tianqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltadex.tianqi.activity.WebActivity;
import com.peltadex.tianqi.base.BaseLoadMoreAdapter;
import com.peltadex.tianqi.view.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 and 8: headlines and the web page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Provider.start();
    }

    @Test
    public void headlinesLoadPageByPageUntilTheEnd() throws Exception {
        // Five days after first launch the tab bar exists, so tab 1 is the news page.
        Provider.firstLaunchDaysAgo(5);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        RecyclerView list = main.findViewById(R.id.news_list);
        BaseLoadMoreAdapter adapter = (BaseLoadMoreAdapter) list.getAdapter();
        Provider.waitFor(() -> adapter.getListCount() == 20);

        // Position 20 is the footer after the first 20 rows, so showing it asks for page 2, which
        // brings 5 more.
        list.scrollToPosition(20);
        Provider.waitFor(() -> adapter.getListCount() == 25);
        // The footer is now at 25. Page 3 comes back empty, which ends the list and switches the
        // footer to its end text.
        list.scrollToPosition(25);
        Provider.waitFor(() -> adapter.isEnd() && footerText(list).equals("我是有底线的"));
        assertEquals(25, adapter.getListCount());
        View footer = list.findViewHolderForAdapterPosition(25).itemView;
        // At the end the footer's spinner is hidden, and the row count stays at 25.
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_progress).getVisibility());

        list.scrollToPosition(0);
        Provider.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the first headline of page 1, so its click must start WebActivity with that
        // row's title and url.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("寒潮南下 北方多地气温创入冬新低", web.getStringExtra("title"));
        assertEquals("http://news.example.org/a/1.html", web.getStringExtra("url"));
    }

    @Test
    public void theWebPageShowsItsTitleAndUrlAndGoesBack() {
        WebActivity page = open();
        assertEquals("标题", ((TextView) page.findViewById(R.id.tool_text)).getText().toString());
        WebView web = page.findViewById(R.id.web_layout);
        assertEquals("http://news.example.org/a/2.html", shadowOf(web).getLastLoadedUrl());
        // Returning true means the WebView handles the link itself, and the next line checks that
        // it loaded it.
        assertTrue("a link opens in the page", web.getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example.org/a/3.html"));
        assertEquals("http://news.example.org/a/3.html", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyTenthPageShowsTheInterstitial() {
        // Resets the open count, so the tenth open below is the first to show a dialog. The
        // eleventh, after ShadowDialog.reset, shows none.
        LoveAppcation.setNum(0);
        for (int i = 1; i < 10; i++) {
            open();
            assertNull(ShadowDialog.getLatestDialog());
        }
        open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private WebActivity open() {
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra("url", "http://news.example.org/a/2.html").putExtra("title", "标题");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Runs what WebActivity posted to the main looper during setup before the test inspects
        // the page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page;
    }

    private static String footerText(RecyclerView list) {
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // Returns "" while the last position has no laid-out holder, so the wait keeps checking.
        return footer == null ? "" : ((TextView) footer.itemView.findViewById(R.id.load_more_txt)).getText().toString();
    }
}
