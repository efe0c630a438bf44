/*
 * Holds one pack's metadata and its sticker list, and passes the whole pack between activities as
 * a Parcelable extra. StickerPackLoader fills it either from contents.json or from the provider's
 * cursor rows. The parcel constructor and writeToParcel must keep the same field order: eleven
 * strings, then one byte for the cache flag, then the typed sticker list. Adding a field means
 * adding it at the same position in both.
 */
package app.stickers.shared;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as listed in contents.json and served by the content provider.
 */
public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String androidPlayStoreLink;
    public String iosAppDownloadLink;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean whatsappWillNotCacheStickers;
    /**
     * Initialised to an empty list so that readTypedList in the parcel constructor, and the
     * loader's add calls, can fill it without creating it first.
     */
    public List<StickerFile> stickers = new ArrayList<>();

    public StickerPack() {
    }

    protected StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        androidPlayStoreLink = in.readString();
        iosAppDownloadLink = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        // The flag travels as a single byte, written as 1 or 0, and any non-zero byte reads back
        // as true.
        whatsappWillNotCacheStickers = in.readByte() != 0;
        // StickerFile.CREATOR rebuilds each sticker. This must stay paired with writeTypedList
        // below, which writes the list in the form readTypedList expects.
        in.readTypedList(stickers, StickerFile.CREATOR);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppDownloadLink);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (whatsappWillNotCacheStickers ? 1 : 0));
        dest.writeTypedList(stickers);
    }
}
