/*
 * Home screen that lays out a radar image and a scan area from the screen width, shows ads, and
 * routes the scan area and the overflow menu to their targets. The scan screen and the photo
 * library both need WRITE_EXTERNAL_STORAGE. When it is missing, the code shows a toast and asks
 * for it with a request code that records which screen was wanted, and onRequestPermissionsResult
 * uses that code to open the right one once granted. The base class calls createBinding before
 * onViewReady, so mainBinding is ready for all the view work done there.
 */
package devteam.android.ghost_detector.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.ads.AdsUtil;
import devteam.android.ghost_detector.databinding.ActivityMainBinding;
import devteam.android.ghost_detector.helpers.ResourceHelper;

public class MainActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * onRequestPermissionsResult tells the two requests apart by these codes.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_FROM_SCAN = 1;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_FROM_PHOTO = 2;
    /**
     * Filled by createBinding from the base onCreate, so it is null until then; every use below
     * runs after it.
     */
    ActivityMainBinding mainBinding;


    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The base class turns the up arrow on; the home screen turns it off again because there
        // is no screen above it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setUpCoordinatesForViews();
        // Ads are initialised with this activity before the splash and native calls on the same
        // shared instance.
        AdsUtil.getInstance().initAds(this);
        AdsUtil.getInstance().showSplashAds();
        AdsUtil.getInstance().showNativeAds(mainBinding.mAdBanner, NativeAdView.Type.HEIGHT_100, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 100), AdsUtil.getInstance().admob_native_small);
        // Only the scan area gets this activity as its click listener, which is why onClick
        // handles a single id.
        mainBinding.rllScan.setOnClickListener(this);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void createBinding() {
        mainBinding = DataBindingUtil.setContentView(this, contentViewId);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) mainBinding.toolbar;
    }

    private void setUpCoordinatesForViews() {
        // The radar image is a square 70% of the screen width, centred horizontally and 10 pixels
        // from the top: on a 1080-pixel screen it is 756 by 756 at x = 540 - 378 = 162.
        int widthImage = (int) (ResourceHelper.getWidthScreen() * 0.7);
        mainBinding.imgCenterScan.getLayoutParams().width = widthImage;
        mainBinding.imgCenterScan.getLayoutParams().height = widthImage;
        mainBinding.imgCenterScan.setX(ResourceHelper.getWidthScreen() / 2 - widthImage / 2);
        mainBinding.imgCenterScan.setY(10);
        mainBinding.imgCenterScan.setImageResource(R.drawable.ic_radar_2);

        // The compound assignment casts back to int, so 756 becomes 831. The scan area is that
        // wide and 60% as tall, (int)(831 * 0.6) = 498, centred at x = 540 - 415 = 125, and placed
        // at the image's top so the two overlap.
        widthImage *= 1.1;

        mainBinding.rllScan.getLayoutParams().width = widthImage;
        mainBinding.rllScan.getLayoutParams().height = (int) (widthImage * 0.6);
        mainBinding.rllScan.setX(ResourceHelper.getWidthScreen() / 2 - widthImage / 2);
        mainBinding.rllScan.setY(mainBinding.imgCenterScan.getY());
        mainBinding.tvScan.getLayoutParams().width = widthImage;
        // The label spans the scan area and sits 20 pixels above its vertical middle, here 498 / 2
        // - 20 = 229.
        mainBinding.tvScan.setY(mainBinding.rllScan.getLayoutParams().height / 2 - 20);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_feedback:
                String email = "feedback@app.example";
                // A mailto Uri with ACTION_SENDTO limits the chooser to apps that handle email;
                // the subject is the app name, and the body is the feedback string followed by the
                // app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", email, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName(this));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_feedback) + getApplicationName(this));
                startActivity(Intent.createChooser(emailIntent, email));
                break;
            case R.id.action_open_image:
                // Same check as the scan area: open the library when granted, otherwise ask with
                // the photo request code so the result handler opens it.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startLibraryIntent();
                } else {
                    Toast.makeText(this, ResourceHelper.getStringResource(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_FROM_PHOTO);
                }
                break;
            case R.id.action_rate:
                // The store listing link is built from this app's package name; the share text
                // below uses the same form.
                final String appUrl_rate = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
                Intent intent_rate = new Intent(Intent.ACTION_VIEW);
                intent_rate.setData(Uri.parse(appUrl_rate));
                startActivity(intent_rate);
                break;
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out my app at: https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * labelRes is 0 when the label is given as literal text, so nonLocalizedLabel is read;
     * otherwise the label resource is resolved for the current locale.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }


    /**
     * The annotation only documents the need; each caller checks the permission first.
     */
    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    private void startLibraryIntent() {
        final Intent intent = new Intent(this, PhotoActivity.class);
        startActivity(intent);
    }

    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    private void startScanIntent() {
        final Intent intent = new Intent(this, ScanActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Permission", "onActivityResult: " + requestCode);
        // The permission is checked again rather than read from grantResults, so the same test as
        // onClick and the menu decides the outcome; unknown codes are ignored.
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE_FROM_SCAN:
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    startScanIntent();
                else
                    Toast.makeText(this, ResourceHelper.getStringResource(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_WRITE_EXTERNAL_STORAGE_FROM_PHOTO:
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    startLibraryIntent();
                else
                    Toast.makeText(this, ResourceHelper.getStringResource(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllScan:
                // When granted, the scanner opens at once and the method returns. Otherwise a
                // toast explains, and the request carries the scan code so
                // onRequestPermissionsResult opens the scanner later.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ScanActivity.class));
                    return;
                }

                Toast.makeText(this, ResourceHelper.getStringResource(R.string.grant_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_FROM_SCAN);
                break;

        }
    }
}
