/*
 * Holds one sticker entry and carries it between screens as a Parcelable. The parcel constructor
 * reads the file name and then the emoji list in the same order that writeToParcel writes them, so
 * the two must change together.
 */
package app.stickers.shared;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a pack: its image file name and the emojis it stands for.
 */
public class StickerFile implements Parcelable {
    public String fileName;
    /**
     * Initialised to an empty list so that readStringList in the parcel constructor has a list to
     * fill, and the loader can append emojis at once.
     */
    public List<String> emojis = new ArrayList<>();

    public StickerFile() {
    }

    protected StickerFile(Parcel in) {
        fileName = in.readString();
        in.readStringList(emojis);
    }

    public static final Creator<StickerFile> CREATOR = new Creator<StickerFile>() {
        @Override
        public StickerFile createFromParcel(Parcel in) {
            return new StickerFile(in);
        }

        @Override
        public StickerFile[] newArray(int size) {
            return new StickerFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeStringList(emojis);
    }
}
