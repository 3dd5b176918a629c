/*
 * Opens each secondary screen directly with the extras that the home fragments pass, against the
 * stub server. It checks which adapter each screen uses, the texts and images in its rows, and the
 * screen a tapped row opens. It also covers a server failure and the static agreement and banner
 * screens.
 */
package app.day.xxjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.day.xxjz.activity.JzBannerDetailActivity;
import app.day.xxjz.activity.JzxqActivity;
import app.day.xxjz.activity.TuijianjingxuanActivity;
import app.day.xxjz.activity.TypeActivity;
import app.day.xxjz.activity.TypeJskzActivity;
import app.day.xxjz.activity.UserHttpsActivity;
import app.day.xxjz.activity.XiaoBianTuiJianActivity;
import app.day.xxjz.adpater.JingxuanAdpater;
import app.day.xxjz.adpater.SyJxAdpater;
import app.day.xxjz.adpater.TypeWork2Adpater;
import app.day.xxjz.adpater.TypeWorkAdpater;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    /** Starts a screen with the extras that the fragments give, and waits for the jobs it lists. */
    private static RecyclerView open(Class<? extends Activity> screen, String extra, int value, int jobs) throws Exception {
        // Without an extra, the screen sees the default, e.g. tag 0 in TypeActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for both the row count and a bound first row, since row() needs a view holder to
        // exist.
        waitFor(() -> rows(list) == jobs && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void jobDetailShowsTheGivenJob() throws Exception {
        // The detail screen keeps only the matching job, so the list has exactly 1 row. Its texts
        // are title, pay type, and salary with unit.
        assertEquals(List.of("线上文字录入", "周结", "80元/天"), texts(row(open(JzxqActivity.class, "id", 103, 1), 0)));
        assertEquals(List.of("短视频剪辑，在家可做，按条结算，长期合作", "完工结", "50元/条"),
                texts(row(open(JzxqActivity.class, "id", 110, 1), 0)));
    }

    @Test
    public void categoryListsTagTheirRows() throws Exception {
        // Tags 1 to 4 prefix the title with these marks and set these images, in the same order.
        String[] marks = {"【附近】", "【企业】", "【急招】", "【上手】"};
        int[] images = {R.mipmap.zx01, R.mipmap.zx02, R.mipmap.zx03, R.mipmap.zx04};
        for (int tag = 1; tag <= 4; tag++) {
            RecyclerView list = open(TypeActivity.class, "tag", tag, 12);
            assertTrue(list.getAdapter() instanceof TypeWorkAdpater);
            assertEquals(marks[tag - 1] + "超市理货员", texts(row(list, 0)).get(0));
            ImageView image = row(list, 0).findViewById(R.id.tv_image);
            assertEquals(images[tag - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // No tag reads as 0, which selects TypeWork2Adpater and its own title mark.
        RecyclerView all = open(TypeActivity.class, null, 0, 12);
        assertEquals("【精选兼职】超市理货员", texts(row(all, 0)).get(0));
    }

    @Test
    public void listScreensOpenTheTappedJob() throws Exception {
        // Each list screen is paired with the adapter class it must use.
        Class<?>[][] screens = {{TypeJskzActivity.class, SyJxAdpater.class},
                {XiaoBianTuiJianActivity.class, TypeWork2Adpater.class}, {TuijianjingxuanActivity.class, JingxuanAdpater.class}};
        for (Class<?>[] screen : screens) {
            RecyclerView list = open(screen[0].asSubclass(Activity.class), null, 0, 12);
            // Compared by exact class, so a subclass of the expected adapter would fail.
            assertEquals(screen[1], list.getAdapter().getClass());
            row(list, 1).performClick();
            // All three lists keep the stub's order, so row 1 is job 102.
            assertStarts(JzxqActivity.class, "id", 102);
        }
    }

    @Test
    public void listScreenToastsWhenTheServerFails() throws Exception {
        stopServer();
        // The list screen should toast on failure instead of showing rows.
        startServer("stubs/apiserver/missing.json");
        Robolectric.buildActivity(TypeActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void bannerDetailShowsItsImage() {
        Activity activity = Robolectric.setupActivity(JzBannerDetailActivity.class);
        // Searches the title bar's texts, so the check does not depend on the view's position
        // inside it.
        assertTrue(texts(activity.findViewById(R.id.titlebar)).contains("兼职专题"));
        assertNotNull(((ImageView) activity.findViewById(R.id.banner_detail)).getDrawable());
    }

    @Test
    public void agreementAndPrivacyShowTheirTexts() {
        for (int tag = 1; tag <= 2; tag++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHttpsActivity.class).putExtra("tag", tag);
            Activity activity = Robolectric.buildActivity(UserHttpsActivity.class, intent).setup().get();
            List<String> texts = texts(activity.getWindow().getDecorView());
            // texts.get(0) is the title and texts.get(1) the body, following the depth-first order
            // of texts().
            assertEquals(tag == 1 ? "用户协议" : "隐私政策", texts.get(0));
            assertEquals(activity.getString(tag == 1 ? R.string.user_agreement : R.string.privacy_policy), texts.get(1));
        }
    }
}
