/*
 * Each step feeds the next: the stub server is the proxy for the whole run, the intent the splash
 * starts is used to build MainActivity, and coversLoaded decides when polling stops. Nothing is
 * asserted, so a failure shows only in the printout or as an exception, such as a null next
 * intent.
 */
package com.dravovel.tttj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.tttj.ui.SplashActivity;
import com.dravovel.tttj.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import lanlanlife.LanLanLifeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, against the stubs/ product server: the Application from the
 * manifest, the splash, then the main screen once its grid and the cards' covers are filled. Prints
 * what the screen shows and writes target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        try (LanLanLifeServer server = LanLanLifeServer.start()) {
            server.useAsProxy();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The looper clock only moves when advanced, so the splash's three-second wait passes
            // here and not in real time.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView grid = main.findViewById(R.id.contentRv);
            // Polls up to 100 times, each round a real 100 ms sleep for network threads plus 100
            // ms of looper time for posted UI work, so about ten seconds at most. It stops once
            // the grid has children and every attached child shows a cover.
            for (int i = 0; i < 100 && (grid.getChildCount() == 0 || coversLoaded(grid) < grid.getChildCount()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }

            System.out.println("title: " + ((TextView) main.findViewById(R.id.titleTv)).getText());
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                System.out.println("card: " + ((TextView) card.findViewById(R.id.titleTv)).getText().toString().trim()
                        + " | " + ((TextView) card.findViewById(R.id.priceTv)).getText());
            }
            // The adapter count can exceed the child count, since only the cards laid out in the
            // 360x640dp window are children.
            System.out.println("cards loaded: " + grid.getAdapter().getItemCount());
            System.out.println("covers loaded: " + coversLoaded(grid) + " of " + grid.getChildCount());

            View screen = main.getWindow().getDecorView();
            // At xhdpi (2x) the decor view is about 720 by 1280 pixels; NATIVE graphics mode makes
            // draw put real pixels into the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the target folder must already exist
            // or FileOutputStream throws.
            File png = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Counts only children attached to the grid, not all adapter items, so cards scrolled out of
     * view never count.
     */
    private static int coversLoaded(RecyclerView grid) {
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.coverIv)).getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }
}
