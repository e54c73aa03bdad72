package app.ui.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.inflateView

/**
 * The four state views are looked up by id inside the layout that createView inflates, so those
 * ids and that layout must stay in step.
 */
class DefaultLoadMoreViewProvider : LoadMoreViewProvider() {

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun createView(parent: ViewGroup): View {
        return parent.inflateView(R.layout.brvah_quick_view_load_more)
    }
}
