/*
 * Robolectric tests for the base library's helpers. They cover the JSON file cache and its expiry,
 * base screens that make the toolbar a titleless action bar and write titles into titleTv, the
 * fragment switcher that hides every fragment but the one shown, touch feedback that tints a
 * drawable while pressed, and the installed-package check. Each test builds its own views or
 * activity, so the only state tests share is the application's cache directory.
 */
package me.velraren.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.tttj.R;
import com.dravovel.tttj.entity.Product;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void jsonCacheReturnsFreshValuesAndDropsExpiredFiles() throws Exception {
        Product product = new Product();
        product.setShortTitle("保温杯");
        JsonCache.shared.write(context, "product.json", product);
        // The last argument is a freshness limit that a file written just now passes;
        // toList().blockingGet() gathers the RxJava stream into a list whose first item is the
        // stored product.
        List<Product> read = JsonCache.shared.read(context, "product.json", Product.class, 1).toList().blockingGet();
        assertEquals("保温杯", read.get(0).getShortTitle());

        File file = new File(context.getCacheDir(), "product.json");
        // Backdates the file by 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, so a read with limit 2
        // must count it as expired, emit nothing and delete the file.
        file.setLastModified(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        assertTrue(JsonCache.shared.read(context, "product.json", Product.class, 2).toList().blockingGet().isEmpty());
        assertFalse(file.exists());
    }

    /**
     * Public and static with a default constructor, as a fragment created from its class needs;
     * the layout holds titleTv so setTitle has a view to fill.
     */
    public static class TitledFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.activity_main, container, false);
        }
    }

    public static class TitledToolbarFragment extends ToolbarFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.activity_main, container, false);
        }
    }

    /**
     * DISPLAY_SHOW_TITLE masked out of the display options must give 0, meaning the bar draws no
     * title itself and titleTv carries it.
     */
    private static void assertToolbarIsTitlelessActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        assertNotNull(actionBar);
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
    }

    private static String title(View root) {
        return ((TextView) root.findViewById(R.id.titleTv)).getText().toString();
    }

    @Test
    public void baseScreensMakeTheToolbarTheActionBarAndFillTitleTv() {
        assertEquals(R2.id.toolbar, R.id.toolbar);
        assertEquals(R2.id.titleTv, R.id.titleTv);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The layout comes after setup(), yet the toolbar must still become the action bar and
        // show the title set afterwards.
        activity.setContentView(R.layout.activity_main);
        activity.setTitle(R.string.app_name);
        assertToolbarIsTitlelessActionBar(activity);
        assertEquals("券购", title(activity.getWindow().getDecorView()));
    }

    @Test
    public void showFragmentHidesTheOthersAndReusesAnAddedOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        Set<Fragment> shown = new HashSet<>();

        FragmentSwitcherKt.showFragment(host, R.id.container, TitledFragment.class, shown);
        // Idling the main looper runs any pending fragment transaction, so the fragment is added
        // and has a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty tag, the lookup by class must find the instance showFragment added; the
        // assertSame further down depends on this.
        TitledFragment first = (TitledFragment) FragmentSwitcherKt.findOrCreateFragment(host, TitledFragment.class, "");
        first.setTitle(R.string.app_name);
        assertEquals("券购", title(first.getView()));
        // Setting a fragment's title must also make the host's toolbar a titleless action bar.
        assertToolbarIsTitlelessActionBar(host);

        FragmentSwitcherKt.showFragment(host, R.id.container, TitledToolbarFragment.class, shown);
        shadowOf(Looper.getMainLooper()).idle();
        TitledToolbarFragment second = (TitledToolbarFragment) FragmentSwitcherKt.findOrCreateFragment(host, TitledToolbarFragment.class, "");
        second.setTitleFromRes(R.string.app_name);
        assertEquals("券购", title(second.getView()));
        assertTrue(first.isHidden());

        // Showing the first class again must reuse the added instance, unhide it and hide the
        // second; exactly two fragments in the manager proves nothing was added twice.
        FragmentSwitcherKt.showFragment(host, R.id.container, TitledFragment.class, shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, FragmentSwitcherKt.findOrCreateFragment(host, TitledFragment.class, ""));
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());
    }

    private static void touch(View view, int action) {
        // Down time 0, event time 0, at (1, 1) with no meta state; dispatchTouchEvent passes it to
        // whatever listener enableTouchFeedback installed.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void touchFeedbackTintsWhilePressedPreferringAnImagesOwnDrawable() {
        View button = new View(context);
        GradientDrawable background = new GradientDrawable();
        button.setBackground(background);
        button.setClickable(true);
        // On a clickable plain view the tint is a color filter on the background, set on
        // ACTION_DOWN and cleared on ACTION_UP.
        ViewExtKt.enableTouchFeedback(button);
        touch(button, MotionEvent.ACTION_DOWN);
        assertNotNull(background.getColorFilter());
        touch(button, MotionEvent.ACTION_UP);
        assertNull(background.getColorFilter());

        ImageView image = new ImageView(context);
        GradientDrawable picture = new GradientDrawable();
        GradientDrawable imageBackground = new GradientDrawable();
        picture.setColor(Color.RED);
        image.setImageDrawable(picture);
        image.setBackground(imageBackground);
        // An ImageView with its own drawable must tint that drawable and leave its background
        // unfiltered.
        ViewExtKt.enableTouchFeedback(image);
        touch(image, MotionEvent.ACTION_DOWN);
        assertNotNull(picture.getColorFilter());
        assertNull(imageBackground.getColorFilter());
    }

    @Test
    public void isPackageInstalledAnswersForPresentAndMissingPackages() {
        // The app's own package must answer true; an unknown name must give false rather than
        // throw.
        assertTrue(ContextExtKt.isPackageInstalled(context, context.getPackageName()));
        assertFalse(ContextExtKt.isPackageInstalled(context, "com.example.missing"));
    }
}
