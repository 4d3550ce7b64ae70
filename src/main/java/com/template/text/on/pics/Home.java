/*
 * Home screen that lets the user pick a photo from the camera or the gallery and hands its path to
 * Editor, with a start-up loading overlay and ad callbacks around it. onCreate checks storage
 * permissions, builds the ad manager, wires the buttons, configures the image loader and starts
 * the loading timers. A click either opens the camera or gallery at once, or records the wanted
 * mode in MODE_SELECTED and asks for permissions, so that onRequestPermissionsResult can carry on
 * with that mode. onActivityResult turns the result into a file path and starts Editor.
 * showAppStart, mCountDownTimer and mCountDownTimerSecond are shared by the timer callbacks,
 * onPause/onResume and onInterstitialClose, which between them end the start phase.
 */
package com.template.text.on.pics;

import Manager.WebelinxAdManager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.template.text.on.pics.customComponents.CountDownTimer;
import com.template.text.on.pics.helper.Helper;
import com.template.text.on.pics.promotion.PromoWall;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

/**
 * Activity that listens to its own buttons and to the ad manager's banner, native and interstitial
 * callbacks.
 */
@SuppressLint("ResourceAsColor")
public class Home extends BaseActivity implements View.OnClickListener, WebelinxAdManager.AdManagerListener {

    /**
     * Exit confirmation dialog; it is kept in a field so that onStop can cancel it while the
     * activity finishes.
     */
    Dialog dialog;
    private ImageView _Camera, _Gallery, _Apps;
    private Uri _ChosenImageUri;
    private String _SelectedImagePath;
    /**
     * actionCount is static, so every caller of incrementActionCount shares one count for the
     * whole process.
     */
    public static int _Counter = 0, actionCount = 0;
    RelativeLayout loadingHolder;
    static int _BackCounter = 0;
    private boolean isInterstitialShow;
    private boolean isBannerClicked;
    private RelativeLayout BannerHolder;
    private RelativeLayout NativeHolder;

    /**
     * Adds one to the shared count, logs it and returns the new value; for example, 0 becomes 1
     * and 1 is returned.
     */
    public static int incrementActionCount() {
        actionCount++;

        Log.d("actionCount", String.valueOf(actionCount));
        return actionCount;
    }

    /**
     * These values are both the startActivityForResult request codes and the modes stored in
     * MODE_SELECTED, so the switch in onActivityResult and the permission callback rely on the
     * same numbers.
     */
    private static final int MODE_CAMERA = 0;
    private static final int MODE_GALLERY = 1;
    /**
     * Request code that onRequestPermissionsResult compares against; results with other codes are
     * ignored there.
     */
    private static int PERMISSION_REQUEST = 0;

    /**
     * Order matters: grantResults[0] and permissions[0] refer to READ, and index 1 to WRITE, in
     * the permission callback.
     */
    private static String[] PERMISSION_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * True only when both storage permissions are held, or the device is below Android M. Camera
     * and Gallery clicks open directly only while it is true.
     */
    private boolean appIsUsable;


