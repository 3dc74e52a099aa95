/*
 * Holds an image path plus a selection flag and carries both across Parcel boundaries. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them: the path first,
 * then the flag as one byte.
 */
package devteam.android.ghost_detector.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image file of the library and whether it is selected in edit mode.
 */
public class PhotoModel implements Parcelable {

    private String path;
    private boolean check;

    public PhotoModel(String path, boolean check) {
        this.path = path;
        this.check = check;
    }

    protected PhotoModel(Parcel in) {
        path = in.readString();
        // Any nonzero byte reads as checked, and writeToParcel only ever writes 1 or 0.
        check = in.readByte() != 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
