/*
 * Feeds a list of photo files to a RecyclerView grid as square, center-cropped thumbnails whose
 * side is the screen width divided by the column count. The public isEdit flag is read at each
 * bind, where it picks the check icon or the share button, and at each click, where it picks
 * between toggling the model's check and opening the photo. Every user action goes out through
 * OnPhotoClickListener, by position or by model. The adapter keeps no selection of its own, only
 * the check flag stored on each PhotoModel.
 */
package devteam.android.ghost_detector.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.helpers.ResourceHelper;
import devteam.android.ghost_detector.models.PhotoModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of square thumbnails. In edit mode a tap flips the item's check, otherwise it opens the
 * photo; a long press asks for edit mode.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    /**
     * Read only at bind and click time, so after changing it the caller must rebind the items
     * before the icons match.
     */
    public boolean isEdit;
    /**
     * The caller's own list object is kept, so the caller's edits show here once the adapter is
     * notified.
     */
    private ArrayList<PhotoModel> arrPhotos;
    private int itemSize;
    private OnPhotoClickListener onPhotoClickListener;

    public PhotoAdapter(ArrayList<PhotoModel> arrPhotos, int spanCount, OnPhotoClickListener onPhotoClickListener) {
        this.arrPhotos = arrPhotos;
        // Integer division: a 1080-pixel screen with 3 columns gives 360-pixel cells, and a span
        // count of 0 throws ArithmeticException.
        this.itemSize = ResourceHelper.getWidthScreen() / spanCount;
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoModel photo = arrPhotos.get(position);
        // Set on every bind so each cell is square whatever size the item layout declares.
        holder.itemView.getLayoutParams().width = itemSize;
        holder.itemView.getLayoutParams().height = itemSize;
        // Picasso decodes the file down to the cell size before cropping, so the full-size image
        // is not what gets drawn.
        Picasso.with(holder.itemView.getContext()).load(new File(photo.getPath())).resize(itemSize, itemSize).centerCrop().into(holder.imgThumb);
        holder.imgCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.imgCheck.setImageResource(photo.isCheck() ? R.drawable.ic_btn_sellectall : R.drawable.ic_btn_sellect);
        holder.tvShare.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrPhotos.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imgThumb, imgCheck;
        View tvShare;

        PhotoHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            tvShare = itemView.findViewById(R.id.tvShare);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            tvShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (view == tvShare) {
                onPhotoClickListener.onShareClick(position);
            } else if (isEdit) {
                // The flag is flipped first: the listener reads the new state.
                PhotoModel photo = arrPhotos.get(position);
                photo.setCheck(!photo.isCheck());
                // Rebinds only this cell so its check icon shows the new state.
                notifyItemChanged(position);
                onPhotoClickListener.onImageCheckClick(position);
            } else {
                onPhotoClickListener.onImageClick(arrPhotos.get(position));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            onPhotoClickListener.onLongClick();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public interface OnPhotoClickListener {
        void onImageClick(PhotoModel photo);

        void onImageCheckClick(int position);

        void onShareClick(int position);

        void onLongClick();
    }
}
