package app.ui.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/**
 * The load-more footer views for a BRVAH adapter's load-more module: [createView] builds the
 * footer, and the four state getters find its loading / complete / end / fail views.
 */
abstract class LoadMoreViewProvider : BaseLoadMoreView() {

    abstract fun createView(parent: ViewGroup): View

    override fun getRootView(parent: ViewGroup): View = createView(parent)
}
