package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

import uk.co.jalnetec.myskindoctor.R;

/**
 * What a top-up pays for: a photo review, a photo review with a video consultation, or a video
 * consultation alone.
 */
public enum CreditTypeEnum {
    @SerializedName("photo_only")
    PHOTO_ONLY(R.string.credit_type_photo_only),
    @SerializedName("photo_video")
    PHOTO_VIDEO(R.string.credit_type_photo_video),
    @SerializedName("video_only")
    VIDEO_ONLY(R.string.credit_type_video_only);

    private final int stringResourceId;

    CreditTypeEnum(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
