/*
 * Shows the current user's QR screen for one event component: the fragment binds the user's
 * avatar, name and info from SessionManager and asks its presenter for the QR drawable, which
 * comes back through fillQr. eventId and componentId are set by Builder.build and round-trip
 * through the saved instance state, and onViewCreated needs both before it calls the presenter.
 * The toolbar's download action asks for storage write permission through Dexter, then shares a
 * bitmap captured from the QR view.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.bumptech.glide.request.RequestOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.PermissionHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.helper.ShareHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

/**
 * Bundle keys for the two ids; onSaveInstanceState writes them and onViewCreated reads them back,
 * so both must use the same constants.
 */
private const val KEY_EVENT_ID = "qr_event_id"
private const val KEY_COMPONENT_ID = "qr_component_id"

/**
 * QrToolbarFragment
 * Inherited [BaseToolbarFragment]
 * <p>
 *
 * @see BaseToolbarFragment
 */
open class QrToolbarFragment : BaseToolbarFragment<QrView, QrPresenter>(), QrView {

    // --------
    // Binding Fields
    // --------
    @BindView(R.id.imageAvatar)
    protected lateinit var imageAvatar: ImageView

    @BindView(R.id.textFullName)
    protected lateinit var textFullName: TextView

    @BindView(R.id.textInfo)
    protected lateinit var textInfo: TextView

    @BindView(R.id.imageQr)
    protected lateinit var imageQr: ImageView

    @BindView(R.id.msflQr)
    protected lateinit var msflQr: MultiStateFrameLayout

    // --------
    // Fields
    // --------
    private var eventId: Long? = null
    /**
     * These are set by Builder.build and kept in the saved instance state. If either is null,
     * onViewCreated closes the screen.
     */
    private var componentId: Long? = null

    override fun initPresenter(): QrPresenter = QrPresenterImpl()

    override fun initBaseView(): QrView = this

    // --------
    // Getters
    // --------
    override fun initLayoutId(): Int =
            R.layout.fragment_qr_toolbar

    override fun initMultiStateLayout(): MultiStateFrameLayout = msflQr

    override fun initToolbarTitle(): String =
            ResourceHelper.getStringById(R.string.my_qr_title)

    override fun initNavigationIconRes(): Int = R.drawable.ic_arrow_back

    /**
     * Both the back arrow and the branch in onViewCreated where an id is null leave the screen
     * through the activity's back handling.
     */
    override fun onNavigationClick() {
        baseActivity.onBackPressed()
    }

    override fun initToolbarMenuResId(): Int = R.menu.menu_qr

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Only the download item is consumed here; any other item id falls through to the base
        // class handling.
        if (item.itemId == R.id.action_download) {
            Logger.d(TAG, "onMenuItemClick: action_download has been clicked")
            requestPermissionAndShare()
            return true
        }

        return super.onMenuItemClick(item)
    }

    // --------
    // Override
    // --------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // An id is restored only when it isn't already set, so values assigned by
            // Builder.build on this instance win over the bundle. containsKey is needed because
            // getLong returns 0 for an absent key, which would otherwise pass the null check
            // below.
            if (eventId == null && savedInstanceState.containsKey(KEY_EVENT_ID)) {
                eventId = savedInstanceState.getLong(KEY_EVENT_ID)
            }
            if (componentId == null && savedInstanceState.containsKey(KEY_COMPONENT_ID)) {
                componentId = savedInstanceState.getLong(KEY_COMPONENT_ID)
            }
        }

        // Check eventId and componentId is null
        if (eventId == null || componentId == null) {
            // The NullPointerException is passed only as the log's throwable so a stack trace is
            // printed; nothing is thrown.
            Log.e(TAG, "onViewCreated: ",
                    NullPointerException("eventId -> $eventId or componentId -> $componentId is null"))
            onNavigationClick()
            return
        }

        // View have eventId and componentId
        // Call presenter with params
        presenter.executeQr(eventId!!, componentId!!)

        bindUserView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-null ids are written, so an id never set leaves its key absent and the
        // containsKey check in onViewCreated keeps it null.
        eventId?.let { outState.putLong(KEY_EVENT_ID, it) }
        componentId?.let { outState.putLong(KEY_COMPONENT_ID, it) }
    }

    /**
     * Reads the current user from SessionManager and fills the avatar through Glide with a
     * placeholder and circle crop, then the name and info text.
     */
    private fun bindUserView() {

        // GetUser from SessionManager
        val currentUser = SessionManager.getCurrentUser()

        // Load User avatar with Glide
        GlideProvider.loadUrl(baseActivity,
                currentUser.pictureUrl,
                imageAvatar,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
                RequestOptions.circleCropTransform())

        // Bind other user views
        textFullName.text = ResourceHelper.getStringById(R.string.name_surname_holder,
                currentUser.firstName, currentUser.lastName)
        textInfo.text = currentUser.info
    }

    // --------
    // Callbacks
    // --------
    override fun fillQr(qrDrawable: Drawable) {
        Logger.d(TAG, "fillQr() called with: qrDrawable = [$qrDrawable]")
        // The drawable goes on the view's background, not its image content; the share action
        // later captures this view as a bitmap.
        imageQr.background = qrDrawable
    }

    // --------
    // Permission Methods ( share qr code )
    // --------
    private fun requestPermissionAndShare() {
        // Asks for WRITE_EXTERNAL_STORAGE with callbacks on the calling thread; sharing happens
        // only in the granted branch below.
        Dexter.withActivity(baseActivity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        // Permanent denial is checked first and leads to a settings dialog; if
                        // permission is denied but not permanently, neither branch runs and
                        // nothing is shared.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog navigating to Settings
                            PermissionHelper.showSettingsDialog(baseActivity)

                        } else if (report.areAllPermissionsGranted()) {
                            Logger.d(TAG, "onPermissionsChecked: All permissions are granted!")
                            // Shares empty text with a bitmap rendered from imageQr, so whatever
                            // fillQr put on that view is what gets shared.
                            ShareHelper.shareImageWithText(baseActivity,
                                    "",
                                    EventHelper.getBitmapFromView(imageQr))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        // Continues the request at once instead of showing a rationale to the
                        // user.
                        token.continuePermissionRequest()
                    }

                })
                .withErrorListener {
                    showSnackbarError(R.string.please_try_again)
                }
                .onSameThread()
                .check()
    }

    /**
     * Builder, used for QrToolbarFragment construction
     * Extended [BaseFragment.CoreBuilder]
     * <p>
     *
     * @see BaseFragment.CoreBuilder
     */
    class Builder : BaseFragment.CoreBuilder<Builder, QrToolbarFragment>() {

        // --------
        // Params
        // --------
        private var eventId: Long? = null
        private var componentId: Long? = null

        // --------
        // Functions
        // --------
        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        override fun initClass(): Class<QrToolbarFragment> = QrToolbarFragment::class.java

        /**
         * The base builder creates the fragment, then the ids are copied onto it; an id never
         * given stays null, and onViewCreated then closes the screen.
         */
        override fun build(): QrToolbarFragment {
            // Build super
            val qrToolbarFragment = super.build()

            // Add params
            qrToolbarFragment.eventId = eventId
            qrToolbarFragment.componentId = componentId

            // Return
            return qrToolbarFragment
        }
    }

}
