/*
 * Grid of photos loaded in the background, with an edit mode for selecting and deleting them.
 * GetAllImageAsyncTask hands each image to onGettingImage as it is found, then
 * onGettingImageComplete switches between the grid and the empty view. arrPhotos is the list given
 * to the adapter; it is changed in place and followed by a notify call. Edit mode, select-all and
 * the selection count live in fields. Toggles call invalidateOptionsMenu, and onCreateOptionsMenu
 * brings the menu items, the check icon and the adapter's edit flag in line with them.
 */
package devteam.android.ghost_detector.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.adapter.PhotoAdapter;
import devteam.android.ghost_detector.ads.AdsUtil;
import devteam.android.ghost_detector.asynctasks.GetAllImageAsyncTask;
import devteam.android.ghost_detector.databinding.ActivityPhotoBinding;
import devteam.android.ghost_detector.helpers.ResourceHelper;
import devteam.android.ghost_detector.models.PhotoModel;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivity extends BaseToolbarActivity implements GetAllImageAsyncTask.OnImageGettingInterface, PhotoAdapter.OnPhotoClickListener {
    final String TAG = getClass().getSimpleName();
    /**
     * Kept so onDestroy can cancel the load; it is created in onViewReady, so it is set by then.
     */
    private GetAllImageAsyncTask getAllImageAsyncTask;
    /**
     * Passed to the adapter in initRecyclerView; the code only mutates it in place before
     * notifying.
     */
    private ArrayList<PhotoModel> arrPhotos;
    private int spanCount;
    private PhotoAdapter adapter;
    private boolean isEdit;
    private int totalItemSelected;
    private int totalItemCount;
    private boolean isCheckAll;
    private ActivityPhotoBinding mBinding;


    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        Picasso.with(this).load(R.drawable.bg_home_2).fit().into(mBinding.imgBackground);
        getSupportActionBar().setTitle("Photo");
        // Runs after the base class has set toolbar, whose height it reads. The list and adapter
        // are built before getData so the first callbacks have somewhere to add to.
        initNorecordView();
        initRecyclerView();
        getData();
        AdsUtil.getInstance().showFullAdmobAds();
        AdsUtil.getInstance().showNativeAds(mBinding.mAdBanner, NativeAdView.Type.HEIGHT_100, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 100), AdsUtil.getInstance().admob_native_small);

    }

    private void initNorecordView() {
        int height = toolbar.getLayoutParams().height;
        // The camera card is 80% of the toolbar height, with a radius of half that height, giving
        // rounded ends: a 168-pixel toolbar gives height 134 and radius 67. The width is the
        // screen width over 2.5, which is 432 on a 1080-pixel screen.
        mBinding.cvCamera.getLayoutParams().height = (int) (height * 0.8);
        mBinding.cvCamera.getLayoutParams().width = (int) (ResourceHelper.getWidthScreen() / 2.5f);
        mBinding.cvCamera.setRadius(mBinding.cvCamera.getLayoutParams().height / 2);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_photo;
    }

    @Override
    public void createBinding() {
        mBinding = DataBindingUtil.setContentView(this, this.contentViewId);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) mBinding.toolbar;
    }

    private void initRecyclerView() {
        spanCount = 3;
        mBinding.rcvPhoto.setHasFixedSize(true);
        mBinding.rcvPhoto.setItemAnimator(null);
        mBinding.rcvPhoto.setLayoutManager(new GridLayoutManager(this,spanCount));
        arrPhotos = new ArrayList<>();
        adapter = new PhotoAdapter(arrPhotos, spanCount, this);
        mBinding.rcvPhoto.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no photos, no menu is inflated, so the edit, check and remove items disappear;
        // checkNoRecord calls invalidateOptionsMenu when the list empties for this reason.
        if (arrPhotos.size() == 0)
            return super.onCreateOptionsMenu(menu);
        else
            {
                getMenuInflater().inflate(R.menu.menu_photo_edit, menu);
                 // Edit mode shows check-all and remove, with the icon refreshed from isCheckAll,
                 // and hides edit; normal mode shows only edit.
                 if (isEdit) {
                     menu.findItem(R.id.action_check).setVisible(true);
                     reloadItemOptionsMenu(menu.findItem(R.id.action_check));
                     menu.findItem(R.id.action_remove).setVisible(true);
                     menu.findItem(R.id.action_edit).setVisible(false);
                 } else {
                     menu.findItem(R.id.action_check).setVisible(false);
                     menu.findItem(R.id.action_remove).setVisible(false);
                     menu.findItem(R.id.action_edit).setVisible(true);
                 }
                        // Each menu rebuild pushes the current edit flag to the adapter and
                        // rebinds every item, so a change to isEdit reaches the grid only after
                        // invalidateOptionsMenu.
                        adapter.isEdit = isEdit;
                        adapter.notifyDataSetChanged();
                    }

                return true;
            }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so in edit mode it leaves edit mode instead
            // of closing the screen.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_check:
                isCheckAll = !isCheckAll;
                reloadItemOptionsMenu(item);
                doCheckItem();
                break;
            case R.id.action_edit:
                isEdit = !isEdit;
                invalidateOptionsMenu();
                break;
            case R.id.action_remove:

                // Deletion asks for confirmation only when something is selected; the positive
                // button deletes and rebuilds the menu, and the other dismisses.
                if (totalItemSelected > 0) {
                    showDialogDelete(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                doRemoveItem();
                                invalidateOptionsMenu();
                            } else {
                                dialogInterface.dismiss();
                            }
                        }
                    });

                } else {
                    Toast.makeText(this, "You need select at least one photo to use this feature", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void reloadItemOptionsMenu(MenuItem item) {
        int iconId = isCheckAll ? R.drawable.ic_btn_sellectall : R.drawable.ic_btn_sellect;
        item.setIcon(iconId);
    }

    private void doRemoveItem() {
        // Walking from the end lets remove(i) run without shifting items not yet visited: with
        // photos 1 and 2 of four checked, index 2 goes first and index 1 still points at the right
        // one. Each checked file is deleted from disk before its entry is removed.
        for (int i = arrPhotos.size() - 1; i >= 0; i--) {
            if (arrPhotos.get(i).isCheck()) {
                new File(arrPhotos.get(i).getPath()).delete();
                arrPhotos.remove(i);
            }
        }
        // Afterwards the count is resynced, edit mode ends before the title is reloaded so it
        // reads Photo, and the selection is zeroed.
        totalItemCount = arrPhotos.size();
        isEdit = false;
        reloadTitleToolBar();
        totalItemSelected = 0;
        adapter.notifyDataSetChanged();
        checkNoRecord();
    }

    private void getData() {

        getAllImageAsyncTask = new GetAllImageAsyncTask(this);
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        getAllImageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onGettingImage(PhotoModel photo) {
        arrPhotos.add(photo);
        adapter.notifyItemInserted(arrPhotos.size() - 1);
        totalItemCount = arrPhotos.size();
        // Each new image arrives unchecked, so the selection count stays as it is.
    }

    @Override
    public void onGettingImageComplete(ArrayList<PhotoModel> arrPhotos) {

        checkNoRecord();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Cancels with interruption allowed; the task is set here because onViewReady always
        // starts it.
        getAllImageAsyncTask.cancel(true);
        super.onDestroy();
    }

    /**
     * One listener serves both buttons and tells them apart by the button id it receives.
     */
    private void showDialogDelete(DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ResourceHelper.getStringResource(R.string.delete_photo_message));
        builder.setTitle(ResourceHelper.getStringResource(R.string.warning));
        builder.setPositiveButton(android.R.string.ok, clickListener);
        builder.setNegativeButton(android.R.string.cancel, clickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void doCheckItem() {
        for (int i = 0; i < arrPhotos.size(); i++)
            arrPhotos.get(i).setCheck(isCheckAll);

        adapter.notifyDataSetChanged();
        if (isCheckAll)
            totalItemSelected = totalItemCount;
        else
            totalItemSelected = 0;


        reloadTitleToolBar();
    }

    @Override
    public void onBackPressed() {

        if (isEdit) {
            isEdit = !isEdit;
            invalidateOptionsMenu();
            reloadTitleToolBar();
        } else
            super.onBackPressed();

    }


    @Override
    public void onImageClick(PhotoModel photo) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putParcelableArrayListExtra("data", arrPhotos);
        // The whole list travels as a parcelable extra with the index of the tapped photo, which
        // PhotoViewActivity reads as data and position.
        intent.putExtra("position", arrPhotos.indexOf(photo));
        startActivity(intent);
    }

    @Override
    public void onImageCheckClick(int position) {
        // The item's state is read as it is now: checked counts up, unchecked counts down.
        if (arrPhotos.get(position).isCheck())
            totalItemSelected++;
        else
            totalItemSelected--;

        // Reaching the total, for example checking the fifth of five, turns select-all on.
        // Dropping below it while select-all was on turns it off. In both cases the menu is
        // rebuilt for the icon; otherwise nothing is redrawn.
        if (totalItemSelected == totalItemCount) {
            isCheckAll = true;
            invalidateOptionsMenu();
        } else {

            if (isCheckAll) {
                isCheckAll = false;
                invalidateOptionsMenu();
            } else {
                isCheckAll = false;
            }


        }
        reloadTitleToolBar();
    }

    @Override
    public void onShareClick(int position) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(arrPhotos.get(position).getPath())));
        startActivity(Intent.createChooser(intent, "Share image"));
    }

    @Override
    public void onLongClick() {
        isEdit = true;
        invalidateOptionsMenu();
    }


    private void reloadTitleToolBar() {
        // Outside edit mode the title is Photo; in edit mode it is the count followed by the
        // plural resource chosen for that count.
        if (!isEdit)
            getSupportActionBar().setTitle("Photo");
        else
            getSupportActionBar().setTitle(totalItemSelected + " " + ResourceHelper.getQuantityString(R.plurals.photo, totalItemSelected));

    }


    public void cameraclick(View view) {
        startActivity(new Intent(this,ScanActivity.class));
    }

    private void checkNoRecord()
    {
        // An empty list shows the no-record view, hides the grid and rebuilds the menu so the edit
        // items go away.
        if(arrPhotos.size()==0)
        {
            mBinding.llNoreCord.setVisibility(View.VISIBLE);
            mBinding.rcvPhoto.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }else{
            mBinding.llNoreCord.setVisibility(View.GONE);
            mBinding.rcvPhoto.setVisibility(View.VISIBLE);
        }
    }
}
