package discover;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.articles.Article;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 shows the loading state when the articles are requested, kind 1 shows a list of
 * articles and kind 2 a failed load.
 */
public final class ArticlesViewCallback implements Consumer<Object> {
    public final ArticlesViewModel.ArticlesView view;
    public final int kind;

    public ArticlesViewCallback(ArticlesViewModel.ArticlesView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                view.showLoading();
                return;
            case 1:
                view.hideLoading();
                view.showArticles((List<Article>) value);
                return;
            default:
                view.hideLoading();
                view.showError(value instanceof ResponseException ? (ResponseException) value : new ResponseException((Throwable) value));
        }
    }
}
