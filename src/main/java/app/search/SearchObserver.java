/*
 * Feeds LiveData updates into a SearchFragment's views, branching on mode. Mode 0 submits paged
 * results and hides the progress bar once the list has items. Mode 1 follows the search work: the
 * progress bar shows while it runs. When the work finishes, the bar is either hidden or, if the
 * work's output asks for a web-view search, a search URL built from the remote config JSON is
 * loaded into the fragment's web view with parsed headers. Other modes show or hide loadingBar to
 * match the load-more work. Only the first WorkInfo is read.
 */
package app.search;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.work.WorkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welridor.app.model.youtube.YoutubeWebSearch;

import java.util.List;
import java.util.Map;

import config.RemoteConfig;

public final class SearchObserver implements Observer {

    public final int mode;
    public final SearchFragment owner;

    public SearchObserver(SearchFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        switch (mode) {
            case 0: {
                PagedList pagedList = (PagedList) t;
                if (pagedList != null) {
                    if (owner.adapter != null) {
                        owner.adapter.submitList(pagedList);
                    }
                    // An empty list leaves the bar as it is, so it stays up until results arrive.
                    if (!pagedList.isEmpty() && owner.progressBar != null) {
                        owner.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
            case 1: {
                List<WorkInfo> workInfos = (List<WorkInfo>) t;
                if (workInfos != null && !workInfos.isEmpty()) {
                    WorkInfo workInfo = workInfos.get(0);
                    boolean isFinished = workInfo.getState().isFinished();
                    // WorkInfo output data is only filled in once the work ends, so while it runs
                    // the key is missing and reads as false.
                    boolean isWebSearch =
                            workInfo.getOutputData().getBoolean("is_search_with_webview", false);
                    if (!isFinished) {
                        if (owner.progressBar != null) {
                            owner.progressBar.setVisibility(View.VISIBLE);
                        }
                    } else if (isWebSearch) {
                        String query = owner.searchQuery;
                        try {
                            String jsonWebSearch =
                                    RemoteConfig.getInstance().getString("youtube_search_json");
                            // Any parse failure or missing field lands in the outer catch, and the
                            // web view is then not loaded.
                            YoutubeWebSearch webSearch = new Gson().fromJson(jsonWebSearch,
                                    TypeToken.get(YoutubeWebSearch.class));
                            List<String> replaceChars = webSearch.replaceChars;
                            try {
                                if (replaceChars != null && !replaceChars.isEmpty()) {
                                    // Removes each listed substring from the query and skips empty
                                    // entries. For example, with # listed, the query a#b becomes
                                    // ab.
                                    for (String replaceChar : replaceChars) {
                                        if (TextUtils.isEmpty(replaceChar))
                                            continue;
                                        if (query.contains(replaceChar)) {
                                            query = query.replace(replaceChar, "");
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            String replaceSpace = webSearch.replaceSpace;
                            // Replaces each space with replaceSpace; for example, + turns cat
                            // video into cat+video.
                            if (replaceSpace != null && !TextUtils.isEmpty(replaceSpace)) {
                                query = query.replace(" ", webSearch.replaceSpace);
                            }
                            // searchUrl is a format string whose placeholder takes the cleaned
                            // query; headers are parsed by SearchFragment.parseHeaders.
                            String url = String.format(webSearch.searchUrl, query);
                            Map<String, String> headersMap = SearchFragment.parseHeaders(webSearch.headers);
                            owner.webView.loadUrl(url, headersMap);
                        } catch (Exception e) {
                        }
                    } else if (owner.progressBar != null) {
                        owner.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
            default: {
                List<WorkInfo> workInfoItems = (List<WorkInfo>) t;
                if (workInfoItems != null) {
                    if (workInfoItems.isEmpty())
                        return;
                    WorkInfo workInfoItem = workInfoItems.get(0);
                    boolean isFinished = workInfoItem.getState().isFinished();
                    if (owner.loadingBar != null) {
                        // loadingBar is GONE once the load-more work has finished and VISIBLE
                        // while it runs; an empty list changes nothing.
                        owner.loadingBar.setVisibility(isFinished ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }

}
