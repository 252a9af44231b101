package posts

/** The posts tab of an individual challenge. */
class PostsFragment : ChallengePostsFragment()