    /**
     * If the system says a rationale should be shown for either permission, a dialog is shown
     * first and its Ok button makes the request; otherwise the request goes out at once. Either
     * way, the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(getString(R.string.permission_have_to));
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(Home.this,
                            PERMISSION_LIST, PERMISSION_REQUEST);
                }
            });
            adb.create().show();
        } else {
            ActivityCompat.requestPermissions(this,
                    PERMISSION_LIST, PERMISSION_REQUEST);
        }
    }

    /**
     * Mode the user wanted when permissions were missing; onClick sets it before requesting, and
     * the permission callback reads it.
     */
    private int MODE_SELECTED = MODE_CAMERA;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with exactly two entries are handled. An empty array, as after an
        // interrupted request, matches neither branch and leaves appIsUsable unchanged.
        if (requestCode == PERMISSION_REQUEST) {
            if ((grantResults.length ==
                    2) && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                appIsUsable = false;
                // When the system will show no rationale for either permission, the user has
                // blocked further prompts, so the dialog offers the app's system settings page
                // instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[1])) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setTitle(getString(R.string.permission_have_to));
                    adb.setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                            // The settings page opens in its own task and is kept out of history
                            // and recents, so backing out of it returns here.
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(settingsIntent);
                        }
                    });
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    adb.create().show();
                }

            } else if ((grantResults.length ==
                    2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Log.v("PERMISSION_TEST", "wams instantiate 1");
                appIsUsable = true;
                if (MODE_SELECTED == MODE_CAMERA) {
                    openCamera();
                } else {
                    // ActivityNotFoundException means no app can pick an image; it is swallowed
                    // and nothing happens.
                    try {
                        openGalleryForImage();
                    } catch (ActivityNotFoundException e) {

                    }
                }
            }
        }
    }

    ImageLoader imageLoader;

    /**
     * Configures the shared ImageLoader with disc caching, exact stretched scaling and a
     * weak-reference memory cache. RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000
     * image takes about 2 MB rather than 4 MB.
     */
    private void initImageLoader() {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(
                        options)
                .memoryCache(
                        new WeakMemoryCache());
        ImageLoaderConfiguration config = builder.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @SuppressWarnings({"WrongConstant"})
    private void openCamera() {
        // Without a camera the user only gets a toast, and no activity is started.
        if (hasCamera(this)) {
            Uri photoURI;
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // For getting the uri and locate the saved file
            File f = Helper.createImageFile();
            // The camera writes to EXTRA_OUTPUT and returns no image data, so this path is the
            // only way onActivityResult finds the photo. onSaveInstanceState keeps it.
            _SelectedImagePath = f.getAbsolutePath();
            Log.v("FILE_TEST", _SelectedImagePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(this, getString(R.string.app_id_string), f);
            } else {
                photoURI = Uri.fromFile(f);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);


            // The request code must match the camera case in onActivityResult.
            startActivityForResult(cameraIntent, MODE_CAMERA);


        } else {
            Toast.makeText(this, getString(R.string.noCamera), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens the gallery only while external storage is mounted; otherwise it shows a dialog with
     * the storage state appended to the message.
     */
    private void openGalleryForImage() throws ActivityNotFoundException {
        String externalStorageState = Environment.getExternalStorageState();

        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            openGallery(Home.this);
        } else {
            new AlertDialog.Builder(this).setMessage(getString(R.string.external_storage_message) + externalStorageState)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launch only brought an existing task to the front, this duplicate instance
        // finishes at once and skips all setup.
        int broughtToFront = getIntent().getFlags() & Intent
                .FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        if (broughtToFront != 0) {
            finish();
        } else {
            context = getApplicationContext();
            // Restores the camera file path saved in onSaveInstanceState, so that a camera result
            // arriving after the activity was recreated can still find the photo.
            if (savedInstanceState != null)
                _SelectedImagePath = savedInstanceState.getString("selectedImagePath");

            setContentView(R.layout.home);

            // Below Android M, permissions are granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                appIsUsable = true;
            } else {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    appIsUsable = true;
                } else {
                    appIsUsable = false;
                }
            }
            // The new instance is not kept here; later code reaches the manager through
            // getInstance and checks it for null each time.
            new WebelinxAdManager(getApplicationContext(), true);

            initLayouts();
            initImageLoader();

            NativeHolder = findViewById(R.id.main_native_ad_holder);
            BannerHolder = findViewById(R.id.adsdkContent);

            initLoading();
            // Registering as the listener is what routes onInterstitialClose here, and that method
            // ends the start phase when the start ad closes.
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
                WebelinxAdManager.getInstance().loadUnityExitAd(this);
            }
            isBannerClicked = true;
            isInterstitialShow = false;
            initBannerAM();
        }
    }
    /**
     * Puts the manager's banner into the banner holder when the holder exists and the manager is
     * available.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            else {
                BannerHolder = findViewById(R.id.adsdkContent);
                BannerHolder.removeAllViews();
                if (WebelinxAdManager.getInstance() != null)
                    BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }
        }
    }

    boolean finish = false;
    AVLoadingIndicatorView avi;

    boolean showAppStart = true;
    CountDownTimer mCountDownTimer;
    CountDownTimer mCountDownTimerSecond = null;

    /**
     * Sets up two timers: the main one, started here, runs for loading_time_ms, and the 1 s one is
     * only started from onResume. When the main timer finishes it asks for the start ad. If none
     * is shown, the overlay fades out over 500 ms and is then removed. If one is shown, the
     * overlay stays until onInterstitialClose receives StartAd.
     */
    private void initLoading() {
        showAppStart = true;
        loadingHolder = findViewById(R.id.loading_holder);
        avi = findViewById(R.id.avi);
        mCountDownTimer = new CountDownTimer(Integer.parseInt(getString(R.string.loading_time_ms)), 250) {

            public void onTick(long millisUntilFinished) {
                // Ticks come every 250 ms, so the spinner hides within the last half second; with
                // 3000 ms it hides at about 500 ms or 250 ms left.
                if (millisUntilFinished < 501)
                    avi.hide();
            }

            public void onFinish() {

                if (WebelinxAdManager.getInstance() != null)
                    if (WebelinxAdManager.getInstance().showStartAd() == false) {
                        showAppStart = false;
                        loadingHolder.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                loadingHolder.setVisibility(View.GONE);
                            }
                        });
                        // Clearing the timer stops onPause and onResume from pausing or resuming a
                        // timer that has already finished.
                        mCountDownTimer = null;
                        Log.v("TICK", "FINISH");
                    }

            }
        }.start();
        // Fallback after the activity was left during the start phase. Its ticks do nothing, and
        // after 1 s it makes the same start-ad decision without the fade.
        mCountDownTimerSecond = new CountDownTimer(1000, 200) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                if (WebelinxAdManager.getInstance() != null)
                    if (WebelinxAdManager.getInstance().showStartAd() == false) {
                        loadingHolder.setVisibility(View.GONE);
                        showAppStart = false;
                        mCountDownTimerSecond = null;
                        mCountDownTimer = null;
                    }

            }
        };
    }

    /**
     * The has_more_apps resource must hold an integer. A value of 0 hides the Apps button, and any
     * other value shows it.
     */
    private void initLayouts() {
        _Gallery = findViewById(R.id.Gallery);
        _Gallery.setOnClickListener(this);
        _Camera = findViewById(R.id.Camera);
        _Camera.setOnClickListener(this);
        _Apps = findViewById(R.id.Apps);
        _Apps.setOnClickListener(this);

        if (Integer.parseInt(getString(R.string.has_more_apps)) == 0)
            _Apps.setVisibility(View.GONE);
        else
            _Apps.setVisibility(View.VISIBLE);
    }

    /**
     * Camera and Gallery act at once only with permissions; otherwise they record the wanted mode
     * so that the permission callback can continue it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Camera:
                if (appIsUsable)
                    openCamera();
                else {
                    MODE_SELECTED = MODE_CAMERA;
                    requestPermissions();
                }
                break;
            case R.id.Gallery:
                if (appIsUsable) {
                    try {
                        openGalleryForImage();
                    } catch (ActivityNotFoundException e) {

                    }
                } else {
                    MODE_SELECTED = MODE_GALLERY;
                    requestPermissions();
                }
                break;
            case R.id.Apps:
                // A value of 1 opens the in-app promotion wall and 2 opens link_to_channel in an
                // external viewer. Any other visible value does nothing on click.
                if (Integer.parseInt(getString(R.string.has_more_apps)) == 1) {
                    startActivity(new Intent(this, PromoWall.class));
                } else if (Integer.parseInt(getString(R.string.has_more_apps)) == 2) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_channel))));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent i;

        // Cancelled or failed results are ignored, so nothing is opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //Camera button pressed
                case MODE_CAMERA:
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.messageSaved), Toast.LENGTH_LONG).show();

                    // The media-scan broadcast makes the new photo show up in other gallery apps.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    try {
                        File f = new File(_SelectedImagePath);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        this.sendBroadcast(mediaScanIntent);

                        // Editor receives the path, the URI and the request code, so it can tell a
                        // camera photo from a gallery pick.
                        i = new Intent(this, Editor.class);
                        i.putExtra("selectedImagePath", _SelectedImagePath);
                        i.putExtra("imageUri", _ChosenImageUri);
                        i.putExtra("requestCode", requestCode);
                        startActivity(i);
                    } catch (Exception e) {
                        Log.e("IMAGEPATH", "Null path");
                        Toast.makeText(this, "Failed to got image, please try again", Toast.LENGTH_LONG).show();
                    }
                    break;
                //Gallery button pressed
                case MODE_GALLERY:

                    try {
                        // A null data intent throws here, and the catch below tells the user.
                        _ChosenImageUri = data.getData();
                        // getPath turns the picked content URI into a file path for Editor.
                        _SelectedImagePath = getPath(_ChosenImageUri);

                        // A path that checkIfImageIsURL accepts is not opened; the user only sees
                        // the read-failed toast.
                        if (!checkIfImageIsURL(_SelectedImagePath)) {
                            i = new Intent(this, Editor.class);
                            i.putExtra("selectedImagePath", _SelectedImagePath);
                            i.putExtra("requestCode", requestCode);
                            i.putExtra("imageUri", _ChosenImageUri);
                            startActivity(i);
                        } else {
                            Toast.makeText(Home.this, getString(R.string.read_from_gallery_failed), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        Toast.makeText(this, "Failed to got image, please try again", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Saves the camera path so that onCreate can restore it after recreation; see openCamera.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedImagePath", _SelectedImagePath);
    }

    /**
     * Back never finishes directly; it shows the exit dialog first.
     */
    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        ImageView no = dialog.findViewById(
                R.id.CancelButton);
        ImageView yes = dialog.findViewById(R.id.OkButton);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // If the manager shows an exit ad, finishing is left to onInterstitialClose with
                // the ExitAd id. Without a manager instance, Yes only closes the dialog.
                if (WebelinxAdManager.getInstance() != null) {
                    if (WebelinxAdManager.getInstance().showUnityAd() == false)
                        finish();
                }
            }

        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner holder's first child is cast to AdView and destroyed so it releases its
        // resources.
        if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
            AdView adView = (AdView) BannerHolder.getChildAt(0);
            adView.destroy();
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().exitApp();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is closed only when the activity is really finishing, so its window is not
        // left attached to a finished activity.
        if (isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    }

    /**
     * Clears the focus and in-app flags, and pauses the main timer if it is still running.
     * resumeCounter marks that onResume has a paused timer to deal with.
     */
    @Override
    protected void onPause() {
        super.onPause();
        inFocus = false;
        WebelinxAdManager.inApp = false;
        if (mCountDownTimer != null) {

            mCountDownTimer.pause();
            resumeCounter = true;
        }
    }

    boolean resumeCounter = false;
    boolean inFocus = true;

    public void onResume() {
        super.onResume();
        inFocus = true;
        WebelinxAdManager.inApp = true;
        // Returning while the start overlay is still up and the main timer was paused: the long
        // timer is dropped and the 1 s timer decides about the start ad instead. resumeCounter is
        // never cleared; once the start phase ends, showAppStart is false and mCountDownTimer null,
        // so later resumes take neither branch.
        if (showAppStart && resumeCounter) {
            mCountDownTimer.cancel();
            mCountDownTimerSecond.start();
        } else if (mCountDownTimer != null && resumeCounter) {
            mCountDownTimer.resume();
        }
        // Registers this activity as the ad listener again when it returns to the front.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        if (BannerHolder == null) {

            BannerHolder = findViewById(R.id.adsdkContent);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    @Override
    public void onNativeLoaded(NativeContentAd nativeContentAd) {

    }

    @Override
    public void onNativeClicked() {

    }

    /**
     * Replaces a clicked banner: the old AdView is destroyed and removed, and a new banner from
     * the manager takes its place. If the holder is empty, nothing changes.
     */
    @Override
    public void onBannerClicked() {
        isBannerClicked = true;
        if (BannerHolder.getChildCount() > 0) {
            AdView adView = (AdView) BannerHolder.getChildAt(0);
            adView.destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    /**
     * Only records that an interstitial appeared.
     */
    @Override
    public void onInterstitialShow(String message) {
        isInterstitialShow = true;
    }

    @Override
    public void onInterstitialClose(String actionId) {
        // Ids are compared case-insensitively with the StartAd and ExitAd strings. Closing the
        // start ad hides the overlay and ends the start phase, so no resume asks for it again;
        // closing the exit ad finishes the activity.
        if (actionId.equalsIgnoreCase(getString(R.string.StartAd))) {
            Log.e("TAG", "CLOSE START");
            loadingHolder.setVisibility(View.GONE);
            showAppStart = false;
            mCountDownTimer = null;
        } else if (actionId.equalsIgnoreCase(getString(R.string.ExitAd))) {
            Log.e("TAG", "CLOSE EXIT");
            System.gc();
            finish();
        }
    }
}
