/*
 * Drives Home through Robolectric. Each test builds the activity, moves the main looper's clock
 * with idle, taps views and feeds back activity results, then checks visibility, started intents,
 * toasts, dialogs and the ad manager. setUp gives each test a mounted external storage folder and
 * a camera. startWithStorage also grants both storage permissions, so taps go straight to the
 * camera or gallery. launch splits the lifecycle so a StartAds counter can become the ad manager
 * between create and start. tap and pick pair a click with the intent it started, and pick also
 * feeds back the picked Uri.
 */
package com.template.text.on.pics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import Manager.WebelinxAdManager;

import com.google.android.gms.ads.AdView;
import com.template.text.on.pics.promotion.PromoWall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both storage permissions, in the order the tests expect Home to request them and pass back
     * to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots for the process, as a device keeps its storage folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        // Set before each test because galleryFailures switches it to unmounted to reach the
        // storage alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reported as present unless a test turns it off before starting Home, as
        // noCameraShowsToast does.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due, so
     * delayed posts and countdown steps happen without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ad manager with a start ad ready or not, counting the requests for it. */
    private static class StartAds extends WebelinxAdManager {
        /**
         * What showStartAd answers.
         */
        final boolean ready;
        /**
         * How many times showStartAd has been called.
         */
        int asked;

        /**
         * The superclass constructor stores the new object as the static instance, so getInstance
         * returns this counter from then on.
         */
        StartAds(Context context, boolean ready) {
            super(context, true);
            this.ready = ready;
        }

        @Override
        public boolean showStartAd() {
            asked++;
            return ready;
        }
    }

    /**
     * Runs create on its own so the StartAds made next becomes the static instance after create,
     * before start, resume and the rest of the launch.
     */
    private static StartAds launch(ActivityController<Home> controller, boolean ready) {
        controller.create();
        StartAds ads = new StartAds(controller.get(), ready);
        controller.start().postCreate(null).resume().visible();
        return ads;
    }

    /**
     * Grants the storage permissions before building Home, so a Camera or Gallery tap opens the
     * picker instead of asking for them.
     */
    private Home startWithStorage() {
        shadowOf(app).grantPermissions(STORAGE);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Clicks the view and returns the activity it started for a result, or null when the click
     * started none.
     */
    private static IntentForResult tap(Home home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Request code 1 is the one openGallery uses. The result carries the picked Uri as data, and
     * the return value is whatever Home starts next.
     */
    private static Intent pick(Home home, Uri picked) {
        IntentForResult picker = tap(home, R.id.Gallery);
        assertEquals(1, picker.requestCode);
        shadowOf(home).receiveResult(picker.intent, Home.RESULT_OK, new Intent().setData(picked));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startHidesSpinnerThenOverlayAfterLoadingTime() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View overlay = home.findViewById(R.id.loading_holder);
        View spinner = home.findViewById(R.id.avi);
        for (int id : new int[]{R.id.Camera, R.id.Gallery, R.id.Apps})
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        // The banner holder's first child is the AdView the ad manager handed out.
        assertTrue(((RelativeLayout) home.findViewById(R.id.adsdkContent)).getChildAt(0) instanceof AdView);

        // The spinner is still up at 2400 ms and gone by 2600 ms, with the overlay still shown,
        // and the overlay is gone by 4000 ms. These checks bound the times rather than fix them.
        idle(2400);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idle(200);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(1400);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void comingBackWhileLoadingLetsOneSecondTimerHideOverlay() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class);
        // The start ad is not ready, so showStartAd answers false.
        StartAds ads = launch(controller, false);
        View overlay = controller.get().findViewById(R.id.loading_holder);
        idle(1000);
        // The overlay is still visible 5000 ms after pausing at 1000 ms, so the loading count does
        // not run while Home is paused.
        controller.pause();
        idle(5000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        controller.resume();
        // After resume the overlay stays for 999 ms and is gone at exactly 1000 ms, and by then
        // the start ad has been asked for once.
        idle(999);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, ads.asked);

        // A second pause and resume does not ask for the start ad again.
        controller.pause();
        controller.resume();
        idle(1000);
        assertEquals(1, ads.asked);
    }

    @Test
    public void closedStartAdIsNotAskedForAgainOnReturn() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class);
        // With a ready start ad, it has been asked for once by 3000 ms. After its close callback
        // and a return to Home, it is not asked for again.
        StartAds ads = launch(controller, true);
        idle(3000);
        assertEquals(1, ads.asked);
        controller.get().onInterstitialClose(controller.get().getString(R.string.StartAd));
        controller.pause();
        controller.resume();
        idle(1000);
        assertEquals(1, ads.asked);
    }

    @Test
    public void cameraShotIsScannedAndOpenedInEditor() {
        Home home = startWithStorage();
        // Camera uses request code 0 and puts the output Uri under the FileProvider authority
        // named by app_id_string.
        IntentForResult capture = tap(home, R.id.Camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(0, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(home.getString(R.string.app_id_string), output.getAuthority());

        // The data is null because the picture is expected at the output file, so Home needs no
        // result intent to find it.
        shadowOf(home).receiveResult(capture.intent, Home.RESULT_OK, null);
        assertEquals(home.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
        String path = shadowOf(home).getNextStartedActivity().getStringExtra("selectedImagePath");
        assertTrue(new File(path).exists());
        // The last broadcast asks the media scanner to scan the saved file, by its file Uri.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());
    }

    @Test
    public void cameraShotOpensAfterHomeIsRecreated() {
        shadowOf(app).grantPermissions(STORAGE);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        IntentForResult capture = tap(controller.get(), R.id.Camera);
        // Recreating between the capture and its result means the new Home instance must still
        // know the output file's path.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(capture.intent, Home.RESULT_OK, null);
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(new File(editor.getStringExtra("selectedImagePath")).exists());
    }

    @Test
    public void galleryPickOpensEditorWithPathAndUri() throws Exception {
        Home home = startWithStorage();
        // No cursor is registered for this file Uri, so getPath falls back to uri.getPath(), which
        // is the file's path.
        File picture = File.createTempFile("pick", ".png");
        Uri picked = Uri.fromFile(picture);
        Intent editor = pick(home, picked);
        assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
        assertEquals(picture.getPath(), editor.getStringExtra("selectedImagePath"));
        assertEquals(picked, editor.getParcelableExtra("imageUri"));
    }

    @Test
    public void editorShowsTheGalleryPick() throws Exception {
        Home home = startWithStorage();
        File picture = File.createTempFile("pick", ".png");
        // A real 40 by 30 PNG gives the image loader something to decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);

        Editor editor = Robolectric.buildActivity(Editor.class, pick(home, Uri.fromFile(picture))).setup().get();
        ImageView image = editor.findViewById(R.id.selectedImage);
        // The loader decodes off the main thread, so the loop waits up to 500 rounds of 10 ms,
        // about 5 s, running main-looper tasks until a BitmapDrawable is set.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Only the 40:30 aspect ratio is checked, since the loader may scale. A 40x30 bitmap gives
        // 1200 = 1200, and a 20x15 one gives 600 = 600.
        assertEquals(40 * shown.getHeight(), 30 * shown.getWidth());
    }

    @Test
    public void galleryFailures() {
        Home home = startWithStorage();
        // This content Uri's DATA column holds a web address, so checkIfImageIsURL reports the
        // picture as off the device. Home then toasts read_from_gallery_failed and opens no
        // Editor.
        Uri web = Uri.parse("content://photos/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{"https://example.com/a.jpg"}});
        shadowOf(home.getContentResolver()).setCursor(web, row);
        assertNull(pick(home, web).getComponent());
        assertEquals(home.getString(R.string.read_from_gallery_failed), ShadowToast.getTextOfLatestToast());

        // With storage unmounted, a Gallery tap shows an alert whose message ends in the storage
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        home.findViewById(R.id.Gallery).performClick();
        assertEquals(home.getString(R.string.external_storage_message) + Environment.MEDIA_UNMOUNTED,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noCameraShowsToast() {
        // With the camera feature off, no activity is started for a result and noCamera is
        // toasted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        Home home = startWithStorage();
        assertNull(tap(home, R.id.Camera));
        assertEquals(home.getString(R.string.noCamera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapWithoutPermissionAsksAndGrantGoesOnWithCamera() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Without a grant the tap requests both storage permissions. A grant for request code 0
        // then carries on with the camera, so the tapped button decides what follows the grant.
        tap(home, R.id.Camera);
        assertTrue(Arrays.equals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions));

        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void rationaleComesFirstAndGrantGoesOnWithGallery() {
        // With a rationale due for the write permission, the Gallery tap shows a dialog before any
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.Gallery).performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Alert dialog button clicks reach their listener through a posted message, so the looper
        // must run before the request shows up.
        idle(0);
        assertTrue(Arrays.equals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions));

        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void denialWithoutRationaleOffersSettings() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // One denial without a rationale brings up the dialog, and its negative button opens this
        // app's details page in system settings.
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + home.getPackageName()), settings.getData());
    }

    @Test
    public void appsOpensPromoWall() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.Apps).performClick();
        assertEquals(PromoWall.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerTapIsReplacedAndDestroyEndsAds() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        RelativeLayout holder = controller.get().findViewById(R.id.adsdkContent);
        AdView tapped = (AdView) holder.getChildAt(0);
        // Tapping the banner puts a new AdView in its place and leaves the tapped one with no
        // click listener, which is what AdView.destroy does.
        tapped.performClick();
        AdView fresh = (AdView) holder.getChildAt(0);
        assertNotSame(tapped, fresh);
        assertFalse(tapped.hasOnClickListeners());

        // Destroying Home leaves the current banner untappable too, and getInstance answers null
        // afterwards, as exitApp leaves it.
        controller.destroy();
        assertFalse(fresh.hasOnClickListeners());
        assertNull(WebelinxAdManager.getInstance());
    }

    @Test
    public void exitDialogCancelsOrFinishes() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Back opens an exit dialog. Cancel closes it and keeps Home, while OK finishes Home.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.CancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialCloseHidesOverlayOrFinishes() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // This lowercase id hides the loading overlay without finishing, while the ExitAd id
        // finishes Home.
        home.onInterstitialClose("startad");
        assertEquals(View.GONE, home.findViewById(R.id.loading_holder).getVisibility());
        assertFalse(home.isFinishing());
        home.onInterstitialClose(home.getString(R.string.ExitAd));
        assertTrue(home.isFinishing());
    }

    @Test
    public void actionCountIsShared() {
        // actionCount is static and may already be above zero, so the test works from the returned
        // value. Each call returns the incremented count, and the field holds it.
        int count = Home.incrementActionCount();
        assertEquals(count + 1, Home.incrementActionCount());
        assertEquals(count + 1, Home.actionCount);
    }
}
