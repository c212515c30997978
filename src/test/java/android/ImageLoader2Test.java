/*
 * Drives ImageLoader2 through real Glide, with Robolectric's native graphics so that images are
 * actually decoded. Each test makes an ImageView and starts a load from a path in a temporary
 * folder. The placeholder test checks the drawable at once; the other two poll with waitForBitmap,
 * which pumps the main looper where Glide delivers its results. The missing and slow files are
 * never created. tearDown calls Glide.tearDown so the Glide singleton and its caches do not carry
 * into the next test.
 */
package android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavilia.guest.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ImageLoader2 through the real Glide: an image file from disk ends up in the ImageView, and a
 * missing file shows the error image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoader2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ImageView newView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view is never laid out, so Glide takes its target size from these fixed params.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    /** Runs the main looper until the view shows a bitmap that passes the check, or 10 s pass. */
    private Bitmap waitForBitmap(ImageView view, Bitmap expected, int color) throws InterruptedException {
        // 200 rounds of 50 ms sleep make the limit. A null result means no matching bitmap arrived
        // in time.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) d).getBitmap();
                // When expected is given, every pixel must match. Otherwise only the top-left
                // pixel is compared with color.
                if (expected != null ? shown.sameAs(expected) : shown.getPixel(0, 0) == color) {
                    return shown;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void loadImagePutsFileIntoView() throws Exception {
        File file = folder.newFile("cover.png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // 0xFF0000 is pure red with no alpha channel. Once decoded as opaque, it matches
                // Color.RED at pixel (0, 0).
                image.setRGB(x, y, 0xFF0000);
            }
        }
        ImageIO.write(image, "png", file);
        ImageView view = newView();

        ImageLoader2.getInstance().loadImage(view, file.getAbsolutePath());

        Bitmap shown = waitForBitmap(view, null, Color.RED);
        assertTrue("file not shown", shown != null);
        // The loader also gives the view a RoundOutlineProvider, checked here once the image has
        // arrived.
        assertTrue(view.getOutlineProvider() instanceof RoundOutlineProvider);
    }

    @Test
    public void missingFileShowsErrorImage() throws Exception {
        int errorRes = R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal;
        // Decoded from the same resource the loader uses, so sameAs compares against the pixels
        // the view should end up holding.
        Bitmap expected = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(errorRes)).getBitmap();
        ImageView view = newView();

        // The file never exists, so the load fails and the view is expected to show errorRes.
        ImageLoader2.getInstance().loadImageAt(view, new File(folder.getRoot(), "missing.png"), errorRes);

        Bitmap shown = waitForBitmap(view, expected, 0);
        assertTrue("error image not shown", shown != null);
    }

    @Test
    public void placeholderShowsWhileLoading() {
        int placeholderRes = R.drawable.status_tcmzc_gugt_lul_mfd_ymjm_mcrp_noimal;
        Bitmap expected = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(placeholderRes)).getBitmap();
        ImageView view = newView();

        // No looper runs before the assertion, so the placeholder must already be set when the
        // call returns. The last argument is never checked.
        ImageLoader2.getInstance().loadImageWithPlaceholders(view, new File(folder.getRoot(), "slow.png").getPath(), placeholderRes, R.drawable.ic_default_cover);

        assertTrue("placeholder not shown", ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
    }
}
