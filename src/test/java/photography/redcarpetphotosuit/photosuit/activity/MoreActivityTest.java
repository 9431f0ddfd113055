/*
 * Robolectric tests of the More apps list against a local JSON feed. Each test starts FeedServer
 * on a free port, points Constant.URL at it, and then waits for loopj's reply to reach the main
 * thread. Paging is driven by calling the list's own scroll listener, reached by reflection. The
 * tests check the rows in activity.data, the spinner footer and the error text. LIMIT is static,
 * so stopFeed sets it back to ten before the next test.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import feed.FeedServer;
import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private HttpServer server;

    @Before
    public void startFeed() throws Exception {
        // Port 0 lets the system pick a free port. The URL ends in a slash, and the "/" context
        // answers any path other than /logo.png.
        server = FeedServer.start(0);
        Constant.URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopFeed() {
        server.stop(0);
        // LIMIT is a static shared by every test, so a page size set by one test would otherwise
        // carry into the next.
        FeedServer.LIMIT = 10;
    }

    /**
     * Lets loopj's reply reach the main thread: waits until the condition holds, at most 15 s (loopj retries a refused connection).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s ceiling. The loop stops early once condition holds but
        // does not fail on timeout, so the caller's assert reports a miss.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MoreActivity start() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    @Test
    public void firstPageListsAppsThatAreNotInstalled() throws Exception {
        // A package with one of the feed's ids is installed in the shadow package manager. The
        // first page of ten then comes back as nine rows, showing that the activity drops
        // installed apps.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.policesuit";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        final MoreActivity activity = start();
        await(() -> !activity.data.isEmpty());
        assertEquals(9, activity.data.size());
        for (Data app : activity.data) {
            assertTrue(!app.getApp_id().equals("com.example.policesuit"));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_listview).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLast() throws Exception {
        final MoreActivity activity = start();
        await(() -> activity.data.size() == 10);
        ListView list = activity.findViewById(R.id.more_listview);
        // After setSelection(4) and idle, row 4 is the first visible row. It must still be first
        // after the next page arrives, which shows that rows are appended without resetting the
        // scroll.
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's scroll listener is read from AbsListView's private mOnScrollListener
        // field, so the test can pass exact positions instead of scrolling for real.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible 3 plus 8 visible reaches the total of 11, which counts as the end of the
        // list and fetches page 2. That page holds the feed's two remaining apps, so data grows to
        // 12.
        scroll.onScroll(list, 3, 8, 11);
        await(() -> activity.data.size() == 12);
        assertEquals(4, list.getFirstVisiblePosition());
        // Index 11 is the feed's last app, which arrived with the second page.
        assertEquals("com.example.sareesuit", activity.data.get(11).getApp_id());
        View footer = activity.findViewById(R.id.pw_spinner);
        assertEquals(View.GONE, footer.getVisibility());
        // page_no is now -1: scrolling to the end asks for nothing more
        scroll.onScroll(list, 5, 8, 13);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aFailedPageKeepsTheRowsAndPagingGoesOn() throws Exception {
        // Five apps a page, so the first reply carries page_no 2 and paging has somewhere to go.
        FeedServer.LIMIT = 5;
        final MoreActivity activity = start();
        await(() -> activity.data.size() == 5);
        ListView list = activity.findViewById(R.id.more_listview);
        View footer = activity.findViewById(R.id.pw_spinner);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // With the server down, the request for page 2 fails. The footer spinner must go away,
        // while the five rows and the list stay shown and the error text stays hidden.
        server.stop(0);
        scroll.onScroll(list, 0, 6, 6);
        // The wait ends once the footer is not visible, whether GONE or INVISIBLE.
        await(() -> footer.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textview).getVisibility());

        // Restarting the feed binds a fresh port and rewrites Constant.URL. The same end-of-list
        // scroll then loads page 2, so one failed page does not stop later paging.
        startFeed();
        scroll.onScroll(list, 0, 6, 6);
        await(() -> activity.data.size() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(footer.getVisibility() != View.VISIBLE);
    }

    @Test
    public void installOpensTheStoreLink() throws Exception {
        final MoreActivity activity = start();
        await(() -> !activity.data.isEmpty());
        ListView list = activity.findViewById(R.id.more_listview);
        // getView builds row 1 straight from the adapter, so its install button can be clicked
        // without the row being on screen. The click views the market link for that row's app id.
        list.getAdapter().getView(1, null, list).findViewById(R.id.install).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.data.get(1).getApp_id(), store.getDataString());
    }

    @Test
    public void noNetworkShowsTheMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the message straight from setup and hides
        // both the list and the first-load spinner, so no await is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.more_listview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.morepw_spinner).getVisibility());
    }

    @Test
    public void failedRequestShowsTheMessage() throws Exception {
        // The server is stopped before the activity starts, so the first request fails; loopj
        // retries refused connections, which is why await allows up to 15 s.
        server.stop(0);
        final MoreActivity activity = start();
        final View message = activity.findViewById(R.id.textview);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.more_listview).getVisibility());
    }
}
