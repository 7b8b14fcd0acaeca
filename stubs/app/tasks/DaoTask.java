// Stands in for Room's generated DAO call body under the name the search screen runs blocking:
// mode 4 = insert the search rows (dao.SearchDao.insertAll).
package app.tasks;

import java.util.List;
import java.util.concurrent.Callable;

import app.data.SearchDao;
import app.model.SearchItem;

public final class DaoTask implements Callable<Object> {
    public final SearchDao searchDao;
    public final int mode;
    public final List<SearchItem> items;

    public DaoTask(SearchDao searchDao, int mode, List<SearchItem> items) {
        this.searchDao = searchDao;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 4:
                return searchDao.dao.insertAll(items);
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
