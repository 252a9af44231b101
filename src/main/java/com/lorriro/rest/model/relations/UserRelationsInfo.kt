package com.lorriro.rest.model.relations

/**
 * The signed-in user's relations loaded in this session, one list per [Category].
 */
class UserRelationsInfo {

    enum class Category {
        FOLLOWERS,
        FOLLOWING,
        REQUESTS_TO_FOLLOW_ME
    }

    var usersFollowingMe = UserSearchResultsResponse()

    var usersFollowedByMe = UserSearchResultsResponse()

    var usersThatWantToFollowMe = UserSearchResultsResponse()

    /**
     * The query string of the next page of a category's list, or null when it has no more pages.
     */
    fun getNextUrlQueryParameter(category: Category): String? {
        val next = when (category) {
            Category.FOLLOWERS -> usersFollowingMe.next
            Category.FOLLOWING -> usersFollowedByMe.next
            Category.REQUESTS_TO_FOLLOW_ME -> usersThatWantToFollowMe.next
        }
        return next?.substringAfter('?', "")
    }
}
