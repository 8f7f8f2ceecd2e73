/*
 * Value object for one feed entry, with getters and setters for every field but the guid, and
 * Parcelable support so it can travel in intents and saved state. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package it.raf.notizienerazzurre.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a feed. Parcelable so the selected item survives the list activity's recreation.
 */
public class RSSItem implements Parcelable {

    String _title;
    String _link;
    String _description;
    String _pubdate;
    /**
     * Has no accessor; only the constructor sets it, and the parcel carries it.
     */
    String _guid;
    String _enclosure;

    public RSSItem(String title, String link, String description, String pubdate, String guid,
                   String enclosure) {
        _title = title;
        _link = link;
        _description = description;
        _pubdate = pubdate;
        _guid = guid;
        _enclosure = enclosure;
    }

    public String getDescription() {
        return _description;
    }

    public String getEnclosure() {
        return _enclosure;
    }

    public String getLink() {
        return _link;
    }

    public String getPubdate() {
        return _pubdate;
    }

    public String getTitle() {
        return _title;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEnclosure(String enclosure) {
        _enclosure = enclosure;
    }

    public void setLink(String link) {
        _link = link;
    }

    public void setPubdate(String pubdate) {
        _pubdate = pubdate;
    }

    public void setTitle(String title) {
        _title = title;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RSSItem(Parcel in) {
        // Java evaluates the arguments left to right, so the six reads land in the constructor's
        // order: title, link, description, pubdate, guid, enclosure.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    @Override
    public int describeContents() {
        // Zero, because the item carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_title);
        dest.writeString(_link);
        dest.writeString(_description);
        dest.writeString(_pubdate);
        dest.writeString(_guid);
        dest.writeString(_enclosure);
    }

    /**
     * Parcelable needs this static field to rebuild items; newArray serves typed arrays of them.
     */
    public static final Parcelable.Creator<RSSItem> CREATOR = new Parcelable.Creator<RSSItem>() {
        @Override
        public RSSItem createFromParcel(Parcel in) {
            return new RSSItem(in);
        }

        @Override
        public RSSItem[] newArray(int size) {
            return new RSSItem[size];
        }
    };
}
