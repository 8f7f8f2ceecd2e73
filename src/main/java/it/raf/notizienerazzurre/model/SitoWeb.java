/*
 * Holds one news site's title, link, RSS link, description, icon and optional id. It can be
 * written to an Android Parcel and rebuilt from one, so instances can be passed between
 * components. writeToParcel and the Parcel constructor, reached through CREATOR, must handle the
 * fields in the same order.
 */
package it.raf.notizienerazzurre.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SitoWeb implements Parcelable {

    /**
     * Integer rather than int so an unset id stays null; the Parcel code preserves that null.
     */
    Integer _id;
    String _title;
    String _link;
    String _rss_link;
    String _description;
    String _icon;

    public SitoWeb(){}

    public SitoWeb(String title, String link, String rssLink, String description, String icon){
        _title = title;
        _link = link;
        _rss_link = rssLink;
        _description = description;
        _icon = icon;
    }

    public String getDescription() {
        return _description;
    }

    public String getIcon() {
        return _icon;
    }

    public Integer getId() {
        return _id;
    }

    public String getLink() {
        return _link;
    }

    public String getRSSLink() { return _rss_link; }

    public String getTitle() {
        return _title;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setIcon(String icon) {
        _icon = icon;
    }

    public void setId(Integer id) {
        _id = id;
    }

    public void setLink(String link) {
        _link = link;
    }

    public void setRSSLink(String rss_link) { _rss_link = rss_link; }

    public void setTitle(String title) {
        _title = title;
    }

    /**
     * Reads in the exact order writeToParcel writes: the presence byte, then the int only if that
     * byte is non-zero, then the five strings. Changing one side without the other misreads every
     * later field.
     */
    protected SitoWeb(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readInt();
        }
        _title = in.readString();
        _link = in.readString();
        _rss_link = in.readString();
        _description = in.readString();
        _icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For id 7 this writes 0x01 and then 7; for null it writes only 0x00 and no int.
        if (_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(_id);
        }
        dest.writeString(_title);
        dest.writeString(_link);
        dest.writeString(_rss_link);
        dest.writeString(_description);
        dest.writeString(_icon);
    }

    /**
     * Android looks up this public static field by name to recreate instances from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SitoWeb> CREATOR = new Parcelable.Creator<SitoWeb>() {
        @Override
        public SitoWeb createFromParcel(Parcel in) {
            return new SitoWeb(in);
        }

        @Override
        public SitoWeb[] newArray(int size) {
            return new SitoWeb[size];
        }
    };
}
