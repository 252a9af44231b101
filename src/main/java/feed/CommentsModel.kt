package feed

import app.base.BasePresenter
import comments.CommentsView

/**
 * The presenter of a post's comments screen; the post option handlers drive its view.
 */
class CommentsModel : BasePresenter<CommentsView>()
