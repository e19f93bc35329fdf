/*
 * Carries a video's fields as strings between screens through Intent extras. The Parcel
 * constructor reads them back in the order writeToParcel wrote them, and CREATOR is what
 * getParcelableExtra uses to build it.
 */
package callelia.zzzmusicplayer.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as the screens pass it around: from the media store (id is the media id) or from a
 * playlist or last-viewed row (id is that row's _id).
 */
public class Track implements Parcelable {

    private String id;
    private String title;
    /**
     * Channel fields have setters and travel in the parcel but have no getters here.
     */
    private String channelTitle;
    private String channelId;
    private String duration;
    private String path;
    private String type;
    private String publisgedAt;

    public Track() {
    }

    /**
     * The read order must match writeToParcel field for field; a field added to one and not the
     * other shifts every later field.
     */
    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        channelTitle = in.readString();
        channelId = in.readString();
        duration = in.readString();
        path = in.readString();
        type = in.readString();
        publisgedAt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(channelTitle);
        dest.writeString(channelId);
        dest.writeString(duration);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(publisgedAt);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel, so no flags.
        return 0;
    }

    /**
     * Parcelable requires this static field by name to rebuild Tracks on the receiving side.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the title field; setTitle is its setter.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublisgedAt() {
        return publisgedAt;
    }

    public void setPublisgedAt(String publisgedAt) {
        this.publisgedAt = publisgedAt;
    }
}
