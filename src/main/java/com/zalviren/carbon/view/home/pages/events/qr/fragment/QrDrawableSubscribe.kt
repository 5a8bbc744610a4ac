/*
 * Produces the QR Drawable for one component as a RxJava Single source, reading the matching
 * QrItem from the default Realm. A stored non-empty qrImage string is decoded; otherwise the
 * bitmap is generated from the item's code and its encoded form is saved back, so later calls
 * decode instead of generating.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.zalviren.carbon.model.entity.QrItem
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.provider.utils.TextUtilsFrame

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.realm.Realm

internal class QrDrawableSubscribe constructor(
        private val componentId: Long
) : SingleOnSubscribe<Drawable> {

    override fun subscribe(emitter: SingleEmitter<Drawable>) {
        // use closes the Realm on every exit from this block, including the early return after
        // onSuccess.
        Realm.getDefaultInstance().use { realm ->
            // Get QrItem from local db
            // According to componentId
            val unFrozenItem: QrItem? = realm.where(QrItem::class.java)
                    .equalTo("componentId", componentId)
                    .findFirst()
            // The returned object is the one whose qrImage is set and saved below.
            val qrItem = RealmInteractorImpl.copyObjectProperties(realm, unFrozenItem)

            if (qrItem != null) {

                val qrImage = qrItem.qrImage

                // Check if qrBitmap is cached as qrImage
                val qrBitmap: Bitmap
                if (TextUtilsFrame.isNotEmpty(qrImage)) {

                    // Retrieve it from qrImage
                    qrBitmap = EventHelper.stringToBitmap(qrImage)

                } else {

                    // If not exist ( no cache ) generate from qrItem's code
                    qrBitmap = EventHelper.generateQr(qrItem.code)
                    qrItem.qrImage = EventHelper.bitmapToString(qrBitmap)

                    // Save DB for future cache
                    RealmInteractorImpl.copyToRealmOrUpdateSync(qrItem)
                }

                val qrDrawable: Drawable? = EventHelper.bitmapToDrawable(qrBitmap)
                emitter.onSuccess(qrDrawable!!)
                return
            }
        }
        // Reached only when the lookup or the copy gives null, since a found item returns right
        // after onSuccess.
        emitter.onError(RuntimeException("Qr Data couldn't get created"))
    }
}
