package app.paging

import A2.f_2
import K1.C_2
import K1.H_2
import K1.N_2
import K1.n_2
import K1.o_2
import K1.u_2
import W9.T_2
import W9.l0_2
import W9.r_2
import W9.w_2
import androidx.lifecycle.B_2

class PagedViewModel(
    val config: F0.j_2,
    val remoteMediatorFactory: o3.b_2,
    pagingSourceFactory: N_2,
    val fetchDispatcher: r_2,
    val notifyDispatcher: r_2,
) : B_2(
    o_2(
        u_2(fetchDispatcher, n_2(2)),
        T_2.C,
        fetchDispatcher,
        notifyDispatcher,
        null,
        config,
        H_2.H,
        null,
    ),
) {

    var pagingJob: l0_2? = null
    val scope: T_2 = T_2.C
    val pagingSourceFactory: L9.a_2 = pagingSourceFactory

    val invalidationCallback = f_2(5, this)

    var currentList: C_2

    init {
        C3.f_2(16, this)
        // The initial value handed to the superclass becomes the current list
        var value = e
        // A value identical to B_2.k counts as unset, so the !! below throws when the superclass
        // got no initial value.
        if (value === B_2.k) {
            value = null
        }
        currentList = value!! as C_2
    }

    fun invalidate(force: Boolean) {
        val job = pagingJob
        // A running job is kept unless force is set; with force the old job gets e(null) before a
        // new one replaces it.
        if (job == null || force) {
            job?.e(null)
            pagingJob = w_2.p(scope, notifyDispatcher, null, A2.i(this, null, 3), 2)
        }
    }

    override fun f() {
        invalidate(false)
    }
}
