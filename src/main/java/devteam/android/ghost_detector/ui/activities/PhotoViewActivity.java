/*
 * Full-screen pager over the photos PhotoActivity sends as the data list, opening at the position
 * extra. onViewReady reads the list before setting the adapter, whose page count and pages both
 * read it, then jumps to the start page. Each page is a zoomable PhotoView sized to the screen
 * width at the image's aspect ratio.
 */
package devteam.android.ghost_detector.ui.activities;

import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.ads.AdsUtil;
import devteam.android.ghost_detector.databinding.ActivityPhotoViewBinding;
import devteam.android.ghost_detector.helpers.ResourceHelper;
import devteam.android.ghost_detector.models.PhotoModel;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewActivity extends BaseToolbarActivity {


    ActivityPhotoViewBinding mBinding;
    String TAG = getClass().getSimpleName();
    ArrayList<PhotoModel> imageInfos;
    private int defaultPos;


    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The toolbar stays for its up arrow but is made transparent and has no title over the
        // image.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
       getSupportActionBar().setDisplayShowTitleEnabled(false);
        imageInfos = getIntent().getParcelableArrayListExtra("data");
        // A missing position falls back to the first page.
        defaultPos = getIntent().getIntExtra("position", 0);
        mBinding.vpgImage.setAdapter(new ShowImageViewPagerAdapter());
        mBinding.vpgImage.setCurrentItem(defaultPos);
        AdsUtil.getInstance().showFullAdmobAds();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void createBinding() {
        mBinding = DataBindingUtil.setContentView(this, this.contentViewId);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) mBinding.toolbar;
    }


    protected class ShowImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int w = 0;
            int h = 0;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, filling outWidth and outHeight without allocating
            // pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imageInfos.get(position).getPath(),options);
            w = ResourceHelper.getWidthScreen();

            try {
                // The height keeps the aspect ratio at screen width: a 4000 by 3000 image on a
                // 1080-pixel screen gives 1080 * 3000 / 4000 = 810.
                h = w * options.outHeight / options.outWidth;
            } catch (ArithmeticException e) {
                // image bounds unknown, fall back to screen height
                h = ResourceHelper.getHeightScreen();
            }



            PhotoView photoView = new PhotoView(container.getContext());


            // The image is scaled down, never up, to fit the w by h box and centre-cropped to fill
            // it.
            Picasso.with(container.getContext()).load(new File(imageInfos.get(position).getPath())).resize(w, h).onlyScaleDown().centerCrop().into(photoView);

            // The view itself is the page key: isViewFromObject compares by identity, and
            // destroyItem removes that same view.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
