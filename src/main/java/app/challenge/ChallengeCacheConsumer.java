/*
 * Writes a loaded list of challenges into the repository cache under a fixed key when a list is
 * emitted. Branch 0 handles the paged current list and stores it as challenges_cache. Other
 * branches handle the history list and store it as challenges_history_cache.
 */
package app.challenge;

import java.util.Collection;
import java.util.List;

import androidx.paging.PagedList;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeCacheConsumer implements Consumer {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ChallengeRepository repository;
    @Override
    public final void accept(Object obj) {
        // Branch 0 expects a PagedList and fills challenges_cache. Any other branch expects a List
        // and fills challenges_history_cache.
        switch (branch){
            case 0: {
                ChallengeRepository repository = this.repository;
                // A branch-0 instance that receives something other than a PagedList fails here
                // with ClassCastException.
                Collection collection = (PagedList) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullExpressionValue(collection, "it");
                // Returning early on an empty list means an empty result never overwrites a list
                // already cached under this key.
                if(collection.isEmpty()){

                    return;
                }
                repository.cache.put("challenges_cache", collection);
                return;
            }
            default: {
                ChallengeRepository repository = this.repository;
                Collection collection = (List) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullExpressionValue(collection, "it");
                if(collection.isEmpty()){

                    return;
                }
                repository.cache.put("challenges_history_cache", collection);
                return;
            }
        }
    }
    /**
     * n selects the expected input type and cache key; only 0 means the paged list.
     */
    public ChallengeCacheConsumer(ChallengeRepository challengeRepository, int n) {
        super();
        this.branch = n;
        this.repository = challengeRepository;
    }
}
