/*
 * Stores data for one challenge in the repository cache as it is emitted. Branch 0 saves the
 * emitted Challenge under the challenge id itself. Other branches save a non-empty leaderboard
 * page under a key built from a prefix and the id.
 */
package app.challenge;

import com.lorriro.rest.model.enterprise.challenge.Challenge;

import java.util.Collection;

import androidx.paging.PagedList;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeCacheWriter implements Consumer {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ChallengeRepository repository;
    public final String challengeId;
    @Override
    public final void accept(Object obj) {
        // Branch 0 expects a Challenge, and any other branch expects a PagedList.
        switch (branch){
            case 0: {
                ChallengeRepository repository = this.repository;
                String challengeId = this.challengeId;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                // The key is the bare challenge id and, unlike the leaderboard branch, no
                // emptiness check applies, so every emitted Challenge replaces the cached one.
                repository.cache.put(challengeId, (Challenge)obj);
                return;
            }
            default: {
                ChallengeRepository repository = this.repository;
                String challengeId = this.challengeId;
                Collection collection = (PagedList) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullExpressionValue(collection, "it");
                if(collection.isEmpty()){

                    return;
                }
                // Example: id abc gives the key leaderboard_cache_abc; an empty page has already
                // returned above, leaving any earlier page for abc in place.
                repository.cache.put("leaderboard_cache_" + challengeId, collection);
                return;
            }
        }
    }
    /**
     * n picks the branch; only 0 stores a Challenge, and every other value stores a leaderboard
     * page.
     */
    public ChallengeCacheWriter(ChallengeRepository challengeRepository, String string, int n) {
        super();
        this.branch = n;
        this.repository = challengeRepository;
        this.challengeId = string;
    }
}
