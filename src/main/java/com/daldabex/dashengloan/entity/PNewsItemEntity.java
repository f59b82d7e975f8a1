/*
 * A news article item that can be listed through BaseItemListener and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel read and write the same
 * seventeen fields in the same order, which is what lets a written parcel be read back correctly.
 * Adding a field means adding it at the same position in both methods, or every later field would
 * be read from the wrong bytes.
 */
package com.daldabex.dashengloan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldabex.dashengloan.msglist.base.BaseItemListener;

/**
 * 描述：文章item字段
 */
public class PNewsItemEntity implements BaseItemListener, Parcelable {
    public long _id;
    public long id;
    public long article_id;
    public int cateid;
    public String title;
    public String sub_title;
    public String small_pic;
    public String pic;
    public String ctime;
    public String source_name;
    public String catename;
    public int show_type;
    public String url;
    public String publish_time;
    public String short_desp;

    public boolean vIsFirst;
    public int mType;

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; as the only constructor and
     * protected, instances are rebuilt through CREATOR rather than created directly.
     */
    protected PNewsItemEntity(Parcel in) {
        _id = in.readLong();
        id = in.readLong();
        article_id = in.readLong();
        cateid = in.readInt();
        title = in.readString();
        sub_title = in.readString();
        small_pic = in.readString();
        pic = in.readString();
        ctime = in.readString();
        source_name = in.readString();
        catename = in.readString();
        show_type = in.readInt();
        url = in.readString();
        publish_time = in.readString();
        short_desp = in.readString();
        // The boolean travels as a byte: writing stores 1 for true and 0 for false, and reading
        // treats any nonzero byte as true.
        vIsFirst = in.readByte() != 0;
        mType = in.readInt();
    }

    /**
     * Android calls this CREATOR to rebuild items from a parcel and to allocate arrays of them.
     */
    public static final Creator<PNewsItemEntity> CREATOR = new Creator<PNewsItemEntity>() {
        @Override
        public PNewsItemEntity createFromParcel(Parcel in) {
            return new PNewsItemEntity(in);
        }

        @Override
        public PNewsItemEntity[] newArray(int size) {
            return new PNewsItemEntity[size];
        }
    };

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(id);
        dest.writeLong(article_id);
        dest.writeInt(cateid);
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(small_pic);
        dest.writeString(pic);
        dest.writeString(ctime);
        dest.writeString(source_name);
        dest.writeString(catename);
        dest.writeInt(show_type);
        dest.writeString(url);
        dest.writeString(publish_time);
        dest.writeString(short_desp);
        // Mirrors the byte read in the parcel constructor.
        dest.writeByte((byte) (vIsFirst ? 1 : 0));
        dest.writeInt(mType);
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors.
        return 0;
    }
}
