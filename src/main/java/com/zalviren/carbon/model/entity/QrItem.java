package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The QR code of a QR component: the code text from the back end and, once drawn, the picture
 * cached as a Base64 string (qrImage, local only). Keyed by the component id; eventId is indexed
 * as in the schema RealmMigrations creates.
 */
@RealmClass
public class QrItem implements RealmModel {

    @PrimaryKey
    @SerializedName("component_id")
    private long componentId;
    @Index
    @SerializedName("event_id")
    private long eventId;
    private String code;
    @SerializedName("qr_image")
    private String qrImage;

    public QrItem() {
    }

    public String getCode() {
        return code;
    }

    public String getQrImage() {
        return qrImage;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }
}
