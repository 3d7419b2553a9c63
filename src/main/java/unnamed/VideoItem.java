/*
 * Plain parcelable record for one list entry, filled from the JSON preferences, from database rows
 * or from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One video of a list: its url and path, and what VideoDataStore keeps of it. */
public class VideoItem implements Parcelable {
    public String url;
    public String path;
    public int id;
    public int progress;
    public long resumePosition;
    // 2 and 3 mark the items that the player leaves out of a longer list
    public int type;

    /**
     * Fields are read in exactly the order writeToParcel writes them (url, path, id, progress,
     * resumePosition, type); a new field must go in at the same place in both methods.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            VideoItem item = new VideoItem();
            item.url = in.readString();
            item.path = in.readString();
            item.id = in.readInt();
            item.progress = in.readInt();
            item.resumePosition = in.readLong();
            item.type = in.readInt();
            return item;
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    /**
     * Leaves every field null or 0 for the creator and for readers that set fields one by one.
     */
    public VideoItem() {
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(path);
        out.writeInt(id);
        out.writeInt(progress);
        out.writeLong(resumePosition);
        out.writeInt(type);
    }
}
