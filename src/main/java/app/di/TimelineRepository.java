/*
 * Wraps the Retrofit TimelineApi: fetchTimeline sends mapped errors back to callers, while
 * submitQuizAnswer returns the API's Completable unchanged.
 */
package app.di;

import api.TimelineApi;

import com.lorriro.rest.model.quiz.QuizAnswerRequest;
import com.lorriro.rest.model.timeline.Timeline;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Retrofit;

public class TimelineRepository {
    public final TimelineApi api;
    public final ErrorMapper2 errorMapper;

    public TimelineRepository(Retrofit retrofit, ErrorMapper2 errorMapper) {
        // Retrofit creates the API implementation once, here, and every call reuses it.
        this.api = retrofit.create(TimelineApi.class);
        this.errorMapper = errorMapper;
    }

    public Single<Timeline> fetchTimeline(String classIdentifier, String objectIdentifier) {
        // On failure, ErrorHandlerFunction case 0 resumes with a SingleError holding errorMapper's
        // result in place of the raw error.
        return this.api.getTimeline(classIdentifier, objectIdentifier).onErrorResumeNext(new ErrorHandlerFunction(this, 0));
    }

    public Completable submitQuizAnswer(QuizAnswerRequest request) {
        // Not wrapped, so callers receive the API's errors without errorMapper applied.
        return this.api.submitQuizAnswer(request);
    }
}
