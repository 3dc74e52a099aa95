/*
 * Robolectric tests run PhotoActivity against real image files written into the app folder on
 * emulated external storage. The library fills its list in the background, so startLibrary polls
 * the main looper until the grid shows the expected count, or until the empty view appears when no
 * photos are expected. The cases cover the recursive listing of jpg and png files, the empty
 * state, edit-mode selection with a counting title and confirmed deletion, back leaving edit mode
 * before finishing, sharing one file, and opening the viewer at the tapped page.
 */
package devteam.android.ghost_detector.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import devteam.android.ghost_detector.MyApplication;
import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.models.PhotoModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    private File folder;
    private PhotoActivity activity;
    private RecyclerView grid;

    @Before
    public void makeFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), MyApplication.defaultDirectory);
        // The sub folder lets a test place a photo one level down, to show that the listing
        // reaches into subfolders.
        new File(folder, "sub").mkdirs();
    }

    private File photo(String name) throws IOException {
        File file = new File(folder, name);
        // The last three letters pick the ImageIO format, so a.jpg is written as JPEG and b.png as
        // PNG. Names must therefore end in a format that ImageIO can write.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. Each sleep lets the background scan run, and
        // each idle delivers what it has posted. A condition that is still false afterwards does
        // not fail here; the caller's assertions do.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets the scan finish, the menu rebuild and the grid lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void startLibrary(int photos) throws InterruptedException {
        activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        grid = activity.findViewById(R.id.rcvPhoto);
        View empty = activity.findViewById(R.id.llNoreCord);
        // With no photos, an item count of 0 holds before the scan even ends, so the empty view is
        // awaited instead.
        waitFor(() -> photos == 0 ? empty.getVisibility() == View.VISIBLE : grid.getAdapter().getItemCount() == photos);
    }

    private View item(int position) {
        // Only works on laid-out items: for a position that is not bound yet the holder is null
        // and this throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) throws InterruptedException {
        item(position).performClick();
        // A condition that is already true skips the polling and leaves only the settling idle
        // after the click.
        waitFor(() -> true);
    }

    private CharSequence title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    @Test
    public void libraryListsJpgAndPngFilesInThreeColumns() throws Exception {
        List<File> photos = Arrays.asList(photo("a.jpg"), photo("b.png"), photo("sub/c.jpg"));
        // A non-image file in the same folder must be left out of the list.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        startLibrary(3);
        // Read from the private field and compared as sets, since the test does not fix the
        // listing order.
        ArrayList<PhotoModel> listed = ReflectionHelpers.getField(activity, "arrPhotos");
        HashSet<String> paths = new HashSet<>();
        for (PhotoModel photo : listed) {
            paths.add(photo.getPath());
        }
        HashSet<String> expected = new HashSet<>();
        for (File photo : photos) {
            expected.add(photo.getAbsolutePath());
        }
        assertEquals(expected, paths);
        // Three columns: a 1080-pixel-wide screen would give 360-pixel items.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, item(0).getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.llNoreCord).getVisibility());
    }

    @Test
    public void emptyLibraryShowsNoPhotoViewWhoseCameraCardOpensScan() throws Exception {
        startLibrary(0);
        assertEquals(View.GONE, grid.getVisibility());
        // The camera card on the empty view leads to the scan screen.
        activity.findViewById(R.id.cvCamera).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeSelectsCountsAndRemovesConfirmedFiles() throws Exception {
        List<File> photos = Arrays.asList(photo("a.jpg"), photo("b.png"), photo("c.jpg"));
        startLibrary(3);
        // A long press enters edit mode, and the check icons then show on the items.
        item(0).performLongClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.imgCheck).getVisibility());

        tap(0);
        tap(1);
        // The title counts checked items and uses the plural for more than one, as the later "1
        // photo" confirms.
        assertEquals("2 photos", title().toString());
        // A photo that the scan delivers now arrives unchecked and leaves the count as it is.
        File late = photo("d.jpg");
        activity.onGettingImage(new PhotoModel(late.getAbsolutePath(), false));
        tap(1);
        assertEquals("1 photo", title().toString());

        // Select-all checks all four photos, including the late one.
        shadowOf(activity).clickMenuItem(R.id.action_check);
        assertEquals("4 photos", title().toString());
        shadowOf(activity).clickMenuItem(R.id.action_remove);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        for (File photo : photos) {
            assertFalse(photo.exists());
        }
        assertFalse(late.exists());
        // With the list empty, the title drops the count and the empty view shows again.
        assertEquals("Photo", title().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoreCord).getVisibility());
    }

    @Test
    public void removeWithNoneSelectedShowsToastAndBackLeavesEditModeFirst() throws Exception {
        photo("a.jpg");
        startLibrary(1);
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        waitFor(() -> true);
        // Edit mode was entered through the menu with nothing checked, so remove has nothing to
        // delete and answers with a toast.
        shadowOf(activity).clickMenuItem(R.id.action_remove);
        assertEquals("You need select at least one photo to use this feature", ShadowToast.getTextOfLatestToast());

        // The first back only leaves edit mode, so the activity stays and the check icons hide.
        // The second back finishes it.
        activity.onBackPressed();
        waitFor(() -> true);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, item(0).findViewById(R.id.imgCheck).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsThePhotoFileAsJpeg() throws Exception {
        File photo = photo("a.jpg");
        startLibrary(1);
        item(0).findViewById(R.id.tvShare).performClick();
        // Share goes through a chooser, and the ACTION_SEND intent inside it carries the file URI
        // as its stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tappedPhotoOpensViewerAtItsPage() throws Exception {
        photo("a.jpg");
        photo("b.png");
        photo("c.jpg");
        startLibrary(3);
        tap(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        // Using -1 as the default makes a missing extra fail instead of looking like page 0.
        assertEquals(2, intent.getIntExtra("position", -1));

        // The viewer is built from the very intent the library sent, so its start page comes from
        // that intent's position.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vpgImage);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
