/*
 * Drives the whole app from its launcher screen against the stub server that AppTest runs. Each
 * test starts MainActivity, waits for its three job lists to fill, then clicks views and checks
 * which screen starts with which extra, which dialogs and toasts appear, and what orders the
 * server received. Tests that expect orders store a userId in the "login" preferences before
 * starting. Failure tests stop the server, restart it with another file, or replace it before
 * launch.
 */
package app.day.xxjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpServer;

import app.day.xxjz.activity.JzBannerDetailActivity;
import app.day.xxjz.activity.JzxqActivity;
import app.day.xxjz.activity.MainActivity;
import app.day.xxjz.activity.TuijianjingxuanActivity;
import app.day.xxjz.activity.TypeActivity;
import app.day.xxjz.activity.TypeJskzActivity;
import app.day.xxjz.activity.UserHttpsActivity;
import app.day.xxjz.activity.XiaoBianTuiJianActivity;
import app.day.xxjz.adpater.JingxuanAdpater;
import app.day.xxjz.adpater.SyJxAdpater;
import app.day.xxjz.adpater.TypeWork2Adpater;
import app.day.xxjz.fragment.CarefullyFragment;
import app.day.xxjz.fragment.JingXuanFragment;
import app.day.xxjz.fragment.XMainFragment;
import app.day.xxjz.util.MyDialog;
import app.day.xxjz.util.ShapeLoadingDialog;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /** Starts the app as its launcher does, and waits for its three job lists. */
    private MainActivity start() throws InterruptedException {
        // setup() runs create, start and resume, so the fragments send their requests. The counts
        // 12, 10 and 3 are the rows the default stub data fills in the three lists.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity.findViewById(R.id.recycler_view1)) == 12
                && rows(activity.findViewById(R.id.recycler_view)) == 10
                && rows(activity.findViewById(R.id.recycler_view2)) == 3);
        return activity;
    }

    /** Clicks a view that opens a screen with no extras. */
    private static void clickOpens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        // -1 is the result when the intent has no "tag" extra, so this checks the screen was
        // started without one.
        assertStarts(screen, "tag", -1);
    }

    /** Taps the banner's page now showing. */
    private static void tapBanner(Activity activity) {
        // The banner's pager holds a RecyclerView as its first child, and the row at the current
        // item is the page on screen.
        ViewPager2 pager = ((Banner<?, ?>) activity.findViewById(R.id.tab_ban)).getViewPager2();
        row((RecyclerView) pager.getChildAt(0), pager.getCurrentItem()).performClick();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Returns the first shown dialog of the given class, or null. The record of shown dialogs
        // lasts until ShadowDialog.reset.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheHomePage() throws Exception {
        MainActivity activity = start();
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Printed so that a failing run shows every label that was found.
        System.out.println("Home screen shows: " + texts);
        for (String text : new String[]{"小熊兼职", "分享", "附近兼职", "企业直招", "新人急招", "简单上手", "全部兼职",
                "极速开赚", "小编推荐", "今日热招", "推荐精选", "精选推荐", "兼职精选", "热门兼职"}) {
            // Passing the text as the message names the missing label when the check fails.
            assertTrue(text, texts.contains(text));
        }
    }

    @Test
    public void firstRunNoticeIsAgreedOnce() throws Exception {
        MainActivity activity = start();
        // On a first run the notice is already open after start, without any click.
        Dialog notice = shown(MyDialog.class);
        assertTrue(notice.isShowing());
        // The two links open the agreement (tag 1) and the privacy policy (tag 2) while the notice
        // stays open.
        notice.findViewById(R.id.user_http).performClick();
        assertStarts(UserHttpsActivity.class, "tag", 1);
        notice.findViewById(R.id.user_hide).performClick();
        assertStarts(UserHttpsActivity.class, "tag", 2);
        notice.findViewById(R.id.btn_yes_xiaxian_ss).performClick();
        assertFalse(notice.isShowing());
        // Agreeing stores isFirstRun as false in the "share" preferences. The default of true here
        // means a missing key also fails.
        assertFalse(activity.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        // Clears the record of shown dialogs so the second start is judged alone. The stored
        // preference stays, so the notice must not come back.
        ShadowDialog.reset();
        start();
        assertEquals(null, shown(MyDialog.class));
    }

    @Test
    public void homeListShowsTheServersJobs() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view1);
        assertTrue(list.getAdapter() instanceof SyJxAdpater);
        List<String> first = texts(row(list, 0));
        // Indexes 0, 2 and 3 skip the row's second text. The salary and its unit are separate
        // views in this row.
        assertEquals(List.of("【精品】超市理货员", "150", "元/天"), List.of(first.get(0), first.get(2), first.get(3)));
        // Long titles are cut with an ellipsis in this list.
        assertEquals("【精品】周末奶茶店店员，包...", texts(row(list, 1)).get(0));
        // The loading dialog opened by the load must be closed once the jobs are in.
        waitFor(() -> !shown(ShapeLoadingDialog.class).isShowing());
    }

    @Test
    public void tappingAJobOrdersItAndOpensItsDetail() throws Exception {
        // commit() writes synchronously, so the user id is stored before the fragments read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putInt("userId", 7).commit();
        MainActivity activity = start();
        row(activity.findViewById(R.id.recycler_view1), 1).performClick();
        assertStarts(JzxqActivity.class, "id", 102);
        // The order is sent in the background, so the test waits instead of checking at once. The
        // body holds the user id as "id" next to the job id.
        waitFor(() -> server.orders.size() == 1);
        assertEquals("{\"id\":7,\"jobId\":102}", server.orders.get(0).toString());

        // With isLogin false, a tap still opens the detail but must send no order. The sleep gives
        // a stray request time to arrive before counting.
        activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).commit();
        row(activity.findViewById(R.id.recycler_view1), 2).performClick();
        assertStarts(JzxqActivity.class, "id", 103);
        Thread.sleep(200);
        assertEquals(1, server.orders.size());
    }

    @Test
    public void bannerAndMiddleTileOpenJobDetails() throws Exception {
        MainActivity activity = start();
        tapBanner(activity);
        // The first banner page maps to job 101, the next page to 102, and the middle tile mm2 to
        // 106.
        assertStarts(JzxqActivity.class, "id", 101);
        ViewPager2 pager = ((Banner<?, ?>) activity.findViewById(R.id.tab_ban)).getViewPager2();
        // Moves without a smooth scroll, then waits until the new page's holder is bound, because
        // tapBanner needs that view.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        waitFor(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()) != null);
        tapBanner(activity);
        assertStarts(JzxqActivity.class, "id", 102);
        activity.findViewById(R.id.mm2).performClick();
        assertStarts(JzxqActivity.class, "id", 106);
    }

    @Test
    public void shortcutsAndTilesOpenTheirLists() throws Exception {
        MainActivity activity = start();
        int[] tagged = {R.id.main_hlrw, R.id.main_kss, R.id.main_xrbz, R.id.main_pdcf};
        // The tiles are listed in tag order, so the tile at index tag - 1 must open TypeActivity
        // with that tag.
        for (int tag = 1; tag <= 4; tag++) {
            activity.findViewById(tagged[tag - 1]).performClick();
            assertStarts(TypeActivity.class, "tag", tag);
        }
        // These open their lists with no "tag" extra. For TypeActivity, that means the tag reads
        // as 0 there.
        clickOpens(activity, R.id.main_bwbz, TypeActivity.class);
        clickOpens(activity, R.id.main_jskz, TypeJskzActivity.class);
        clickOpens(activity, R.id.mm1, XiaoBianTuiJianActivity.class);
        clickOpens(activity, R.id.mm3, TuijianjingxuanActivity.class);
    }

    @Test
    public void shareOffersTheDownloadLink() throws Exception {
        MainActivity activity = start();
        ViewGroup titleBar = activity.findViewById(R.id.titlebar);
        // The share button is found by its position as the title bar's second child.
        titleBar.getChildAt(1).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("小熊兼职app下载", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent sits inside the chooser as EXTRA_INTENT, and its text is the download
        // link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://download.example/app.apk", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tabsHoldTheTwoPages() throws Exception {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选推荐", tabs.getTabAt(0).getText());
        assertEquals("兼职精选", tabs.getTabAt(1).getText());
        // The activity's first fragment is the home fragment, and its child manager holds the
        // pager's pages in tab order.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof CarefullyFragment);
        assertTrue(pages.get(1) instanceof JingXuanFragment);
    }

    @Test
    public void carefullyListsLoadAndOpenJobs() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putInt("userId", 9).commit();
        MainActivity activity = start();
        RecyclerView picks = activity.findViewById(R.id.recycler_view);
        RecyclerView recommended = activity.findViewById(R.id.recycler_view2);
        assertTrue(picks.getAdapter() instanceof TypeWork2Adpater);
        assertTrue(recommended.getAdapter() instanceof JingxuanAdpater);
        // Row 3 of picks is job 104 and row 2 of the recommended list is job 103, in the stub's
        // data.
        row(picks, 3).performClick();
        assertStarts(JzxqActivity.class, "id", 104);
        row(recommended, 2).performClick();
        assertStarts(JzxqActivity.class, "id", 103);
        // Each tap sends one order for user 9. The checks use contains, so the two orders may
        // arrive in either order.
        waitFor(() -> server.orders.size() == 2);
        assertTrue(server.orders.toString().contains("{\"id\":9,\"jobId\":104}"));
        assertTrue(server.orders.toString().contains("{\"id\":9,\"jobId\":103}"));
        clickOpens(activity, R.id.xbtj_more, XiaoBianTuiJianActivity.class);
        clickOpens(activity, R.id.tjjx_more, TuijianjingxuanActivity.class);
    }

    @Test
    public void jingxuanEntriesOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        clickOpens(activity, R.id.jx1, XiaoBianTuiJianActivity.class);
        clickOpens(activity, R.id.jx2, TuijianjingxuanActivity.class);
        clickOpens(activity, R.id.jx3, JzBannerDetailActivity.class);
    }

    @Test
    public void serverErrorToastsAndShowsNoJobs() throws Exception {
        stopServer();
        // The stub restarts with the jobs file missing.json. The test expects both a login failure
        // toast and a request failure toast, with every list left empty.
        startServer("stubs/apiserver/missing.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("登陆失败") && ShadowToast.showedToast("请求失败"));
        assertEquals(0, rows(activity.findViewById(R.id.recycler_view1)));
        assertEquals(0, rows(activity.findViewById(R.id.recycler_view)));
        assertEquals(0, rows(activity.findViewById(R.id.recycler_view2)));
        // The loading dialog must be closed even when the load fails.
        assertFalse(shown(ShapeLoadingDialog.class).isShowing());
        tapBanner(activity);
        activity.findViewById(R.id.mm2).performClick();
        // With no jobs loaded, neither the banner nor the tile opens anything. nextStarted returns
        // null when no screen was started.
        assertEquals(null, nextStarted());
    }

    @Test
    public void networkFailureClosesTheLoadingDialogAndToasts() throws Exception {
        stopServer();
        // With no server on the port the connection fails, so the onFailure paths run.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !shown(ShapeLoadingDialog.class).isShowing());
        assertTrue(ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void leavingBeforeTheJobsArriveDoesNotCrash() throws Exception {
        stopServer();
        CountDownLatch left = new CountDownLatch(1);
        // Binds a replacement server on the same port that holds every answer until the latch
        // opens. This way the activity is destroyed while its requests are still pending.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        late.createContext("/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // An empty data list is a valid answer, so any crash comes from handling it after
            // destroy, not from parsing it.
            byte[] body = "{\"data\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        late.setExecutor(Executors.newCachedThreadPool());
        late.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on OkHttp's threads go to the default handler, so collecting them here lets
        // the test see them. The old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            // The clients are taken from both fragments before destroy, so their dispatchers can
            // be checked afterwards.
            XMainFragment home = (XMainFragment) app.get().getSupportFragmentManager().getFragments().get(0);
            CarefullyFragment picks = (CarefullyFragment) home.getChildFragmentManager().getFragments().get(0);
            // The activity is destroyed before the answers are released.
            app.pause().stop().destroy();
            left.countDown();
            // Zero running calls on both clients means both callbacks have started their handling.
            waitFor(() -> home.client.dispatcher().runningCallsCount() + picks.client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(200); // OkHttp counts a call finished just before its crash reaches the handler
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            late.stop(0);
        }
        // An empty list means neither late callback threw.
        assertEquals(List.of(), crashes);
    }
}
