/*
 * Loads the likes of one post page by page from the enterprise challenge service, using page
 * numbers as String keys. loadInitial always requests page "1", and loadAfter requests the key
 * handed back by the previous load. nextPageKey turns each response's paging data into the next
 * key, and null ends the paging. Each request runs on Dispatchers.IO in the supplied scope, and
 * errors are caught and logged.
 */
package com.lorriro.feature.newchallenge.like

import androidx.paging.PageKeyedDataSource
import app.di.EnterpriseChallengeService
import com.lorriro.rest.model.enterprise.challenge.Paging
import com.lorriro.rest.model.enterprise.challenge.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger

class LikesDataSource(
        private val restClientEnterpriseChallenge: EnterpriseChallengeService,
        private val postId: String,
        private val scope: CoroutineScope): PageKeyedDataSource<String,User>() {


    override fun invalidate() {
        super.invalidate()
        // Cancelling the scope stops requests still in flight, and later launches in it will not
        // run.
        scope.cancel()
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, User>
    ) { // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, User>
    ) {
        scope.launch(Dispatchers.IO) {
         try {
            // params.key is the String from nextPageKey, for example "2" after the first page.
            val json = restClientEnterpriseChallenge.api.getLikes(postId, null, params.key.toString()).await()
                 callback.onResult(
                     json.items,
                     nextPageKey(json.paging) // 'null' key means no more data

                 )}catch (err: Exception){
             Logger.error(err)
         }
        }
    }

    private fun nextPageKey(
        pg: Paging
    ): String? {
        // For example, page 1 with hasMore true gives "2", and hasMore false gives null, so
        // loadAfter is not called again.
        return if(pg.hasMore)(pg.page + 1).toString() else null
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, User> ) {
        scope.launch(Dispatchers.IO) {
           try {
               val json = restClientEnterpriseChallenge.api.getLikes(postId, null, "1")
                       .await()
               // The previous key is the current page number, but loadBefore ignores it.
               callback.onResult(
                       json.items,
                       json.paging.page.toString(),
                       nextPageKey(json.paging)  // 'null' key means no more data

               )
           }catch (err :Exception){
               Logger.error(err)
           }

        }
    }
}
