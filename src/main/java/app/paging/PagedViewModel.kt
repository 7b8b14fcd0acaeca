package app.paging

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PagedViewModel(
    val config: PagedList.Config,
    val boundaryCallback: PagedList.BoundaryCallback<Any>?,
    dataSourceFactory: DataSource.Factory<Any, Any>,
    val notifyDispatcher: CoroutineDispatcher,
    val fetchDispatcher: CoroutineDispatcher,
) : LiveData<PagedList<Any>>() {

    var loadJob: Job? = null
    val scope = GlobalScope
    val dataSourceFactory: DataSource.Factory<Any, Any> = dataSourceFactory

    val invalidationCallback = DataSource.InvalidatedCallback { invalidate(true) }

    var currentList: PagedList<Any>? = null

    init {
        Runnable { invalidate(true) }
    }

    fun invalidate(force: Boolean) {
        val job = loadJob
        // A running job is kept unless force is set; with force the old job is cancelled before a
        // new one replaces it.
        if (job == null || force) {
            job?.cancel(null)
            loadJob = scope.launch(notifyDispatcher) {
                val source = dataSourceFactory.create()
                source.addInvalidatedCallback(invalidationCallback)
                // PagedList.Builder loads the first page at once, so it runs on the fetch dispatcher
                val list = withContext(fetchDispatcher) {
                    PagedList.Builder(source, config).setBoundaryCallback(boundaryCallback)
                        .setNotifyExecutor(notifyDispatcher.asExecutor())
                        .setFetchExecutor(fetchDispatcher.asExecutor()).build()
                }
                currentList = list
                value = list
            }
        }
    }

    override fun onActive() {
        invalidate(false)
    }
}
